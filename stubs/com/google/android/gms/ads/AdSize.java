package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner size (the ad service is not rebuilt): a width in dp and the
 * height of a standard banner for it.
 */
public class AdSize {

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored banner size for a screen width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed at 50 or 90 here; the SDK derives the height from the device.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
