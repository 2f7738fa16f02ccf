package com.zalrovel.game.view.actors;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalrovel.common.AssetManager;
import com.zalrovel.game.view.actor.DeckActor;

/**
 * The stock: its cards lie face down on one spot, and its empty place still takes a tap.
 */
public class StockDeckActor extends DeckActor {

    public StockDeckActor() {
        super(0, true);
        setDrawable(new TextureRegionDrawable(AssetManager.getInstance().findRegion("main", "kongwei")));
    }
}
