/*
 * Caches one image grid cell's image view, progress bar and surrounding layout, found once by id.
 * The fields are protected so that classes in this package, such as ImageLoadTarget hiding the
 * progress bar, can use them directly.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prisadex.ultrahdbackgrounds.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    protected ImageView imageView;
    protected ProgressBar progressBar;
    protected RelativeLayout imageLayout;

    public ImageViewHolder(View itemView) {
        super(itemView);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        this.imageLayout = (RelativeLayout) itemView.findViewById(R.id.imageLayout);
    }

}
