package com.zalrovel.core.moves;

import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actor.PileDeckActor;

/**
 * Cards that go from one deck to another. When they leave a face-down card on top of a pile,
 * that card turns up, and turns down again when the move is undone.
 */
public class CardMove implements Move {
    protected final DeckActor from;
    protected final DeckActor to;
    protected final CardActor[] cards;
    private final boolean revealsCard;

    public CardMove(DeckActor from, DeckActor to, CardActor[] cards) {
        this.from = from;
        this.to = to;
        this.cards = cards;
        CardActor under = from.cardAt(from.indexOfCard(cards[0]) - 1);
        revealsCard = from instanceof PileDeckActor && under != null && under.getModel().isFaceDown();
    }

    public DeckActor getFrom() {
        return from;
    }

    public DeckActor getTo() {
        return to;
    }

    public CardActor[] getCards() {
        return cards;
    }

    public boolean revealsCard() {
        return revealsCard;
    }

    @Override
    public void execute() {
        shift(from, to);
        if (revealsCard) ((PileDeckActor) from).turnTopUp();
    }

    @Override
    public void undo() {
        if (revealsCard) ((PileDeckActor) from).turnTopDown();
        shift(to, from);
    }

    private void shift(DeckActor source, DeckActor target) {
        for (CardActor card : cards) {
            source.removeCard(card);
            target.addCard(card, 0);
        }
    }
}
