package com.zalrovel.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalrovel.common.AssetManager;

import java.util.Locale;

/**
 * The application's music, font, strings, sounds (sounds/NAME.wav) and drawables: an atlas
 * region, or with no region a background picture (themes/NAME.png).
 */
public class Assets {
    private Music music;
    private BitmapFont font;
    private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

    public Music getMusic() {
        if (music == null) music = Gdx.audio.newMusic(Gdx.files.internal("music/music.wav"));
        return music;
    }

    public BitmapFont getFont() {
        if (font == null) {
            font = new BitmapFont();
            font.getData().setScale(3f);
        }
        return font;
    }

    /** The strings for a language, or for the default locale when it is null. */
    public I18NBundle getBundle(String language) {
        Locale locale = language == null ? Locale.getDefault() : new Locale(language);
        return I18NBundle.createBundle(Gdx.files.internal("i18n/strings"), locale);
    }

    public void playSound(String name) {
        if (!sounds.containsKey(name)) sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav")));
        sounds.get(name).play();
    }

    public Drawable getDrawable(String name, String region) {
        if (region != null) return new TextureRegionDrawable(AssetManager.getInstance().findRegion(name, region));
        return new TextureRegionDrawable(new Texture("themes/" + name + ".png"));
    }

    /** The look of the menus and dialogs. */
    public Window.WindowStyle getWindowStyle() {
        return new Window.WindowStyle(getFont(), Color.WHITE, getDrawable("setting", "panel"));
    }
}
