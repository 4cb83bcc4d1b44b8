/*
 * Only logs the payload's additional data at info level and changes no state.
 */
package com.brivivel.onesignalhandler;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Takes a push that arrives while the app is in front; Global's in-focus option shows it.
 */
public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * getSimpleName makes the tag NotificationReceivedHandler, the tag the push tests read back.
     */
    private static final String TAG = NotificationReceivedHandler.class.getSimpleName();

    @Override
    public void notificationReceived(OSNotification notification) {
        Log.i(TAG, "Notification received: " + notification.payload.additionalData);
    }
}
