/*
 * Column pile that stacks cards downward from the deck position, face-down cards taking
 * faceDownSpacing and face-up cards faceUpSpacing. layoutCards shrinks faceUpSpacing so the column
 * fits, and only then lets the base layout ask positionAt for each card. It also draws a shared
 * background under the deck, flips the top card on request, and uses a hit area reaching down to y
 * 0.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.zalrovel.common.AssetManager;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModel;
import com.zalrovel.game.rules.DescendingRule;

/**
 * 玩家能看到的摆放形式的卡牌堆
 */
public class PileDeckActor extends DeckActor {


    /**
     * Loaded by the first instance and shared by all.
     */
    public static TextureRegion background;
    /**
     * Per-pile value that starts at the configured spacing and is rewritten on every layoutCards.
     */
    protected int faceUpSpacing = GameConfig.faceUpSpacing;

    public PileDeckActor(int spacing, boolean forRules) {
        super(spacing, forRules);
        if (background == null) {
            background = AssetManager.getInstance().findRegion("main", "kongwei");
        }
    }

    

   
    @Override
    public Vector3 positionAt(int cardIndex) {

        int d =0;
        // Sums the gap under each card below cardIndex; e.g. index 3 above two face-down cards and
        // one face-up card sits faceDownSpacing×2 + faceUpSpacing below the deck.
        int size = Math.min(cardIndex, this.getDeckModel().size());
        for (int i = 1; i <= size; i++) {
        	CardModel card = this.getDeckModel().get(i-1);
            d += spacingFor(card.isFaceDown());
		}
        return new Vector3(this.getX(), this.getY() - d, 0);
    }

	/** 给定卡牌是否背面朝上，返回对应的纵向间距。 */
	public int spacingFor(boolean faceDown) {
		return faceDown ? GameConfig.faceDownSpacing : faceUpSpacing;
	}

    /** 静态工具：给定卡牌是否背面朝上，返回配置中的间距。 */
    public static int staticSpacing(boolean faceDown) {
        // Uses the configured value, not this pile's compressed faceUpSpacing.
        return GameConfig.getSpacing(faceDown);
    }

    @Override
    protected void createDeck(int spacing) {
        deckModel= new DeckModel<>("deckline", spacing,
                new DescendingRule());
    }
    
    /**
     * 顶端卡牌不是正面朝上时将其翻开并返回，否则返回 null
     * @return 被翻开的卡牌
     */
    public CardActor turnTopUp()
    {
    	CardModel t =  deckModel.top();
    	// Redraws the stage right after flipping, so the actor must be on a stage; returns null
    	// when the pile is empty or the top is already face up.
    	if (t!=null && !t.isFaceUp()) {
    		t.setFaceDown(false);
    		 t.getActor().getStage().draw();
    		return t.getActor();
    	}
    	 else return null;   	
    }
    /**
     * 顶端卡牌不是背面朝上时将其扣下并返回，否则返回 null
     * @return 被扣下的卡牌
     */
    public CardActor turnTopDown()
    {
    	CardModel t =  deckModel.top();
    	if (t!=null && !t.isFaceDown()) {
    		t.setFaceDown(true);
    		 t.getActor().getStage().draw();
    		return t.getActor();
    	}
    	 else return null;   	
    }
    
	@Override
	public void draw(Batch batch, float alpha) {
		
		// The background is drawn first so the Image's own drawable, if any, sits above it.
		batch.draw(background, 
				getX(), getY(), 
				getOriginX(), getOriginY(), 
				getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
		
		super.draw(batch, alpha);
    }
    
	@Override
	public Rectangle getBounds() {
		// Spans from y 0 up to the deck's top edge, so a point anywhere below the deck in this
		// column hits the pile.
		return new Rectangle(this.getX(),0,this.getWidth(),this.getY()+ this.getHeight());
	}
    
    
	/*
	 * 重新计算可移动区的纵向间距：
	 *  不可移动区（index < touchableIndex）每张占 faceDownSpacing；
	 *  可移动区的卡牌平分 1350 减去牌堆高度与不可移动区后剩余的高度，
	 *  且间距不超过 faceUpSpacing。
	 */
	@Override
	public void layoutCards(int offset, boolean animation) {
		DeckModel md = (DeckModel) this.deckModel;
		int touchableIndex = md.getTouchableIndex();
		int touchableCount = md.size() - touchableIndex;
		float touchableMax = this.getHeight();
		if (touchableCount <= 1) {
			faceUpSpacing = GameConfig.faceUpSpacing;
		} else {
			// Example with assumed values, height 200, faceDownSpacing 20, 3 hidden and 6 movable
			// cards: (1350 - 200 - 60) / 5 = 218, then capped at the configured faceUpSpacing; the
			// int cast drops any fraction.
			int avail = (int) ((1350f - touchableMax - (touchableIndex * GameConfig.faceDownSpacing)) / (touchableCount - 1));
			faceUpSpacing = Math.min(GameConfig.faceUpSpacing, avail);
		}
		// Spacing must be set before this call because positionAt reads it through spacingFor.
		super.layoutCards(offset, animation);
	}
    
}
