package welrerex.libs.notify;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import f.e.d.v.u;

/**
 * Incoming messages and token refreshes are only logged; nothing is shown to the user.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void e(u remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.c().size() > 0) {
            // This logs only when the map returned by c() has entries.
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.c());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.d() != null) {
            // This is skipped when d() returns null.
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.d().a);
        }

    }

    @Override
    public void g(String token) {
        // Only the refresh event is logged, never the token value.
        Log.d("MyFirebaseMsgService", "Refreshed token");

        sendRegistrationToServer();
    }

    /**
     * Hook for token registration; currently does nothing.
     */
    public final void sendRegistrationToServer() {
    }


}
