/*
 * Shows one Sample_ImageFragment inside a bare host activity and waits until its image has loaded
 * from the local stub server. Host records what the fragment hands to onImageLoaded. The test
 * compares that view and position with the fragment's own view and arguments, then checks that the
 * progress bar is hidden.
 */
package com.prisadex.ultrahdbackgrounds;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.prisadex.ultrahdbackgrounds.Utility.ResponseParser;
import com.prisadex.ultrahdbackgrounds.fragments.FragmentListener;
import com.prisadex.ultrahdbackgrounds.fragments.SampleFragmentListener;
import com.prisadex.ultrahdbackgrounds.fragments.Sample_ImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.WithStubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SampleImageFragmentTest extends WithStubServer {

    public static class Host extends FragmentActivity implements FragmentListener, SampleFragmentListener {
        ImageView loaded;
        /**
         * Starts at -1, so the expected 4 can only come from a call to onImageLoaded.
         */
        int position = -1;

        @Override
        public void onImageLoaded(ImageView imageView, int position) {
            loaded = imageView;
            this.position = position;
        }
    }

    @Test
    public void pageLoadsItsImageAndTellsTheHost() throws Exception {
        Bundle args = new Bundle();
        // param1 is the position the fragment must report back, which is why 4 is asserted below.
        args.putInt("param1", 4);
        // Built by the app's own parser from one-item JSON whose url points at the stub server, so
        // the fragment fetches real image bytes over HTTP.
        args.putParcelable("param2", ResponseParser.parseImages("{\"items\":[{\"url\":\"" + server.root()
                + "/img/cosmos0001a\",\"imageWidth\":40,\"imageHeight\":40}]}").getItems().get(0));
        Sample_ImageFragment fragment = new Sample_ImageFragment();
        fragment.setArguments(args);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once, so getView is non-null for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The test waits up to 20 seconds for the load's result to arrive on the main looper.
        waitFor(() -> host.loaded != null);
        assertSame(fragment.getView().findViewById(R.id.image), host.loaded);
        assertEquals(4, host.position);
        assertNotNull(host.loaded.getDrawable());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressBar).getVisibility());
    }
}
