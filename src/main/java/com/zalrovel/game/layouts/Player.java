/*
 * Something that can be attached to a Game and scored against a card actor manager.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.view.actor.CardActorManager;

public interface Player {
    void setGame(Game game);

    float score(CardActorManager deck);
}
