/*
 * Checks the shop dialog, the store screen closing it leads to, ad removal from purchases, and
 * currency from settings changes. AdManager is a singleton shared across tests, so each test that
 * sets ad removal puts it back to false before it ends.
 */
package com.zalrovel.game.controller;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalrovel.core.data.AdManager;
import com.zalrovel.game.GameApp;
import com.zalrovel.game.Headless;
import com.zalrovel.game.view.screens.StoreScreen;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 12: the shop, the store, ad removal and currency. */
public class ShopTest {

    @Test
    public void buyingIsRefusedButAPurchaseRemovesAdsForTheNextStart() {
        GameApp app = Headless.start(true);
        GameController table = app.getController();
        table.onShowShop();
        assertTrue(table.shopMenu.isVisible());
        ((TextButton) table.shopMenu.getCells().get(1).getActor()).toggle();
        assertFalse(AdManager.getInstance().isAdRemoved());
        table.onPurchased("another_product", 0);
        assertFalse(AdManager.getInstance().isAdRemoved());
        table.onPurchased("solitareclassic_adremove", 0);
        // Clearing the flag in memory and restarting shows that the purchase was kept in
        // preferences.
        AdManager.getInstance().setAdRemoved(false);
        Headless.start(false);
        assertTrue(AdManager.getInstance().isAdRemoved());
        AdManager.getInstance().setAdRemoved(false);
    }

    @Test
    public void closingTheShopOpensTheStoreAndBackReturns() {
        GameApp app = Headless.start(true);
        app.getController().onShowShop();
        // Closing the shop shows screen 2, the store, and escape on the store's stage returns to
        // screen 0.
        app.getController().shopMenu.onClose();
        assertFalse(app.getController().shopMenu.isVisible());
        assertSame(app.getScreen(2), app.getScreen());
        ((StoreScreen) app.getScreen(2)).getStage().keyDown(Input.Keys.ESCAPE);
        assertSame(app.getScreen(0), app.getScreen());
    }

    @Test
    public void settingsChangesGrantCurrencyOnlyAfterTheFirstAndWhileAdsShow() {
        GameApp app = Headless.start(true);
        // A fresh start reads -100 here. The first settings change grants nothing and the second
        // grants 100. With ads removed, no change grants anything.
        assertEquals(-100, app.getCurrency(1));
        app.getController().onSettingsChanged();
        assertEquals(0, app.getCurrency(0));
        app.getController().onSettingsChanged();
        assertEquals(100, app.getCurrency(0));
        AdManager.getInstance().setAdRemoved(true);
        app.getController().onSettingsChanged();
        assertEquals(100, app.getCurrency(0));
        AdManager.getInstance().setAdRemoved(false);
    }
}
