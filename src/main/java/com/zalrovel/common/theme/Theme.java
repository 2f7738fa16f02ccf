package com.zalrovel.common.theme;

/** The card styles in use: the face sheet and the back picture under cards/. */
public class Theme {
    private static final Theme current = new Theme();

    public String faceStyle = "face";
    public String backStyle = "back_red";

    public static Theme getCurrent() {
        return current;
    }
}
