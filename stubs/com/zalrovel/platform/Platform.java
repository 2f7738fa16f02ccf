package com.zalrovel.platform;

import com.badlogic.gdx.Gdx;
import com.zalrovel.core.host.GameHost;
import com.zalrovel.game.GameConfig;

import java.util.Locale;

/**
 * Stand-in for the device platform layer of the phone builds (language, store id, screen,
 * billing). Billing cannot be had here: every purchase answers unpaid through onPurchaseError.
 */
public class Platform {
    /** The result code of a purchase that was not paid. */
    public static final int UNPAID = 1;

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getStoreId() {
        return "desktop";
    }

    public int getWidth() {
        return (int) GameConfig.getWidth();
    }

    public int getHeight() {
        return (int) GameConfig.getHeight();
    }

    public void purchase(String productId, GameHost host) {
        Gdx.app.log("Platform", "billing is not available here: " + productId + " is not paid");
        host.onPurchaseError(UNPAID, productId);
    }
}
