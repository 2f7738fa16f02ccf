/*
 * Hands out texture regions from atlases and card sheets; each file is loaded on first request and
 * cached by name in a lazily created shared instance. Card faces are cut from a sheet as a grid of
 * card-sized cells, and backs take the whole back picture.
 */
package com.zalrovel.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalrovel.game.GameConfig;

/**
 * Loads the atlases (atlas/NAME.atlas) and the card sheets (cards/STYLE.png) once and hands out
 * their regions. A face sheet holds a row per suit and a column per rank.
 */
public class AssetManager {
    private static AssetManager instance;

    private final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<String, TextureAtlas>();
    private final ObjectMap<String, Texture> sheets = new ObjectMap<String, Texture>();

    public static AssetManager getInstance() {
        if (instance == null) instance = new AssetManager();
        return instance;
    }

    public TextureRegion findRegion(String atlas, String region) {
        // The first use of an atlas name loads it and keeps it; TextureAtlas.findRegion gives null
        // for a region name it lacks.
        if (!atlases.containsKey(atlas)) atlases.put(atlas, new TextureAtlas("atlas/" + atlas + ".atlas"));
        return atlases.get(atlas).findRegion(region);
    }

    public TextureRegion getCardFace(String style, int suitId, int rank) {
        int width = (int) GameConfig.getCardWidth(), height = (int) GameConfig.getCardHeight();
        // Rank is 1-based and suitId 0-based: with 140 x 200 cards, rank 3 of suit 1 starts at x
        // 280, y 200.
        return new TextureRegion(sheet(style), (rank - 1) * width, suitId * height, width, height);
    }

    public TextureRegion getCardBack(String style) {
        return new TextureRegion(sheet(style));
    }

    private Texture sheet(String style) {
        if (!sheets.containsKey(style)) sheets.put(style, new Texture("cards/" + style + ".png"));
        return sheets.get(style);
    }
}
