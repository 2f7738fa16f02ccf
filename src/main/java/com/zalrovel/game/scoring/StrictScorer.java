/*
 * Starts at -52, gives no time bonus, and gives 5 points only for a card move onto a
 * SideDeckActor.
 */
package com.zalrovel.game.scoring;

import com.zalrovel.core.moves.CardMove;
import com.zalrovel.core.moves.Move;
import com.zalrovel.game.view.actor.SideDeckActor;

public class StrictScorer implements Scorer {
    @Override
    public int baseScore() {
        return (-52);
    }

    @Override
    public int timeScore(long time) {
        return 0;
    }

    @Override
    public int moveScore(Move move) {
        return (move instanceof CardMove) && (((CardMove) move).getTo() instanceof SideDeckActor) ? 5 : 0;
    }

    @Override
    public boolean isAllowed(int score, boolean firstMove) {
        // The first move is allowed while the score is below 3, and later moves only while it is
        // below 1; a score of 2 passes on the first move but not after it.
        return firstMove ? score < 3 : score < 1;
    }
}
