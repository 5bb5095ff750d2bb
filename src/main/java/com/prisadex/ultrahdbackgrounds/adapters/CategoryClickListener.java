package com.prisadex.ultrahdbackgrounds.adapters;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisadex.ultrahdbackgrounds.CategoryImagesActivity;
import com.prisadex.ultrahdbackgrounds.R;

/**
 * Opens CategoryImagesActivity for the clicked row, passing the category's id, name, image URL and
 * back URL as extras. The position is looked up when the click happens, not when the row is bound;
 * a row that has none then (the list is being updated) opens nothing.
 */
class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final View itemView;

    CategoryClickListener(CategoryAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.recyclerView.getChildAdapterPosition(itemView);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent = new Intent(adapter.fragment.getActivity(), CategoryImagesActivity.class);
        intent.putExtra("catId", adapter.categories.get(position).getCatId());
        intent.putExtra("catName", adapter.categories.get(position).getCatName());
        intent.putExtra("url", adapter.categories.get(position).getCatImageUrl());
        intent.putExtra("backUrl", adapter.categories.get(position).getBackUrl());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), itemView.findViewById(R.id.catIcon), "profile");

        adapter.fragment.startActivity(intent, options.toBundle());
    }
}
