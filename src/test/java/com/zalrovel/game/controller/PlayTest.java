/*
 * Makes single moves on tables laid from the Tables layout text. Afterwards it checks deck sizes,
 * face state, score and the undo record. TABLE is also laid by FlowTest and SettingsTest. Tests
 * that set preferences clear them before and after, since Tables.laid restarts the app on the
 * stored preferences.
 */
package com.zalrovel.game.controller;

import com.zalrovel.game.Headless;
import com.zalrovel.game.view.actor.DeckActor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 2-5: drag and drop, stock and waste, a tap, score and time. */
public class PlayTest {
    // Pile 0: a face-down 5 of Carreau under a 7 of Pique; pile 1: a face-down 3 of Trefle under a 6 of Coeur;
    // pile 2: 8 of Trefle, 7 of Coeur, 6 of Pique; pile 3: 9 of Pique. The waste holds an ace of Carreau.
    static final String TABLE = "5.0d 7.2|3.3d 6.1|8.3 7.1 6.2|9.2|||/2.3d 4.1d/1.0/|||";

    @Test
    public void aLegalDropLandsScoresAndTurnsUpTheCardLeftBehind() {
        GameController table = Tables.laid(TABLE);
        DeckActor from = table.getPiles().get(1), to = table.getPiles().get(0);
        // The 6 of Coeur onto the 7 of Pique: pile 0 grows to 3, and pile 1 keeps only its 3, now
        // face up. The reveal earns 5 points.
        Tables.dragOnto(table, from.topCard(), to);
        assertEquals(3, to.getDeckModel().size());
        assertEquals(1, from.getDeckModel().size());
        assertFalse(from.topCard().getModel().isFaceDown());
        assertEquals(5, table.getScoreTracker().getScore());
    }

    @Test
    public void aRunMovesFromAPile() {
        GameController table = Tables.laid("8.3 7.1 6.2|9.0||||||/1.0d//|||");
        DeckActor from = table.getPiles().get(0), to = table.getPiles().get(1);
        // Grabbing cardAt(0), the 8 at the bottom, carries the 8, 7 and 6 onto the 9 of Carreau.
        // Pile 1 goes from 1 card to 4, and pile 0 empties.
        Tables.dragOnto(table, from.cardAt(0), to);
        assertEquals(4, to.getDeckModel().size());
        assertEquals(0, from.getDeckModel().size());
    }

    @Test
    public void refusedOffTableAndOwnDeckDropsSendTheCardsBack() {
        GameController table = Tables.laid(TABLE);
        DeckActor pile = table.getPiles().get(1);
        // Four refused drops: onto the 9 of Pique (not one rank higher), onto the point 540, 1900
        // named as off the table, back onto its own pile, and onto an empty foundation, which
        // takes only an ace. Each time the card returns, and nothing is scored or recorded.
        Tables.dragOnto(table, pile.topCard(), table.getPiles().get(3));
        Tables.drag(table, pile.topCard(), 540, 1900);
        Tables.dragOnto(table, pile.topCard(), pile);
        Tables.dragOnto(table, pile.topCard(), table.getDecks().get(0));
        assertEquals(2, pile.getDeckModel().size());
        assertEquals(1, table.getPiles().get(3).getDeckModel().size());
        assertEquals(0, table.getScoreTracker().getScore());
        assertFalse(table.getRecords().canUndo());
    }

    @Test
    public void aRunDoesNotGoUpToAFoundation() {
        // Grabbing the ace under the 2 carries both cards. The foundation stays empty even though
        // the ace alone would be legal there.
        GameController table = Tables.laid("2.0 1.0||||||/3.0d//|||");
        Tables.dragOnto(table, table.getPiles().get(0).cardAt(0), table.getDecks().get(0));
        assertEquals(0, table.getDecks().get(0).getDeckModel().size());
    }

    @Test
    public void drawOneTurnsOneCardAndRecyclesWhileTheRulesAllow() {
        GameController table = Tables.laid(TABLE);
        // Draw one: the 4 of Coeur leaves the 2-card stock and lands face up on the waste beside
        // the ace.
        table.turnStock();
        assertEquals(1, table.getStock().getDeckModel().size());
        assertEquals(2, table.getWaste().getDeckModel().size());
        assertFalse(table.getWaste().topCard().getModel().isFaceDown());
        // The second turn empties the stock onto a 3-card waste. The third recycles the waste face
        // down and reversed, which puts the ace, the first card onto the waste, back on top.
        table.turnStock();
        table.turnStock();
        assertEquals(3, table.getStock().getDeckModel().size());
        assertEquals(true, table.getStock().topCard().getModel().isFaceDown());
        assertEquals("the ace, dealt first, is on top again", 1, table.getStock().topCard().getModel().getRank());
    }

    @Test
    public void vegasDrawOneAllowsOnePassAndDrawThreeThree() {
        Headless.preferences().clear();
        Headless.preferences().putBoolean("lasvegasMode", true);
        GameController table = Tables.laid(TABLE);
        // Vegas scoring starts at -52.
        assertEquals(-52, table.getScoreTracker().getScore());
        // Draw one in Vegas mode: two turns empty the stock, and the third is a refused recycle,
        // so the stock stays empty.
        for (int i = 0; i < 3; i++) table.turnStock();
        assertEquals(0, table.getStock().getDeckModel().size());
        Headless.preferences().putBoolean("threeCards", true);
        table = Tables.laid(TABLE);
        // Draw three: each first turn moves both stock cards onto the ace, for a waste of 3, and
        // each second turn recycles. The recycle in the third round is refused.
        for (int pass = 1; pass <= 3; pass++) {
            table.turnStock();
            assertEquals(3, table.getWaste().getDeckModel().size());
            table.turnStock();
        }
        assertEquals("a fourth pass is refused", 0, table.getStock().getDeckModel().size());
        Headless.preferences().clear();
    }

    @Test
    public void aTapSendsAFreeCardUpOrOntoAPileAndTurnsTheStock() {
        GameController table = Tables.laid(TABLE);
        // The waste ace goes up for 10 points. The 6 of Coeur goes onto the 7 of Pique. The 9 of
        // Pique has nowhere to go and stays. A stock tap turns one card onto the now empty waste.
        table.onCardTap(table.getWaste().topCard());
        assertEquals(1, table.getDecks().get(0).getDeckModel().size());
        assertEquals(10, table.getScoreTracker().getScore());
        table.onCardTap(table.getPiles().get(1).topCard());
        assertEquals(3, table.getPiles().get(0).getDeckModel().size());
        table.onCardTap(table.getPiles().get(3).topCard());
        assertEquals(1, table.getPiles().get(3).getDeckModel().size());
        table.onCardTap(table.getStock().topCard());
        assertEquals(1, table.getWaste().getDeckModel().size());
    }

    @Test
    public void timeModeTakesTwoPointsForEachTenSeconds() {
        Headless.preferences().clear();
        Headless.preferences().putBoolean("timeMode", true);
        GameController table = Tables.laid(TABLE);
        // Eleven seconds hold one full ten-second step, so 2 points are taken.
        table.getStage().act(11f);
        assertEquals(-2, table.getScoreTracker().getScore());
        assertEquals(table.getStage().getTicks(), table.getScoreTracker().getElapsed());
        Headless.preferences().clear();
    }
}
