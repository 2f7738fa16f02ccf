/*
 * Places cards on a Table's piles, stock, waste and decks, either by dealing a new Hand or by
 * restoring a SavedState from its JSON form. Both methods look up each card's actor in the manager
 * and set its face-down state before adding it.
 */
package com.zalrovel.game.layouts;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.CardActorManager;

import java.util.List;

public class GameSetup {
    public static float dealInitial(Table game, Hand model, CardActorManager deck) {
        float wait = 0;

        List<CardModel> cards = model.getCards();
        int i = 0, j, k = 0;
        // seven piles, only the top card of each is face up; the rest goes to the stock
        for (i = 0; i < 7; i++)
            for (j = i; j < 7; j++) {
                CardActor n = deck.getCardActor(cards.get(k));
                n.getModel().setFaceDown(i != j);
                // Each pile card waits 0.05 longer than the one before it, and each stock card
                // waits 0.01 longer; with 52 cards that is 28 × 0.05 + 24 × 0.01 = 1.64, and 2.64
                // is returned.
                wait += .05f;
                game.getPiles().get(j).addCard(n, wait);
                k++;
            }
        while (k < cards.size()) {
            CardActor n = deck.getCardActor(cards.get(k));
            n.getModel().setFaceDown(true);
            wait += .01f;
            game.getStock().addCard(n, wait);
            k++;
        }

        return wait + 1;

    }

    public static float loadSaved(Table game, SavedState model, CardActorManager deck) {
        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(model.toJson());


        // Each entry of "decks" fills the pile with the same index, with cards in stored order;
        // "poich" fills the stock, "poichOne" the waste, and "asDeck" the decks by index.
        JsonValue k = value.get("decks").child();
        int i = 0;
        while (k != null) {
            JsonValue kk = k.get("cards").child();
            while (kk != null) {
                CardModel c = CardModel.fromJson(kk);
                CardActor n = deck.getCardActor(c);
                n.getModel().setFaceDown(c.isFaceDown());
                game.getPiles().get(i).addCard(n);
                kk = kk.next;
            }
            k = k.next;
            i++;
        }
        JsonValue kk = value.get("poich").get("cards").child();
        while (kk != null) {
            CardModel c = CardModel.fromJson(kk);
            CardActor n = deck.getCardActor(c);
            n.getModel().setFaceDown(c.isFaceDown());
            game.getStock().addCard(n);
            kk = kk.next;
        }
        kk = value.get("poichOne").get("cards").child();
        while (kk != null) {
            CardModel c = CardModel.fromJson(kk);
            CardActor n = deck.getCardActor(c);
            n.getModel().setFaceDown(c.isFaceDown());
            game.getWaste().addCard(n);
            kk = kk.next;
        }
        kk = value.get("asDeck").child();
        i = 0;
        while (kk != null) {
            JsonValue kkk = kk.get("cards").child();
            while (kkk != null) {
                CardModel c = CardModel.fromJson(kkk);
                CardActor n = deck.getCardActor(c);
                n.getModel().setFaceDown(c.isFaceDown());
                game.getDecks().get(i).addCard(n);
                kkk = kkk.next;
            }
            kk = kk.next;
            i++;
        }
        // Unlike dealInitial, cards are added without a wait value, and a fixed 1 is returned.
        return 1;
    }

}
