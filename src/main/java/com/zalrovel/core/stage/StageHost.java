package com.zalrovel.core.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalrovel.core.Assets;

/** What a screen hosts: it builds a stage once and draws it every frame. */
public interface StageHost {
    Stage createStage(Assets assets);

    Stage getStage();

    void drawFrame(float delta);
}
