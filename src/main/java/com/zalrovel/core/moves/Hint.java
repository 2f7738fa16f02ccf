package com.zalrovel.core.moves;

import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.DeckActor;

/** A move the player could make, shown by shaking its cards and the deck they may go to. */
public class Hint extends CardMove {

    public Hint(DeckActor from, DeckActor to, CardActor[] cards) {
        super(from, to, cards);
    }

    public void apply() {
        CardActor.shakeCards(cards);
        to.shakeDeck();
    }
}
