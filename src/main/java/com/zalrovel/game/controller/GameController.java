/*
 * Runs a Klondike table on top of AbstractController: createBoardLayout builds the stock, waste,
 * four foundations and seven piles in one board group, layoutBoard places them on a seven-column
 * grid, and setupHud adds the score and time labels and the button bar. Taps, drops and stock
 * clicks become Move objects handed to recordMove, and refreshBoard follows taps to update the
 * autotaire state and button. StockMove keeps the passes counter in step with the stock's turns,
 * which the scorer's isAllowed consults. write saves the decks as JSON, and resumeSaved or read
 * lays such text out again after a fresh prepareDeal.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.zalrovel.common.AssetManager;
import com.zalrovel.core.moves.CardMove;
import com.zalrovel.core.moves.MagicMove;
import com.zalrovel.core.moves.Move;
import com.zalrovel.core.data.ScoreTracker;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.layouts.GameLayout;
import com.zalrovel.game.layouts.GameSetup;
import com.zalrovel.game.layouts.Hand;
import com.zalrovel.game.layouts.SavedState;
import com.zalrovel.game.layouts.Table;
import com.zalrovel.game.logic.deal.Dealer;
import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.model.DeckModel;
import com.zalrovel.game.scoring.LenientScorer;
import com.zalrovel.game.scoring.StrictScorer;
import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.CardActorManager;
import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actor.DeckActorList;
import com.zalrovel.game.view.actor.DeckGroup;
import com.zalrovel.game.view.actor.OverlapDeckActor;
import com.zalrovel.game.view.actor.PileDeckActor;
import com.zalrovel.game.view.actor.SideDeckActor;
import com.zalrovel.game.view.actors.StockDeckActor;
import com.zalrovel.game.view.widgets.ButtonFactory;
import com.zalrovel.platform.Analytics;

/**
 * The Klondike table: seven piles (pileActors), four foundations, the stock and
 * the waste, with the HUD over them.
 */
public class GameController extends AbstractController implements Table {
    private StockDeckActor stock;
    private OverlapDeckActor waste;
    private Label scoreLabel;
    private Label timeLabel;
    private TextButton hintButton;
    /** The passes through the stock begun in this deal, the one under way included. */
    private int passes = 1;

    /**
     * createBoardLayout sizes the piles array from pileCount, seven piles plus four foundations,
     * and hasMoves compares the foundation cards against cardCount.
     */
    public GameController(GameApp app) {
        super(app);
        cardCount = 52;
        pileCount = 7;
    }

    public Analytics getAnalytics() {
        return app.getAnalytics();
    }

    @Override
    public DeckActorList getDecks() {
        // Only the four foundations are handed out as the table's decks; the piles, stock and
        // waste have their own getters.
        return foundations;
    }

    @Override
    public DeckGroup<PileDeckActor> getPiles() {
        return pileActors;
    }

    @Override
    public StockDeckActor getStock() {
        return stock;
    }

    @Override
    public DeckActor getWaste() {
        return waste;
    }

    @Override
    public float scoreHand(Hand hand, CardActorManager deck) {
        return GameSetup.dealInitial(this, hand, deck);
    }

    @Override
    public float scoreSaved(SavedState saved, CardActorManager deck) {
        return GameSetup.loadSaved(this, saved, deck);
    }

    @Override
    protected Image createBackground() {
        // With no region, Assets loads the background from themes/green.png.
        return new Image(assets.getDrawable("green", null));
    }

    @Override
    protected CardActorManager createBoardLayout() {
        // The board lies under the overlay group, so the HUD and the autotaire button stay on top;
        // the overlay itself lets touches through to the cards.
        Group board = new Group();
        stage.addActor(board);
        // Added last, the board would draw over everything; taking the overlay's index slides the
        // overlay one place up, above the board.
        board.setZIndex(overlayGroup.getZIndex());
        overlayGroup.setTouchable(Touchable.childrenOnly);
        pileActors = new DeckGroup<PileDeckActor>();
        foundations = new DeckActorList();
        stock = new StockDeckActor();
        waste = new OverlapDeckActor(0, true, true);
        board.addActor(stock);
        board.addActor(waste);
        // Indexes 0 to 6 hold the piles and 7 to 10 the foundations; stock and waste stay out, and
        // allDecks adds them.
        piles = new DeckActor[pileCount + 4];
        for (int i = 0; i < 4; i++) {
            foundations.add(new SideDeckActor(0, true));
            board.addActor(piles[pileCount + i] = foundations.get(i));
        }
        for (int i = 0; i < pileCount; i++) {
            pileActors.add(new PileDeckActor(GameConfig.faceUpSpacing, true));
            board.addActor(piles[i] = pileActors.get(i));
        }
        stock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // turnStock itself ignores the click outside NORMAL.
                turnStock();
            }
        });
        // The dealer gets this table after all decks exist.
        dealer = new Dealer(this);
        return new CardActorManager(stage, board, AssetManager.getInstance(), this, cardCount, 4);
    }

    /** Stock, waste and foundations in the top row, the piles below; right hand mirrors it. */
    @Override
    protected void layoutBoard() {
        boolean right = settings.rightHand;
        // With 200-unit cards the top row sits at y 1560 and the piles at 1320, leaving 40 units
        // between the rows and 160 under the top edge.
        float top = GameConfig.getHeight() - 160 - GameConfig.getCardHeight();
        float pileTop = top - GameConfig.getCardHeight() - 40;
        stock.placeAt(column(right ? 6 : 0), top);
        // The waste fans its top cards to the left, over an empty column.
        waste.placeAt(column(right ? 5 : 2), top);
        // Left-handed, foundations take columns 3 to 6 and piles 0 to 6; right-handed both run the
        // other way, so foundation 0 lands in column 3 and pile 0 in column 6, with the stock also
        // in column 6.
        for (int i = 0; i < 4; i++) foundations.get(i).placeAt(column(right ? 3 - i : 3 + i), top);
        for (int i = 0; i < pileCount; i++) pileActors.get(i).placeAt(column(right ? 6 - i : i), pileTop);
    }

    private static float column(int index) {
        // Seven cards and eight equal gaps fill the width: (1080 - 980) / 8 = 12.5, so column 0
        // starts at 12.5 and column 6 at 927.5, ending 12.5 short of the edge.
        float gap = (GameConfig.getWidth() - 7 * GameConfig.getCardWidth()) / 8;
        return gap + index * (GameConfig.getCardWidth() + gap);
    }

    @Override
    protected void setupHud() {
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.getFont(), Color.WHITE);
        scoreLabel = new Label("", labelStyle);
        timeLabel = new Label("", labelStyle);
        com.badlogic.gdx.scenes.scene2d.ui.Table top = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // A 120-unit band across the top, with the two labels sharing its width.
        top.setBounds(0, GameConfig.getHeight() - 120, GameConfig.getWidth(), 120);
        top.add(scoreLabel).expandX();
        top.add(timeLabel).expandX();
        overlayGroup.addActor(top);
        com.badlogic.gdx.scenes.scene2d.ui.Table bar = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // A 220-unit bar at the bottom: four buttons in the first row and three after row().
        bar.setBounds(0, 0, GameConfig.getWidth(), 220);
        hudButton(bar, "New", this::onNewGame);
        hudButton(bar, "Again", this::onPlayAgain);
        // Undo, redo and hint act only while the table is in play.
        hudButton(bar, "Undo", () -> {
            if (state == GameState.NORMAL) undoMove();
        });
        hudButton(bar, "Redo", () -> {
            if (state == GameState.NORMAL) redoMove();
        });
        bar.row();
        hintButton = hudButton(bar, "Hint", () -> {
            if (state == GameState.NORMAL) onShowHint();
        });
        hudButton(bar, "Shop", this::onShowShop);
        // Only a table in play pauses: the end of a deal's delay would otherwise leave PAUSE behind the menu.
        hudButton(bar, "Menu", () -> {
            if (state == GameState.NORMAL || state == GameState.AUTOTAIRE) setPaused(true);
        });
        overlayGroup.addActor(bar);
        // A click anywhere on the shown result tries to close it.
        scoreboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeResult();
            }
        });
    }

    /** The shown result closes, on a click or the back key, once it may (REWORD), and gives the table its input back. */
    private void closeResult() {
        // Clicks before the result may close are ignored, and the board stays up.
        if (state != GameState.REWORD) return;
        scoreboard.setVisible(false);
        onRewordFinished();
        stage.setInputEnabled(true);
    }

    @Override
    public boolean handleBack() {
        // Without a shown scoreboard the back key goes to the parent; with one it is always
        // consumed, even when closeResult ignores it outside REWORD.
        if (scoreboard.getStage() == null || !scoreboard.isVisible()) return super.handleBack();
        closeResult();
        return true;
    }

    private TextButton hudButton(com.badlogic.gdx.scenes.scene2d.ui.Table bar, String text, final Runnable action) {
        // Each button refreshes the labels after its action, whether or not the action changed
        // anything.
        TextButton button = ButtonFactory.createButton(assets.getFont(), text, () -> {
            action.run();
            refreshHud(false);
        });
        bar.add(button).pad(8);
        return button;
    }

    @Override
    protected void refreshHud(boolean starting) {
        long seconds = scoreTracker.getElapsed();
        scoreLabel.setText("Score " + scoreTracker.getScore());
        // Elapsed is shown as minutes and zero-padded seconds: 125 becomes Time 2:05.
        timeLabel.setText(String.format("Time %d:%02d", seconds / 60, seconds % 60));
    }

    /** A new deal: empty decks, a fresh score (the last Vegas score carried with lasVegasSum), no history. */
    @Override
    protected void prepareDeal() {
        // The carry is decided before rules is replaced, so the previous deal's scorer must have
        // been strict: a Vegas deal following a non-Vegas one starts from the base score alone.
        int carried = settings.lasVegasMode && settings.lasVegasSum && rules instanceof StrictScorer ? scoreTracker.getScore() : 0;
        rules = settings.lasVegasMode ? new StrictScorer() : new LenientScorer();
        // A new tracker resets the elapsed time and the finished flag along with the score.
        scoreTracker = new ScoreTracker();
        scoreTracker.setScore(rules.baseScore() + carried);
        records.clear();
        // The first pass through the stock begins with the deal.
        passes = 1;
        lastScoreBucket = 0;
        stage.resetTicks();
        stage.setInputEnabled(true);
        emptyDecks();
        resetCardPositions();
        shaper.applySettings(settings);
        shaper.updateLabel();
    }

    private void emptyDecks() {
        // Each deck is emptied by taking its top card until none is left.
        for (DeckActor deck : allDecks()) {
            while (deck.topCard() != null) deck.removeCard(deck.topCard());
        }
    }

    private DeckActor[] allDecks() {
        // Eleven entries from piles, then stock and waste, thirteen decks in all.
        DeckActor[] all = new DeckActor[piles.length + 2];
        System.arraycopy(piles, 0, all, 0, piles.length);
        all[piles.length] = stock;
        all[piles.length + 1] = waste;
        return all;
    }

    /**
     * In AUTOTAIRE one card goes up each call. Otherwise the autotaire button shows when the
     * rest can play itself, and a table with every card up finishes through AUTOTAIRE.
     */
    @Override
    protected void refreshBoard() {
        if (state == GameState.AUTOTAIRE) {
            // With every card up the dealer's first find is a card going up.
            MagicMove up = dealer.peekHint();
            // Each call plays at most one move; when the dealer finds none, nothing changes and
            // the state stays AUTOTAIRE.
            if (up != null) recordMove(up);
            return;
        }
        // Once no card is left outside the foundations, a table in play switches to AUTOTAIRE.
        if (state == GameState.NORMAL && !hasMoves()) state = GameState.AUTOTAIRE;
        // Outside NORMAL the button is always hidden.
        autotaireButton.setVisible(state == GameState.NORMAL && canPlayItself());
    }

    private boolean canPlayItself() {
        // Any card left in the stock or waste, or any pile whose model reports a touchable index
        // above 0, keeps the table from playing itself.
        if (stock.topCard() != null || waste.topCard() != null) return false;
        for (PileDeckActor pile : pileActors) {
            if (((DeckModel) pile.getDeckModel()).getTouchableIndex() > 0) return false;
        }
        return true;
    }

    /** Whether a card is still outside the foundations. */
    @Override
    protected boolean hasMoves() {
        int up = 0;
        // Foundation sizes are summed: with 51 cards up a move is still left, with 52 none is.
        for (SideDeckActor deck : foundations) up += deck.getDeckModel().size();
        return up < cardCount;
    }

    @Override
    protected void onAutotairePressed() {
        // The button works only in play; pressing it hides it and hands the table to
        // refreshBoard's one-move steps.
        if (state != GameState.NORMAL) return;
        state = GameState.AUTOTAIRE;
        autotaireButton.setVisible(false);
    }

    @Override
    protected void onWin() {
        // The win time and a two-second delay are recorded, and the scoreboard is added to the
        // stage and raised above every other actor, HUD included.
        showWinTime = System.currentTimeMillis();
        showWinDelay = 2f;
        stage.addActor(scoreboard);
        scoreboard.setVisible(true);
        scoreboard.toFront();
    }

    @Override
    protected Move buildMove(CardActor cardActor, DeckActor ownerDeckActor, DeckActor dropDeckActor, Vector2 positionOnTable) {
        // A foundation takes one card at a time.
        if (dropDeckActor instanceof SideDeckActor && selectedCards.length > 1) return null;
        // The move carries every selected card, not only the one dragged; null rejects the drop.
        return Dealer.accepts(cardActor, dropDeckActor) ? new CardMove(ownerDeckActor, dropDeckActor, selectedCards) : null;
    }

    /** A tap turns the stock, or sends a free top card to a foundation, else to a pile. */
    @Override
    protected void onCardTap(CardActor card) {
        DeckActor from = card.getOwner();
        // Taps outside NORMAL or on a card with no deck do nothing.
        if (state != GameState.NORMAL || from == null) return;
        if (from == stock) {
            turnStock();
            return;
        }
        // Only a free card on top of its deck moves by tap, so a tap never carries a stack;
        // foundations are tried before piles.
        if (!card.getModel().isFree() || from.topCard() != card) return;
        DeckActor to = Dealer.findTarget(card, foundations);
        if (to == null) to = Dealer.findTarget(card, pileActors);
        if (to == null) return;
        recordMove(new CardMove(from, to, new CardActor[]{card}));
        // The board is refreshed so the autotaire state and button follow the move.
        refreshBoard();
    }

    /** Turns one card (three with threeCards) onto the waste, or the waste back while the rules allow another pass. */
    void turnStock() {
        if (state != GameState.NORMAL) return;
        int inStock = stock.getDeckModel().size();
        if (inStock > 0) {
            // With threeCards the count is capped by what is left, so two cards in the stock turn
            // two; cards go up and the pass count stays.
            recordMove(new StockMove(stock, waste, Math.min(settings.threeCards ? 3 : 1, inStock), false, 0));
        } else if (waste.topCard() != null && rules.isAllowed(passes, settings.threeCards)) {
            // An empty stock takes the whole waste back face down and counts one more pass, but
            // only while rules.isAllowed accepts the current count; with both empty nothing
            // happens.
            recordMove(new StockMove(waste, stock, waste.getDeckModel().size(), true, 1));
        }
    }

    /** Cards taken one by one from the top of one deck onto another, turned as they go. */
    private class StockMove implements Move {
        private final DeckActor from;
        private final DeckActor to;
        private final int count;
        private final boolean faceDown;
        /**
         * Added to passes on execute and taken off on undo: 1 for a turn back, 0 for a turn from
         * the stock.
         */
        private final int pass;

        StockMove(DeckActor from, DeckActor to, int count, boolean faceDown, int pass) {
            this.from = from;
            this.to = to;
            this.count = count;
            this.faceDown = faceDown;
            this.pass = pass;
        }

        @Override
        public void execute() {
            shift(from, to, faceDown);
            passes += pass;
        }

        @Override
        public void undo() {
            // Undo takes back the target's top count cards with the opposite face, which are this
            // move's cards only while moves are undone newest first.
            shift(to, from, !faceDown);
            passes -= pass;
        }

        private void shift(DeckActor source, DeckActor target, boolean down) {
            for (int i = 0; i < count; i++) {
                // Cards come off the source's top one at a time, each turned before it is added to
                // the target.
                CardActor card = source.topCard();
                source.removeCard(card);
                card.getModel().setFaceDown(down);
                target.addCard(card, 0);
            }
        }
    }

    @Override
    protected void onAdFailed() {
        // A failed deal is logged and every deck is emptied.
        Gdx.app.error("GameController", "the deal failed, a new one is dealt");
        emptyDecks();
    }

    @Override
    protected void openShop() {
        openStore();
    }

    @Override
    protected Actor getHintTarget() {
        return hintButton;
    }

    /** Lays out a table written by write, through the Player path of a deal. */
    public void resumeSaved(String text) {
        state = GameState.READY;
        // prepareDeal empties the decks and resets the score, history and passes, so the saved
        // layout lands on a bare table.
        prepareDeal();
        GameLayout layout = new GameLayout(text);
        layout.setGame(this);
        // The parsed layout is handed to scheduleReturn, then the labels show the fresh score and
        // time.
        scheduleReturn(layout);
        refreshHud(true);
    }

    @Override
    public void write(Json json) {
        // The text holds decks with the seven piles, poich with the stock, poichOne with the waste
        // and asDeck with the four foundations; resumeSaved hands such text to GameLayout, so
        // these names are what it receives.
        json.writeArrayStart("decks");
        for (PileDeckActor pile : pileActors) writeDeck(json, null, pile);
        json.writeArrayEnd();
        writeDeck(json, "poich", stock);
        writeDeck(json, "poichOne", waste);
        json.writeArrayStart("asDeck");
        for (SideDeckActor deck : foundations) writeDeck(json, null, deck);
        json.writeArrayEnd();
    }

    private static void writeDeck(Json json, String name, DeckActor deck) {
        // Decks inside an array are unnamed objects; the stock and waste are named ones.
        if (name == null) json.writeObjectStart();
        else json.writeObjectStart(name);
        json.writeArrayStart("cards");
        // Cards are written in the model's index order from 0: v the rank, f the suit id, b the
        // face-down flag, id the card's index.
        for (int i = 0; i < deck.getDeckModel().size(); i++) {
            CardModel card = deck.getDeckModel().get(i);
            json.writeObjectStart();
            json.writeValue("v", card.getRank());
            json.writeValue("f", card.suit.getId());
            json.writeValue("b", card.isFaceDown());
            json.writeValue("id", card.getIndex());
            json.writeObjectEnd();
        }
        json.writeArrayEnd();
        json.writeObjectEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Reading the controller back turns the JSON into minimal text and resumes from it, so the
        // table is laid out again rather than fields filled.
        resumeSaved(jsonData.toJson(JsonWriter.OutputType.minimal));
    }
}
