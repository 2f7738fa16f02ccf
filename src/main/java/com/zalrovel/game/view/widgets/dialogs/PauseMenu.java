/*
 * Builds a modal window of buttons that resume play or change settings. Toggles flip a field of
 * the shared Settings, pass the new value to the controller, save the settings and call
 * onSettingsChanged. The Background and Cards options cycle through fixed name arrays and then
 * call onSettingsChanged. The window starts hidden and centred, and show brings it to the front.
 */
package com.zalrovel.game.view.widgets.dialogs;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.zalrovel.common.theme.Theme;
import com.zalrovel.core.data.Settings;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.controller.GameController;
import com.zalrovel.game.view.widgets.ButtonFactory;

import java.util.function.BooleanSupplier;

/**
 * The pause menu: resume, and the settings the controller offers. A changed setting is kept in
 * the preferences and reported through onSettingsChanged.
 */
public class PauseMenu extends Window {
    static final String[] BACKGROUNDS = {"green", "blue"};
    static final String[] CARD_BACKS = {"back_red", "back_blue"};

    private final GameApp app;
    /**
     * Cycle positions for the two arrays; they start at 0 and are incremented before use, so the
     * first press picks index 1, e.g. "blue", and the second wraps back to 0.
     */
    private int background;
    private int cardBack;

    public PauseMenu(GameApp app) {
        super("", app.getAssets().getWindowStyle());
        this.app = app;
        // Modal, so while it is shown, touches outside it do not reach the actors below.
        setModal(true);
        final Settings settings = Settings.getInstance();
        option("Resume", () -> controller().setPaused(false));
        toggle("Right hand", settings.rightHand, () -> {
            controller().setRighthand(settings.rightHand = !settings.rightHand);
            return settings.rightHand;
        });
        toggle("Restrict", settings.isRestricted(), () -> {
            settings.setRestricted(!settings.isRestricted());
            controller().setRestrict(settings.isRestricted());
            return settings.isRestricted();
        });
        toggle("Music", settings.musicEnabled, () -> {
            settings.musicEnabled = !settings.musicEnabled;
            controller().setMusicPlaying(true);
            return settings.musicEnabled;
        });
        option("Background", () -> {
            controller().setTheme(BACKGROUNDS[++background % BACKGROUNDS.length]);
            controller().onSettingsChanged();
        });
        option("Cards", () -> {
            Theme.getCurrent().backStyle = CARD_BACKS[++cardBack % CARD_BACKS.length];
            controller().setCardTheme();
            controller().onSettingsChanged();
        });
        // Pack sizes the window to its buttons, which the centring below needs.
        pack();
        setPosition((GameConfig.getWidth() - getWidth()) / 2, (GameConfig.getHeight() - getHeight()) / 2);
        setVisible(false);
    }

    private GameController controller() {
        return app.getController();
    }

    private TextButton option(String text, final Runnable action) {
        TextButton button = ButtonFactory.createButton(app.getAssets().getFont(), text, action);
        add(button).pad(10).row();
        return button;
    }

    /** A setting that is on or off; flip changes it and gives the new value. */
    private void toggle(final String name, boolean value, final BooleanSupplier flip) {
        // A one-element array lets the lambda reach the button that option is still creating; a
        // local variable would not yet be assigned when the lambda is built.
        final TextButton[] button = new TextButton[1];
        button[0] = option(name + (value ? ": on" : ": off"), () -> {
            button[0].setText(name + (flip.getAsBoolean() ? ": on" : ": off"));
            Settings.getInstance().save();
            controller().onSettingsChanged();
        });
    }

    public void show(boolean animated) {
        setVisible(true);
        toFront();
        // Starting at alpha 0 gives a 0.2 second fade in.
        if (animated) addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.2f)));
    }

    public void hide() {
        setVisible(false);
    }
}
