/*
 * Accepts cards in rising rank within one suit. An empty deck takes only rank 1, and each later
 * card must share the top card's suit and be exactly one rank higher, up to 13.
 */
package com.zalrovel.game.rules;

import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModelBase;
import com.zalrovel.game.model.Suit;

import java.util.ArrayList;

public class AscendingRule extends Rule {
    @Override
    public boolean isValidMove(DeckModelBase<?> from, DeckModelBase<?> deck, CardModel last) {

        boolean ret = false;
        CardModel lastCard = deck.getLastCard();
        if (lastCard == null) {
            ret = last.rank == 1;
        } else {
            if (lastCard.suit.equals(last.suit) && lastCard.rank == last.rank - 1)
                ret = true;

        }

        return ret;

    }

    @Override
    public CardModel[] getPossibleMoves(DeckModelBase<?> deck, Suit suits[]) {
        CardModel card = deck.getLastCard();
        if (card == null) {
            // An empty deck can start with the rank 1 card of any suit passed in.
            ArrayList<CardModel> aces = new ArrayList<CardModel>();
            for (Suit suit : suits) {
                aces.add(new CardModel(1, suit, 0));
            }
            CardModel[] ret = new CardModel[aces.size()];
            aces.toArray(ret);
            return ret;
        }
        else {
            // With a 5 on top, the only next card is the 6 of the same suit; a 13 on top gives
            // null, since no rank follows.
            int rank = card.getRank();
            if (rank == 13)
                return null;
            return new CardModel[]{new CardModel(rank + 1, card.suit,0)};
        }
    }
}
