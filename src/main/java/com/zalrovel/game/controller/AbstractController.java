/*
 * Runs a card game table built on a scene2d stage. setupStage creates the settings, stage,
 * background, overlay, card actors and HUD, and must run before most other methods. The stage's
 * act loop then drives a state machine through updateState. Touch callbacks pick, drag and drop
 * cards: a drop on a pile asks the subclass for a Move, which is added to the move history and
 * followed by a board refresh. A new deal first submits any unfinished score, then prepares the
 * cards, then schedules a return to NORMAL after a delay taken from the shaper's evaluator;
 * subclasses supply layout, HUD, move building and win handling.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zalrovel.core.Assets;
import com.zalrovel.core.stage.StageHost;
import com.zalrovel.core.moves.MoveHistory;
import com.zalrovel.core.moves.MoveEntry;
import com.zalrovel.core.moves.Hint;
import com.zalrovel.core.moves.HintResult;
import com.zalrovel.core.moves.MagicMove;
import com.zalrovel.core.moves.Move;
import com.zalrovel.core.host.GameHost;
import com.zalrovel.core.data.AdManager;
import com.zalrovel.core.data.ScoreTracker;
import com.zalrovel.core.data.Scoreboard;
import com.zalrovel.core.data.Settings;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.GameConfig;
import com.zalrovel.game.logic.deal.Dealer;
import com.zalrovel.game.view.actor.CardActor;
import com.zalrovel.game.view.actor.CardActorManager;
import com.zalrovel.game.view.actor.DeckActor;
import com.zalrovel.game.view.actor.DeckActorList;
import com.zalrovel.game.view.actor.DeckGroup;
import com.zalrovel.game.view.actor.PileDeckActor;
import com.zalrovel.game.view.screens.BaseScreen;
import com.zalrovel.game.view.screens.StoreScreen;
import com.zalrovel.game.view.stage.GameStage;
import com.zalrovel.game.view.stage.TableView;
import com.zalrovel.game.view.widgets.dialogs.PauseMenu;
import com.zalrovel.game.view.widgets.ButtonFactory;
import com.zalrovel.game.view.widgets.dialogs.ShopDialog;
import com.zalrovel.game.layouts.Player;
import com.zalrovel.game.scoring.Scorer;

/**
 * Concrete subclasses provide the abstract hooks for layout, HUD, move building, win handling and
 * move availability that the flow below calls.
 */
public abstract class AbstractController implements Json.Serializable,
		StageHost,GameHost,
		GameListener {

    /**
     * READY lasts from a deal until the scheduled return, NORMAL is live play, PAUSE keeps the
     * prior state, AUTOTAIRE steps every 0.1 s until no moves remain, SHOWWIN waits out
     * showWinDelay, and REWORD lasts until onRewordFinished.
     */
    public enum GameState {
        READY, NORMAL, PAUSE,AUTOTAIRE, SHOWWIN, REWORD
    }

    /**
     * updateState has no case for READY or REWORD, so nothing ticks in those states.
     */
    protected GameState state = GameState.READY;

    /**
     * Each recordMove appends one MoveEntry here, and checkPendingRewards asks it whether undo is
     * possible.
     */
    protected MoveHistory records = MoveHistory.getInstance();
    protected ScoreTracker scoreTracker = new ScoreTracker();

    protected GameStage stage;
    protected Assets assets;

    protected TableView tableView;

    protected Settings rootSettings;
    protected Settings settings;
    protected Group overlayGroup;


    Image background;
    protected CardActorManager boardLayout;

    /**
     * findPileAt scans this array in order, so it must be non-null before any card with a
     * selection is released, and the first pile containing the point wins when piles overlap.
     */
    protected DeckActor[] piles;
    protected int pileCount;

    /**
     * Cards being dragged, or null when nothing is picked; selectCard sets it and every release
     * path sets it back to null.
     */
    protected CardActor[] selectedCards;




    protected Scorer rules;
    protected Scoreboard scoreboard;
    /**
     * The last multiple of 10 ticks at which updateTick ran its timed penalty and HUD refresh.
     */
    protected int lastScoreBucket;


    Music music;
    /**
     * Makes onSettingsChanged skip the currency grant on its first call only.
     */
    private boolean firstRun = true;

    /**
     * Set on the first recordMove, which also enables input; submitUnfinishedGame submits nothing
     * until this is true.
     */
    protected boolean introShown = false;

    /**
     * Nothing reads this value.
     */
    protected int ticksPerSecond = 52;

    protected int turnCount;
    protected int cardCount;

    protected GameApp app;

    protected int startTime;

    /**
     * Updated on touch down, drag and release; updateTick issues an automatic hint after 15 s
     * without activity.
     */
    protected long lastActivityTime;

    /**
     * SHOWWIN ends once currentTimeMillis minus showWinTime exceeds showWinDelay*1000; with both
     * left at 0 this holds on the first frame, so REWORD follows at once.
     */
    protected long showWinTime = 0;
    protected float showWinDelay = 0;

    protected TextButton.TextButtonStyle buttonStyle;
    protected TextButton autotaireButton;


    PauseMenu pauseMenu;
    /**
     * Restored when unpausing; it defaults to NORMAL.
     */
    private GameState previousState = GameState.NORMAL;

    protected int timerFlag;

    public DeckGroup<PileDeckActor> pileActors;
    public DeckActorList foundations;
    protected Shaper shaper;

    protected Dealer dealer;

    /**
     * Only the app and start time are set here; the stage, settings and board exist only after
     * setupStage.
     */
    public AbstractController(GameApp app) {
        this.app = app;
        startTime =  GameConfig.getStartTime();
    }

    @Override
    public Stage createStage(Assets assets) {
        return setupStage(assets);
    }



    @Override
    public GameStage getStage() {
        return stage;
    }

    public GameState getState() {
        return state;
    }

    public Assets getAssets() {
        return assets;
    }

    public TableView getTableView() {
        return tableView;
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public MoveHistory getRecords() {
        return records;
    }

    public CardActorManager getBoardLayout() {
        return boardLayout;
    }

    public boolean isIntroShown() {
        return introShown;
    }

    /**
     * settings is a copy made from the Settings singleton. loadPreferences and the setters write
     * to that copy, while setMusicPlaying and the preference defaults read the singleton.
     */
    public GameStage setupStage(Assets assets){

        rootSettings = Settings.getInstance();
        rootSettings.loadFrom(app.getPlatform().getLanguage());
        AdManager.getInstance().setProductId(app.getPlatform().getStoreId());
        settings=rootSettings.copy();
        this.assets = assets;
            scoreboard = app.getScoreboard();

        scoreboard.setSize(app.getPlatform().getWidth(), app.getPlatform().getHeight());


        // act is overridden so updateState runs once per stage act, after all actors have acted;
        // drawFrame acts once per frame.
        stage = new GameStage(app,new StretchViewport(GameConfig.getWidth(), GameConfig.getHeight())) {
            @Override
            public void act(float delta) {
                super.act(delta);
                updateState(delta);
            }
        };
        // Order matters below: overlayGroup must exist before createAutotaireButton adds to it,
        // and boardLayout must exist before its cards get tap listeners.
        tableView=new TableView(app,stage);
        // createBackground returns null unless overridden, and the next line calls addListener on
        // its result, so subclasses must return an Image.
        background=createBackground();
        background.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onCloseClicked();

            }

        });
        // Added first so it sits behind the overlay group and the cards.
        background.setFillParent(true);
        stage.addActor(background);

        overlayGroup = new Group();
        overlayGroup.setSize(GameConfig.getWidth(), GameConfig.getHeight());
        stage.addActor(overlayGroup);

        createAutotaireButton();


        boardLayout = createBoardLayout();




        // Tap listeners are attached once, to the cards boardLayout holds at this point.
        for(final CardActor card:boardLayout.getCardActors()) {
            card.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    onCardTap(card);
                }
            });
        }

        // setupHud runs before buildBoard, and music starts only after the board is laid out.
        setupHud();
        buildBoard();

        music=assets.getMusic();
        music.setLooping(true);
        music.setVolume(0.2f);


        // Playback starts only if the singleton's musicEnabled flag is set.
        setMusicPlaying(true);


        // This currency change runs on every call to setupStage.
        app.addCurrency(1,-100);
        logEvent("app_open");

        return stage;
    }

    private void buildBoard() {

        layoutBoard();

    }


    /**
     * AUTOTAIRE adds delta to autoTimer and takes at most one step per frame, carrying the
     * remainder. Example: at a delta of 0.016 the timer reaches 0.112 on the seventh frame, a step
     * runs, and 0.012 carries over.
     */
    protected void updateState(float delta) {
        switch (state){
            case AUTOTAIRE:
                autoTimer+=delta;
                if (autoTimer> 0.1f){
                    autoTimer-=0.1f;

                    if(!hasMoves()){
                        finishGame();
                    }else{
                        refreshBoard();
                    }
                }
                break;
            case NORMAL:
                updateTick();
                break;
            case SHOWWIN:
                // The check is in milliseconds. The state changes in the same step as saveShape,
                // so saveShape runs once per win.
                if(System.currentTimeMillis()-showWinTime>showWinDelay*1000f){
                    state=GameState.REWORD;
                    shaper.saveShape();
                }
                break;

            case PAUSE:
                break;
        }
    }

    /**
     * Only runs in NORMAL. The auto hint plays no sound and resets the idle clock, so it repeats
     * at most every 15 s.
     */
    public void updateTick() {
        if(settings.autoHint) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastActivityTime > 1000*15) {
                requestHint(false);
                lastActivityTime = currentTime;
            }
        }
        final int ticks=stage.getTicks();
        scoreTracker.setElapsed(ticks);
        // The penalty fires when ticks pass the bucket by more than 10, and the bucket rounds down
        // to a multiple of 10. Example: with a bucket of 0, 11 ticks gives a bucket of 10, and the
        // next step comes at 21.
        if(ticks>lastScoreBucket+10){
            lastScoreBucket=ticks-ticks%10;
            // Two points are lost per bucket only in time mode without Las Vegas mode; the HUD
            // refresh below happens either way.
            if(!settings.lasVegasMode&&settings.timeMode) {
                scoreTracker.setScore(scoreTracker.getScore()-2);
                refreshBoard();
            }
            refreshHud(false);
        }
    }

    /**
     * Needs assets and overlayGroup from setupStage. The button starts hidden and half
     * transparent, centered horizontally at y 259, and a press calls onAutotairePressed.
     */
    public void createAutotaireButton() {
        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = assets.getFont();
        autotaireButton = ButtonFactory.createButton(buttonStyle,assets.getBundle(null).get("autotaire"),
                "setting", "anniuzhengchang", "anniudianji", "anniujinyong");
        autotaireButton.setPosition((GameConfig.getWidth() - autotaireButton.getWidth()) / 2f,259f);
        autotaireButton.setVisible(false);
        autotaireButton.getColor().a=0.5f;

        autotaireButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onAutotairePressed();
            }
        });
        overlayGroup.addActor(autotaireButton);
    }




    /**
     * A shapertype of 1 picks the app's default shaper and 2 picks a ShaperController, and either
     * one then calls saveToPreferences with these preferences. Any other value falls back to the
     * default shaper without that call.
     */
    public void restorePreferences(Preferences preferences) {
        Shaper shaper=null;
        switch (preferences.getInteger("shapertype", 0)) {
            case 1:
                shaper = getGameApp().createDefaultShaper();
                break;
            case 2:
                shaper=new ShaperController();
                break;
        }
        if(shaper!=null){
            shaper.saveToPreferences(preferences);
        }else{
            shaper=getGameApp().createDefaultShaper();
        }
        setShaper(shaper);
    }

    /**
     * The guard parses as (state==PAUSE)==paused, so a repeated request returns early and does not
     * overwrite previousState with PAUSE. Input stays off while paused, and the menu is created
     * and added to the stage only once.
     */
    public void setPaused(boolean paused) {
        if(state==GameState.PAUSE==paused) return;
        stage.setInputEnabled(!paused);
        if(paused){
            previousState=state;
            state=GameState.PAUSE;
            if (pauseMenu==null){
                pauseMenu=new PauseMenu(app);
                stage.addActor(pauseMenu);
            }
            pauseMenu.show(true);
        }else {
            state=previousState;
            if(pauseMenu!=null) {
                pauseMenu.hide();
            }
        }
    }


    @Override
    public void drawFrame(float delta) {
        stage.act(delta);
        stage.draw();
    }



    /**
     * Holds the leftover seconds between AUTOTAIRE steps.
     */
    protected float autoTimer=0;

    /**
     * Called with true when a deal starts or a game finishes, and with false after moves and timer
     * buckets.
     */
    protected abstract void refreshHud(boolean starting);

    protected abstract void onWin();


    /**
     * AUTOTAIRE calls finishGame as soon as this returns false.
     */
    protected abstract boolean hasMoves();

    /**
     * computeDelay calls this when the evaluator's score throws.
     */
    protected abstract void onAdFailed();

    protected Image createBackground() {
        return null;
    }

    protected abstract void openShop();

    /**
     * The hint image starts from this actor's position, so the actor needs a parent.
     */
    protected abstract Actor getHintTarget();

    protected abstract void layoutBoard();

    protected abstract void prepareDeal();

    protected abstract void refreshBoard();

    protected abstract void setupHud();

    protected abstract void onAutotairePressed();

    protected abstract void onCardTap(CardActor card);

    /**
     * Plays only when both the singleton's musicEnabled and the argument are true; otherwise it
     * pauses.
     */
    public void setMusicPlaying(boolean musicPlaying) {
        if (Settings.getInstance().musicEnabled&&musicPlaying) {
            music.play();
        } else {
            music.pause();
        }
    }

    /**
     * Each missing key falls back to the singleton's current value; note the key spelling
     * "lasvegasMode"/"lasvegasSum". This writes to settings, so setupStage must have run first.
     */
    public void loadPreferences(Preferences preferences){
        settings.threeCards = preferences.getBoolean("threeCards",Settings.getInstance().threeCards);
        settings.lasVegasMode = preferences.getBoolean("lasvegasMode",Settings.getInstance().lasVegasMode);
        settings.lasVegasSum = preferences.getBoolean("lasvegasSum",Settings.getInstance().lasVegasSum);
        settings.timeMode = preferences.getBoolean("timeMode",Settings.getInstance().timeMode);
        restorePreferences(preferences);
    }

    public void logEvent(String event){
        app.getAnalytics().log(null,null, event);
    }

    @Override
    public GameApp getGameApp(){
        return app;
    }

    /**
     * Returns 0 for every sku and revision.
     */
    @Override
    public int getPurchaseStatus(String sku,int revision) {

        return 0;
    }

    /**
     * Links in both directions; a null shaper throws NullPointerException here.
     */
    public void setShaper(Shaper shaper) {
        this.shaper=shaper;
        shaper.setController(this);
    }



    /**
     * The runnable runs through an action on background, so it advances only while the stage acts.
     */
    public void scheduleSetup(final float delay,final Runnable runnable) {
        background.addAction(Actions.sequence(Actions.delay(delay),Actions.run(runnable)));
    }

    /**
     * Checks in this order: pause, open overlay, then screen 5. It returns false when none
     * applies, so the caller handles the back press.
     */
    public boolean handleBack(){
        // Close the pause menu or an open overlay before leaving the game.
        if (state == GameState.PAUSE) {
            setPaused(false);
            return true;
        }
        if (tableView.closeOverlay()) {
            return true;
        }
        GameApp game=app.getGame();
        BaseScreen screen = game.getScreen(5);
        if (screen!=null){
            game.setScreen(screen);
            return true;
        }
        return false;
    }
    @Override
    public void onConsumeSuccess(String productId, int revision) {
        Gdx.app.log("AbstractController", String.format("consumeSuccess: %s, %d", productId, revision));
    }

    @Override
    public void onConsumeFail(int result, String productId) {
        Gdx.app.log("AbstractController", String.format("consumeFail: %s",productId));

    }


    /**
     * Only the product id checked below marks ads as removed and saves that flag under the store
     * id; the method returns 0 in every case.
     */
    @Override
    public int onPurchased(String productId, int revision) {

        if (productId.equals("solitareclassic_adremove"))
        {
            final AdManager adManager = AdManager.getInstance();
            adManager.setAdRemoved(productId.equals("solitareclassic_adremove"));
            adManager.save(app.getPlatform().getStoreId());

        }

        return 0;
    }

    @Override
    public void onPurchaseError(int result, String productId) {
    }
    @Override
    public void onRestoreFailed(int result,String productId) {
    }


    public void undoMove() {
        tableView.undo();
    }



    public void openStore(){

        StoreScreen store=(StoreScreen)app.getScreen(2);
        app.getGame().setScreen(store);
    }

    public void redoMove() {
        tableView.redo();
    }

    /**
     * The old game's score is submitted before prepareDeal replaces it. READY blocks card touches,
     * because onCardTouched needs NORMAL, until the scheduled return switches to NORMAL.
     */
    protected void startNewDeal(boolean replay) {
        submitUnfinishedGame();
        state=GameState.READY;
        prepareDeal();
        refreshBoard();
        scheduleReturn(replay);
        refreshHud(true);
        assets.playSound("distribute");
    }

    /**
     * While ads are not removed, every call after the first adds 100 to currency slot 0.
     */
    public void onSettingsChanged() {

        final AdManager adManager = AdManager.getInstance();
        if (!adManager.isAdRemoved()) {
            if(firstRun){
                firstRun = false;
            }else{
                app.addCurrency(0, 100);
            }
        }
    }

    @Override
    public void onNewGame() {
        startNewDeal(false);
        logEvent("trump_new");
    }


    public void onPlayAgain() {
        startNewDeal(true);
        logEvent("trump_oncemore");
    }

    /**
     * Every touch down requests a hint with sound and counts as activity.
     */
    @Override
    public void onTouchDown() {
        scoreTracker.setActive(true);
        requestHint(true);
        lastActivityTime=System.currentTimeMillis();
    }

    @Override
    public void onTouchUp() {
        scoreTracker.setPaused(true);
        checkPendingRewards();
        refreshBoard();
    }



    /**
     * Rebuilds the layout through layoutBoard so the new handedness takes effect at once.
     */
    public void setRighthand(final boolean value) {
        settings.rightHand = value;
        buildBoard();
        logEvent("trump_righthand");
    }

    public void setRestrict(final boolean value) {
        settings.setRestricted(value);
        logEvent("trump_restrict");
    }

    public void setTheme(final String drawable) {
        background.setDrawable(assets.getDrawable(drawable, null));
        logEvent("trump_theme");

    }

    public void setCardTheme() {

        if(boardLayout!=null) {
            boardLayout.refreshAll();
        }
        logEvent("trump_cardtheme");
    }

    public ScoreTracker getScoreTracker() {
        return scoreTracker;
    }


    /**
     * The move is wrapped together with the scorer and score tracker. The first recorded move
     * turns input on and sets introShown.
     */
    protected void recordMove(Move move) {
        final MoveEntry record = new MoveEntry(move,rules,scoreTracker);
        records.add(record);
        refreshHud(false);

        if (!introShown){
            stage.setInputEnabled(true);
            introShown=true;
        }
    }

    /**
     * The HUD refreshes only when the history reports that undo is possible.
     */
    protected void checkPendingRewards() {
        if (records.canUndo()){
            refreshHud(false);

        }
    }

    // Submits an unfinished game to the scoreboard before it is replaced.
    protected void submitUnfinishedGame() {
        // A game with no recorded move is skipped. So is one already submitted by finishGame, for
        // as long as its tracker stays finished.
        if (introShown&&!scoreTracker.isFinished()){
            scoreboard.update(scoreTracker,settings,getGameApp());
            scoreboard.layout(app.getPlatform().getWidth(),app.getPlatform().getHeight());
        }
    }

    /**
     * Input is turned off and the time bonus from rules.timeScore is added before the tracker is
     * marked finished and sent to the scoreboard; SHOWWIN then waits before REWORD.
     */
    protected void finishGame() {
        state= GameState.SHOWWIN;
        stage.setInputEnabled(false);

        refreshHud(true);

        scoreTracker.setScore(scoreTracker.getScore()+rules.timeScore(scoreTracker.getElapsed()));
        scoreTracker.setFinished(true);
        scoreboard.update(scoreTracker,settings,getGameApp());
        scoreboard.layout(app.getPlatform().getWidth(),app.getPlatform().getHeight());
        refreshBoard();
        onWin();
    }

    /**
     * Acts only in REWORD: the cards are moved off screen, the last move is undone and the state
     * goes to READY.
     */
    public void onRewordFinished() {
        if (state==GameState.REWORD) {
            state = GameState.READY;
            resetCardPositions();
            undoMove();

            refreshBoard();
        }
    }

    /**
     * dealer.nextHint may return null, in which case nothing is applied; the result is returned
     * either way.
     */
    protected HintResult requestHint(boolean playSound) {
        HintResult hintResult = dealer.nextHint();


        if(hintResult!=null){
            applyHint(hintResult.getHint(), playSound);
        }
        return hintResult;
    }

    /**
     * The move is cast to Hint, so any other Move type throws ClassCastException.
     */
    private void applyHint(Move move, boolean playSound) {
        ((Hint) move).apply();
        if(playSound){
            assets.playSound("hint");
        }
    }



    protected void resetToNormal() {
        state=GameState.NORMAL;
        refreshBoard();
    }



    protected void scheduleReturn(boolean replay) {
        // Replays use the default evaluator.
        scheduleReturn(replay?shaper.createDefaultEvaluator():shaper.createEvaluator());
    }

    /** The evaluator's score becomes the delay in seconds before play returns to NORMAL. */
    protected void scheduleReturn(Player shape) {
        final float delay = computeDelay(shape);

        // libGDX Timer runs the task on the app thread after delay seconds, and the state stays
        // READY until then.
        Timer.schedule(new Timer.Task() {


            @Override
            public void run() {
                resetToNormal();
            }
        }, delay);
    }

    /**
     * If score throws, the stack trace is printed, onAdFailed runs, and the shaper's
     * createEvaluator is scored instead; an exception from that fallback propagates to the caller.
     */
    protected float computeDelay(Player shape) {
        float delay;
        try {
            delay = shape.score(boardLayout);
        }catch (Exception e){
            e.printStackTrace();
            onAdFailed();
            delay = shaper.createEvaluator().score(boardLayout);
        }
        return delay;
    }

    /**
     * Called by onRewordFinished before the undo.
     */
    protected void resetCardPositions() {
        for (CardActor cardActor : boardLayout.getCardActors()) {
            cardActor.setDimmed(false);
            cardActor.clearActions();
            // Cards are cleared of running actions, so old animations cannot move them, and shown
            // undimmed. They are centered horizontally, 100 units above the top of the virtual
            // screen.
            cardActor.setPosition((GameConfig.getWidth() - GameConfig.getCardWidth())/2 , GameConfig.getHeight() + 100);
        }
    }



    /**
     * Any touch counts as activity, even a rejected one. The guards run in order: NORMAL state,
     * free card, movable actor, then canPick.
     */
    public void onCardTouched(InputEvent event,CardActor cardActor, float x, float y) {

        lastActivityTime=System.currentTimeMillis();

        if(state!= GameState.NORMAL) return;

        if(!cardActor.getModel().isFree()) return;

        if(!cardActor.isMovable()) return;

        if(!canPick(event,cardActor,x,y))return;

            Vector2 v = cardActor.localToParentCoordinates(new Vector2(x, y));
        // For a non-pile deck whose top card was not touched, selectCard changes nothing, so
        // selectedCards stays as the last release left it, null.
        selectCard(cardActor);

        if (selectedCards!=null) {

            // Each toFront moves a card to the end of its parent, so in array order later cards
            // are drawn over earlier ones.
            for(CardActor selectedCard:selectedCards) {
                selectedCard.toFront();
                selectedCard.startDrag(v.x, v.y);
            }
        }
    }

    protected boolean canPick(InputEvent event, CardActor cardActor, float x, float y) {
        return true;
    }

    protected boolean canDrop(CardActor cardActor,DeckActor owner, DeckActor dropDeckActor, Vector2 positionOnTable) {
        return true;
    }

    /**
     * On a pile the selection is the touched card and the cards from it, via cardsFrom; other
     * decks allow only their top card.
     */
    protected void selectCard(CardActor cardActor) {
        DeckActor deckActor=cardActor.getOwner();
        if(deckActor instanceof PileDeckActor){
            selectedCards =deckActor.cardsFrom(cardActor);
        }else {
            if(cardActor!=deckActor.topCard()){
                return;
            }else {
                selectedCards=new CardActor[]{cardActor};
            }
        }
    }

    /**
     * Every selected card is sent the same parent-space point; nothing happens without a
     * selection.
     */
    public void onCardDragged(InputEvent event,CardActor cardActor, float x, float y) {


        lastActivityTime=System.currentTimeMillis();
        if (selectedCards ==null) return;

        Vector2 v = cardActor.localToParentCoordinates(new Vector2(x, y));

        for(int i=0;i< selectedCards.length;i++) {
            selectedCards[i].dragTo(v.x, v.y);
        }
    }



    /**
     * The drop pile is found at the pointer position, and the source is the first selected card's
     * owner.
     */
    public void onCardReleased(InputEvent event, CardActor cardActor, float x, float y) {


        lastActivityTime=System.currentTimeMillis();

        if (selectedCards ==null) return;

        Vector2 v = cardActor.localToParentCoordinates(new Vector2(x, y));

        final DeckActor owner = selectedCards[0].getOwner();
        final DeckActor deckActor=findPileAt(v.x, v.y);
        if (deckActor!=null&&canDrop(cardActor,owner,deckActor,v)) {
           Move move=buildMove(cardActor,owner,deckActor,v);

           // A null move re-lays out the source deck so the cards snap back, and onMoveCompleted
           // still runs with a null move.
           if(move==null){
               owner.layoutCards(0);

           }else {
               recordMove(move);

               refreshBoard();

           }
           selectedCards =null;
           onMoveCompleted(owner,deckActor,move);
       }else {
           owner.layoutCards(0);
            selectedCards =null;
        }
    }

    protected abstract Move buildMove(CardActor cardActor, DeckActor ownerDeckActor, DeckActor dropDeckActor, Vector2 positionOnTable);

    /**
     * A hook with an empty default; move may be null when buildMove declined.
     */
    protected void onMoveCompleted(DeckActor owner, DeckActor deckActor, Move move) {

    }

    /**
     * Returns its argument unchanged.
     */
    public static float toSeconds(float seconds) {

        return seconds ;
    }

    protected abstract CardActorManager createBoardLayout();


    /**
     * Returns the first pile in array order that contains the point, or null.
     */
    protected DeckActor findPileAt(float x, float y) {
        for (int i=0;i<piles.length;i++) {
            DeckActor pile=piles[i];
            if(pile.contains(x,y)){
                return pile;
            }
        }
        return null;
    }


    /**
     * The dialog is created and added once; closing it calls openShop.
     */
    @Override
    public void onShowShop() {
        if (shopMenu==null){
            shopMenu=new ShopDialog(getGameApp(),"shop"){
                @Override
                public void onClose() {
                    super.onClose();
                    openShop();
                }
            };



            stage.addActor(shopMenu);
        }
        shopMenu.setShown(true);
    }

    ShopDialog shopMenu;

    Image hintImage;
    /**
     * Uses peekHint and returns early when there is no hint. The image is created once, hidden,
     * with its origin at the bottom right.
     */
    @Override
    public void onShowHint() {

        final MagicMove hint=dealer.peekHint();
        if(hint==null) return;


        if (hintImage==null){
            hintImage=new Image(assets.getDrawable("everydayhelp","magic1"));
            hintImage.setVisible(false);
            hintImage.setOrigin(Align.bottomRight);
            stage.addActor(hintImage);
        }

        final DeckActor target=hint.getTarget();
        Vector3 targetPoint=target.topPosition();
        Actor hintTarget=getHintTarget();
        Vector2 point=new Vector2(hintTarget.getX(),hintTarget.getY());
        // The target's x and y are in its parent's space, so converting through the parent gives
        // stage coordinates, which are the image's own because it sits on the stage.
        hintTarget.getParent().localToStageCoordinates(point);
        hintImage.setPosition(point.x,point.y);
        hintImage.toFront();
        hintImage.setVisible(true);

        // Moves over 0.5 s to the x and y of the target's topPosition, ignoring z, then rotates to
        // 0.5 degrees over 0.2 s, then records the hint as a move and re-lays out the target deck.
        hintImage.addAction(Actions.sequence(Actions.moveTo(targetPoint.x,targetPoint.y,0.5f),
                Actions.rotateTo(0.5f,0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        recordMove(hint);
                        hintImage.setVisible(false);
                        target.layoutCards(0);
                        refreshBoard();
                    }
                }))
        );
    }

    private void onCloseClicked() {

    }

}
