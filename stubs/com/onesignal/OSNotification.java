/*
 * Stand-in for the OneSignal push service's notification, not reachable here.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
