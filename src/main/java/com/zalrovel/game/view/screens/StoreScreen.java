/*
 * Builds the store as its own stage: a currency line, a remove-ads button that starts a purchase
 * through the platform, and a back button. The screen is its own StageHost, so BaseScreen's show,
 * render and resize work on the stage built here. Each show refreshes the currency text and the
 * button state before input is handed over. Back, or the Escape and Android back keys, return to
 * screen 0.
 */
package com.zalrovel.game.view.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zalrovel.core.Assets;
import com.zalrovel.core.data.AdManager;
import com.zalrovel.core.stage.StageHost;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.view.widgets.ButtonFactory;
import com.zalrovel.game.view.widgets.dialogs.ShopDialog;

/** The store: the player's currency and the removal of ads; back returns to the table. */
public class StoreScreen extends BaseScreen implements StageHost {
    private final GameApp app;
    private Stage stage;
    private Label currency;
    private TextButton buy;

    public StoreScreen(GameApp app) {
        // This cannot be passed to super, so the host is set right after the super call; it must
        // be set before any BaseScreen method runs.
        super(null);
        host = this;
        this.app = app;
        createStage(app.getAssets());
    }

    @Override
    public Stage createStage(Assets assets) {
        stage = new Stage(new StretchViewport(GameConfig.getWidth(), GameConfig.getHeight()));
        Table table = new Table();
        table.setFillParent(true);
        currency = new Label("", new Label.LabelStyle(assets.getFont(), Color.WHITE));
        table.add(currency).pad(20).row();
        buy = ButtonFactory.createButton(assets.getFont(), "Remove ads",
                () -> app.getPlatform().purchase(ShopDialog.AD_REMOVE, app.getController()));
        table.add(buy).pad(20).row();
        table.add(ButtonFactory.createButton(assets.getFont(), "Back", this::back)).pad(20);
        stage.addActor(table);
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keyCode) {
                // Other keys return false, so they stay unhandled.
                if (keyCode != Input.Keys.ESCAPE && keyCode != Input.Keys.BACK) return false;
                back();
                return true;
            }
        });
        return stage;
    }

    private void back() {
        app.setScreen(app.getScreen(0));
    }

    @Override
    public void show() {
        currency.setText("Coins " + app.getCurrency(0) + "   Gems " + app.getCurrency(1));
        // A disabled button does not fire its change listener, so no second purchase starts once
        // ads are removed.
        buy.setDisabled(AdManager.getInstance().isAdRemoved());
        super.show();
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void drawFrame(float delta) {
        stage.act(delta);
        stage.draw();
    }
}
