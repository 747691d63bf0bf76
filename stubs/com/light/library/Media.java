// Stand-in for com.light.library (Media): one playable source, given by its URL.
package com.light.library;

public class Media {
    private final String mUrl;

    public Media(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
