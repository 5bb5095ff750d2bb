/*
 * Drives HomeActivity and CategoryImagesActivity against the server from WithStubServer. The tests
 * cover the category list, paging of the recent grid with its progress cell, opening a category's
 * images, the Pixabay link, the offline retry dialogs, and failed or empty answers. Most checks go
 * through count(), which counts adapter items including any progress row. Tests that point
 * "api.root" at a missing path or a custom server restore the default in finally, so later
 * requests and tests see normal data.
 */
package com.prisadex.ultrahdbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.prisadex.ultrahdbackgrounds.Utility.GlideConfiguration;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WithStubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WithStubServer {

    /**
     * Reads the adapter's item count, not the laid-out children, so progress rows and off-screen
     * rows are included.
     */
    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void categoriesTabListsTheApiCategories() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Categories", tabs.getTabAt(0).getText().toString());
        assertEquals("Recent", tabs.getTabAt(1).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.catList);
        waitFor(() -> count(list) == 4);
        assertEquals(4, count(list));
        // Row 0 is the first category from the server's data, showing its name and its image count
        // as text.
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.catName);
        TextView itemCount = (TextView) list.getChildAt(0).findViewById(R.id.itemCount);
        assertEquals("Nature", name.getText().toString());
        assertEquals("8", itemCount.getText().toString());
    }

    @Test
    public void recentTabPagesOnScrollUntilAShortPage() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.imageList);
        waitFor(() -> count(grid) == 21);
        // 21 is the 20 images of a full first page plus one progress cell kept for the next page.
        assertEquals("a full page keeps the progress cell", 21, count(grid));
        // Points requests at a missing path so that the next page load fails.
        System.setProperty("api.root", server.root() + "/missing");
        try {
            // Scrolling to position 20, the progress cell, is what asks for the next page.
            grid.scrollToPosition(20);
            waitFor(() -> count(grid) == 20);
            // The failure removes the progress cell, so 21 - 1 = 20.
            assertEquals("a failed page drops the progress cell", 20, count(grid));
        } finally {
            System.setProperty("api.root", server.root());
        }
        // A second of idling lets the layout settle, showing that a relayout by itself triggers no
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("the relayout alone asks nothing", 20, count(grid));
        // A real scroll by 10 px goes through the scroll listener, which asks again now that the
        // root works.
        grid.scrollBy(0, -10);
        waitFor(() -> count(grid) == 26);
        // The second page has 6 images, giving 20 + 6 = 26. No progress cell is added because 6 is
        // less than a full page.
        assertEquals("the user's scroll asks again: second page, progress cell gone", 26, count(grid));
        grid.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        // After a short page, scrolling to the end makes no further request.
        assertEquals("no request after a short page", 26, count(grid));
    }

    @Test
    public void categoryTapOpensItsImagesAndPixabayLinkOpensTheSite() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.catList);
        waitFor(() -> count(list) == 4);
        // Row 1 is the category with id 2, which the next screen titles "Cities".
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryImagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra("catId", 0));

        CategoryImagesActivity category = Robolectric.buildActivity(CategoryImagesActivity.class, intent).setup().get();
        assertEquals("Cities", category.getSupportActionBar().getTitle().toString());
        RecyclerView grid = (RecyclerView) category.findViewById(R.id.imageList);
        // The category grid is filled from its own request for catId 2.
        waitFor(() -> count(grid) == 7);
        assertEquals(7, count(grid));

        category.findViewById(R.id.pixabay).performClick();
        Intent open = shadowOf(category).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://pixabay.com/", open.getDataString());
    }

    @Test
    public void offlineShowsRetryDialogAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so connectivity can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.catList);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Each of the two tabs shows its own dialog, and neither list gets any rows.
        assertEquals("one no-connection dialog per tab", 2, dialogs.size());
        assertEquals("loading state left", 0, count(list));

        // Connectivity must come back before the retry clicks, or the retry would find the device
        // still offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        for (Dialog dialog : dialogs) {
            // Each retry must dismiss its own dialog. The category list then loads its 4 rows.
            dialog.findViewById(R.id.retry).performClick();
            assertFalse(dialog.isShowing());
        }
        waitFor(() -> count(list) == 4);
        assertEquals(4, count(list));
    }

    @Test
    public void failedOrEmptyAnswersLeaveTheLoadingState() throws Exception {
        // Covers three failure shapes: an error status, a body without items, and a chunked body
        // whose declared chunk is longer than the bytes actually sent.
        String[] roots = {server.root() + "/missing",                          // error answer
                rawServer(line -> ok("{}")),                                    // no categories
                rawServer(line -> "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                        + "40\r\n{\"items\":[\n{\"catId\":1,")};               // cut off in the body
        try {
            for (String root : roots) {
                System.setProperty("api.root", root);
                HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.catList);
                // Whichever way the answer fails, the list ends at 0, with no progress row left
                // spinning.
                waitFor(() -> count(list) == 0);
                assertEquals(root + ": no progress row", 0, count(list));
            }
            // Only the offline case shows the retry dialog; server failures show none.
            assertTrue("no dialog", ShadowDialog.getShownDialogs().isEmpty());
        } finally {
            System.setProperty("api.root", server.root());
        }
        // catId 99 names a category with no images, so the grid's first answer is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryImagesActivity.class)
                .putExtra("catId", 99L).putExtra("catName", "None");
        CategoryImagesActivity category = Robolectric.buildActivity(CategoryImagesActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) category.findViewById(R.id.imageList);
        waitFor(() -> count(grid) == 0);
        // An empty first page ends paging and removes the progress cell too.
        assertEquals("no items: paging ends, no progress cell", 0, count(grid));
    }

    @Test
    public void glideConfigurationIsTheManifestModule() {
        // ManifestParser reads the GlideModule entries declared in the app manifest. There must be
        // exactly one, and it must be GlideConfiguration.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
