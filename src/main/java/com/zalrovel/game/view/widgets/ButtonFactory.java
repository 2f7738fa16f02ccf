/*
 * Creates text buttons whose up, down and disabled drawables come from atlas regions, plus a
 * shorthand that uses fixed regions of the setting atlas and runs a Runnable on change.
 */
package com.zalrovel.game.view.widgets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalrovel.common.AssetManager;

/** Text buttons whose up, down and disabled pictures are regions of one atlas. */
public class ButtonFactory {

    public static TextButton createButton(TextButton.TextButtonStyle style, String text, String atlas,
                                          String up, String down, String disabled) {
        AssetManager assets = AssetManager.getInstance();
        // The style is copied, so the drawables set below apply to this button only and the
        // caller's style stays unchanged.
        TextButton.TextButtonStyle own = new TextButton.TextButtonStyle(style);
        own.up = new TextureRegionDrawable(assets.findRegion(atlas, up));
        own.down = new TextureRegionDrawable(assets.findRegion(atlas, down));
        own.disabled = new TextureRegionDrawable(assets.findRegion(atlas, disabled));
        return new TextButton(text, own);
    }

    /** A button in the look of the settings atlas that runs the action when pressed. */
    public static TextButton createButton(BitmapFont font, String text, final Runnable action) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = font;
        TextButton button = createButton(style, text, "setting", "anniuzhengchang", "anniudianji", "anniujinyong");
        // ChangeListener fires on a click of an enabled button; a disabled one ignores the click,
        // so the action does not run.
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                action.run();
            }
        });
        return button;
    }
}
