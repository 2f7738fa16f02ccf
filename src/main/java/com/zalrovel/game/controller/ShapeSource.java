package com.zalrovel.game.controller;

/** Where a shaper's deals come from; a shaper may have none. */
public interface ShapeSource {
}
