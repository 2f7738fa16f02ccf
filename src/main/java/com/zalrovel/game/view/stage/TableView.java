package com.zalrovel.game.view.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.zalrovel.core.moves.MoveHistory;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.view.widgets.dialogs.PauseMenu;

/** The table's undo and redo, and the closing of what is open over it. */
public class TableView {
    private final GameStage stage;

    public TableView(GameApp app, GameStage stage) {
        this.stage = stage;
    }

    /** Hides the first open window other than the pause menu; false when none is open. */
    public boolean closeOverlay() {
        for (Actor actor : stage.getActors()) {
            if (actor instanceof Window && !(actor instanceof PauseMenu) && actor.isVisible()) {
                actor.setVisible(false);
                return true;
            }
        }
        return false;
    }

    public void undo() {
        MoveHistory.getInstance().undo();
    }

    public void redo() {
        MoveHistory.getInstance().redo();
    }
}
