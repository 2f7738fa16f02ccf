/*
 * Checks that GameLayout.sampleStateOne loads with the written deck sizes and cards. It also
 * checks how BaseHand's deal modes build a 52-card list: mode 1 puts all kings and paired ranks in
 * the first 28 cards.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.Headless;
import com.zalrovel.game.controller.GameController;
import com.zalrovel.game.model.CardModel;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 14-15: a sample table loads as written; the paired deal splits its pairs. */
public class LayoutsTest {

    @Test
    public void sampleStateOneLoadsItsPilesStockAndFoundations() {
        GameController table = Headless.start(true).getController();
        table.resumeSaved(GameLayout.sampleStateOne);
        // Expected sizes of piles 0 to 6 and foundations 0 to 3 in the sample.
        int[] piles = {7, 1, 1, 7, 4, 0, 2}, foundations = {5, 9, 4, 7};
        for (int i = 0; i < 7; i++) assertEquals(piles[i], table.getPiles().get(i).getDeckModel().size());
        for (int i = 0; i < 4; i++) assertEquals(foundations[i], table.getDecks().get(i).getDeckModel().size());
        assertEquals(5, table.getStock().getDeckModel().size());
        CardModel under = table.getPiles().get(6).cardAt(0).getModel();
        // The bottom card of pile 6 as CardModel prints it.
        assertEquals("6 Pique down", under.toString());
        assertEquals(0, table.getWaste().getDeckModel().size());
    }

    @Test
    public void thePairedDealSplitsEachPairAcrossItsHalvesWithTheKingsFirst() {
        GameController table = Headless.start(true).getController();
        BaseHand hand = new BaseHand(table, table.getBoardLayout());
        hand.setDealMode(1);
        List<CardModel> cards = hand.getCards();
        int[] firstHalf = new int[14];
        // Counts ranks among the first 28 cards, the pile cards of a deal (1 + … + 7). All four
        // kings fall there, and each pair k and 13 - k adds up to 4, for example aces and queens.
        for (int i = 0; i < 28; i++) firstHalf[cards.get(i).getRank()]++;
        assertEquals(4, firstHalf[13]);
        for (int k = 1; k <= 6; k++) assertEquals(4, firstHalf[k] + firstHalf[13 - k]);
        // Mode 7 still gives 52 cards, in a list other than the one mode 1 returned.
        hand.setDealMode(7);
        assertEquals(52, hand.getCards().size());
        assertTrue(cards != hand.getCards());
    }
}
