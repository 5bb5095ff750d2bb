/*
 * Full-screen viewer that pages through an image list passed by the launching intent and offers
 * wallpaper, share, save, edit and HD-view actions on the current page. onCreate wires the pager
 * and one click listener per button. The pager's fragments report the shown view through
 * onImageLoaded, and the actions read that view or the pager's current index. Wallpaper and share
 * go through processImage and BitmapDownloadTask, and save goes through a permission check,
 * showResolutionDialog and ResolutionSelectListener. Results return through
 * onRequestPermissionsResult, onActivityResult and onDownloadFinished, and tapping the image
 * toggles the toolbar, the footer and the system bars.
 */
package com.prisadex.ultrahdbackgrounds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.prisadex.ultrahdbackgrounds.Utility.DownloadListener;
import com.prisadex.ultrahdbackgrounds.Utility.ScreenUtils;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;
import com.prisadex.ultrahdbackgrounds.fragments.ImageFragmentListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parallax.pager.ParallaxTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageActivity extends AppCompatActivity implements DownloadListener, ImageFragmentListener {

    private static String currentTag = "";
    private int imageIndex;
    private AdView adView;
    String title;
    List<ImagesData> images;
    ViewPager pager;
    /**
     * Set only by onImageLoaded, so it is null until a page has reported its view. It is read by
     * shareImage, EditClickListener and BitmapDownloadTask.
     */
    ImageView imageView;
    /**
     * Created in BitmapDownloadTask.onPreExecute and dismissed in its onPostExecute.
     */
    Dialog progressDialog;
    public Tracker tracker;
    private LinearLayout footerLayout;
    private View decorView;
    private Toolbar toolbar;
    private ImageButton wallpaperButton, shareButton, editButton, hqButton, saveButton;
    private Animation popupEnterAnimation, slideRightAnimation, slideInFromBottomAnimation, slideOutToBottomAnimation,
            slideInToolbarAnimation, slideOutToolbarAnimation;
    /**
     * The request codes SaveClickListener and ShareClickListener ask with, by which
     * onRequestPermissionsResult routes their answers.
     */
    final int storagePermissionRequest = 123, sharePermissionRequest = 456;
    /**
     * Written on the download task's worker thread and read in its onPostExecute on the main
     * thread.
     */
    Bitmap downloadedBitmap = null;
    private ImagePagerAdapter2 pagerAdapter;

    private boolean ready = true;
    /**
     * False while the toolbar and footer are shown; each call to onImageClicked flips it.
     */
    private boolean controlsHidden = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // The launching intent must carry the extras "list", "position" and "title". With no
        // extras at all, getExtras returns null and the next line throws.
        Bundle extras = getIntent().getExtras();
        images = extras.getParcelableArrayList("list");
        int position = extras.getInt("position");
        title = extras.getString("title");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tracker = ((AnalyticsApplication) getApplication()).getTracker(TrackerId.APP_TRACKER);
        decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        pager = (ViewPager) findViewById(R.id.pager);
        footerLayout = (LinearLayout) findViewById(R.id.rl_footer);
        wallpaperButton = (ImageButton) findViewById(R.id.wallpaper);
        shareButton = (ImageButton) findViewById(R.id.share);
        saveButton = (ImageButton) findViewById(R.id.save);
        editButton = (ImageButton) findViewById(R.id.edit);
        hqButton = (ImageButton) findViewById(R.id.hq);
        popupEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);
        slideRightAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        slideOutToBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        slideInFromBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        slideOutToolbarAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom_toolbar);
        slideInToolbarAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom_toolbar);
        // The pager opens on the passed position, and every action later reads the page back
        // through getCurrentItem.
        if (pager != null) {
            pagerAdapter = new ImagePagerAdapter2(this, getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position);
            pager.setPageTransformer(false, new ParallaxTransformer(R.id.parallaxContent));
        }
        // Each listener keeps this activity and calls back into it, so the buttons act on
        // whichever page is current when they are clicked.
        hqButton.setOnClickListener(new OpenHdClickListener(this));
        wallpaperButton.setOnClickListener(new WallpaperClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        trackScreenView();
    }

    /*
    * This method will show the  Resolution Custom Dialog to the user
    * so that he can select the size before downloading
    *
    * args : NULL
    * return : Void
    *
    * */
    public void showResolutionDialog() {
        // Row 3 is the original size, and rows 0 to 2 keep the aspect ratio at heights 640, 1280
        // and 1920. A 4000 x 2000 image gives 1280 X 640, 2560 X 1280, 3840 X 1920 and 4000 X
        // 2000. The float literals keep each ratio from truncating to zero.
        int height = (int) images.get(pager.getCurrentItem()).getImageHeight();
        int width = (int) images.get(pager.getCurrentItem()).getImageWidth();
        String[] resolutions = new String[4];
        resolutions[3] = width + " X " + height;
        resolutions[2] = (int) (width * (1920f / height)) + " X 1920";
        resolutions[1] = (int) (width * (1280f / height)) + " X 1280";
        resolutions[0] = (int) (width * (640f / height)) + " X 640";
        // Row 3 is preselected, and ResolutionSelectListener maps the rows 0 to 3 to the same
        // heights in the same order, taking the original height for row 3.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this).theme(Theme.LIGHT)
                .title("Select Image Resolution")
                .items(resolutions)
                .typeface("Roboto-Regular.ttf", "Roboto-Regular.ttf")
                .itemsCallbackSingleChoice(3, new ResolutionSelectListener(this, height))
                .positiveText(R.string.choose);
        dialog.show();

    }

    /*
    * This method will download the image resized to the phone screen height,
    * keeping the aspect ratio of the image for the width.
    *
    * args : action ( Integer ) ; based on the action it will dispatch it to either wallpaper or share the image
    * return : Nothing
    *
     */
    public void processImage(int action) {
        // The screen height becomes the target height, and the width keeps the image's ratio. A
        // 4000 x 2000 image on a 1920 px high screen gives 3840 x 1920.
        int height = (int) images.get(pager.getCurrentItem()).getImageHeight();
        int width = (int) images.get(pager.getCurrentItem()).getImageWidth();
        int phoneHeight = ScreenUtils.getScreenHeight(this);
        // The float cast matters: in integer math phoneHeight / height is 0 whenever the screen is
        // shorter than the image.
        int phoneWidth = (int) (width * ((float) phoneHeight / height));
        // The URL is the image URL with "=s" and the stored image height appended, for example
        // "=s2000"; the screen-sized width and height go to Glide separately.
        String imageUrl = images.get(pager.getCurrentItem()).getUrl() + "=s" + images.get(pager.getCurrentItem()).getImageHeight();
        // Action 1 is the wallpaper path and any other value is the share path, the same split
        // that BitmapDownloadTask makes.
        if (action == 1) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Set Wallpaper").build());
        } else {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save Image").build());
        }
        new BitmapDownloadTask(this, imageUrl, phoneWidth, phoneHeight, action).execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only an OK result with request code 2, from the edit chooser that EditClickListener
            // opens, is read; code 1 from the set-as chooser falls through.
            if (requestCode == 2) { // Edit Image request
                Uri imageUri = data.getData();
                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen, and the item is still passed to super afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageLoaded(ImageView imageView, int index) {
        // Pages call this as their image loads, so imageView and imageIndex hold the latest
        // report.
        this.imageView = imageView;
        imageIndex = index;
    }

    @Override
    public void onImageClicked() {
        // Each tap flips controlsHidden. Showing restores the views, clears the translucent bar
        // flags and paints both system bars in the primary color. Hiding sets the views to GONE
        // and makes the bars translucent.
        if (controlsHidden) {
            footerLayout.startAnimation(slideInFromBottomAnimation);
            toolbar.startAnimation(slideOutToolbarAnimation);
            controlsHidden = false;
            // Make footer and toolbar visible
            footerLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setStatusBarColor(getResources().getColor(R.color.my_primary));
                window.setNavigationBarColor(getResources().getColor(R.color.my_primary));
            }
        } else {
            footerLayout.startAnimation(slideOutToBottomAnimation);
            toolbar.startAnimation(slideInToolbarAnimation);
            controlsHidden = true;
            // Make footer and toolbar invisible
            footerLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }


    /**
     * Copies the bitmap into the device media store under the title "Title" and returns the new
     * entry's content Uri, or null if storing fails. The wallpaper, edit and share paths all hand
     * images out through this method, so each call adds one more stored image.
     */
    public Uri bitmapToUri(Context context, Bitmap source) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), source, "Title", null);
        // insertImage returns null when the image could not be stored
        return path != null ? Uri.parse(path) : null;
    }


    /*
    * This method will share the image/wallpaper to the designated apps
    *
    * args : Void
    * return : Intent
    *
    * */
    public Intent shareImage() {
        Intent share = null;
        // Returns null when the view has no image yet. When the media store copy fails it returns
        // an Intent with no action, and no chooser opens.
        if (imageView.getDrawable() != null) {
            // The cast needs a BitmapDrawable; BitmapDownloadTask provides one by calling
            // setImageBitmap before it calls this method.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            share = new Intent();
            Uri uri = bitmapToUri(getApplicationContext(), bitmap);
            if (uri != null) {
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        } else {
            Toast.makeText(this, "Please wait till image download...", Toast.LENGTH_LONG).show();
        }
        return share;
    }


    @Override
    public void onDownloadFinished(String path) {
        // Decodes the file at the given path, copies it into the media store through bitmapToUri
        // and offers it to the set-as chooser with request code 1, the same code the wallpaper
        // path uses.
        File imageFile = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(bitmapToUri(this, myBitmap), "image/*");
        intent.putExtra("jpg", "image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), 1);

    }

    private void trackScreenView() {
        Log.i("ImageActivity", "Setting screen name: " + "Image Activity");
        // The screen name is set on the tracker before the hit is sent, so the screen view is
        // recorded under that name.
        tracker.setScreenName("Image Activity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
    * Here user gives permission for request runtime permission after the request to what this method will check and will call
    * suitable methods.
    *
    * here operations is just to show the resolution dialog when the user clicks the Save button
    * otherwise the image gets shared
    *
    * args : requestCode ; depending on which the operation will be decided
    * args : permissions[] ; name of the permissions requested
    * args : grantResults[] ; this array holds the result of permissions as granted or not
    *
    * return : void
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequest: {
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showResolutionDialog();
                } else {
                    Toast.makeText(this, "Permission Denied to store the Image in SD CARD", Toast.LENGTH_SHORT).show();

                }
                // This case returns before the super call; the share case reaches it.
                return;
            }
            case sharePermissionRequest: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A granted share permission resumes the share path with action 2, just as
                    // ShareClickListener does when permission already exists.
                    processImage(2);
                } else {
                    Toast.makeText(this, "Permission Denied to share the Image", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
