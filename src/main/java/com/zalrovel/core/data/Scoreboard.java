package com.zalrovel.core.data;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.zalrovel.core.Assets;
import com.zalrovel.game.GameApp;

/**
 * Keeps the result of every game in the preferences (games, games won, best score) and shows
 * the last one with those totals.
 */
public class Scoreboard extends Window {
    private final Label text;

    public Scoreboard(Assets assets) {
        super("", assets.getWindowStyle());
        text = new Label("", new Label.LabelStyle(assets.getFont(), Color.WHITE));
        add(text);
        setVisible(false);
    }

    public void update(ScoreTracker tracker, Settings settings, GameApp app) {
        Preferences p = Settings.preferences();
        int games = p.getInteger("games", 0) + 1;
        int won = p.getInteger("won", 0) + (tracker.isFinished() ? 1 : 0);
        int best = tracker.isFinished() ? Math.max(p.getInteger("best", tracker.getScore()), tracker.getScore()) : p.getInteger("best", 0);
        p.putInteger("games", games).putInteger("won", won).putInteger("best", best).flush();
        text.setText((tracker.isFinished() ? "You won!" : "Game over") + (settings.lasVegasMode ? "  (Vegas)" : "")
                + "\nScore " + tracker.getScore() + "   Time " + tracker.getElapsed()
                + "\nGames " + games + "   Won " + won + "   Best " + best);
    }

    /** Centres the board on a screen of this size. */
    public void layout(float width, float height) {
        setBounds(width * 0.1f, height * 0.35f, width * 0.8f, height * 0.3f);
    }
}
