// Stand-in for com.light.library (Config): the player settings the callers give. The stand-in
// player streams straight from the URL, so the cache settings are kept but no cache is written.
package com.light.library;

public class Config {
    private String mApplicationId;
    private boolean mCache;
    private String mCachePath;

    public void setApplicationId(String applicationId) {
        mApplicationId = applicationId;
    }

    public void setCache(boolean cache) {
        mCache = cache;
    }

    public void setCachePath(String cachePath) {
        mCachePath = cachePath;
    }
}
