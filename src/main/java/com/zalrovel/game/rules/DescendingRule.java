/*
 * Accepts face-up cards in falling rank with alternating colour, and lists which cards could come
 * next on a deck. An empty deck takes only rank 13, or any face-up card when startsWithKing is
 * false.
 */
package com.zalrovel.game.rules;

import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModelBase;
import com.zalrovel.game.model.Suit;

public class DescendingRule extends Rule {


    /**
     * Only isValidMove reads this flag.
     */
    public boolean startsWithKing = true;

    @Override
    public boolean isValidMove(DeckModelBase<?> from, DeckModelBase<?> to, CardModel last) {

        boolean ret = false;
        // A face-down card is refused before any rank or colour check.
        if (last.isFaceDown())
            ret = false;
        else {
            CardModel lastCard = to.getLastCard();
            if (lastCard == null) {
                if (startsWithKing) {
                    if (last.rank == 13)
                        ret = true;
                    else
                        ret = false;
                } else
                    ret = true;
            } else {
                // Holds when a black top card meets a red card, or a non-black top meets a non-red
                // card; with a black 8 on top, only a red 7 passes.
                if (lastCard.suit.isBlack() == last.suit.isRed() && lastCard.rank == last.rank + 1)
                    ret = true;
            }
        }

        System.out.print("ret=" + ret);
        return ret;

    }


    /**
     * cards that may be placed next on the given deck
     *
     * @param deck the deck to check
     * @param suits Suit names
     * @return the next allowed cards, in the other colour one rank lower, or null if none
     */
    @Override
    public CardModel[] getPossibleMoves(DeckModelBase<?> deck, Suit suits[]) {
        CardModel card = deck.getLastCard();
        if (card != null) {
            int rank = card.getRank();
            // Nothing may follow a rank 1 card, so null is returned.
            if (rank == 1)
                return null;
            // With a black 7 on top, this gives the 6 of Carreau and the 6 of Coeur.
            if (card.suit.isBlack())
                return new CardModel[]{new CardModel(rank - 1, Suit.Carreau,0), new CardModel(rank - 1, Suit.Coeur,0)};
            else
                return new CardModel[]{new CardModel(rank - 1, Suit.Pique,0), new CardModel(rank - 1, Suit.Trefle,0)};
        } else {
            // An empty deck lists rank 13 in all four named suits, whatever the suits argument
            // holds.
            return new CardModel[]{new CardModel(13, Suit.Carreau,0), new CardModel(13, Suit.Coeur,0), new CardModel(13, Suit.Pique,0), new CardModel(13, Suit.Trefle,0)};
        }

    }
}
