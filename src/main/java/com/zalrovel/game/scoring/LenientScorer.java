/*
 * Scores a game with no starting penalty, a time bonus that shrinks as the time grows, and points
 * per move; every move is allowed.
 */
package com.zalrovel.game.scoring;

import com.zalrovel.core.moves.CardMove;
import com.zalrovel.core.moves.Move;
import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actor.OverlapDeckActor;
import com.zalrovel.game.view.actor.SideDeckActor;

public class LenientScorer implements Scorer {
    @Override
    public int baseScore() {
        return 0;
    }

    @Override
    public int timeScore(long time) {

        // shorter games give a higher bonus
        return (time < 30) ? 0 : ((int) (700000 / time));

    }

    @Override
    public int moveScore(Move move) {
        if (move instanceof CardMove) {
            CardMove cardMove = (CardMove) move;
            DeckActor from = cardMove.getFrom();
            // The target is checked first, so a move between two SideDeckActors earns 10, not -15;
            // any other card move earns 5 when it comes from an OverlapDeckActor or reveals a
            // card.
            if (cardMove.getTo() instanceof SideDeckActor) return 10;
            else if (from instanceof SideDeckActor) return -15;
            else if (from instanceof OverlapDeckActor) return 5;
            else return cardMove.revealsCard() ? 5 : 0;
        } else
            return 0;
    }

    @Override
    public boolean isAllowed(int score, boolean firstMove) {
        return true;
    }
}
