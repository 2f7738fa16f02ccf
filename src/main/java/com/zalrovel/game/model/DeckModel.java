package com.zalrovel.game.model;

import com.zalrovel.game.rules.Rule;

/** A named deck whose rule says which cards it takes. */
public class DeckModel<T extends CardModel> extends DeckModelBase<T> {
    private final String name;
    private final int spacing;
    private final Rule rule;

    public DeckModel(String name, int spacing, Rule rule) {
        this.name = name;
        this.spacing = spacing;
        this.rule = rule;
    }

    public Rule getRule() {
        return rule;
    }

    /** Index of the first face-up card: the cards below it cannot be moved. */
    public int getTouchableIndex() {
        int i = 0;
        while (i < size() && get(i).isFaceDown()) i++;
        return i;
    }

    @Override
    public String toString() {
        return name + "(" + spacing + ")" + super.toString();
    }
}
