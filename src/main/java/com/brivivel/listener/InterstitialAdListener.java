/*
 * Every method has an empty default body, so an implementer overrides only the events it needs and
 * the rest are ignored.
 */
package com.brivivel.listener;

/**
 * Interstitial events passed on by GoogleAds. Each screen overrides only the events it acts on.
 */
public interface InterstitialAdListener {

    default void onAdLoaded() {
    }

    default void onAdOpened() {
    }

    default void onAdClosed() {
    }

    /**
     * Called when a show is asked for and no ad is loaded.
     */
    default void onAdNotShown() {
    }
}
