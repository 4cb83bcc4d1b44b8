/*
 * Builds pushes by hand and passes them straight to the handlers stored on OneSignal's init
 * builder, then follows the activities they start. A push with LINK must reach the market page
 * through PushNotification. A push without it goes through AlarmNotification and reaches
 * SplashActivity only when no activity is resumed. A push received in front must be logged with
 * its data.
 */
package com.brivivel.pmlnflagface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Pushes opened and received, handed to the handlers that Global registered, as the push service would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static OSNotification notification(String additionalData) throws Exception {
        // Only payload.additionalData is filled, since the handlers read nothing else.
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = new JSONObject(additionalData);
        return notification;
    }

    /** Opens a push and returns the screen that the app then starts. */
    private static Intent open(String additionalData) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification(additionalData);
        // Calls the handler Global registered, taken from OneSignal.initBuilder.
        OneSignal.initBuilder.notificationOpenedHandler.notificationOpened(result);
        // The handler starts through the application context, so the shadow application records
        // the start rather than any activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every opened push must start its screen in a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void pushWithALinkOpensThatStorePageAndClosesOnPause() throws Exception {
        Intent started = open("{\"LINK\":\"com.example.other\"}");
        assertEquals(PushNotification.class.getName(), started.getComponent().getClassName());

        ActivityController<PushNotification> push = Robolectric.buildActivity(PushNotification.class, started).setup();
        assertEquals("market://details?id=com.example.other", shadowOf(push.get()).getNextStartedActivity().getDataString());
        // Once the store page has started, pausing PushNotification must finish it.
        push.pause();
        assertTrue(push.get().isFinishing());
    }

    @Test
    public void pushWithoutALinkOpensTheSplashOnlyFromTheBackground() throws Exception {
        Intent started = open("{}");
        assertEquals(AlarmNotification.class.getName(), started.getComponent().getClassName());

        // A resumed AboutActivity raises LifecycleHandler's count to 1, so the app counts as in
        // front.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // Only created, never resumed, so AlarmNotification itself does not change the count.
        AlarmNotification inFront = Robolectric.buildActivity(AlarmNotification.class, started).create().get();
        assertNull(shadowOf(inFront).getNextStartedActivity());
        assertTrue(inFront.isFinishing());

        // Pausing the about screen brings the count back to 0, so the same push now opens the
        // splash.
        about.pause();
        AlarmNotification fromBackground = Robolectric.buildActivity(AlarmNotification.class, started).create().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(fromBackground).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromBackground.isFinishing());
    }

    @Test
    public void pushReceivedInFrontIsShownAsANotificationAndTaken() throws Exception {
        // The in-focus display option must be Notification, so a push that arrives in front still
        // shows in the tray.
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.initBuilder.displayOption);
        OneSignal.initBuilder.notificationReceivedHandler.notificationReceived(notification("{\"id\":\"7\"}"));
        // The logged message holds the additional data as JSON, with id 7 included.
        assertTrue(ShadowLog.getLogsForTag("NotificationReceivedHandler").get(0).msg.contains("\"id\":\"7\""));
    }
}
