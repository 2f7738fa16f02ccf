/*
 * Holds the card order for a deal and passes scoring to the attached Game. The order is built from
 * the deck's card actors, either as a plain shuffle or as a paired deal. getCards deals in mode 0
 * on its first call unless setCards or setDealMode ran first, and each later setDealMode replaces
 * the list.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.Suit;
import com.zalrovel.game.view.actor.CardActorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseHand implements Hand {

    protected CardActorManager deck;
    Game game;
    private List<CardModel> cards;

    public BaseHand(Game game, CardActorManager deck) {
        this.game = game;
        this.deck = deck;
    }

    @Override
    public List<CardModel> getCards() {
        // A null list means nothing has been dealt yet, so a shuffled deal is made here.
        if (cards == null)
            setDealMode(0);
        return cards;
    }

    @Override
    public void setCards(List<CardModel> cards) {
        this.cards = cards;
    }

    @Override
    public void setDealMode(int mode) {
        // Mode 1 picks the paired deal; every other value, including 0, picks the shuffled one.
        cards = mode != 1 ? createDeal() : createPairedDeal();
    }

    @Override
    public void setGame(Game game) {
        this.game = game;
    }

    @Override
    public float score(CardActorManager deck) {
        return this.game.scoreHand(this, deck);
    }

    protected List<CardModel> createDeal() {
        // Each actor's rank and suit go into a new model, so shuffling the list never reorders the
        // actors themselves.
        List<CardModel> ret = new ArrayList<CardModel>(deck.getCardCount());
        for (int i = 0; i < deck.getCardCount(); i++)
            ret.add(new CardModel(deck.getCardActor(i).getModel().rank, deck.getCardActor(i).getModel().suit, 0));
        Collections.shuffle(ret);
        return ret;
    }

    /**
     * ranks k and 13 - k are split at random between the two halves of the deal;
     * the kings go to the first half
     */
    protected List<CardModel> createPairedDeal() {
        int i, k;
        List<CardModel> ret = new ArrayList<CardModel>();
        List<CardModel> ret2 = new ArrayList<CardModel>();
        // For each k from 1 to 6, the four cards of rank k and of rank 13 - k are paired off at
        // random, and each pair sends one card to each half; if the first half takes three of rank
        // 1, it takes one of rank 12, and the second half gets the other rank 1 and three of rank
        // 12.
        for (k = 1; k <= 6; k++) {
            List<CardModel> hi = new ArrayList<CardModel>(), lo = new ArrayList<CardModel>();
            for (i = 0; i < 4; i++) {
                lo.add(new CardModel(k, Suit.byIndex(i), 0));
                hi.add(new CardModel(13 - k, Suit.byIndex(i), 0));
            }
            Collections.shuffle(lo);
            Collections.shuffle(hi);
            for (i = 0; i < 4; i++) {
                if (Math.random() > .5) {
                    ret.add(lo.get(i));
                    ret2.add(hi.get(i));
                } else {
                    ret2.add(lo.get(i));
                    ret.add(hi.get(i));
                }
            }
        }
        // The four kings make the first half 28 cards against 24, the number dealInitial lays on
        // the seven piles, and they are added before that half is shuffled.
        for (i = 0; i < 4; i++)
            ret.add(new CardModel(13, Suit.byIndex(i), 0));
        Collections.shuffle(ret);
        Collections.shuffle(ret2);
        ret.addAll(ret2);
        return ret;
    }

}
