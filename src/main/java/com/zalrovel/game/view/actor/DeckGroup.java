package com.zalrovel.game.view.actor;

import com.zalrovel.game.model.Suit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered group of decks, with the suits the group plays with.
 */
public class DeckGroup<T extends DeckActor> implements Iterable<T> {
    private final List<T> decks = new ArrayList<T>();
    public SuitConfig suitConfig = new SuitConfig();

    public void add(T deck) {
        decks.add(deck);
    }

    public T get(int index) {
        return decks.get(index);
    }

    public int size() {
        return decks.size();
    }

    @Override
    public Iterator<T> iterator() {
        return decks.iterator();
    }

    /** The suits in play. */
    public static class SuitConfig {
        private Suit[] suits = Suit.VALUES;

        public Suit[] getSuits() {
            return suits;
        }
    }
}
