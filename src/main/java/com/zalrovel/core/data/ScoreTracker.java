package com.zalrovel.core.data;

/** Score and playing time of the game in play. */
public class ScoreTracker {
    private long elapsed;
    private int score;
    private boolean paused;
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

    /** The game is played again. */
    public void setActive(boolean active) {
        paused = !active;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
