package com.zalrovel.game.model;

import com.zalrovel.game.view.actor.DeckActor;

import java.util.ArrayList;
import java.util.List;

/** The cards of one deck, bottom first. */
public class DeckModelBase<T extends CardModel> {
    protected final List<CardModel> cards = new ArrayList<CardModel>();
    protected DeckActor owner;

    public CardModel getLastCard() {
        return top();
    }

    public int size() {
        return cards.size();
    }

    public void add(CardModel card) {
        cards.add(card);
    }

    public void insert(CardModel card, int index) {
        cards.add(index, card);
    }

    public void remove(CardModel card) {
        cards.remove(card);
    }

    public boolean contains(CardModel card) {
        return cards.contains(card);
    }

    public CardModel top() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    public int indexOf(CardModel card) {
        return cards.indexOf(card);
    }

    /** The card of this deck with the same index as the given one, or null. */
    public CardModel find(CardModel card) {
        for (CardModel c : cards) {
            if (c.getIndex() == card.getIndex()) return c;
        }
        return null;
    }

    public CardModel get(int index) {
        return index >= 0 && index < cards.size() ? cards.get(index) : null;
    }

    /** The given card and all above it, or null when the card is not here. */
    public CardModel[] cardsFrom(CardModel card) {
        int index = indexOf(card);
        return index < 0 ? null : cardsAt(index);
    }

    /** The cards from the index to the top, or null for an index outside the deck. */
    public CardModel[] cardsAt(int index) {
        if (index < 0 || index >= cards.size()) return null;
        return cards.subList(index, cards.size()).toArray(new CardModel[0]);
    }

    /** The cards whose suit is in the mask (see Suit.combine), top first; null when none. */
    public CardModel[] findBySuits(int suitMask) {
        List<CardModel> found = new ArrayList<CardModel>();
        for (int i = cards.size() - 1; i >= 0; i--) {
            if ((suitMask & (1 << cards.get(i).suit.ordinal())) != 0) found.add(cards.get(i));
        }
        return found.isEmpty() ? null : found.toArray(new CardModel[0]);
    }

    public void setOwner(DeckActor owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return cards.toString();
    }
}
