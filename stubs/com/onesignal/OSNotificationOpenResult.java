/*
 * Stand-in for the OneSignal push service's opened-notification result, not reachable here.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
