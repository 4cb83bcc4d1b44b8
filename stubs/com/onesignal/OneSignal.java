/*
 * Stand-in for the OneSignal push service client, not reachable here. There is no push server:
 * init() keeps the builder with its handlers in initBuilder, so that a test can hand a
 * notification to them as the service would.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder initBuilder;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public OSInFocusDisplayOption displayOption;
        public NotificationReceivedHandler notificationReceivedHandler;
        public NotificationOpenedHandler notificationOpenedHandler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            notificationReceivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        /**
         * The flag is ignored here; the real OneSignal builder keeps it to unsubscribe the device
         * when notifications are turned off.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            initBuilder = this;
        }
    }
}
