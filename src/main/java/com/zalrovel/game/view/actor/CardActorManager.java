/*
 * Builds one CardActor per card index at construction, deriving rank and suit from the index,
 * attaching a touch listener when a controller is given and adding each actor to the group or the
 * stage. getCardActor(CardModel) indexes the array by the model's getIndex(), so it finds the
 * right actor only when that returns the k passed at creation. setSuitCount later rewrites the
 * suit on the existing models with the same index formula and rebuilds their textures.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalrovel.common.AssetManager;
import com.zalrovel.game.controller.AbstractController;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.Suit;

/**
 * 卡牌表现层仓库
 * 负责创建 CardActor 并管理其生命周期。
 */
public class CardActorManager {
    // 所有卡牌的显示对象
    protected CardActor[] cardActors = null;
    // 卡牌总数
    protected int cardCount= 52;
    // 花色个数：1 / 2 / 4
    private int suitCount = 4;
    protected AbstractController listener;

    /**
     * 实例化并初始化包含所有卡牌的显示对象仓库
     * @param stage 卡片显示的舞台
     * @param group 卡片显示的容器（若为 null 则添加到 stage）
     */
    public CardActorManager(Stage stage, Group group, AssetManager assetManager, AbstractController listener, int count, int suitCount) {
        this.listener = listener;
        this.cardCount = count;
        this.suitCount = suitCount;
        initRepository(stage, group, assetManager );
        
    }

    /**
     * 刷新所有卡牌的卡面。
     */
    public void refreshAll() {
        if (cardActors != null) {
            for (int i = 0; i < cardActors.length; i++) {
                cardActors[i].refreshFaces();
            }
        }
    }

    public CardActor[] getCardActors() {
        // Shallow copy: callers may reorder the returned array freely, but the actors are the same
        // objects.
        CardActor[] copy = new CardActor[cardActors.length];
        for (int i = 0; i < cardActors.length; i++)
            copy[i] = cardActors[i];
        return copy;
    }

    public CardActor getCardActor(int i) {
        return cardActors[i];
    }

    public CardActor getCardActor(CardModel card) {
        return cardActors[card.getIndex()];
    }


    /**
     * 初始化仓库，创建所有 CardActor 实例
     */
    protected void initRepository(Stage stage, Group group, AssetManager assetManager) {
        cardActors = new CardActor[cardCount];
        Gdx.app.log("CardActorManager", "initRepositry--------------------------------------------------------------------");
        // Ranks cycle 1–13 and the suit advances every 13 cards, wrapping by suitCount; e.g. 104
        // cards with 2 suits give k=20 rank 8 suit index 1, and k=30 rank 5 suit index 0.
        for (int i = 1; i <= cardCount; i++) {
            int k = i - 1;
            int number = (k % 13) + 1;
            Suit suit = Suit.VALUES[(k / 13) % suitCount];
            CardModel model = new CardModel(number, suit, 0, k);
            Gdx.app.log("CardActorManager", model.toString());

            CardActor actor = new CardActor(model, assetManager);
            // Without a controller the cards get no touch listener and only display.
            if (listener != null) {
                actor.addListener(new CardTouchListener(actor, this.listener));
            }
            cardActors[k] = actor;

            // 添加到传入的容器或舞台
            if (group != null) {
                group.addActor(actor);
            } else {
                stage.addActor(actor);
            }
        }
    }

    /**
     * 切换花色数（不是 1 / 2 / 4 时按 1 处理），并按新的花色刷新所有卡面。
     */
    public void setSuitCount(int n) {
        // Any other value, e.g. 3, becomes 1; an unchanged count returns without touching the
        // faces.
        if (n != 1 && n != 2 && n != 4) n = 1;
        if (this.suitCount == n) return;
        this.suitCount = n;
        applySuits();
    }

    private void applySuits() {
        if (cardActors == null) return;
        // Changes only the suit of each existing model, keeping rank and index, then rebuilds the
        // textures so the new suit shows.
        for (CardActor actor : cardActors) {
            CardModel m = actor.getModel();
            int idx = m.getIndex();
            m.suit = suitForIndex(idx);
            actor.refreshFaces();
        }
    }

    protected Suit suitForIndex(int idx) {
        // Same formula as initRepository, so a new count yields the suits a fresh build with that
        // count would give.
        return Suit.VALUES[(idx / 13) % suitCount];
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getSuitCount() {
        return suitCount;
    }
}
