package com.zalrovel.game.controller;

import com.badlogic.gdx.Preferences;
import com.zalrovel.core.data.Settings;
import com.zalrovel.game.layouts.Player;

/**
 * Makes the deals of a controller: createEvaluator for a new deal, createDefaultEvaluator for
 * the same deal again. A shaper with nothing to show, keep or set leaves the other members as
 * they are here.
 */
public abstract class Shaper {
    protected AbstractController owner;
    protected ShapeSource source;

    public void setController(AbstractController controller) {
        owner = controller;
    }

    public void setSource(ShapeSource source) {
        this.source = source;
    }

    public abstract Player createEvaluator();

    public abstract Player createDefaultEvaluator();

    public void updateLabel() {
    }

    public void saveShape() {
    }

    public void applySettings(Settings settings) {
    }

    public void loadFromPreferences(Preferences preferences) {
    }

    public void saveToPreferences(Preferences preferences) {
    }
}
