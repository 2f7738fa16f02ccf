/*
 * A Player whose state is written as JSON, which GameSetup.loadSaved parses to rebuild a table.
 */
package com.zalrovel.game.layouts;

public interface SavedState extends Player {
    String toJson();

}
