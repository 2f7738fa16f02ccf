/*
 * Holds the side decks and searches them for the lowest-ranked card among those each deck's
 * findBySuits returns for the current suits combined.
 */
package com.zalrovel.game.view.actor;

import com.zalrovel.game.model.CardHit;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModelBase;
import com.zalrovel.game.model.Suit;

/**
 * 底牌牌堆集合
 */
public class DeckActorList extends DeckGroup<SideDeckActor> {



    /** 当前使用的花色 */
    public Suit[] getSuits() {

        return suitConfig.getSuits();
    }
    /**
     * 在所有牌堆中找出点数最小的可取卡牌。
     * @return 命中的卡牌及其牌堆，找不到时为 null
     */
    public CardHit findTopCard() {
        CardModel topCard = null;
        DeckActor topDeckActor = null;

        for (DeckActor d : this) {
            DeckModelBase deckModel = d.getDeckModel();
            CardModel[] topFirst = deckModel.findBySuits(Suit.combine(this.getSuits()));
            if (topFirst != null) {
               for(CardModel card : topFirst) {
                   // Strict greater-than keeps the first card found on a rank tie, so earlier
                   // decks win; e.g. rank 3 in both deck one and deck two yields deck one.
                   if (topCard ==null || topCard.getRank() > card.getRank()){
                       topCard = card;
                       topDeckActor = d;
                   }

               }
            }
        }

        return topCard!=null?new CardHit(topCard, topDeckActor):null;

    }
    /**
     * 是否找不到任何可取的卡牌。
     */
    public boolean isEmpty() {
        // Runs the full search, so true means no card matches the suits, not that the decks hold
        // no cards.
        return findTopCard()==null;
    }
}
