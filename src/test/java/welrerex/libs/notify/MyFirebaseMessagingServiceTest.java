/*
 * Robolectric test that starts the messaging service with three host intents: a full message, an
 * empty message and a new token. It then checks the exact debug lines logged under the service's
 * tag, in order.
 */
package welrerex.libs.notify;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messagesAndNewTokensHandedOverByTheHostAreLogged() {
        Intent full = new Intent("com.google.android.c2dm.intent.RECEIVE");
        full.putExtra("from", "1234");
        full.putExtra("map", "th12");
        full.putExtra("gcm.n.title", "New bases");
        full.putExtra("gcm.n.body", "Ten new TH12 bases");
        // Of the four extras only map stays in the data, because from and the gcm.n keys are
        // reserved; gcm.n.body becomes the notification body.
        Robolectric.buildService(MyFirebaseMessagingService.class, full).create().startCommand(0, 1);
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.android.c2dm.intent.RECEIVE")).create().startCommand(0, 2);
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "secret-token");
        Robolectric.buildService(MyFirebaseMessagingService.class, token).create().startCommand(0, 3);

        List<String> logged = new ArrayList<>();
        // Each line logged under the tag must be at debug level; the messages are collected in
        // logging order for the comparison below.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            assertEquals(Log.DEBUG, item.type);
            logged.add(item.msg);
        }
        // the empty message logs nothing; the token itself is never logged
        assertEquals(List.of("Message data payload: {map=th12}",
                "Message Notification Body: Ten new TH12 bases",
                "Refreshed token"), logged);
    }
}
