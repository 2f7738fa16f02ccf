/*
 * Holds the player's options in one shared instance, read from and written to the application's
 * preferences store. loadFrom fills the fields, save writes all eight back and flushes, and copy
 * gives a separate set of the same values.
 */
package com.zalrovel.core.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's settings, kept in the application's preferences under their field names
 * (lasvegasMode and lasvegasSum for the two Vegas fields).
 */
public class Settings {
    /**
     * The store's name; the ad flag, scoreboard totals, saved game and currency all live in this
     * same store, so renaming it leaves them all behind.
     */
    public static final String PREFERENCES = "solitaire";
    private static final Settings instance = new Settings();

    public boolean autoHint;
    public boolean lasVegasMode;
    public boolean lasVegasSum;
    public boolean timeMode;
    public boolean threeCards;
    public boolean rightHand;
    public boolean musicEnabled;
    private boolean restricted;

    public static Settings getInstance() {
        return instance;
    }

    public static Preferences preferences() {
        return Gdx.app.getPreferences(PREFERENCES);
    }

    /** Reads the stored settings; every language shares them. */
    public void loadFrom(String language) {
        Preferences p = preferences();
        autoHint = p.getBoolean("autoHint", false);
        // The Vegas keys are spelled lasvegas, unlike the fields, and save must use the same
        // spelling.
        lasVegasMode = p.getBoolean("lasvegasMode", false);
        lasVegasSum = p.getBoolean("lasvegasSum", false);
        timeMode = p.getBoolean("timeMode", false);
        threeCards = p.getBoolean("threeCards", false);
        rightHand = p.getBoolean("rightHand", false);
        // Music is the only option that defaults to on when nothing is stored.
        musicEnabled = p.getBoolean("musicEnabled", true);
        restricted = p.getBoolean("restricted", false);
    }

    public void save() {
        preferences().putBoolean("autoHint", autoHint).putBoolean("lasvegasMode", lasVegasMode)
                .putBoolean("lasvegasSum", lasVegasSum).putBoolean("timeMode", timeMode)
                .putBoolean("threeCards", threeCards).putBoolean("rightHand", rightHand)
                .putBoolean("musicEnabled", musicEnabled).putBoolean("restricted", restricted).flush();
    }

    public Settings copy() {
        // Changing the copy leaves this instance and the stored values as they are until save is
        // called on one of them.
        Settings copy = new Settings();
        copy.autoHint = autoHint;
        copy.lasVegasMode = lasVegasMode;
        copy.lasVegasSum = lasVegasSum;
        copy.timeMode = timeMode;
        copy.threeCards = threeCards;
        copy.rightHand = rightHand;
        copy.musicEnabled = musicEnabled;
        copy.restricted = restricted;
        return copy;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isRestricted() {
        return restricted;
    }
}
