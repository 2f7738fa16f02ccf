package com.zalrovel.game.view.widgets.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.view.widgets.ButtonFactory;

/** The shop: it offers the removal of ads, bought through the platform's billing. */
public class ShopDialog extends Window {
    public static final String AD_REMOVE = "solitareclassic_adremove";

    public ShopDialog(final GameApp app, String title) {
        super("", app.getAssets().getWindowStyle());
        setModal(true);
        add(new Label(title, new Label.LabelStyle(app.getAssets().getFont(), Color.WHITE))).pad(10).row();
        TextButton buy = ButtonFactory.createButton(app.getAssets().getFont(), "Remove ads");
        buy.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                app.getPlatform().purchase(AD_REMOVE, app.getController());
            }
        });
        add(buy).pad(10).row();
        TextButton close = ButtonFactory.createButton(app.getAssets().getFont(), "Close");
        close.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onClose();
            }
        });
        add(close).pad(10);
        pack();
        setPosition((GameConfig.getWidth() - getWidth()) / 2, (GameConfig.getHeight() - getHeight()) / 2);
        setVisible(false);
    }

    public void setShown(boolean shown) {
        setVisible(shown);
        if (shown) toFront();
    }

    public void onClose() {
        setShown(false);
    }
}
