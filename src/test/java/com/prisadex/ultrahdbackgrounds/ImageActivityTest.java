/*
 * Exercises ImageActivity and HDImageActivity with lists of ImagesData parsed from JSON that
 * points at the test server's images. The tests cover opening at a position, toggling the
 * controls, saving with a permission and a size choice, set as wallpaper, share, edit, and the HQ
 * view's panning. open builds the JSON, parses it through ResponseParser and starts the activity
 * with the list, position and title as extras. loaded additionally waits for the activity's
 * imageView. Permission answers are fed by calling onRequestPermissionsResult directly, with
 * request code 123 for save and 456 for share.
 */
package com.prisadex.ultrahdbackgrounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.prisadex.ultrahdbackgrounds.Utility.ResponseParser;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.WithStubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ImageActivityTest extends WithStubServer {

    /**
     * Every item is 2160 by 1440. An id that starts with "http" is used as a full URL, any other
     * id becomes the server root plus "/img/" plus the id.
     */
    static ImageActivity open(int position, String... ids) throws Exception {
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (String id : ids) {
            // The opening "{\"items\":[" is exactly 10 characters, so a length above 10 means an
            // item is already in and a comma must come first. For example, ids "a" and "b" give
            // one item, a comma, then the second.
            json.append(json.length() > 10 ? "," : "").append("{\"url\":\"")
                    .append(id.startsWith("http") ? id : server.root() + "/img/" + id)
                    .append("\",\"imageWidth\":2160,\"imageHeight\":1440}");
        }
        // Parsing with the same parser as the app yields the list the activity would normally
        // receive, copied into an ArrayList for the extra.
        ArrayList<ImagesData> list = new ArrayList<>(ResponseParser.parseImages(json + "]}").getItems());
        Intent intent = new Intent().putExtra("position", position).putExtra("list", list).putExtra("title", "Nature");
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    static ImageActivity loaded(int position, String... ids) throws Exception {
        ImageActivity activity = open(position, ids);
        // imageView is only set once the pager's page has shown its image, so the tests that click
        // it must wait here first.
        waitFor(() -> activity.imageView != null);
        return activity;
    }

    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 0 and -1 are the values of PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    static final int[] GRANTED = {0}, DENIED = {-1};

    static Intent chosen(Intent chooser) {
        // The started intent is a chooser, and the intent actually offered to apps sits inside it
        // under EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static IntentForResult startedForResult(ImageActivity activity) throws Exception {
        // The activity is started only after a background download, so the test waits until one is
        // recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Picks an entry of the latest MaterialDialog by index and confirms it, as a user would by
     * selecting a size and pressing OK.
     */
    static void chooseSize(int which) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(which);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void pagesOpenAtPositionAndImageTapTogglesControls() throws Exception {
        // Three pages opened at index 1 should show the middle page.
        ImageActivity activity = loaded(1, "nature0001a", "nature0002a", "nature0003a");
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Nature", activity.getSupportActionBar().getTitle());
        // The first analytics hit must name the screen as "Image Activity".
        assertEquals("Image Activity", activity.tracker.getSentHits().get(0).get("screen"));
        View toolbar = activity.findViewById(R.id.toolbar), footer = activity.findViewById(R.id.rl_footer);
        // One tap hides both toolbar and footer, and a second tap shows them again.
        activity.imageView.performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
        activity.imageView.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The up button in the action bar finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAsksPermissionThenStoresTheChosenSizeOnce() throws Exception {
        ImageActivity activity = open(0, "nature0001a");
        activity.findViewById(R.id.save).performClick();
        // Without storage permission, save asks for it with code 123 instead of downloading.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // A denial only shows a toast. A grant afterwards goes on to the size dialog.
        activity.onRequestPermissionsResult(123, STORAGE, DENIED);
        assertEquals("Permission Denied to store the Image in SD CARD", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(123, STORAGE, GRANTED);
        ListAdapter sizes = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // Four sizes, from 960 X 640 up to the image's own 2160 X 1440.
        assertEquals(4, sizes.getCount());
        assertEquals("960 X 640", sizes.getItem(0).toString());
        assertEquals("2160 X 1440", sizes.getItem(3).toString());
        chooseSize(0);
        // The expected file name is the id without its last letter followed by the chosen height:
        // nature0001a at 960 X 640 gives nature0001640.jpg.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Ultra Hd Bakgrounds/nature0001640.jpg";
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Image stored"));
        assertEquals("Image stored at :" + path, ShadowToast.getTextOfLatestToast());
        assertTrue(new java.io.File(path).length() > 0);

        // With permission already held, save goes straight to the size dialog. The file exists, so
        // the toast comes at once, without a wait or a second download.
        shadowOf(activity).grantPermissions(STORAGE);
        activity.findViewById(R.id.save).performClick();
        chooseSize(0);
        assertEquals("Image Already saved at: " + path, ShadowToast.getTextOfLatestToast());

        // This server declares a chunk longer than the bytes it then sends, so the download ends
        // early.
        String cut = rawServer(line -> "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n" + path);
        ImageActivity broken = open(0, cut + "/img/cutoff0001a");
        shadowOf(broken).grantPermissions(STORAGE);
        broken.findViewById(R.id.save).performClick();
        chooseSize(0);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals("a download cut off is an error", "Error while downloading image", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no partial file under the name it would have used.
        assertFalse("and leaves no file", new java.io.File(path.replace("nature0001", "cutoff0001")).exists());
    }

    @Test
    public void wallpaperOffersTheDownloadToSetAsOrReportsAFailure() throws Exception {
        ImageActivity activity = open(0, "nature0001a");
        activity.findViewById(R.id.wallpaper).performClick();
        IntentForResult started = startedForResult(activity);
        // The wallpaper flow starts its chooser for a result with request code 1.
        assertEquals(1, started.requestCode);
        Intent setAs = chosen(started.intent);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The image is offered through a MediaStore content URI, whose authority is "media".
        assertEquals("media", setAs.getData().getAuthority());
        // Asked for at the 640 px screen height, the 1440 px image decodes at half size (Glide
        // halves it while the result still covers the asked size; at 360 px it would be a quarter).
        assertEquals(720, activity.downloadedBitmap.getHeight());

        // A missing image makes the download fail, which must end in the error toast rather than a
        // chooser.
        ImageActivity broken = open(0, "missing0001a");
        broken.findViewById(R.id.wallpaper).performClick();
        waitFor(() -> "Error while downloading image".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Error while downloading image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksPermissionThenSendsTheDownloadedImage() throws Exception {
        ImageActivity activity = loaded(0, "nature0001a");
        activity.findViewById(R.id.share).performClick();
        // Share asks for storage permission with code 456, separate from save's 123.
        assertEquals(456, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(456, STORAGE, GRANTED);
        // The send chooser starts only after the image has been downloaded, so the test waits for
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("media", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        activity.findViewById(R.id.edit).performClick(); // the view now holds Share's plain bitmap
        Intent edit = chosen(startedForResult(activity).intent);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("media", edit.getData().getAuthority());
    }

    @Test
    public void editOffersTheShownImageToEditors() throws Exception {
        ImageActivity activity = loaded(0, "nature0001a");
        activity.findViewById(R.id.edit).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Edit starts its chooser for a result with request code 2.
        assertEquals(2, started.requestCode);
        Intent edit = chosen(started.intent);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("media", edit.getData().getAuthority());
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(edit.getData())); // reads it back
    }

    @Test
    public void hqOpensTheFullImageThatPansUntilTouched() throws Exception {
        ImageActivity activity = open(0, "nature0001a");
        activity.findViewById(R.id.hq).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDImageActivity.class.getName(), intent.getComponent().getClassName());
        HDImageActivity hd = Robolectric.buildActivity(HDImageActivity.class, intent).setup().get();
        // photoView is set only once the full image has loaded, so the checks on the progress bar
        // and drawable come after this wait.
        waitFor(() -> hd.photoView != null);
        assertEquals(View.GONE, hd.progressBar.getVisibility());
        assertNotNull(hd.imageView.getDrawable());
        // Panning starts on its own: the pan animation is already attached to the image view.
        assertSame(hd.panAnimation, hd.imageView.getAnimation());
        for (int id : new int[]{R.id.scroll, R.id.horizontalScroll}) {
            // The animation is restarted before each view's touch, so both the vertical and the
            // horizontal scroll view are tested on a running pan.
            hd.imageView.startAnimation(hd.panAnimation);
            View view = hd.findViewById(id);
            // Sends ACTION_DOWN (action 0) at point 1,1 straight to the view's touch listener. The
            // listener must stop the pan, and Long.MIN_VALUE is the start time a cancelled
            // Animation is left with.
            shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(0, 0, 0, 1, 1, 0));
            assertEquals(Long.MIN_VALUE, hd.panAnimation.getStartTime());
        }
        // The interstitial ad must use an InterstitialListener as its ad listener.
        assertTrue(hd.interstitialAd.getAdListener() instanceof InterstitialListener);
    }
}
