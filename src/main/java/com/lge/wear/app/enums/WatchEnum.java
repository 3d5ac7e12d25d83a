package com.lge.wear.app.enums;

/**
 * The watch whose skins take the square thumbnails. toString() is its entry of watchs_array.
 */
public enum WatchEnum {
    G_WATCH("G Watch");

    private final String mName;

    WatchEnum(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
