package com.zalrovel.core.data;

/** Score and playing time of the game in play. */
public class ScoreTracker {
    private long elapsed;
    private int score;
    private boolean finished;

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** The game is played again. The stage counts the playing time (GameStage), so nothing changes here. */
    public void setActive(boolean active) {
    }

    /** The game is put aside; the stage, which is not acted on meanwhile, counts no time. */
    public void setPaused(boolean paused) {
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
