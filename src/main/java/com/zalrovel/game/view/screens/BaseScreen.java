/*
 * Ties a libGDX screen to a StageHost: showing it routes input to the host's stage, each frame
 * clears to opaque black before the host draws, and a resize refits the stage viewport.
 */
package com.zalrovel.game.view.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.ScreenUtils;
import com.zalrovel.core.stage.StageHost;

/** A screen that shows the stage of its host and hands it the input. */
public class BaseScreen extends ScreenAdapter {
    protected StageHost host;

    public BaseScreen(StageHost host) {
        this.host = host;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(host.getStage());
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        host.drawFrame(delta);
    }

    @Override
    public void resize(int width, int height) {
        // True recentres the camera on the new viewport.
        host.getStage().getViewport().update(width, height, true);
    }
}
