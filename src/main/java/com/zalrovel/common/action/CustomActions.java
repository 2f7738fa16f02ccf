/*
 * Gives card animations one place to build scene2d move-to actions with an easing curve, passing
 * every argument straight through.
 */
package com.zalrovel.common.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/** Actions the card animations share. */
public class CustomActions {

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        return Actions.moveTo(x, y, duration, interpolation);
    }
}
