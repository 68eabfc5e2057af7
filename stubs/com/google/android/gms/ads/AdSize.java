// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (not served from
// Maven Central): the banner sizes, in dp (-1 full width, -2 automatic height, as in the SDK).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
