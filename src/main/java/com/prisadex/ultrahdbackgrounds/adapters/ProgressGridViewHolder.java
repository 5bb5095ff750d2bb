/*
 * Holds the ProgressWheel of a loading cell, found under the id progressBar, for an adapter to
 * spin.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisadex.ultrahdbackgrounds.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressGridViewHolder extends RecyclerView.ViewHolder {
    public ProgressWheel progressWheel;

    public ProgressGridViewHolder(View itemView) {
        super(itemView);
        this.progressWheel = (ProgressWheel) itemView.findViewById(R.id.progressBar);

    }
}
