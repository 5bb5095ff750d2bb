/*
 * Caches the name and icon views of an app row once at creation, so binding avoids repeated
 * findViewById calls.
 */
package com.belraro.mylibrary.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belraro.mylibrary.R;

/**
 * Holds the name and icon views of one app row.
 */
class InterstialItemHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    NetworkImageView iconImage;

    InterstialItemHolder(View itemView) {
        super(itemView);
        // If the interstial_item layout lacks these ids, the fields stay null and the first bind
        // fails.
        this.nameText = (TextView) itemView.findViewById(R.id.appName);
        this.iconImage = (NetworkImageView) itemView.findViewById(R.id.appIcon);
    }
}
