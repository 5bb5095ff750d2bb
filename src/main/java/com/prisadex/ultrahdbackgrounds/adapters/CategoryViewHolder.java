/*
 * Holds the name text, item count text and icon image of one category row. They are looked up once
 * by id so that binding does not search the view tree again, and CategoryAdapter writes into these
 * fields directly.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisadex.ultrahdbackgrounds.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    protected TextView nameText;
    protected TextView countText;
    protected ImageView iconImage;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.catName);
        this.countText = (TextView) itemView.findViewById(R.id.itemCount);
        this.iconImage = (ImageView) itemView.findViewById(R.id.catIcon);
    }
}
