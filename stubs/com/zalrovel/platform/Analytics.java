package com.zalrovel.platform;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the analytics service of the phone builds: each event goes to the application
 * log instead.
 */
public class Analytics {

    public void log(String category, String action, String event) {
        Gdx.app.log("Analytics", (category == null ? "" : category + "/") + (action == null ? "" : action + "/") + event);
    }

    public void log(String event) {
        log(null, null, event);
    }
}
