package com.zalrovel.core.moves;

import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.DeckActor;

/** A move the hint button makes for the player. */
public class MagicMove extends CardMove {

    public MagicMove(DeckActor from, DeckActor to, CardActor[] cards) {
        super(from, to, cards);
    }

    public DeckActor getTarget() {
        return to;
    }
}
