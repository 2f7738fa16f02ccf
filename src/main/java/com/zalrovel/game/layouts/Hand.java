/*
 * A Player that owns a card order, which can be set directly or dealt by mode.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.model.CardModel;

import java.util.List;

public interface Hand extends Player {
    List<CardModel> getCards();

    void setCards(List<CardModel> cards);

    void setDealMode(int mode);
}
