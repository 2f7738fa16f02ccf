package com.zalrovel.game.rules;

import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModelBase;
import com.zalrovel.game.model.Suit;

/**
 * return a list of possible next mouves for the given deck
 */
public abstract class Rule  {
    /**
     * Starts true; deactivate is the only way to change it, and nothing sets it back to true.
     */
    boolean active = true;

    /**
     * deactivate this rule
     * @return this for chaining
     */
    public Rule deactivate() {
        // Returns the same instance so a rule can be built and deactivated in one expression.
        active = false;
        return this;
    }

    /**
     * is move to deck allowed given last card in target deck
     * @param from source dck
     * @param to target deck
     * @param last the card being moved
     * @return true if ok, false if not
     */
    public abstract boolean isValidMove(DeckModelBase<?> from, DeckModelBase<?> to, CardModel last);


    /**
     * get the next allowed cards or null if the deck is full
     * @param deck the deck to check
     * @param suits Suit names
     * @return the next allowed cards or null if deck is full
     */
    public abstract CardModel[] getPossibleMoves(DeckModelBase<?> deck, Suit[] suits);
}
