/*
 * Base for a card pile on screen: it wraps a DeckModelBase that holds the card order and maps
 * positions in that model to coordinates through positionAt. Adding a card updates the model
 * first, sets the card's owner, then animates the actor to the computed spot. layoutCards later
 * moves every actor to its index position and brings each to front in order, so higher indices
 * draw on top. Subclasses change placement by overriding positionAt and the pile's model by
 * overriding createDeck, which the constructor calls.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModel;
import com.zalrovel.game.model.DeckModelBase;

/**
 * 表现层：卡牌堆。
 *
 * 每个 DeckActor 对应一个牌堆模型，本身不持有 CardActor 集合。
 * CardActor 通过其所属的 DeckActor（owner）与牌堆关联。
 */
public abstract class DeckActor extends Image {


    private int direction = Align.center;

    protected ShapeRenderer shapes;
    private float spacing = 0;
    /**
     * Set by moveTo; shakeDeck jumps here when its shake ends.
     */
    private Vector2 homePosition = new Vector2(0, 0);


    protected DeckModelBase deckModel;

    public DeckModelBase getDeckModel() {
        return deckModel;
    }



	/**
     * 创建 DeckActor
     * @param spacing 传给牌堆模型的构造参数
     * @param createDeck 是否创建牌堆模型
     */
    public DeckActor(int spacing, boolean createDeck) {
        createShapes();

        // createDeck runs inside this constructor, before subclass field initialisers, so
        // overrides must not depend on subclass fields.
        if (createDeck){
            createDeck(spacing);
        }
        // With createDeck false, deckModel stays null here and no owner is set.
        if ( deckModel!=null)
        deckModel.setOwner(this);
        this.setWidth(GameConfig.getCardWidth());
        this.setHeight(GameConfig.getCardHeight());
    }


    protected void createDeck(int spacing) {
        deckModel= new DeckModel<>("deck", spacing, null);
    }

    protected void createShapes() {
        shapes = new ShapeRenderer();
        this.setWidth(GameConfig.getCardWidth());
        this.setHeight(GameConfig.getCardHeight());
    }
    public Vector3 topPosition() {

        // The last card is 0 cards from the top, so in this base positionAt it gets the deck's own
        // position.
        return positionAt(  this.getDeckModel().size() - 1);
    }

	public Vector3 positionAt(int cardIndex) {
        // 按布局方向在水平方向上错开
        int d = deckModel.size()-1 - cardIndex;
        if (direction == Align.left) return new Vector3(this.getX() + d*spacing, this.getY(), 0);
        if (direction == Align.right) return new Vector3(this.getX() - d*spacing, this.getY(), 0);
        if (direction == Align.top) return new Vector3(this.getX() -d*spacing, this.getY(), 0);
        if (direction == Align.bottom) return new Vector3(this.getX() + d*spacing, this.getY(), 0);
        return new Vector3(this.getX(), this.getY(), 0);
    }


    // ==================== 核心方法

    /** 添加一张卡牌到此 deck（立即动画到位）。 */
    public void addCard(CardActor child) {
        this.addCard(child, 0f);
    }

    /** 添加一张卡牌到此 deck（动画到位）。 */
    public void addCard(CardActor child, float delay) {
        this.addCard(child, delay, true);
    }

    public void addCard(CardActor child,float delay, boolean animationEnable) {
        CardModel m = child.getModel();

        // The model is updated before topPosition is computed, so the new card is the top and gets
        // the top slot.
        deckModel.add(m);

        child.setOwner(this);

        if (animationEnable) {
            // Raised first so the moving card draws above those already in the pile; with
            // animation off the actor's position is left untouched and the caller must place it.
            child.toFront();
            child.animateTo(topPosition(),new Vector2(this.getWidth(),this.getHeight()),delay);
        }
    }

    public void addCards(CardActor[] children, float delay) {
        for (CardActor child : children) {
            this.addCard(child, delay);
        }
    }

    /** 插入一张卡牌到 deck 的指定位置（动画）。 */
    public void insertCard(CardActor child, int index) {
        CardModel m = child.getModel();

        deckModel.insert(m, index);

        child.setOwner(this);
        // The insert shifts the later cards, so once this card arrives layoutCards(0) glides all
        // cards to their new positions.
        child.animateTo(positionAt(index), new Vector2(this.getWidth(), this.getHeight()), 0f, new Runnable(){
            @Override
            public void run() {
                DeckActor.this.layoutCards(0);
            }
        });
    }

    /** 从卡牌所属的 deck 中移除该卡牌。 */
    public void removeCard(CardActor child) {
        // Removes from the card's current owner's model, which may be another deck; the actor's
        // owner field and position are left as they are.
        DeckActor o = child.getOwner();
        o.getDeckModel().remove(child.getModel());
        
    }

    public void removeCards(CardActor[] children) {
        for (CardActor child : children) {
            DeckActor o = child.getOwner();
            o.getDeckModel().remove(child.getModel());
        }
    }

    // ==================== 查询方法（基于 DeckModel） ====================

    /** 判断此 deck 是否包含某张卡牌。 */
    public boolean containsCard(CardActor child) {

        return deckModel.contains(child.getModel());
    }

    /** 判断指定卡牌是否为此 deck 最顶端（最后）的一张。 */
    public boolean isTopCard(CardActor child) {
        return deckModel.top() == child.getModel();
    }

    /** 卡牌在此 deck 中的位置。 */
    public int indexOfCard(CardActor child) {
        return deckModel.indexOf(child.getModel());
    }

   
    public CardActor cardActorFor(CardModel model) {
        // Returns null when this deck's model has no matching card.
        CardModel m = deckModel.find(model);
        if (m == null) return null;
        return m.getActor();
    }

  	public int indexOfModel(CardModel child) {
    	return deckModel.indexOf(child );
    }
  	public CardActor cardAt(int index) {
        CardModel m = deckModel.get(index);
        if (m == null) return null;
        return m.getActor();
    }
  	public CardActor[] cardsFrom(CardActor card)
  	{
  		// Maps the model's run of cards, starting from the given card as the model defines it, to
  		// their actors; a null result passes through.
  		CardModel[] cards= deckModel.cardsFrom(card.getModel());
  		if ( cards == null) return null;
  		
  		CardActor[] actors = new CardActor[cards.length];
  		for (int i = 0; i < cards.length; i++)
  		{
  			actors[i] = cards[i].getActor();
  		}
  		return actors;
  		
  		
  	}


  	public CardActor topCard() {
        CardModel m = deckModel.top();
        if (m == null) return null;
        return m.getActor();
    }

    public CardActor[] cardsAt(int index) {
        CardModel[] all = deckModel.cardsAt(index);
        return toCardActors(all);
    }

    private CardActor[] toCardActors(CardModel[] all) {
        if (all == null) return null;
        CardActor[] ret = new CardActor[all.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i]=all[i].getActor();
        }
        return ret;
    }

   	@Override
	public String toString() {
		return deckModel.toString();
	}

// ==================== 布局方法 ====================
    /** 带动画重新布局卡牌。 */
    public void layoutCards(int offset) {
        layoutCards(offset, true);
    }

    /**
     * 按各卡牌的位置重新布局。
     *
     * @param takeOff 末端不参与布局的卡牌数
     * @param animation    是否动画移动到位 true：移动过去   false：直接显示
     */
    public void layoutCards(int takeOff, boolean animation) {
        // Example: 5 cards with takeOff 1 lays out indices 0–3 and leaves the top card alone;
        // calling toFront in index order keeps higher indices drawn on top, and cards without an
        // actor are skipped.
        for (int i = 0; i<deckModel.size() - takeOff; i++) {
            CardActor cardActor = cardAt(i);
            if (cardActor!=null){

                Vector3 target = positionAt(i);
                if (animation) {
                    cardActor.glideTo(target);
                } else {
                    cardActor.setPosition(target.x, target.y);
                }
                cardActor.toFront();
            }
        }

    }

    public void placeAt(float destX, float destY) {
        // Records the new home and jumps there, then glides the cards after it.
        moveTo(destX, destY);
        layoutCards(0);
    }
    
    
    public Rectangle getBounds() {
    	// Bounds in the same parent coordinates as getX and getY; contains expects its point in
    	// that space too.
    	return new Rectangle(this.getX(),this.getY(),this.getWidth(),this.getHeight());
    
    }
    public boolean contains( float x, float y){
    	Rectangle bounds = this.getBounds();
    	return bounds.contains(x, y);
    }
    /** 移动到绝对位置 */
    public void moveTo(float targetX, float targetY) {
    	// The recorded home position is where shakeDeck returns at its end, not where the shake
    	// started.
    	this.homePosition.x = targetX;
    	this.homePosition.y = targetY;
        this.setPosition(targetX, targetY);
    }
    /** 左右抖动后回到记录的位置 */
    public void shakeDeck( ) {
    	
    	// The shake centres on the position at call time: 0.2 s to 20 px left, 20 px right, then
    	// back, 0.6 s in all, followed by a jump to homePosition.
    	float x = this.getX();
    	float y = this.getY();
    	this.addAction(Actions.sequence(
    			Actions.moveTo(x-20, y, .2f, Interpolation.pow3Out),
    			Actions.moveTo(x+20, y, .2f, Interpolation.pow3Out),
    			Actions.moveTo(x, y, .2f, Interpolation.pow3Out),
    			Actions.run(new Runnable(){public void run()
    			{
    				DeckActor.this.setPosition(DeckActor.this.homePosition.x, DeckActor.this.homePosition.y);
    			}
    			}))    	);
    }

}
