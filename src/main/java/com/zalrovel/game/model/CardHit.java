package com.zalrovel.game.model;

import com.zalrovel.game.view.actor.DeckActor;

/** A card found on a deck. */
public class CardHit {
    public final CardModel card;
    public final DeckActor deck;

    public CardHit(CardModel card, DeckActor deck) {
        this.card = card;
        this.deck = deck;
    }
}
