/*
 * Checks pause, the back key, preferences read at start, and right-hand mirroring on laid tables.
 * Pausing is observed through the stage, by hit tests and by the tick count, rather than through
 * state alone.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.Input;
import com.zalrovel.game.Headless;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.view.actor.CardActor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 10-11: pause, the back key, settings and preferences. */
public class SettingsTest {

    /**
     * Hit-tests the stage 10 pixels into the card from its origin. Getting the card back means it
     * takes touches.
     */
    private static Object hitOn(GameController table, CardActor card) {
        return table.getStage().hit(card.getX() + 10, card.getY() + 10, true);
    }

    @Test
    public void pauseBlocksTheTableAndResumeGivesItBack() {
        GameController table = Tables.laid(PlayTest.TABLE);
        CardActor six = table.getPiles().get(1).topCard();
        table.setPaused(true);
        assertTrue(table.pauseMenu.isVisible());
        // While paused, the touch does not reach the card, and a 5-second act adds no ticks.
        assertNotSame(six, hitOn(table, six));
        int ticks = table.getStage().getTicks();
        table.getStage().act(5f);
        assertEquals("no time passes while paused", ticks, table.getStage().getTicks());
        table.setPaused(false);
        assertEquals(AbstractController.GameState.NORMAL, table.getState());
        assertFalse(table.pauseMenu.isVisible());
        assertSame(six, hitOn(table, six));
    }

    @Test
    public void theBackKeyClosesThePauseMenuThenAnOverlayThenGivesUp() {
        GameController table = Tables.laid(PlayTest.TABLE);
        table.setPaused(true);
        // The shop opens over the pause menu. The first escape closes only the pause menu, and the
        // second closes the shop. Back then has nothing left to close and returns false.
        table.onShowShop();
        table.getStage().keyDown(Input.Keys.ESCAPE);
        assertEquals(AbstractController.GameState.NORMAL, table.getState());
        assertTrue(table.shopMenu.isVisible());
        table.getStage().keyDown(Input.Keys.ESCAPE);
        assertFalse(table.shopMenu.isVisible());
        assertFalse(table.handleBack());
    }

    @Test
    public void preferencesSetBeforeTheStartTakeEffect() {
        Headless.preferences().clear();
        // Both flags are read at start: the base score is -52, and one turn moves three cards to
        // the waste.
        Headless.preferences().putBoolean("threeCards", true).putBoolean("lasvegasMode", true);
        GameController table = Tables.ready(com.zalrovel.game.Headless.start(false).getController());
        assertEquals(-52, table.getScoreTracker().getScore());
        table.turnStock();
        assertEquals(3, table.getWaste().getDeckModel().size());
        Headless.preferences().clear();
    }

    @Test
    public void rightHandMirrorsTheBoard() {
        GameController table = Tables.laid(PlayTest.TABLE);
        float left = table.getPiles().get(0).getX();
        table.setRighthand(true);
        // Mirroring places x at width - cardWidth - x. For example, a 1080 screen, 140-wide cards
        // and x 20 give 920. The stock also moves to the right of the first foundation.
        assertEquals(GameConfig.getWidth() - GameConfig.getCardWidth() - left, table.getPiles().get(0).getX(), 0.01f);
        assertTrue(table.getStock().getX() > table.getDecks().get(0).getX());
    }
}
