/*
 * Forwards a card's press, drag and release to the controller along with that card; the listener
 * is attached to the card, so x and y are in its local coordinates.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.zalrovel.game.controller.AbstractController;

/**
 * Hands a card's touch down, drag and release to the controller, in the card's own coordinates.
 */
public class CardTouchListener extends InputListener {
    private final CardActor card;
    private final AbstractController controller;

    public CardTouchListener(CardActor card, AbstractController controller) {
        this.card = card;
        this.controller = controller;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        controller.onCardTouched(event, card, x, y);
        // True claims the touch, so scene2d sends this pointer's drag and release events here too.
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        controller.onCardDragged(event, card, x, y);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        controller.onCardReleased(event, card, x, y);
    }
}
