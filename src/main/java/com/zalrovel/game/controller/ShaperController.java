/*
 * Acts as a shaper built around a ShapeEvaluator: it creates DailyDeal players from the
 * evaluator's time and name and keeps the evaluator's state through ShapeStore. Only a
 * GameController, or null, is accepted as controller. createEvaluator uses owner for logging and
 * casts it to Game, so setController must come first.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.Preferences;
import com.zalrovel.core.TimeFormatter;
import com.zalrovel.core.data.Settings;
import com.zalrovel.game.controller.shape.ShapeStore;
import com.zalrovel.game.view.widgets.shape.ShapeEvaluator;
import com.zalrovel.game.layouts.DailyDeal;
import com.zalrovel.game.layouts.Game;
import com.zalrovel.game.layouts.Player;

public class ShaperController extends Shaper {
    protected GameController controller;
    protected ShapeEvaluator evaluator;

    /**
     * Uses no source and a fresh evaluator.
     */
    public ShaperController() {
        this(null,new ShapeEvaluator());
    }

    public ShaperController(ShapeSource source,ShapeEvaluator evaluator) {
        super();
        setSource(source);
        this.evaluator = evaluator!=null?evaluator:new ShapeEvaluator();
    }

    /**
     * null passes the check; any non-GameController throws before the base class is told.
     */
    @Override
    public void setController(AbstractController controller) {
        if(controller!=null&&!(controller instanceof GameController)){
            throw new IllegalArgumentException("Only GameController accepted!");
        }
        super.setController(controller);
        this.controller = (GameController)controller;
    }

    @Override
    public void updateLabel() {
        controller.getAnalytics().log(evaluator.getName() + ":" + TimeFormatter.format(evaluator.getTime(),1));
    }

    @Override
    public void saveShape() {
        ShapeStore.save(owner,evaluator);
    }

    /**
     * Logs the evaluator's name in lower case. The cast throws if owner is not a Game.
     */
    @Override
    public Player createEvaluator() {
        owner.logEvent("start_evd_"+evaluator.getName().toLowerCase());


        DailyDeal dailyDeal= new DailyDeal(evaluator.getTime(), evaluator.getName(), owner.getBoardLayout());
		dailyDeal.setGame((Game) owner);
        return dailyDeal;
    }


    @Override
    public Player createDefaultEvaluator(){
        // Same as createEvaluator, so replays score the same way as new deals.
        return  createEvaluator();
    }



	@Override
    public void applySettings(Settings settings) {
        ShapeStore.applySettings(settings,evaluator);
    }

    @Override
    public void loadFromPreferences(Preferences preferences) {
        ShapeStore.load(preferences,evaluator);
    }

    /**
     * Writes the evaluator's state into the given preferences.
     */
    @Override
    public void saveToPreferences(Preferences preferences) {
        ShapeStore.store(preferences,evaluator);
    }
}
