/*
 * A Game that also exposes a stock deck and a waste deck.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actors.StockDeckActor;

public interface Table extends Game {
    StockDeckActor getStock();

    DeckActor getWaste();
}
