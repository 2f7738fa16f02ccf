/*
 * Starts the desktop build in a 540 x 960 window, half the 1080 x 1920 virtual table, running
 * GameApp with a new Platform.
 */
package com.zalrovel.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalrovel.platform.Platform;

/** The desktop start: a portrait window with the table. */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Klondike");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new GameApp(new Platform()), config);
    }
}
