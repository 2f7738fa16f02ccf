/*
 * Wraps a fixed JSON-like saved-state string so it can act as a SavedState. toJson hands back the
 * stored string unchanged, while score forwards to whatever Game was passed to setGame, so setGame
 * has to be called before score. The static strings are ready-made states in the same notation,
 * and create builds an instance around one of them.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.view.actor.CardActorManager;

/**
 * Holds no card objects of its own; the layout text is kept verbatim and any parsing happens
 * inside the Game that scores it.
 */
public class GameLayout implements SavedState {
	/**
	 * Seven entries under decks, a five-card poich, an empty poichOne and four asDeck stacks of 5,
	 * 9, 4 and 7 cards. Cards here carry only v, f and b, with no id field.
	 */
	static String sampleStateOne = "{decks:[{cards:[{v:13,f:2,b:false},{v:12,f:3,b:false},{v:11,f:2,b:false},{v:10,f:1,b:false},{v:9,f:0,b:false},{v:8,f:3,b:false},{v:7,f:2,b:false}]},{cards:[{v:13,f:1,b:false}]},{cards:[{v:11,f:1,b:false}]},{cards:[{v:13,f:3,b:false},{v:12,f:0,b:false},{v:11,f:3,b:false},{v:10,f:0,b:false},{v:9,f:3,b:false},{v:8,f:2,b:false},{v:7,f:3,b:false}]},{cards:[{v:13,f:0,b:false},{v:12,f:1,b:false},{v:11,f:0,b:false},{v:10,f:3,b:false}]},{cards:[]},{cards:[{v:6,f:2,b:true},{v:12,f:2,b:false}]}],poich:{cards:[{v:8,f:0,b:true},{v:9,f:2,b:true},{v:6,f:3,b:true},{v:5,f:3,b:true},{v:10,f:2,b:true}]},poichOne:{cards:[]},asDeck:[{cards:[{v:1,f:2,b:false},{v:2,f:2,b:false},{v:3,f:2,b:false},{v:4,f:2,b:false},{v:5,f:2,b:false}]},{cards:[{v:1,f:1,b:false},{v:2,f:1,b:false},{v:3,f:1,b:false},{v:4,f:1,b:false},{v:5,f:1,b:false},{v:6,f:1,b:false},{v:7,f:1,b:false},{v:8,f:1,b:false},{v:9,f:1,b:false}]},{cards:[{v:1,f:3,b:false},{v:2,f:3,b:false},{v:3,f:3,b:false},{v:4,f:3,b:false}]},{cards:[{v:1,f:0,b:false},{v:2,f:0,b:false},{v:3,f:0,b:false},{v:4,f:0,b:false},{v:5,f:0,b:false},{v:6,f:0,b:false},{v:7,f:0,b:false}]}]}";
	/**
	 * The seven decks hold 1 through 7 cards in turn, and in each deck only the last card has
	 * b:false. All 24 poich cards have b:true and the four asDeck stacks are empty, so 28 + 24
	 * gives 52 cards.
	 */
	static String sampleStateTwo = "{decks:[{cards:[{v:4,f:3,b:false}]},{cards:[{v:11,f:0,b:true},{v:12,f:2,b:false}]},{cards:[{v:9,f:0,b:true},{v:4,f:1,b:true},{v:2,f:2,b:false}]},{cards:[{v:6,f:1,b:true},{v:7,f:0,b:true},{v:9,f:3,b:true},{v:1,f:2,b:false}]},{cards:[{v:8,f:3,b:true},{v:12,f:3,b:true},{v:13,f:0,b:true},{v:4,f:0,b:true},{v:11,f:2,b:false}]},{cards:[{v:10,f:0,b:true},{v:13,f:1,b:true},{v:8,f:2,b:true},{v:5,f:0,b:true},{v:1,f:3,b:true},{v:12,f:0,b:false}]},{cards:[{v:7,f:3,b:true},{v:2,f:1,b:true},{v:6,f:2,b:true},{v:13,f:2,b:true},{v:11,f:1,b:true},{v:7,f:2,b:true},{v:3,f:1,b:false}]}],poich:{cards:[{v:9,f:1,b:true},{v:3,f:2,b:true},{v:10,f:2,b:true},{v:1,f:0,b:true},{v:4,f:2,b:true},{v:3,f:3,b:true},{v:5,f:2,b:true},{v:3,f:0,b:true},{v:2,f:0,b:true},{v:2,f:3,b:true},{v:10,f:1,b:true},{v:8,f:1,b:true},{v:5,f:1,b:true},{v:11,f:3,b:true},{v:6,f:3,b:true},{v:7,f:1,b:true},{v:6,f:0,b:true},{v:1,f:1,b:true},{v:8,f:0,b:true},{v:12,f:1,b:true},{v:9,f:2,b:true},{v:13,f:3,b:true},{v:5,f:3,b:true},{v:10,f:3,b:true}]},poichOne:{cards:[]},asDeck:[{cards:[]},{cards:[]},{cards:[]},{cards:[]}]}";
	/**
	 * Uses a different key set from the first two samples: ten decks, a distr pile instead of
	 * poich/poichOne, and a single asDeck entry. Every card has f:0 and an id. The asDeck entry
	 * runs v from 1 to 13 seven times (91 cards), and the decks hold 13 more, for 104 in all.
	 */
	static String sampleStateThree = "{decks:[{cards:[{v:9,f:0,b:false,id:21},{v:8,f:0,b:false,id:20}]},{cards:[{v:7,f:0,b:false,id:97},{v:6,f:0,b:false,id:70},{v:5,f:0,b:false,id:95},{v:4,f:0,b:false,id:3}]},{cards:[]},{cards:[{v:13,f:0,b:false,id:12},{v:12,f:0,b:false,id:76},{v:11,f:0,b:false,id:36}]},{cards:[]},{cards:[{v:2,f:0,b:false,id:53},{v:1,f:0,b:false,id:39}]},{cards:[]},{cards:[]},{cards:[{v:3,f:0,b:false,id:67}]},{cards:[{v:10,f:0,b:false,id:61}]}],distr:{cards:[]},asDeck:[{cards:[{v:1,f:0,b:false,id:0},{v:2,f:0,b:false,id:66},{v:3,f:0,b:false,id:28},{v:4,f:0,b:false,id:42},{v:5,f:0,b:false,id:69},{v:6,f:0,b:false,id:31},{v:7,f:0,b:false,id:84},{v:8,f:0,b:false,id:46},{v:9,f:0,b:false,id:8},{v:10,f:0,b:false,id:35},{v:11,f:0,b:false,id:62},{v:12,f:0,b:false,id:11},{v:13,f:0,b:false,id:77},{v:1,f:0,b:false,id:52},{v:2,f:0,b:false,id:79},{v:3,f:0,b:false,id:80},{v:4,f:0,b:false,id:29},{v:5,f:0,b:false,id:82},{v:6,f:0,b:false,id:96},{v:7,f:0,b:false,id:6},{v:8,f:0,b:false,id:85},{v:9,f:0,b:false,id:60},{v:10,f:0,b:false,id:22},{v:11,f:0,b:false,id:75},{v:12,f:0,b:false,id:50},{v:13,f:0,b:false,id:51},{v:1,f:0,b:false,id:26},{v:2,f:0,b:false,id:40},{v:3,f:0,b:false,id:54},{v:4,f:0,b:false,id:16},{v:5,f:0,b:false,id:43},{v:6,f:0,b:false,id:57},{v:7,f:0,b:false,id:45},{v:8,f:0,b:false,id:7},{v:9,f:0,b:false,id:86},{v:10,f:0,b:false,id:48},{v:11,f:0,b:false,id:88},{v:12,f:0,b:false,id:89},{v:13,f:0,b:false,id:64},{v:1,f:0,b:false,id:65},{v:2,f:0,b:false,id:27},{v:3,f:0,b:false,id:93},{v:4,f:0,b:false,id:94},{v:5,f:0,b:false,id:4},{v:6,f:0,b:false,id:5},{v:7,f:0,b:false,id:32},{v:8,f:0,b:false,id:33},{v:9,f:0,b:false,id:99},{v:10,f:0,b:false,id:9},{v:11,f:0,b:false,id:23},{v:12,f:0,b:false,id:63},{v:13,f:0,b:false,id:90},{v:1,f:0,b:false,id:78},{v:2,f:0,b:false,id:1},{v:3,f:0,b:false,id:41},{v:4,f:0,b:false,id:68},{v:5,f:0,b:false,id:30},{v:6,f:0,b:false,id:18},{v:7,f:0,b:false,id:19},{v:8,f:0,b:false,id:72},{v:9,f:0,b:false,id:34},{v:10,f:0,b:false,id:87},{v:11,f:0,b:false,id:101},{v:12,f:0,b:false,id:102},{v:13,f:0,b:false,id:25},{v:1,f:0,b:false,id:13},{v:2,f:0,b:false,id:92},{v:3,f:0,b:false,id:15},{v:4,f:0,b:false,id:55},{v:5,f:0,b:false,id:56},{v:6,f:0,b:false,id:83},{v:7,f:0,b:false,id:58},{v:8,f:0,b:false,id:98},{v:9,f:0,b:false,id:47},{v:10,f:0,b:false,id:100},{v:11,f:0,b:false,id:10},{v:12,f:0,b:false,id:37},{v:13,f:0,b:false,id:103},{v:1,f:0,b:false,id:91},{v:2,f:0,b:false,id:14},{v:3,f:0,b:false,id:2},{v:4,f:0,b:false,id:81},{v:5,f:0,b:false,id:17},{v:6,f:0,b:false,id:44},{v:7,f:0,b:false,id:71},{v:8,f:0,b:false,id:59},{v:9,f:0,b:false,id:73},{v:10,f:0,b:false,id:74},{v:11,f:0,b:false,id:49},{v:12,f:0,b:false,id:24},{v:13,f:0,b:false,id:38}]}]}";

	/**
	 * Eight decks hold 4, 4, 6, 8, 4, 5, 6 and 5 cards (42). The freecell array has four one-card
	 * stacks and the four asDeck stacks hold 3, 1, 2 and 0 cards, so the total is 52. Every id is
	 * -1.
	 */
	static String freecellState = "{decks:[{cards:[{v:7,f:2,b:false,id:-1},{v:11,f:1,b:false,id:-1},{v:6,f:0,b:false,id:-1},{v:6,f:1,b:false,id:-1}]},{cards:[{v:9,f:1,b:false,id:-1},{v:6,f:2,b:false,id:-1},{v:10,f:1,b:false,id:-1},{v:5,f:3,b:false,id:-1}]},{cards:[{v:3,f:0,b:false,id:-1},{v:4,f:2,b:false,id:-1},{v:10,f:2,b:false,id:-1},{v:2,f:2,b:false,id:-1},{v:4,f:0,b:false,id:-1},{v:5,f:1,b:false,id:-1}]},{cards:[{v:3,f:2,b:false,id:-1},{v:13,f:0,b:false,id:-1},{v:11,f:2,b:false,id:-1},{v:4,f:1,b:false,id:-1},{v:3,f:3,b:false,id:-1},{v:7,f:0,b:false,id:-1},{v:6,f:3,b:false,id:-1},{v:5,f:2,b:false,id:-1}]},{cards:[{v:8,f:3,b:false,id:-1},{v:12,f:2,b:false,id:-1},{v:11,f:3,b:false,id:-1},{v:10,f:0,b:false,id:-1}]},{cards:[{v:11,f:0,b:false,id:-1},{v:10,f:3,b:false,id:-1},{v:9,f:3,b:false,id:-1},{v:8,f:2,b:false,id:-1},{v:7,f:1,b:false,id:-1}]},{cards:[{v:9,f:0,b:false,id:-1},{v:2,f:0,b:false,id:-1},{v:1,f:2,b:false,id:-1},{v:7,f:3,b:false,id:-1},{v:5,f:0,b:false,id:-1},{v:8,f:0,b:false,id:-1}]},{cards:[{v:13,f:2,b:false,id:-1},{v:4,f:3,b:false,id:-1},{v:12,f:1,b:false,id:-1},{v:13,f:1,b:false,id:-1},{v:12,f:0,b:false,id:-1}]}],freecell:[{cards:[{v:12,f:3,b:false,id:-1}]},{cards:[{v:8,f:1,b:false,id:-1}]},{cards:[{v:13,f:3,b:false,id:-1}]},{cards:[{v:9,f:2,b:false,id:-1}]}],asDeck:[{cards:[{v:1,f:1,b:false,id:-1},{v:2,f:1,b:false,id:-1},{v:3,f:1,b:false,id:-1}]},{cards:[{v:1,f:0,b:false,id:-1}]},{cards:[{v:1,f:3,b:false,id:-1},{v:2,f:3,b:false,id:-1}]},{cards:[]}]}";

	/**
	 * The pyramid cards array is positional: only its first slot holds a card and every other slot
	 * is an explicit null. It also has four pioche cards and two piocheOne cards.
	 */
	static String pyramidStart = "{pyramid:{cards:[{v:13,f:2,b:false,id:38},null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null]},pioche:{cards:[{v:4,f:3,b:false,id:42},{v:5,f:3,b:false,id:43},{v:6,f:1,b:false,id:18},{v:9,f:0,b:false,id:8}]},piocheOne:{cards:[{v:8,f:1,b:false,id:20},{v:7,f:0,b:false,id:6}]}}";
	/**
	 * Same pyramid array as pyramidStart, but with pioche and piocheOne both empty.
	 */
	static String pyramidEmpty = "{pyramid:{cards:[{v:13,f:2,b:false,id:38},null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null]},pioche:{cards:[]},piocheOne:{cards:[]}}";

	/**
	 * Only the second slot of the tripeaks array holds a card; the rest are null. The three pioche
	 * cards all have b:true, while every piocheOne card has b:false.
	 */
	static String tripeaksState = "{tripeaks:{cards:[null,{v:6,f:3,b:false,id:44},null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null]},pioche:{cards:[{v:12,f:0,b:true,id:11},{v:1,f:0,b:true,id:0},{v:2,f:2,b:true,id:27}]},piocheOne:{cards:[{v:1,f:3,b:false,id:39},{v:13,f:1,b:false,id:25},{v:12,f:1,b:false,id:24},{v:11,f:2,b:false,id:36},{v:6,f:0,b:false,id:5},{v:5,f:1,b:false,id:17},{v:6,f:1,b:false,id:18},{v:5,f:3,b:false,id:43},{v:9,f:0,b:false,id:8},{v:8,f:3,b:false,id:46},{v:9,f:3,b:false,id:47},{v:10,f:3,b:false,id:48},{v:9,f:1,b:false,id:21},{v:10,f:0,b:false,id:9},{v:11,f:0,b:false,id:10},{v:4,f:2,b:false,id:29},{v:3,f:1,b:false,id:15},{v:2,f:3,b:false,id:40},{v:1,f:1,b:false,id:13},{v:7,f:2,b:false,id:32},{v:4,f:0,b:false,id:3},{v:3,f:0,b:false,id:2},{v:12,f:3,b:false,id:50},{v:11,f:1,b:false,id:23},{v:12,f:2,b:false,id:37},{v:11,f:3,b:false,id:49},{v:3,f:3,b:false,id:41},{v:4,f:1,b:false,id:16},{v:5,f:0,b:false,id:4},{v:7,f:1,b:false,id:19},{v:8,f:2,b:false,id:33},{v:7,f:0,b:false,id:6},{v:2,f:0,b:false,id:1},{v:1,f:2,b:false,id:26},{v:13,f:3,b:false,id:51},{v:13,f:2,b:false,id:38},{v:3,f:2,b:false,id:28},{v:4,f:3,b:false,id:42},{v:2,f:1,b:false,id:14},{v:7,f:3,b:false,id:45},{v:6,f:2,b:false,id:31},{v:10,f:2,b:false,id:35},{v:9,f:2,b:false,id:34},{v:10,f:1,b:false,id:22},{v:8,f:0,b:false,id:7},{v:8,f:1,b:false,id:20},{v:13,f:0,b:false,id:12},{v:5,f:2,b:false,id:30}]}}";
	
	/**
	 * Null until setGame runs; score dereferences it directly, so calling score first throws a
	 * NullPointerException.
	 */
	Game scorer;
	/**
	 * Returned as-is by toJson; nothing in this class reads or validates its contents.
	 */
	String layout;
	
	/**
	 * Accepts any string, including null, without checking it, so a malformed layout only shows up
	 * when a Game later processes it.
	 */
	public GameLayout(String layout) {
		this.layout = layout;
	}
	
	@Override
	public void setGame(Game g) {
		// Replaces any earlier Game, so later score calls use the most recently set one.
		scorer = g;
	}
	
	@Override
	public float score(CardActorManager manager) {
		// Passes this object, not the raw string, so the Game can read the layout back through
		// toJson. The returned float comes entirely from Game.scoreSaved.
		return scorer.scoreSaved(this, manager);
	}
	
	@Override
	public String toJson() {
		// Returns the same string reference given to the constructor, so two instances built from
		// one sample share identical output.
		return layout;
	}
	
	// The argument is ignored; the tripeaks layout is always returned.
	public static GameLayout create(int lay) {
		// Each call returns a new instance with no Game set, so the caller must call setGame
		// before score.
		return new GameLayout(tripeaksState);
	}
	
}
