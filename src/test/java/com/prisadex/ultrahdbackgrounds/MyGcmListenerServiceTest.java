/*
 * Checks that a push message reaches MyGcmListenerService and comes out as a notification that
 * opens HomeActivity. The test first confirms that the package's declared services route the
 * RECEIVE action to that class. It then starts the service with that intent, whose extras reach
 * onMessageReceived. Finally it reads the posted notification back through Robolectric's shadows.
 */
package com.prisadex.ultrahdbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    @Test
    public void deliveredMessagePostsNotificationOpeningHome() {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(message, 0);
        // Only the first match is checked, so any other service registered for this action and
        // listed ahead of it would fail the test.
        assertEquals(MyGcmListenerService.class.getName(), services.get(0).serviceInfo.name);

        message.putExtra("from", "1234567890").putExtra("message", "New wallpapers are here");
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0, so one posted under another id would not be
        // found here.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("New wallpapers are here", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}
