package com.zalrovel.core.moves;

import com.zalrovel.core.data.ScoreTracker;
import com.zalrovel.game.scoring.Scorer;

/** A recorded move with the points it scored; undoing it takes the points back. */
public class MoveEntry implements Move {
    private final Move move;
    private final ScoreTracker tracker;
    private final int score;

    public MoveEntry(Move move, Scorer scorer, ScoreTracker tracker) {
        this.move = move;
        this.tracker = tracker;
        this.score = scorer.moveScore(move);
    }

    @Override
    public void execute() {
        move.execute();
        tracker.setScore(tracker.getScore() + score);
    }

    @Override
    public void undo() {
        move.undo();
        tracker.setScore(tracker.getScore() - score);
    }
}
