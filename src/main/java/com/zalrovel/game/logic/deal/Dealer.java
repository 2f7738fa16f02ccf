package com.zalrovel.game.logic.deal;

import com.zalrovel.core.moves.Hint;
import com.zalrovel.core.moves.HintResult;
import com.zalrovel.core.moves.MagicMove;
import com.zalrovel.game.layouts.Table;
import com.zalrovel.game.model.DeckModel;
import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actor.PileDeckActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a legal move on the table: first a card that goes up to a foundation, then a pile's
 * face-up run or the waste's top card that goes onto another pile.
 */
public class Dealer {
    private final Table table;

    public Dealer(Table table) {
        this.table = table;
    }

    public HintResult nextHint() {
        Hint hint = findMove();
        return hint == null ? null : new HintResult(hint);
    }

    public MagicMove peekHint() {
        Hint hint = findMove();
        return hint == null ? null : new MagicMove(hint.getFrom(), hint.getTo(), hint.getCards());
    }

    /** The first deck other than the card's own whose rule takes the card, or null. */
    public static DeckActor findTarget(CardActor card, Iterable<? extends DeckActor> decks) {
        for (DeckActor deck : decks) {
            if (accepts(card, deck)) return deck;
        }
        return null;
    }

    /** Whether the deck's rule takes the card from another deck. */
    public static boolean accepts(CardActor card, DeckActor deck) {
        DeckActor from = card.getOwner();
        return deck != from && ((DeckModel) deck.getDeckModel()).getRule()
                .isValidMove(from.getDeckModel(), deck.getDeckModel(), card.getModel());
    }

    /** The piles and the waste: the decks whose cards the player moves. */
    private List<DeckActor> sources() {
        List<DeckActor> sources = new ArrayList<DeckActor>();
        for (PileDeckActor pile : table.getPiles()) sources.add(pile);
        sources.add(table.getWaste());
        return sources;
    }

    private Hint findMove() {
        for (DeckActor from : sources()) {
            CardActor top = from.topCard();
            DeckActor to = top == null || top.getModel().isFaceDown() ? null : findTarget(top, table.getDecks());
            if (to != null) return new Hint(from, to, new CardActor[]{top});
        }
        for (DeckActor from : sources()) {
            CardActor first = from instanceof PileDeckActor
                    ? from.cardAt(((DeckModel) from.getDeckModel()).getTouchableIndex()) : from.topCard();
            // A king already at the bottom of a pile gains nothing by moving to an empty one.
            if (first == null || first.getModel().isFaceDown() || (first == from.cardAt(0) && first.getModel().rank == 13 && from instanceof PileDeckActor)) continue;
            DeckActor to = findTarget(first, table.getPiles());
            if (to != null) return new Hint(from, to, from.cardsFrom(first));
        }
        return null;
    }
}
