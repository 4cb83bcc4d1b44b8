/*
 * Sets up process-wide services once, when the app starts. It keeps a FirebaseAnalytics instance
 * in a public field that activities reach through getApplication(), and it initialises the mobile
 * ads SDK. It also registers LifecycleHandler for every activity's lifecycle callbacks and
 * configures OneSignal push handling.
 */
package com.brivivel.pmlnflagface;

import android.app.Application;

import com.brivivel.helper.LifecycleHandler;
import com.brivivel.onesignalhandler.NotificationOpenedHandler;
import com.brivivel.onesignalhandler.NotificationReceivedHandler;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

public class Global extends Application {

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        firebaseAnalytics = FirebaseAnalytics.getInstance(Global.this);

        MobileAds.initialize(getApplicationContext(),
                getString(R.string.admob_banner_id));
        MobileAds.initialize(getApplicationContext(),
                getString(R.string.admob_interstitial_id));

        // Registered here so that it sees every activity; AlarmNotification asks it whether the
        // app is in the background.
        registerActivityLifecycleCallbacks(new LifecycleHandler());

        // Notifications that arrive while the app is in front are shown as system notifications.
        // Received and opened events go to the two handler classes, and the subscription is
        // dropped when the user disables notifications.
        OneSignal.startInit(Global.this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler(getApplicationContext()))
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
