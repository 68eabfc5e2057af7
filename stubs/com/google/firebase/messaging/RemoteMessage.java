// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), which is not served
// from Maven Central. As in the library it is made from the Bundle of the intent the messaging
// host delivers: "gcm.notification.*" (or "gcm.n.*") keys are the notification, the keys the host
// reserves ("google.*", "gcm.*", "from", "message_type", "collapse_key") are dropped from the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /**
     * Null when the message carries no notification keys.
     */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /**
     * Only the body is kept; the library's Notification also gives title, icon, channel and more.
     */
    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            String value = bundle.getString("gcm.n.body");
            this.body = value != null ? value : bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
