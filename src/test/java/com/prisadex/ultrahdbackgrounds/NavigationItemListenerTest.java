/*
 * Drives the home screen's navigation drawer through share, invite, more apps and rate, checking
 * each item's outgoing intent and the analytics hits. select opens the drawer, performs the item's
 * action, and then forces the closing slide to finish, so that both the checked state and the shut
 * drawer can be asserted. The hits are read from the Tracker that the activity keeps, so their
 * order must follow the order of the four selections. Extending WithStubServer points api.root at
 * a local server for the whole class.
 */
package com.prisadex.ultrahdbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;

import com.google.android.gms.appinvite.AppInviteInvitation;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.WithStubServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationItemListenerTest extends WithStubServer {

    @Test
    public void drawerItemsLaunchTheirIntentsTrackAndCloseTheDrawer() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        ShadowActivity shadow = shadowOf(activity);

        select(activity, nav, R.id.share);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.prisadex.ultrahdbackgrounds"));

        select(activity, nav, R.id.invite);
        // Invite is started for a result, so it is taken from the for-result queue rather than the
        // plain started-activity queue.
        ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
        assertEquals(AppInviteInvitation.ACTION_APP_INVITE, invite.intent.getAction());
        assertEquals(activity.getString(R.string.invitation_deep_link), invite.intent.getDataString());
        assertEquals(0, invite.requestCode);

        select(activity, nav, R.id.moreapp);
        assertTrue(shadow.getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/developer?id="));

        select(activity, nav, R.id.rate);
        assertEquals("market://details?id=com.prisadex.ultrahdbackgrounds",
                shadow.getNextStartedActivity().getDataString());

        // The tracker keeps every hit sent since the activity was built, so any hit other than
        // these four, sent during the test, would break the count of 4.
        List<Map<String, String>> hits = activity.tracker.getSentHits();
        assertEquals(4, hits.size());
        String[] actions = {"App Share", "App Invite", "More App", "Rate App"};
        for (int i = 0; i < 4; i++) {
            assertEquals("Action", hits.get(i).get("category"));
            assertEquals(actions[i], hits.get(i).get("action"));
        }
    }

    private static void select(HomeActivity activity, NavigationView nav, int id) {
        // Opened without animation, so one idle of the main looper leaves it fully open, which the
        // next assertion needs.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Runs the item as if it were tapped, which reaches the listener set on the
        // NavigationView's menu.
        nav.getMenu().performIdentifierAction(id, 0);
        // The drawer slides shut as it is drawn; this plays the draw pass once the slide is over.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // Every item must both stay checked and close the drawer, not only launch its intent.
        assertTrue(nav.getMenu().findItem(id).isChecked());
        assertFalse("drawer closes", activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
