package com.zalrovel.game.model;

/**
 * The four suits; the index is the suit's position here and the "f" field of a saved card.
 */
public enum Suit {
    Carreau, Coeur, Pique, Trefle;

    public static final Suit[] VALUES = values();

    public static Suit byIndex(int index) {
        return VALUES[index];
    }

    public boolean isBlack() {
        return this == Pique || this == Trefle;
    }

    public boolean isRed() {
        return !isBlack();
    }

    public int getId() {
        return ordinal();
    }

    /** One bit per suit, e.g. Carreau and Pique give 1 | 4 = 5. */
    public static int combine(Suit[] suits) {
        int mask = 0;
        for (Suit suit : suits) {
            mask |= 1 << suit.ordinal();
        }
        return mask;
    }
}
