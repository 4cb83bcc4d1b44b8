/*
 * Holds one optional banner AdView and one interstitial, and relays the interstitial's loaded,
 * opened and closed events to a screen's InterstitialAdListener. The banner starts loading as soon
 * as the two-argument constructor runs, and pause and resume do nothing without it. The
 * interstitial exists only after initInterstitialAd or setInterstitialAdUnitId, which must come
 * before loadInterstitialAd. The listener is read when each event fires, so it may be set before
 * or after the ad is created.
 */
package com.brivivel.helper;

import android.content.Context;

import com.brivivel.listener.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner into the given AdView and runs the interstitial, passing its events on to the
 * InterstitialAdListener.
 */
public class GoogleAds {

    private Context context;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialAdListener;

    public GoogleAds(Context context) {
        this.context = context;
    }

    public GoogleAds(Context context, AdView adView) {
        this(context);
        this.adView = adView;
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void initInterstitialAd(String adUnitId) {
        setInterstitialAdUnitId(adUnitId);
    }

    public void setInterstitialAdUnitId(String adUnitId) {
        // Each call creates a fresh, unloaded InterstitialAd, dropping any ad the previous
        // instance had already loaded.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed();
                }
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * Requests a new interstitial. The flag is the caller's; loading does not depend on it.
     */
    public void loadInterstitialAd(boolean flag) {
        // interstitialAd is still null if no unit id has been set, and this call then throws a
        // NullPointerException.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isInterstitialAdLoaded() {
        // Returns false both before the interstitial exists and while a load is still pending;
        // either case sends showInterstitialAd to onAdNotShown.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Shows the loaded interstitial, or calls onAdNotShown when none is loaded. The flag is the
     * caller's; showing does not depend on it.
     */
    public void showInterstitialAd(boolean flag) {
        if (isInterstitialAdLoaded()) {
            interstitialAd.show();
        } else if (interstitialAdListener != null) {
            interstitialAdListener.onAdNotShown();
        }
    }
}
