/*
 * Unit-tests the move rules, both scorers and the deck model without starting the app. Moves are
 * mocked CardMoves over mocked deck actors, so the scorers see only the actor types and
 * revealsCard. All cards are made with index 0.
 */
package com.zalrovel.game.rules;

import com.zalrovel.core.moves.CardMove;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModel;
import com.zalrovel.game.model.Suit;
import com.zalrovel.game.scoring.LenientScorer;
import com.zalrovel.game.scoring.StrictScorer;
import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actor.OverlapDeckActor;
import com.zalrovel.game.view.actor.PileDeckActor;
import com.zalrovel.game.view.actor.SideDeckActor;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/** The rules, scorers and deck operations the moves rest on. */
public class RulesTest {

    private static DeckModel<CardModel> deck(CardModel... cards) {
        DeckModel<CardModel> deck = new DeckModel<CardModel>("test", 0, null);
        for (CardModel card : cards) deck.add(card);
        return deck;
    }

    private static CardModel card(int rank, Suit suit, boolean faceDown) {
        CardModel card = new CardModel(rank, suit, 0);
        card.setFaceDown(faceDown);
        return card;
    }

    @Test
    public void descendingTakesAKingOnEmptyAndOneLessInTheOtherColour() {
        // Descending: an empty pile takes only a king unless startsWithKing is turned off. On a
        // black 7 it takes only a face-up red 6, so a black 6, a red 5 and a face-down 6 are
        // refused.
        DescendingRule rule = new DescendingRule();
        DeckModel<CardModel> empty = deck(), blackSeven = deck(card(7, Suit.Pique, false));
        assertTrue(rule.isValidMove(empty, empty, card(13, Suit.Coeur, false)));
        assertFalse(rule.isValidMove(empty, empty, card(12, Suit.Coeur, false)));
        assertTrue(rule.isValidMove(empty, blackSeven, card(6, Suit.Carreau, false)));
        assertFalse(rule.isValidMove(empty, blackSeven, card(6, Suit.Trefle, false)));
        assertFalse(rule.isValidMove(empty, blackSeven, card(5, Suit.Coeur, false)));
        assertFalse(rule.isValidMove(empty, blackSeven, card(6, Suit.Coeur, true)));
        rule.startsWithKing = false;
        assertTrue(rule.isValidMove(empty, empty, card(4, Suit.Coeur, false)));
    }

    @Test
    public void ascendingTakesAnAceOnEmptyAndOneMoreInTheSameSuit() {
        // Ascending: an empty foundation takes only an ace. On the ace and 2 of Coeur it takes
        // only the 3 of Coeur.
        AscendingRule rule = new AscendingRule();
        DeckModel<CardModel> empty = deck(), two = deck(card(1, Suit.Coeur, false), card(2, Suit.Coeur, false));
        assertTrue(rule.isValidMove(empty, empty, card(1, Suit.Pique, false)));
        assertFalse(rule.isValidMove(empty, empty, card(2, Suit.Pique, false)));
        assertTrue(rule.isValidMove(empty, two, card(3, Suit.Coeur, false)));
        assertFalse(rule.isValidMove(empty, two, card(3, Suit.Carreau, false)));
        assertFalse(rule.isValidMove(empty, two, card(4, Suit.Coeur, false)));
        // An empty foundation offers 4 moves, one ace per suit. A king offers none and gives null,
        // not an empty array.
        assertEquals(4, rule.getPossibleMoves(empty, Suit.VALUES).length);
        assertNull(rule.getPossibleMoves(deck(card(13, Suit.Coeur, false)), Suit.VALUES));
    }

    private static CardMove move(DeckActor from, DeckActor to, boolean reveals) {
        CardMove move = mock(CardMove.class);
        when(move.getFrom()).thenReturn(from);
        when(move.getTo()).thenReturn(to);
        when(move.revealsCard()).thenReturn(reveals);
        return move;
    }

    @Test
    public void lenientScoresFoundationsWasteAndRevealsAndATimeBonus() {
        LenientScorer scorer = new LenientScorer();
        SideDeckActor foundation = mock(SideDeckActor.class);
        PileDeckActor pile = mock(PileDeckActor.class);
        OverlapDeckActor waste = mock(OverlapDeckActor.class);
        // Lenient: 10 for a move onto a foundation, -15 for one taken back to a pile, 5 from the
        // waste, and 5 for revealing a card. A plain pile move scores 0.
        assertEquals(10, scorer.moveScore(move(foundation, foundation, false)));
        assertEquals(-15, scorer.moveScore(move(foundation, pile, false)));
        assertEquals(5, scorer.moveScore(move(waste, pile, false)));
        assertEquals(5, scorer.moveScore(move(pile, pile, true)));
        assertEquals(0, scorer.moveScore(move(pile, pile, false)));
        // The time bonus is 0 at 29 and 700000 / 100 = 7000 at 100. Recycling is still allowed at
        // 100 in draw one.
        assertEquals(0, scorer.timeScore(29));
        assertEquals(7000, scorer.timeScore(100));
        assertTrue(scorer.isAllowed(100, false));
    }

    @Test
    public void strictScoresOnlyFoundationsAndCountsPasses() {
        StrictScorer scorer = new StrictScorer();
        // Strict: starts at -52 and scores 5 for a move onto a foundation, with no extra for the
        // reveal. It scores nothing otherwise and gives no time bonus.
        assertEquals(-52, scorer.baseScore());
        assertEquals(5, scorer.moveScore(move(mock(PileDeckActor.class), mock(SideDeckActor.class), true)));
        assertEquals(0, scorer.moveScore(move(mock(SideDeckActor.class), mock(PileDeckActor.class), true)));
        assertEquals(0, scorer.timeScore(100));
        // The results that bound recycling: false for 1 in draw one, true for 2 and false for 3 in
        // draw three. They match the pass limits PlayTest sees.
        assertFalse(scorer.isAllowed(1, false));
        assertTrue(scorer.isAllowed(2, true));
        assertFalse(scorer.isAllowed(3, true));
    }

    @Test
    public void deckOperationsFindRunsSuitsAndTheFirstFaceUpCard() {
        CardModel down = card(9, Suit.Pique, true), eight = card(8, Suit.Coeur, false), seven = card(7, Suit.Trefle, false);
        DeckModel<CardModel> deck = deck(down, eight, seven);
        // The touchable index is the first face-up card, here 1 above the face-down 9, and 0 for
        // an empty deck.
        assertEquals(1, deck.getTouchableIndex());
        // cardsFrom gives the card and all cards above it, or null when it is absent. get past the
        // end gives null.
        assertArrayEquals(new CardModel[]{eight, seven}, deck.cardsFrom(eight));
        assertNull(deck.cardsFrom(card(1, Suit.Coeur, false)));
        assertNull(deck.get(3));
        // Matches come back top to bottom: the black 7, then the face-down black 9. No Carreau
        // gives null.
        assertArrayEquals(new CardModel[]{seven, down}, deck.findBySuits(Suit.combine(new Suit[]{Suit.Pique, Suit.Trefle})));
        assertNull(deck.findBySuits(Suit.combine(new Suit[]{Suit.Carreau})));
        assertEquals(eight, deck.find(new CardModel(8, Suit.Coeur, 0)));
        assertEquals(0, deck().getTouchableIndex());
    }
}
