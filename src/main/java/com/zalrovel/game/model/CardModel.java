package com.zalrovel.game.model;

import com.badlogic.gdx.utils.JsonValue;
import com.zalrovel.game.view.actor.CardActor;

/**
 * One card: rank 1-13, suit and face-down state. The index is the card's slot in the
 * CardActorManager, rank 1-13 of Carreau first, then Coeur, Pique and Trefle.
 */
public class CardModel {
    public int rank;
    public Suit suit;
    private final int deck;
    private final int index;
    private boolean faceDown;
    private CardActor actor;

    public CardModel(int rank, Suit suit, int deck) {
        this(rank, suit, deck, suit.ordinal() * 13 + rank - 1);
    }

    public CardModel(int rank, Suit suit, int deck, int index) {
        this.rank = rank;
        this.suit = suit;
        this.deck = deck;
        this.index = index;
    }

    public static CardModel fromIndex(int index, int suitCount) {
        return new CardModel(index % 13 + 1, Suit.VALUES[(index / 13) % suitCount], 0, index);
    }

    /** Reads {v: rank, f: suit index, b: face down}; the id is not needed to find the card. */
    public static CardModel fromJson(JsonValue value) {
        CardModel card = new CardModel(value.getInt("v"), Suit.byIndex(value.getInt("f")), 0);
        card.setFaceDown(value.getBoolean("b", false));
        return card;
    }

    public int getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFaceDown() {
        return faceDown;
    }

    public void setFaceDown(boolean faceDown) {
        this.faceDown = faceDown;
    }

    public boolean isFaceUp() {
        return !faceDown;
    }

    /** A face-up card may be picked up. */
    public boolean isFree() {
        return !faceDown;
    }

    public void setActor(CardActor actor) {
        this.actor = actor;
    }

    public CardActor getActor() {
        return actor;
    }

    @Override
    public String toString() {
        return rank + " " + suit + (faceDown ? " down" : " up") + (deck > 0 ? " deck " + deck : "");
    }
}
