/*
 * Stand-in for the OneSignal push service's notification content, not reachable here.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
