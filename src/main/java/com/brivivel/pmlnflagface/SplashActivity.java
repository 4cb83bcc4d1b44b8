/*
 * Holds the launch screen until an interstitial ad has been shown or a wait runs out, then opens
 * MainActivity. initViews starts loading the ad, and onAdLoaded sets adReady. waitForAdRunnable,
 * posted from onResume, either shows the ad or checks again once a second, and closing the ad
 * moves on to MainActivity. onPause cancels the pending check, and onResume posts it again with
 * the current delay.
 */
package com.brivivel.pmlnflagface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brivivel.helper.GoogleAds;
import com.brivivel.listener.InterstitialAdListener;
import com.brivivel.sharedPreference.SharedPref;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends BaseActivity implements InterstitialAdListener {

    /**
     * Counts ad openings while in the foreground; once it reaches 3, the runnable stops waiting.
     */
    private int interstitialShownCount = 0;
    /**
     * Grows by 1000 on each retry and is also the delay onResume uses, so after a pause the first
     * check comes that many milliseconds later.
     */
    private long splashDelayMillis = 2000;
    private boolean adReady = false, paused = false;
    private final Handler handler = new Handler();
    private Runnable waitForAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace with no ad and a network: the runnable runs at 2 s, 3 s and so on, each run
            // adding 1000 to splashDelayMillis; at 10 s the value has reached 10000, and the else
            // branch opens MainActivity.
            if (adReady) {
                googleAds.showInterstitialAd(true);
            } else if (Constants.isNetworkAvailable(context) && interstitialShownCount < 3 && splashDelayMillis < 10000) {
                splashDelayMillis += 1000;
                handler.postDelayed(this, 1000);
            } else {
                navigateToMain();
            }
        }
    };

    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initContext(Bundle savedInstanceState) {
        // Relaunch from the launcher while the task already exists: just close this instance
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        } else {
            this.context = this;
            sharedPref = new SharedPref(context);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // context stays null when initContext finished a duplicate launch, which skips the ad and
        // analytics setup.
        if (context != null) {
            googleAds = new GoogleAds(context);
            googleAds.setInterstitialAdUnitId(getString(R.string.admob_interstitial_id));
            googleAds.setInterstitialAdListener(this);
            googleAds.loadInterstitialAd(false);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash Screen");
            ((Global) getApplication()).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        }
    }

    private void navigateToMain() {
        this.launchActivity(MainActivity.class);
        finish();

    }

    @Override
    public void onAdLoaded() {
        adReady = true;
    }

    @Override
    public void onAdClosed() {
        navigateToMain();
    }

    @Override
    public void onAdOpened() {
        if (!paused) {
            interstitialShownCount++;
            googleAds.loadInterstitialAd(true);
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        handler.removeCallbacks(waitForAdRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        handler.removeCallbacks(waitForAdRunnable);
        handler.postDelayed(waitForAdRunnable, splashDelayMillis);
        super.onResume();
    }

}
