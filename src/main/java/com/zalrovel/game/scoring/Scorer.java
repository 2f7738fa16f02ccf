/*
 * Hooks a game uses to set its starting score, its time bonus, points per move, and whether a move
 * is allowed.
 */
package com.zalrovel.game.scoring;

import com.zalrovel.core.moves.Move;

public interface Scorer {
    int baseScore();
    int timeScore(long time);
    int moveScore(Move move);
    boolean isAllowed(int score, boolean firstMove);
}
