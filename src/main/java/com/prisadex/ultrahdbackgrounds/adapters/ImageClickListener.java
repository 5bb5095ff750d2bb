/*
 * Opens ImageActivity for the clicked grid cell, passing the adapter's whole image list, its title
 * and the cell's position found at click time.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.content.Intent;
import android.view.View;

import com.prisadex.ultrahdbackgrounds.ImageActivity;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final View itemView;

    ImageClickListener(ImageGridAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.recyclerView.getChildAdapterPosition(itemView);
        Intent intent = new Intent(adapter.fragment.getActivity(), ImageActivity.class);
        intent.putExtra("position",position);
        // The adapter's images list must really be an ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra("list", (ArrayList<ImagesData>)adapter.images);
        intent.putExtra("title",adapter.title);
        adapter.fragment.startActivity(intent);
    }
}
