/*
 * Gives access to a layout's decks and piles, and scores either a fresh hand or a saved state
 * against a card actor manager.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.view.actor.CardActorManager;
import com.zalrovel.game.view.actor.DeckActorList;
import com.zalrovel.game.view.actor.DeckGroup;
import com.zalrovel.game.view.actor.PileDeckActor;

public interface Game {
    DeckActorList getDecks();

    DeckGroup<PileDeckActor> getPiles();

    float scoreHand(Hand hand, CardActorManager deck);

    float scoreSaved(SavedState saved, CardActorManager deck);
}
