package com.zalrovel.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.utils.Timer;
import com.zalrovel.core.data.Settings;
import com.zalrovel.platform.Platform;

import java.nio.IntBuffer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * A headless libGDX with a mocked GL whose shaders compile and link, so that real stages,
 * batches and fonts run. Its loop never runs: tests run posted runnables with runPosted().
 * Preferences go to ~/.prefs/tests, beside the program's own.
 */
public final class Headless {

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".prefs/tests/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
    }

    /** Starts the program on empty preferences, or on preferences set by the caller first. */
    public static GameApp start(boolean clearPreferences) {
        Timer.instance().clear();
        if (clearPreferences) Settings.preferences().clear();
        Settings.preferences().flush();
        GameApp app = new GameApp(new Platform());
        app.create();
        return app;
    }

    /** The program's preferences, once the headless libGDX is up. */
    public static Preferences preferences() {
        return Settings.preferences();
    }

    public static void runPosted() {
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }
}
