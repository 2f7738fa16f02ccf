/*
 * Checks that the controller's JSON form round-trips. It is written on pause, restored at the next
 * start and reapplied through read, and a broken save is replaced by a fresh deal. It also checks
 * that preference shapertype 2 deals today's DailyDeal order and records its win under a dated
 * key. Tables are compared as the text libGDX's Json writes, so every written field takes part.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.utils.Json;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.Headless;
import com.zalrovel.game.layouts.DailyDeal;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.view.actor.CardActorManager;
import com.zalrovel.game.view.actor.DeckActor;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 13-14: the daily deal, and a game kept when the program is left. */
public class SavedTest {

    private static String written(GameController table) {
        // Two tables count as equal when these strings are equal.
        return new Json().toJson(table, GameController.class);
    }

    @Test
    public void aLeftGameResumesAtTheNextStart() {
        GameApp app = Headless.start(true);
        GameController table = Tables.ready(app.getController());
        // Three stock turns make the table differ from a fresh deal.
        for (int i = 0; i < 3; i++) table.turnStock();
        String kept = written(table);
        // Pausing must save the table without changing it.
        app.pause();
        assertEquals(kept, written(table));
        // start(false) keeps the preferences, so the saved game is what comes back.
        GameController resumed = Tables.ready(Headless.start(false).getController());
        assertEquals(kept, written(resumed));
        DeckActor waste = resumed.getWaste();
        // The resumed waste card must also sit at its slot, within half a pixel, not only be in
        // the model.
        assertEquals(waste.positionAt(1).x, waste.cardAt(1).getX(), 0.5f);
        // A tap changes the table; reading the kept text must undo that change exactly.
        resumed.onCardTap(resumed.getStock().topCard());
        resumed.read(new Json(), new com.badlogic.gdx.utils.JsonReader().parse(kept));
        assertEquals(kept, written(resumed));
        Headless.preferences().clear();
    }

    @Test
    public void aBrokenSavedTableGivesWayToANewDeal() {
        GameController table = Headless.start(true).getController();
        // A save with one pile holding a single king, and nothing else, is not resumed. The full
        // deal that follows has 1 to 7 pile cards and 24 stock cards. The 52 distinct indexes show
        // each card was dealt once, since 28 + 24 = 52.
        table.resumeSaved("{decks:[{cards:[{v:13,f:0,b:false}]}]}");
        assertEquals(24, table.getStock().getDeckModel().size());
        assertEquals(1, table.getPiles().get(0).getDeckModel().size());
        assertEquals(7, table.getPiles().get(6).getDeckModel().size());
        java.util.Set<Integer> cards = new java.util.HashSet<>();
        for (DeckActor deck : table.getPiles()) {
            for (int i = 0; i < deck.getDeckModel().size(); i++) cards.add(deck.cardAt(i).getModel().getIndex());
        }
        for (int i = 0; i < 24; i++) cards.add(table.getStock().cardAt(i).getModel().getIndex());
        assertEquals(52, cards.size());
    }

    @Test
    public void shaperTypeTwoDealsTheDailyOrderAndKeepsItsWin() {
        Headless.preferences().clear();
        // Set before start(false), so the start itself deals the daily order.
        Headless.preferences().putInteger("shapertype", 2);
        GameController table = Headless.start(false).getController();
        CardActorManager cards = table.getBoardLayout();
        Date today = new Date();
        // The same date and name must give the same order, and another name a different one. Card
        // 0 is the bottom of pile 0, and card 51 the top of the stock.
        List<CardModel> daily = new DailyDeal(today, "Daily", cards).getCards();
        assertEquals(daily.get(0).getIndex(), table.getPiles().get(0).cardAt(0).getModel().getIndex());
        assertEquals(daily.get(51).getIndex(), table.getStock().topCard().getModel().getIndex());
        assertEquals(indexes(daily), indexes(new DailyDeal(today, "Daily", cards).getCards()));
        assertNotEquals(indexes(daily), indexes(new DailyDeal(today, "Other", cards).getCards()));
        table.shaper.saveShape();
        // The key is "won_", the name, "_" and today's date as yyyy-MM-dd.
        assertTrue(Headless.preferences().getBoolean("won_Daily_" + new SimpleDateFormat("yyyy-MM-dd").format(today)));
        Headless.preferences().clear();
    }

    private static String indexes(List<CardModel> cards) {
        StringBuilder out = new StringBuilder();
        for (CardModel card : cards) out.append(card.getIndex()).append(' ');
        return out.toString();
    }
}
