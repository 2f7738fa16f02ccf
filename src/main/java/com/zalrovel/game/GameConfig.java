package com.zalrovel.game;

/**
 * Sizes of the table, in the stage's virtual units (a portrait screen of 1080 x 1920).
 */
public class GameConfig {
    public static int faceUpSpacing = 50;
    public static int faceDownSpacing = 20;

    public static float getWidth() {
        return 1080;
    }

    public static float getHeight() {
        return 1920;
    }

    public static float getScreenWidth() {
        return getWidth();
    }

    public static float getScreenHeight() {
        return getHeight();
    }

    public static float getCardWidth() {
        return 140;
    }

    public static float getCardHeight() {
        return 200;
    }

    /** Seconds since the epoch when asked. */
    public static int getStartTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static int getSpacing(boolean faceDown) {
        return faceDown ? faceDownSpacing : faceUpSpacing;
    }
}
