/*
 * Runs the application's lifecycle: create builds assets, scoreboard and the table controller,
 * registers the table and store screens, then either deals a new game or resumes the text kept
 * under saved. pause writes the controller's state to that key while a game is in play and removes
 * it otherwise, so the next start takes the right path. It also keeps currency counts in the
 * shared preferences and supplies the Shaper that remembers a dealt hand for replays.
 */
package com.zalrovel.game;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.zalrovel.core.Assets;
import com.zalrovel.core.data.Scoreboard;
import com.zalrovel.core.data.Settings;
import com.zalrovel.game.controller.AbstractController;
import com.zalrovel.game.controller.GameController;
import com.zalrovel.game.controller.Shaper;
import com.zalrovel.game.layouts.BaseHand;
import com.zalrovel.game.layouts.Game;
import com.zalrovel.game.layouts.Player;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.view.screens.BaseScreen;
import com.zalrovel.game.view.screens.StoreScreen;
import com.zalrovel.platform.Analytics;
import com.zalrovel.platform.Platform;

import java.util.List;

/**
 * The application: screen 0 is the table, screen 2 the store. A game left unfinished is kept
 * in the preferences (saved) and resumed at the next start.
 */
public class GameApp extends com.badlogic.gdx.Game {
    private final Platform platform;
    private final Analytics analytics = new Analytics();
    private final IntMap<BaseScreen> screens = new IntMap<BaseScreen>();
    private Assets assets;
    private Scoreboard scoreboard;
    private GameController controller;

    public GameApp(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void create() {
        assets = new Assets();
        // The scoreboard needs assets for its window style and font, so assets come first.
        scoreboard = new Scoreboard(assets);
        controller = new GameController(this);
        // The stage is built before the screens are registered and the table is shown.
        controller.createStage(assets);
        Preferences preferences = Settings.preferences();
        controller.loadPreferences(preferences);
        screens.put(0, new BaseScreen(controller));
        screens.put(2, new StoreScreen(this));
        setScreen(getScreen(0));
        // getString gives null when the key is absent, which means no game was left unfinished.
        String saved = preferences.getString("saved", null);
        if (saved == null) controller.onNewGame();
        else controller.resumeSaved(saved);
    }

    /** Keeps a game in play for the next start, then puts the table aside. */
    @Override
    public void pause() {
        Preferences preferences = Settings.preferences();
        AbstractController.GameState state = controller.getState();
        // Only a game in play or paused is kept; any other state removes an older saved game so it
        // is not resumed at the next start.
        if (state == AbstractController.GameState.NORMAL || state == AbstractController.GameState.PAUSE) {
            preferences.putString("saved", new Json().toJson(controller, GameController.class));
        } else {
            preferences.remove("saved");
        }
        // One flush writes either change to storage before the app is put aside.
        preferences.flush();
        controller.onTouchUp();
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        controller.onTouchDown();
    }

    public Platform getPlatform() {
        return platform;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public Assets getAssets() {
        return assets;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public GameController getController() {
        return controller;
    }

    public GameApp getGame() {
        return this;
    }

    /** The screen of this number, or null when there is none. */
    public BaseScreen getScreen(int number) {
        return screens.get(number);
    }

    public int getCurrency(int kind) {
        return Settings.preferences().getInteger("currency" + kind, 0);
    }

    public void addCurrency(int kind, int amount) {
        // Reads, adds and writes back with no bound: kind 1 holding 5 plus 3 stores 8 under
        // currency1, and a negative amount lowers it.
        Settings.preferences().putInteger("currency" + kind, getCurrency(kind) + amount).flush();
    }

    /** Deals a new shuffled hand, and the same cards again for a replay. */
    public Shaper createDefaultShaper() {
        return new Shaper() {
            private List<CardModel> cards;

            @Override
            public Player createEvaluator() {
                // Each fresh hand remembers its card list so a replay can deal the same cards.
                BaseHand hand = new BaseHand((Game) owner, owner.getBoardLayout());
                cards = hand.getCards();
                return hand;
            }

            @Override
            public Player createDefaultEvaluator() {
                // Before any hand was dealt there is nothing to replay, so a fresh hand is dealt
                // instead.
                if (cards == null) return createEvaluator();
                BaseHand hand = new BaseHand((Game) owner, owner.getBoardLayout());
                hand.setCards(cards);
                return hand;
            }
        };
    }
}
