package com.zalrovel.core.data;

/** Whether the player bought the removal of ads, kept per store id in the preferences. */
public class AdManager {
    private static final AdManager instance = new AdManager();

    private boolean adRemoved;

    public static AdManager getInstance() {
        return instance;
    }

    /** Reads back what was saved under this store id. */
    public void setProductId(String storeId) {
        adRemoved = Settings.preferences().getBoolean("adRemoved_" + storeId, false);
    }

    public boolean isAdRemoved() {
        return adRemoved;
    }

    public void setAdRemoved(boolean adRemoved) {
        this.adRemoved = adRemoved;
    }

    public void save(String storeId) {
        Settings.preferences().putBoolean("adRemoved_" + storeId, adRemoved).flush();
    }
}
