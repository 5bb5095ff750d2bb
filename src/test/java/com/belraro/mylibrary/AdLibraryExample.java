/*
 * Puts a banner and an interstitial inside a Robolectric activity backed by the server from
 * WithStubServer, and prints each visible step. The banner half waits for three different image
 * URLs, clicks, reads the package from the started market intent, and polls the server until it
 * counts a click for that package. The interstitial half reads app names page by page, scrolling
 * to the last row after each page, and stops when a page adds no names. It then presses close.
 * waitUntil drains the main looper between polls, so network callbacks posted to the UI thread get
 * to run.
 */
package com.belraro.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belraro.mylibrary.view.AdLoadListener;
import com.belraro.mylibrary.view.BannerView;
import com.belraro.mylibrary.view.InterstialView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WithStubServer;

/** A host activity with the library's two views; prints what they show. */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryExample extends WithStubServer {

    @Test
    public void run() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();

        BannerView banner = new BannerView(activity);
        banner.setListener(new Printer("banner"));
        // A fixed 50 px height with full width gives the banner a real layout size inside the bare
        // activity.
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        NetworkImageView image = (NetworkImageView) banner.findViewById(R.id.bannerImage);
        String shown = null;
        for (int tick = 0; tick < 3; tick++) {
            // The previous URL is copied into a fresh local because the lambda needs an
            // effectively final value. Waiting for a URL different from it makes each of the three
            // ticks record a new rotation.
            String before = shown;
            waitUntil(() -> image.getImageURL() != null && !image.getImageURL().equals(before));
            shown = image.getImageURL();
            System.out.println("banner shows " + shown + (banner.findViewById(R.id.newLabel).isShown() ? "  [New]" : ""));
        }
        banner.performClick();
        String market = shadowOf(activity).getNextStartedActivity().getDataString();
        String pkg = market.substring(market.indexOf("id=") + 3);
        // The click reaches the server asynchronously, so the count is polled rather than read at
        // once.
        waitUntil(() -> server.clicks(pkg) > 0);
        System.out.println("click opens " + market + "; clicks counted for " + pkg + ": " + server.clicks(pkg));

        InterstialView ad = new InterstialView(activity, true);
        ad.setListener(new Printer("interstial"));
        ad.show();
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.interstialList);
        int printed = 0;
        for (int page = 1; ; page++) {
            // from marks where this page's names begin, so the page can be compared against what
            // was printed before it.
            int from = printed, count;
            // If no new named row appears within the deadline, the wait simply ends. The inner
            // loop then adds nothing, and the check below ends paging.
            waitUntil(() -> appName(list, from) != null);
            StringBuilder line = new StringBuilder("interstial page " + page + ":");
            // Stops at the adapter's count or at the first row with no app name, such as a loading
            // row, whichever comes first.
            for (count = list.getAdapter().getItemCount(); printed < count && appName(list, printed) != null; printed++)
                line.append(" ").append(appName(list, printed));
            // No new names on this pass means the previous page was the last one.
            if (printed == from) break;
            System.out.println(line);
            // Bringing the last named row into view is what the loop relies on to make further
            // rows appear.
            list.scrollToPosition(printed - 1);   // the user scrolls down
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
        // The view was built with true, so the output is expected to show the host finishing after
        // close.
        System.out.println("closed, host finishing: " + activity.isFinishing());

        host.destroy();
    }

    /**
     * Binds a freshly created holder instead of reading laid-out children, so rows that are off
     * screen can still be read. Returns null past the end of the adapter, and for a row whose
     * layout has no appName view.
     */
    static String appName(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (position >= adapter.getItemCount()) return null;
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        TextView name = (TextView) row.itemView.findViewById(R.id.appName);
        return name == null ? null : name.getText().toString();
    }

    // A shorter wait than the base one: running out of it is how the last page is noticed.
    static void waitUntil(Callable<Boolean> done) throws Exception {
        // The deadline is 6 seconds. Running out returns quietly, so callers must check the
        // condition again themselves.
        long deadline = System.currentTimeMillis() + 6000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks posted to the main thread. The 20 ms sleep gives
            // background loading threads time to finish between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Prints every listener callback tagged with the view's name, so banner and interstitial
     * events can be told apart in the output.
     */
    static class Printer implements AdLoadListener {
        final String name;
        Printer(String name) { this.name = name; }
        public void onAdLoad() { System.out.println(name + ": onAdLoad"); }
        public void onAdFailed() { System.out.println(name + ": onAdFailed"); }
    }
}
