/*
 * Draws one card model as a scene2d image and moves it with queued actions. The constructor links
 * the model back to this actor, and draw picks the back or front texture from the model's
 * face-down flag on every frame, greying it when dimmed. animateTo and moveAndSettle record the
 * target, clear movable, and end with a step that snaps to the target, re-enables touch and sets
 * movable again. shakeCard later returns to that recorded target. Dragging works through startDrag
 * followed by dragTo calls that share the stored touch offset.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalrovel.common.AssetManager;
import com.zalrovel.common.action.CustomActions;
import com.zalrovel.common.theme.Theme;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.model.CardModel;

/**
 * 表现层：负责卡牌的视觉（渲染、移动动画、正反面、拖拽位移）。
 */
public class CardActor extends Image {


	DeckActor owner;
	/**
	 * Last destination given to animateTo, moveAndSettle or glideTo; the snap step and shakeCard
	 * read it, so shakeCard needs one of these to have run first.
	 */
	private Vector3 target;

	public boolean isDimmed() {
		return dimmed;
	}

	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
	}

	private boolean dimmed = false;
	/**
	 * False while a move, settle, shake or queued move is running; each of those sets it back to
	 * true in its final run step.
	 */
	protected boolean movable = true;

	// 卡面外观
	protected TextureRegionDrawable[] faces = new TextureRegionDrawable[2];

	// 拖拽时触点相对卡片位置的偏移
	private Vector2 dragOffset = new Vector2();


	private boolean moving;

	private final CardModel model;


	/**
	 * 显示对应的 CardModel
	 * 
	 * @param model 卡牌数据
	 */
	public CardActor(CardModel model, AssetManager assetManager) {
		// Links the model back to this actor, which DeckActor relies on whenever it turns models
		// into actors through getActor().
		model.setActor(this);
		this.model = model;
		moving = false;
		// Starts at screen centre with the configured card size, and stays there until a deck
		// moves it.
		this.setBounds(GameConfig.getScreenWidth() / 2, GameConfig.getScreenHeight() / 2, GameConfig.getCardWidth(), GameConfig.getCardHeight());
		// A centred origin makes rotation and resizing pivot on the middle of the card.
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		refreshFaces();
	}

	public void setOwner(DeckActor ownerContainer) {
		this.owner = ownerContainer;
	}


	public DeckActor getOwner() {
		return owner;
	}

	public boolean isMovable() {
		return movable;
	}

	/**
	 * 移动到目标位置
	 * 
	 * @param target  目标三维坐标
	 * @param newSize 新的尺寸
	 * @param delay   开始移动前的延迟
	 */
	public void animateTo(Vector3 target, Vector2 newSize, float delay) {
		animateTo(target, newSize, 0, delay, null);
	}

	public void animateTo(Vector3 target, Vector2 newSize, float delay, Runnable after) {
		animateTo(target, newSize, 0, delay, after);
	}

	
	
	/**
	 * Reads the target field, so callers must assign it first. spinRound 1 moves linearly for 1 s
	 * while spinning three full turns (1080°) with pow2Out, then resets rotation to 0 so a later
	 * spin starts from 0 again; any other value gives a plain 1 s pow3Out move.
	 */
	private Action createMoveAction(int spinRound) {
		if (spinRound == 1) {
			setOrigin(Align.center);
			return Actions.parallel(
					CustomActions.moveTo(target.x,
							target.y, 1f, Interpolation.linear)
					, Actions.sequence(	Actions.rotateTo(360f*3, 1f, Interpolation.pow2Out),
							Actions.run(new Runnable() {
							@Override
							public void run() {
								// 旋转结束后复位角度
								setRotation(0);
							}
						})
					)
			
			);
		} else {
			return Actions.moveTo(target.x, target.y, 1f, Interpolation.pow3Out);
		}
	}

	/**
	 * 移动卡片到目标位置，可同时改变尺寸
	 * 
	 * @param target  目标三维坐标
	 * @param newSize 新的尺寸（为 null 时不改变）
	 * @param spinRound 为 1 时移动过程中旋转
	 * @param delay   开始移动前的延迟
	 * @param after   移动完成后的回调（在卡片停止移动后执行）
	 */
	public void animateTo(Vector3 target, Vector2 newSize, int spinRound, float delay, Runnable after) {
		// Must come before createMoveAction, which reads this field.
		this.target = target;
		movable = false;
		// 设置最终位置
		Runnable setPositionRunnable = new Runnable() {
			@Override
			public void run() {
				CardActor.this.setPosition(CardActor.this.target.x,
						CardActor.this.target.y);
				CardActor.this.setTouchable(Touchable.enabled);
				movable = true;
			}
		};

		// With newSize given, the resize and the move run side by side over the same 1 s.
		ParallelAction parallel = null;

		if (newSize == null) {
			parallel = Actions.parallel(createMoveAction(spinRound));
		} else {
			parallel = Actions.parallel(Actions.sizeTo(newSize.x, newSize.y, 1f, Interpolation.pow3Out), createMoveAction(spinRound)

			);
		}

		SequenceAction seq = null;
		// A delay of 0 or less adds no delay action; the snap step always follows the move, so
		// position, touchability and movable are set only after the move ends.
		if (delay <= 0) {
			seq = Actions.sequence(parallel, Actions.run(setPositionRunnable));
		}
		else {
			seq = Actions.sequence( Actions.delay(delay), parallel, Actions.run(setPositionRunnable));
		}
		
		// The callback is appended after the snap step, so it sees the card in place and movable
		// again.
		if (after != null)
			seq.addAction(Actions.run(after));

		addAction(seq);
	}

	// 定点停牌
	public void moveAndSettle(Vector3 target) {
		// Like animateTo with no resize, spin, delay or callback: a 1 s pow3Out move followed by
		// the same snap step.
		this.target = target;
		this.movable = false;
		
		// 设置最终位置
		Runnable setPositionRunnable = new Runnable() {
			@Override
			public void run() {
				CardActor.this.setPosition(CardActor.this.target.x,
						CardActor.this.target.y);
				CardActor.this.setTouchable(Touchable.enabled);
				movable = true;
			}
		};
		
		// 完成
		SequenceAction sequence = Actions.sequence(
				Actions.parallel(Actions.moveTo(target.x, target.y, 1f, Interpolation.pow3Out)),
				Actions.run(setPositionRunnable));
		
		this.addAction(sequence);
	}

	// 左右抖动后回到目标位置
	public void shakeCard() {
		this.movable = false;
		// Three 0.1 s moves, 20 px left of target, 20 px right, then back, 0.3 s in all; the run
		// step then restores position, touch and movable.
		SequenceAction a = Actions.sequence(
				Actions.moveTo(this.target.x - 20, this.target.y, 0.1f, Interpolation.pow3Out),
				Actions.moveTo(this.target.x + 20, this.target.y, 0.1f, Interpolation.pow3Out),
				Actions.moveTo(this.target.x, this.target.y, 0.1f, Interpolation.pow3Out), 
				Actions.run(()->{
					CardActor.this.setPosition(CardActor.this.target.x,
							CardActor.this.target.y);
					CardActor.this.setTouchable(Touchable.enabled);
					CardActor.this.movable = true;
				})
				);
		this.addAction(a);
	}
	
	public static void shakeCards(CardActor[] actors) {
	    
	    for (CardActor actor : actors) {
	        // Each shake starts at once, so all cards shake together.
	        actor.shakeCard();
        }
    }

	public float queueMoves(Vector3[] targets, float delay) {
		// 暂时不可移动
		movable = false;
		// Chains one 1 s move per target after the initial delay and returns the total duration,
		// e.g. delay 0.5 with three targets returns 3.5; unlike animateTo it neither records
		// target nor snaps at the end.
		SequenceAction sequenceAction = Actions.sequence(Actions.delay(delay));
		for (int k = 0; k < targets.length; k++) {
			sequenceAction.addAction(
					Actions.moveTo(targets[k].x, targets[k].y,  1f, 
							Interpolation.pow3Out));
		}
		sequenceAction.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				CardActor.this.setTouchable(Touchable.enabled);
				movable = true;
			}
		}));
		this.addAction(sequenceAction);
		return delay + targets.length * 1f;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// The face is chosen on every draw, so changing the model's face-down flag shows at the
		// next frame with no call here.
		if (!model.isFaceDown()) {
			setDrawable(faces[1]);
		} else {
			setDrawable(faces[0]);
		}
		// Color is reset each frame from dimmed, so any tint set elsewhere on this actor is
		// overwritten; dimmed halves RGB and keeps alpha at 1.
		if (dimmed) {
			this.setColor(0.5f, 0.5f, 0.5f, 1f);
		} else {
			this.setColor(1f, 1f, 1f, 1f);
		}

		super.draw(batch, parentAlpha);

	}

	public void refreshFaces() {

		// Index 0 holds the back and index 1 the front, matching draw; both are rebuilt from the
		// current theme, so call this after the theme or the model's suit changes.
		faces[0] = new TextureRegionDrawable(buildBackFace());
		faces[1] = new TextureRegionDrawable(buildFrontFace());
	}

	public String toString() {

		return model.toString();

	}

	public CardModel getModel() {
		return model;
	}

	public float glideTo(Vector3 target) {
		// Half-second pow2Out move that records target but leaves movable and touch unchanged; the
		// returned duration lets callers chain delays.
		this.target = target;
		this.addAction(Actions.moveTo(target.x, target.y, 0.5f, Interpolation.pow2Out));

		return 0.5f;
	}

	/** 按当前主题、花色与点数取得的纹理 */
	private TextureRegion buildFrontFace() {
		Theme theme = Theme.getCurrent();
		return AssetManager.getInstance().getCardFace(theme.faceStyle, model.suit.getId(), model.getRank());
	}

	/** 按当前主题取得的纹理，卡牌背面朝上时显示 */
	private TextureRegion buildBackFace() {
		Theme theme = Theme.getCurrent();
		return AssetManager.getInstance().getCardBack(theme.backStyle);
	}

	
	/** 开始拖拽：记录点击点与卡片位置的偏移 */
	public void startDrag(float stageTouchX, float stageTouchY) {
		dragOffset.x = stageTouchX - getX();
		dragOffset.y = stageTouchY - getY();
	}

	/** 跟随拖拽：直接设置坐标 */
	public void dragTo(float stageX, float stageY) {
		// Example: a touch at (120, 80) on a card at (100, 50) stores (20, 30); dragTo(200, 150)
		// then places the card at (180, 120), keeping the grab point under the finger.
		setPosition(stageX - dragOffset.x, stageY - dragOffset.y);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	
	
	@Override
	public void setY(float y) {
		
		super.setY(y);
	}
	

}
