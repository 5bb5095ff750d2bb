/*
 * Launches HomeActivity with native graphics on a fixed 360 by 640 dp xhdpi screen, waits until
 * both tabs have content and every visible category icon has a drawable, then prints the tabs, the
 * category rows and the number of recent thumbnails. Finally it draws the window's decor view into
 * a bitmap and writes it as a PNG. Printing and drawing happen only after the wait, so the output
 * reflects loaded data, not loading rows.
 */
package com.prisadex.ultrahdbackgrounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.WithStubServer;

/**
 * The README's start: the local stand-in server, then HomeActivity as the launcher opens it;
 * prints what the screen shows once both tabs have loaded and saves it as target/screens/home.png.
 * Run with: mvn -B -q test -Dtest=HomeStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart extends WithStubServer {

    @Test
    public void start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.catList);
        RecyclerView recent = (RecyclerView) activity.findViewById(R.id.imageList);
        // More than one item means at least one image besides a lone progress cell. The icon check
        // covers the category rows that are laid out.
        waitFor(() -> recent.getAdapter().getItemCount() > 1 && categories.getChildCount() > 0
                && iconsLoaded(categories));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            System.out.println("Category: " + ((TextView) row.findViewById(R.id.catName)).getText()
                    + " (" + ((TextView) row.findViewById(R.id.itemCount)).getText() + ")");
        }
        int thumbnails = 0;
        for (int i = 0; i < recent.getAdapter().getItemCount(); i++) {
            // Only rows of the same view type as position 0 are counted, so a progress cell of a
            // different type is left out. This relies on position 0 being an image.
            if (recent.getAdapter().getItemViewType(i) == recent.getAdapter().getItemViewType(0)) {
                thumbnails++;
            }
        }
        System.out.println("Recent grid: " + thumbnails + " thumbnails");

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At xhdpi's factor of two, the 360 by
        // 640 dp screen is 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png");
        // Creates target/screens when it is missing. The boolean result is ignored, so an existing
        // folder is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }

    /**
     * Returns true when every attached row has an icon view holding a drawable. With no children
     * it is trivially true, which is why the caller also requires a child count above zero.
     */
    private static boolean iconsLoaded(RecyclerView categories) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            ImageView icon = (ImageView) categories.getChildAt(i).findViewById(R.id.catIcon);
            if (icon == null || icon.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
