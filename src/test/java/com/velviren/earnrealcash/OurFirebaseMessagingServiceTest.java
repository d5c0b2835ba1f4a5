/*
 * Exercises OurFirebaseMessagingService by calling its callbacks directly after
 * FirebaseStandIn.reset. RemoteMessage objects are built from raw bundles: keys prefixed with
 * gcm.notification make a notification message, and other keys make a data-only one. Posted
 * notifications are read back through the shadow NotificationManager. onNewToken is checked first
 * with nobody signed in and then with a signed-in user who already has a document.
 */
package com.velviren.earnrealcash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notification messages, data-only messages and the token. */
@RunWith(RobolectricTestRunner.class)
public class OurFirebaseMessagingServiceTest {
    private OurFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        // create() runs only onCreate, which is enough for invoking onMessageReceived and
        // onNewToken by hand.
        service = Robolectric.buildService(OurFirebaseMessagingService.class).create().get();
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationMessageOpensHome() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "server");
        bundle.putString("gcm.notification.title", "Bonus");
        bundle.putString("gcm.notification.body", "Coins are waiting");
        service.onMessageReceived(new RemoteMessage(bundle));

        // get(0) expects the single notification this message posts. The checks cover its channel,
        // its title, and that its PendingIntent opens HomeActivity.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Bonus", shadowOf(notification).getContentTitle().toString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "server");
        bundle.putString("coins", "10");
        service.onMessageReceived(new RemoteMessage(bundle));

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void newTokenIsStoredOnlyForSignedInUser() {
        service.onNewToken("token-1");
        // With nobody signed in, onNewToken must write nothing, so the count read back under users
        // must be zero.
        assertEquals(0, FirebaseFirestore.b().a("users").a().getResult().size());

        String uid = FirebaseAuth.getInstance().signInForTest("+919876543210").getUid();
        HashMap<String, Object> doc = new HashMap<>();
        doc.put("name", "Player");
        // The document is written first with a name, so the checks below show that the token is
        // added beside existing fields rather than replacing them.
        FirebaseFirestore.b().a("users").j(uid).set(doc);
        service.onNewToken("token-2");

        HashMap<String, Object> stored = new HashMap<>(
                FirebaseFirestore.b().a("users").j(uid).a().getResult().getData());
        assertEquals("token-2", stored.get("token"));
        assertEquals("Player", stored.get("name"));
    }
}
