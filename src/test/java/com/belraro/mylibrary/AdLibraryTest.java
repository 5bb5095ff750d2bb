/*
 * Checks the ad library's banner and interstitial against the server from WithStubServer. The
 * tests cover banner rotation with its "new" label, a click opening the market and being counted,
 * interstitial paging, close and cancel behaviour, paging stopping at a page without a next token,
 * and failure callbacks for error and empty answers. Each test records listener callbacks as
 * strings in events, so the order and count of loads and failures can be compared as one string.
 * Tests that point the "api.root" system property elsewhere restore the default root in finally,
 * so later tests are not affected.
 */
package com.belraro.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belraro.mylibrary.view.AdLoadListener;
import com.belraro.mylibrary.view.BannerView;
import com.belraro.mylibrary.view.InterstialView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WithStubServer;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest extends WithStubServer {

    /**
     * JUnit 4 creates a new instance for every test method, so this list always starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private final AdLoadListener listener = new AdLoadListener() {
        public void onAdLoad() { events.add("load"); }
        public void onAdFailed() { events.add("failed"); }
    };

    @Test
    public void bannerRotatesTheAppsAndCountsAClick() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        BannerView banner = new BannerView(host.get());
        banner.setListener(listener);
        host.get().setContentView(banner);
        NetworkImageView image = (NetworkImageView) banner.findViewById(R.id.bannerImage);
        View label = banner.findViewById(R.id.newLabel);
        assertTrue(waitFor(() -> image.getImageURL() != null));
        // Exactly one load callback is expected, fired once the first image has arrived.
        assertEquals("[load]", events.toString());
        assertTrue(image.getImageURL().endsWith("shapes0001a"));   // Puzzle, new
        // The label is shown for the app marked new and hidden again when the next app rotates in.
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(waitFor(() -> image.getImageURL().endsWith("cities0003a")));   // Recipes
        assertEquals(View.GONE, label.getVisibility());

        // The click goes to whichever app is on screen, here the second one, so the market URI
        // names that app's package.
        banner.performClick();
        assertEquals("market://details?id=com.example.recipes",
                shadowOf(host.get()).getNextStartedActivity().getDataString());
        // The server must count exactly one click: more would mean a duplicate report, and zero
        // would mean none was sent.
        assertTrue(waitFor(() -> server.clicks("com.example.recipes") == 1));
        host.destroy();   // stops the rotation
    }

    @Test
    public void interstialListsBothPagesAndCloseFinishes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstialView ad = new InterstialView(activity, true);
        ad.setListener(listener);
        ad.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.interstialList);
        // Before any answer arrives, the adapter holds only its loading row.
        assertEquals(1, list.getAdapter().getItemCount());   // the loading footer
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Sleeping and idling again after reaching 8 shows that no further page gets appended once
        // the last page is in.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("[load]", events.toString());
        // Position 0 is the first app row, so the footer does not affect this lookup.
        assertEquals("Puzzle", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());

        dialog.findViewById(R.id.closeButton).performClick();
        // With finishApp true, close both dismisses the dialog and finishes the host activity.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        InterstialView kept = new InterstialView(other, false);
        kept.show();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.closeButton).performClick();
        assertFalse("without finishApp, close only dismisses", other.isFinishing());
        // Showing the same view again reuses the dialog found above, which is why second can be
        // cancelled here.
        kept.show();
        second.cancel();
        // The cancel callback is delivered through the main looper, so it has to be idled before
        // isFinishing changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("cancelling always finishes", other.isFinishing());
    }

    @Test
    public void interstialStopsAfterAPageWithoutToken() throws Exception {
        String app = "{\"packageName\":\"com.example.puzzle\",\"appName\":\"Puzzle\"}";
        String page = "{\"items\":[" + app + "," + app + "]";
        // The first request has no "cursor=" and gets two items plus nextPageToken "2". The
        // follow-up carries a cursor and gets two items with no token. That gives 2 + 2 = 4 items
        // and no third request.
        System.setProperty("api.root", rawServer(line -> ok(line.contains("cursor=") ? page + "}" : page + ",\"nextPageToken\":\"2\"}")));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new InterstialView(activity, false).show();
            RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.interstialList);
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the last page is not asked for again", 4, list.getAdapter().getItemCount());
        } finally {
            // Restores the default root even when an assertion fails, so the other tests still
            // reach the normal server.
            System.setProperty("api.root", server.root());
        }
    }

    @Test
    public void noAnswerReachesOnAdFailed() throws Exception {
        // Both views ask a path that does not exist, and each must report exactly one failure.
        System.setProperty("api.root", server.root() + "/none");   // 404 -> status 0
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new BannerView(activity).setListener(listener);
            new InterstialView(activity, false).setListener(listener);
            waitFor(() -> events.size() == 2);
            assertEquals("[failed, failed]", events.toString());

            // A well-formed answer with an empty items array has to be treated the same as a
            // failed one.
            System.setProperty("api.root", rawServer(line -> ok("{\"items\":[]}")));
            Activity empty = Robolectric.buildActivity(Activity.class).setup().get();
            new BannerView(empty).setListener(listener);
            InterstialView ad = new InterstialView(empty, false);
            ad.setListener(listener);
            ad.show();
            RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.interstialList);
            // Two new failures join the two from before: one from the banner and one from the
            // interstitial.
            waitFor(() -> events.size() == 4);
            assertEquals("an empty list is no ad", "[failed, failed, failed, failed]", events.toString());
            // An empty result removes even the loading row, so the list ends completely empty.
            assertEquals("and no loading footer", 0, list.getAdapter().getItemCount());
        } finally {
            System.setProperty("api.root", server.root());
        }
    }
}
