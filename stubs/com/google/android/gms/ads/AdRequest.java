package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request (the ad service is not rebuilt): it carries nothing.
 */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    /**
     * Builds an empty request, unlike the SDK's.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
