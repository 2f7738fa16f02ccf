package com.zalrovel.core.host;

import com.zalrovel.game.GameApp;

/** The game as the platform's store and billing see it: they call these back. */
public interface GameHost {
    GameApp getGameApp();

    int getPurchaseStatus(String sku, int revision);

    void onConsumeSuccess(String productId, int revision);

    void onConsumeFail(int result, String productId);

    int onPurchased(String productId, int revision);

    void onPurchaseError(int result, String productId);

    void onRestoreFailed(int result, String productId);
}
