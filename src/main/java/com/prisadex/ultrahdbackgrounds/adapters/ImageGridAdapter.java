/*
 * A RecyclerView adapter over a caller-owned list of ImagesData. It draws each image as a
 * fixed-size square Glide thumbnail with a spinner, and adds a trailing progress cell while
 * showProgress is set. ImageClickListener and ImageLoadTarget both receive this adapter, so they
 * can reach its package-visible images, fragment, title and recyclerView fields. The list is not
 * copied, so the owner's changes appear after it notifies the adapter.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Grid of square thumbnails. While showProgress is set, one progress cell follows the last image.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "CategoryListAdapter";
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    List<ImagesData> images;
    Fragment fragment;
    String title;
    RecyclerView recyclerView;
    private boolean showProgress = true;
    private int imageSize;

    /**
     * imageSize is in pixels. It sets the cell's width and height and is appended to each URL
     * after "=s", so 300 gives "=s300".
     */
    public ImageGridAdapter(List<ImagesData> images, Fragment fragment, RecyclerView recyclerView, int imageSize, String title) {
        this.images = images;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.imageSize = imageSize;
        this.title = title;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 images, positions 0 to 19 are images and position 20 is the progress cell.
        return position >= images.size() ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_view, parent, false);
            // The listener is attached once when the view is created, so a recycled view keeps the
            // same listener instance across binds.
            view.setOnClickListener(new ImageClickListener(this, view));
            return new ImageViewHolder(view);
        } else {
            // Inflated with the application context, so this cell takes the application's theme
            // rather than the activity's.
            View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.progress_item_grid, parent, false);
            return new ProgressGridViewHolder(view);
        }
    }

    /**
     * This does not notify the adapter; the caller must refresh the grid for the progress cell to
     * change.
     */
    public void setLoading(boolean show) {
        showProgress = show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imgHolder = (ImageViewHolder) holder;

            ImagesData imagesData = images.get(position);
            Log.i(TAG,"URL " + imagesData.getUrl()+"=s"+imageSize);
            // The cell is forced square before loading, so a size of 300 gives a 300 by 300 cell.
            imgHolder.imageView.getLayoutParams().height = imageSize;
            imgHolder.imageView.getLayoutParams().width = imageSize;
            // The spinner is shown again on every bind. ImageLoadTarget is given the holder along
            // with the image view.
            imgHolder.progressBar.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                // The padding is 4 pixels on each side and is applied only from Lollipop on; older
                // versions keep the layout's own padding.
                imgHolder.imageLayout.setPadding(4,4,4,4);
            }
            // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
            Glide.with(fragment)
                    .load(imagesData.getUrl() + "=s" + imageSize)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(imageSize,imageSize)
                    .placeholder(R.drawable.collection_picture_mask)
                    .centerCrop()

                    .into(new ImageLoadTarget(this,imgHolder.imageView,imgHolder));
        } else {
            ((ProgressGridViewHolder) holder).progressWheel.spin();
        }
    }



    /**
     * This must stay in step with getItemViewType: the extra slot is the one position at
     * images.size().
     */
    @Override
    public int getItemCount() {
        // With progress shown, 20 images give 21 items.
        return showProgress ? images.size() + 1 : images.size();
    }
}
