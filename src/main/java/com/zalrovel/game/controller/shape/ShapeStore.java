package com.zalrovel.game.controller.shape;

import com.badlogic.gdx.Preferences;
import com.zalrovel.core.data.Settings;
import com.zalrovel.game.controller.AbstractController;
import com.zalrovel.game.view.widgets.shape.ShapeEvaluator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the daily deal in the preferences: which deal is played (shapeName, shapeTime) and
 * which deals were won (won_NAME_DAY).
 */
public class ShapeStore {

    /** Marks the owner's current daily deal as won. */
    public static void save(AbstractController owner, ShapeEvaluator evaluator) {
        Settings.preferences().putBoolean(wonKey(evaluator), true).flush();
    }

    private static String wonKey(ShapeEvaluator evaluator) {
        return "won_" + evaluator.getName() + "_" + new SimpleDateFormat("yyyy-MM-dd").format(evaluator.getTime());
    }

    /** Draw-one and draw-three each have their own deal of the day. */
    public static void applySettings(Settings settings, ShapeEvaluator evaluator) {
        evaluator.setName(settings.threeCards ? "Daily3" : "Daily");
    }

    public static void load(Preferences preferences, ShapeEvaluator evaluator) {
        evaluator.setName(preferences.getString("shapeName", evaluator.getName()));
        if (preferences.contains("shapeTime")) evaluator.setTime(new Date(preferences.getLong("shapeTime")));
    }

    public static void store(Preferences preferences, ShapeEvaluator evaluator) {
        preferences.putInteger("shapertype", 2).putString("shapeName", evaluator.getName())
                .putLong("shapeTime", evaluator.getTime().getTime()).flush();
    }
}
