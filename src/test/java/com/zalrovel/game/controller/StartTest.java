/*
 * Starts the app on empty preferences and checks the first deal. Pile i holds i + 1 cards with
 * only the top one face up, the stock holds 24 face-down cards and the waste is empty. The state
 * stays READY until a posted change to NORMAL runs.
 */
package com.zalrovel.game.controller;

import com.zalrovel.game.GameApp;
import com.zalrovel.game.Headless;
import com.zalrovel.game.view.actor.PileDeckActor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest {

    @Test
    public void startDealsTheTableAndPlaysAfterTheDelay() throws Exception {
        GameApp app = Headless.start(true);
        GameController table = app.getController();
        assertNotNull(table.background);
        assertEquals(AbstractController.GameState.READY, table.getState());
        for (int i = 0; i < 7; i++) {
            PileDeckActor pile = table.getPiles().get(i);
            assertEquals(i + 1, pile.getDeckModel().size());
            for (int j = 0; j <= i; j++) assertEquals(j < i, pile.cardAt(j).getModel().isFaceDown());
        }
        assertEquals(24, table.getStock().getDeckModel().size());
        for (int j = 0; j < 24; j++) assertEquals(true, table.getStock().cardAt(j).getModel().isFaceDown());
        assertEquals(0, table.getWaste().getDeckModel().size());
        // The headless loop never runs, so the test waits out the timer and then runs the posted
        // runnables itself.
        Thread.sleep(2800);
        Headless.runPosted();
        assertEquals(AbstractController.GameState.NORMAL, table.getState());
    }
}
