/*
 * A bare holder for the footer row, which needs no view lookups because nothing in it is bound.
 */
package com.belraro.mylibrary.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the trailing loading row.
 */
class InterstialFooterHolder extends RecyclerView.ViewHolder {

    InterstialFooterHolder(View itemView) {
        super(itemView);
    }
}
