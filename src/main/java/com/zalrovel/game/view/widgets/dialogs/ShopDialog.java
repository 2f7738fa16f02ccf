/*
 * A modal window offering ad removal. It stacks a title label, a Remove ads button that hands the
 * ad-removal product id and the app's controller to the platform's purchase call, and a Close
 * button. The window is packed, centred on the configured screen size and left hidden. setShown
 * shows or hides it and, when showing, raises it above the other actors.
 */
package com.zalrovel.game.view.widgets.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.view.widgets.ButtonFactory;

/** The shop: it offers the removal of ads, bought through the platform's billing. */
public class ShopDialog extends Window {
    /**
     * Product id passed to purchase. ShopTest shows that a purchase reported under this id removes
     * ads, and one reported under any other id does not.
     */
    public static final String AD_REMOVE = "solitareclassic_adremove";

    public ShopDialog(final GameApp app, String title) {
        // The title goes in a label rather than the window's title bar, so it is laid out with the
        // buttons.
        super("", app.getAssets().getWindowStyle());
        setModal(true);
        add(new Label(title, new Label.LabelStyle(app.getAssets().getFont(), Color.WHITE))).pad(10).row();
        // Purchase is called only when the button is pressed. Row order matters: ShopTest reaches
        // this button as cell 1 of the table.
        add(ButtonFactory.createButton(app.getAssets().getFont(), "Remove ads",
                () -> app.getPlatform().purchase(AD_REMOVE, app.getController()))).pad(10).row();
        add(ButtonFactory.createButton(app.getAssets().getFont(), "Close", this::onClose)).pad(10);
        // pack must run first, because the centring uses the packed size. For example, a 300-wide
        // window on a 1080-wide screen sits at x 390.
        pack();
        setPosition((GameConfig.getWidth() - getWidth()) / 2, (GameConfig.getHeight() - getHeight()) / 2);
        setVisible(false);
    }

    public void setShown(boolean shown) {
        setVisible(shown);
        // toFront keeps the dialog drawn, and taking touches, above actors added after it.
        if (shown) toFront();
    }

    public void onClose() {
        setShown(false);
    }
}
