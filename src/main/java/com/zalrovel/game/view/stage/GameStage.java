package com.zalrovel.game.view.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalrovel.game.GameApp;

/**
 * The table's stage. It counts the seconds of play while its input is enabled; with input
 * disabled only windows (menus and dialogs) take touches. The back key goes to the controller,
 * and closes the program when nothing there takes it.
 */
public class GameStage extends Stage {
    private final GameApp app;
    private boolean inputEnabled = true;
    private float playTime;

    public GameStage(GameApp app, Viewport viewport) {
        super(viewport);
        this.app = app;
    }

    public int getTicks() {
        return (int) playTime;
    }

    public void resetTicks() {
        playTime = 0;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    @Override
    public void act(float delta) {
        if (inputEnabled) playTime += delta;
        super.act(delta);
    }

    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        Actor hit = super.hit(stageX, stageY, touchable);
        if (inputEnabled) return hit;
        for (Actor actor = hit; actor != null; actor = actor.getParent()) {
            if (actor instanceof Window) return hit;
        }
        return null;
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
            if (!app.getController().handleBack()) Gdx.app.exit();
            return true;
        }
        return super.keyDown(keyCode);
    }
}
