/*
 * Tests feed data messages to the messaging service under Robolectric and read the results from
 * the shadow notification manager. Each test builds a fresh service and sets the mode, title,
 * message and link keys. A notification-mode message posts a single notification whose tap opens
 * the link with ACTION_VIEW or, with an empty or missing link, MainActivity. The silent and
 * missing modes post nothing.
 */
package com.bradeto.digipostal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTest {

    private MyFirebaseMessagingService service;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        // create() runs onCreate. The manager comes from the service itself, so the shadow
        // inspects the same system service the service posts to.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The extras of a data message as the push host hands them on: its own keys plus the data keys. */
    private static RemoteMessage dataMessage(String mode, String link) {
        // from, google.message_id and google.sent_time are the push host's own keys, while mode,
        // title, message, link and picture are the message's data.
        Bundle bundle = new Bundle();
        bundle.putString("from", "123456789012");
        bundle.putString("google.message_id", "0:1700000000000000%abc");
        bundle.putLong("google.sent_time", 1700000000000L);
        bundle.putString("mode", mode);
        bundle.putString("title", "New card");
        bundle.putString("message", "Someone sent you a card");
        bundle.putString("link", link);
        bundle.putString("picture", "");
        return new RemoteMessage(bundle);
    }

    /**
     * Asserts that exactly one notification was posted, then returns it.
     */
    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void notificationMessageFromThePushHostShowsTitleAndTextAndOpensMainActivity() {
        // The push host's broadcast reaches the service as this intent, with the message's extras.
        Intent delivered = new Intent("com.google.android.c2dm.intent.RECEIVE");
        delivered.putExtras(dataMessage("notification", "").toIntent());
        // Going through handleIntent rather than onMessageReceived also covers turning the
        // delivered extras into a message.
        service.handleIntent(delivered);

        Notification notification = onlyNotification();
        assertEquals("New card", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Someone sent you a card", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap must start an activity, and the intent it saves names MainActivity.
        assertTrue(notification.contentIntent.isActivity());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void linkOpensTheLink() {
        service.onMessageReceived(dataMessage("notification", "https://example.com/card/42"));

        Intent intent = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        // A link turns the tap into ACTION_VIEW with the link parsed as the data URI.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/card/42"), intent.getData());
    }

    @Test
    public void messageWithoutALinkKeyOpensMainActivity() {
        service.onMessageReceived(dataMessage("notification", null));

        Intent intent = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void otherModesShowNothing() {
        // A new token alone is shown to post nothing, like the silent and missing modes that
        // follow.
        service.onNewToken("token");
        service.onMessageReceived(dataMessage("silent", ""));
        service.onMessageReceived(dataMessage(null, ""));

        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
    }
}
