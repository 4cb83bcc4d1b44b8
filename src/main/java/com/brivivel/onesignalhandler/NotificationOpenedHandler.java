/*
 * Runs for every opened push and picks the screen from the payload's additional data alone. The
 * notification's title and body play no part in the choice.
 */
package com.brivivel.onesignalhandler;

import android.content.Context;
import android.content.Intent;

import com.brivivel.pmlnflagface.AlarmNotification;
import com.brivivel.pmlnflagface.PushNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * A push whose additional data holds "LINK" opens that store page through PushNotification; any
 * other opens AlarmNotification.
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        Intent intent;
        // A missing data object and a data object without LINK both lead to AlarmNotification.
        if (data != null && data.has("LINK")) {
            intent = new Intent(context, PushNotification.class);
            // optString converts any JSON value to text, so a numeric LINK is passed on as its
            // string form.
            intent.putExtra("LINK", data.optString("LINK"));
        } else {
            intent = new Intent(context, AlarmNotification.class);
        }
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
