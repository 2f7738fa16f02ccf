package com.zalrovel.game.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.zalrovel.game.Headless;
import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.DeckActor;

/**
 * Tables for the tests, in play. A layout is written as "piles / stock / waste / foundations",
 * decks split by "|", cards as RANK.SUIT with a trailing d when face down, e.g. "13.2 1.0d".
 */
final class Tables {

    static GameController dealt() {
        GameController table = Headless.start(true).getController();
        return ready(table);
    }

    static GameController laid(String layout) {
        GameController table = Headless.start(false).getController();
        table.resumeSaved(json(layout));
        return ready(table);
    }

    static GameController ready(GameController table) {
        Timer.instance().clear();
        table.resetToNormal();
        settle(table);
        return table;
    }

    /** Lets the cards' moves end, so they can be picked up again. */
    static void settle(GameController table) {
        for (int i = 0; i < 5; i++) table.getStage().act(0.3f);
    }

    /** Drags the card from a pile or the waste and lets it go over the point. */
    static void drag(GameController table, CardActor card, float x, float y) {
        table.onCardTouched(null, card, 5, 5);
        Vector2 local = card.parentToLocalCoordinates(new Vector2(x, y));
        table.onCardDragged(null, card, local.x, local.y);
        local = card.parentToLocalCoordinates(new Vector2(x, y));
        table.onCardReleased(null, card, local.x, local.y);
    }

    static void dragOnto(GameController table, CardActor card, DeckActor deck) {
        drag(table, card, deck.getX() + 10, deck.getY() + 10);
    }

    static String json(String layout) {
        String[] parts = layout.split("/", -1);
        return "{decks:" + decks(parts[0]) + ",poich:" + deck(parts[1]) + ",poichOne:" + deck(parts[2])
                + ",asDeck:" + decks(parts[3]) + "}";
    }

    private static String decks(String text) {
        StringBuilder out = new StringBuilder("[");
        for (String deck : text.split("\\|", -1)) out.append(out.length() > 1 ? "," : "").append(deck(deck));
        return out.append("]").toString();
    }

    private static String deck(String text) {
        StringBuilder out = new StringBuilder("{cards:[");
        for (String card : text.trim().split("\\s+")) {
            if (card.isEmpty()) continue;
            String[] rankSuit = card.replace("d", "").split("\\.");
            out.append(out.length() > 8 ? "," : "").append("{v:").append(rankSuit[0]).append(",f:").append(rankSuit[1])
                    .append(",b:").append(card.endsWith("d")).append("}");
        }
        return out.append("]}").toString();
    }
}
