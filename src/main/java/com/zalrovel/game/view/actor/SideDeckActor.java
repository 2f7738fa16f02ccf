/*
 * Pile whose model uses an ascending rule. It keeps a countdown that startFlip raises by one
 * second per call and act lowers each frame, and it draws its shared background over whatever
 * Image draws.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalrovel.common.AssetManager;
import com.zalrovel.game.model.DeckModel;
import com.zalrovel.game.rules.AscendingRule;

public class SideDeckActor extends DeckActor {
	
	
	public static TextureAtlas atlas;
	public static TextureRegion background;
	private float flipTimer = 0;

	public SideDeckActor(int spacing, boolean forRules) {
		super(spacing, forRules);
		
		// Shared across instances; only the first construction looks it up.
		if ( background == null) { 
			background = AssetManager.getInstance().findRegion("main", "asdeck");
		}

		// The shared atlas holds only the "note" region, and only the first instance loads it.
		if (atlas == null) {
			atlas = new TextureAtlas();
			atlas.addRegion("note", new TextureRegion(new Texture("atlas/note.png")) );
		}

	}
	
	@Override
	protected void createDeck(int spacing) {
		deckModel= new DeckModel<>("deckline", spacing,
				new AscendingRule());
	}
	public void startFlip() {
		// Adds one second per call, so repeated calls extend the countdown.
		flipTimer+=1;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);

		// 更新翻转计时器
		if (flipTimer > 0) {
			// Counts down by frame time and clamps at 0, so the timer never stays negative.
			flipTimer -= delta;
			if (flipTimer < 0) {
				flipTimer = 0;
			}
		}
	}
	@Override
	public void draw(Batch batch, float alpha) {
		// Unlike PileDeckActor, the background is drawn after super.draw, so it covers the Image's
		// own drawable.
		super.draw(batch, alpha);
		
		batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());	
	}

	
}
