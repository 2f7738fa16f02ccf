package com.zalrovel.game.controller;

import com.zalrovel.core.moves.MoveHistory;

/** What the HUD and the application call on a game table. */
public interface GameListener {
    MoveHistory getRecords();

    void onNewGame();

    /** The application goes on again. */
    void onTouchDown();

    /** The application is put aside. */
    void onTouchUp();

    void onShowShop();

    void onShowHint();
}
