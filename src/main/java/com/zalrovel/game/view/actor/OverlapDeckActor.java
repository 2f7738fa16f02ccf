/*
 * Pile that fans its top cards leftward when overlap is on and stacks them all at the deck
 * position otherwise.
 */
package com.zalrovel.game.view.actor;

import com.badlogic.gdx.math.Vector3;
import com.zalrovel.game.GameConfig;

/**
 * 重叠显示的卡牌堆
 */
public class OverlapDeckActor extends DeckActor {

	
	boolean overlap = false;
	
	public OverlapDeckActor(int spacing, boolean forRules, boolean overlap) {
		super(spacing, forRules);
		this.overlap = overlap;
	}

	
	@Override
	public Vector3 positionAt(int cardIndex) {
		int base = 0;
		if (overlap) {
			// Capped at 2: with 5 cards the top sits at the deck x, the next one a third of a card
			// width left, and all the others two thirds left.
			base = Math.min(this.getDeckModel().size() - 1 - cardIndex, 2);
		}
		return new Vector3(this.getX() - GameConfig.getCardWidth()/3* base, this.getY(), 0);
	}
	@Override
	public void addCard(CardActor child, float delay) {
		super.addCard(child, delay);
		// Lays out all but the new top, which super.addCard is already animating, then raises it
		// again because layoutCards brought the other cards to front.
		layoutCards(1);
		child.toFront();
	}

	@Override
	public void removeCard(CardActor child) {
		super.removeCard(child);
		layoutCards(0);
	}
}
