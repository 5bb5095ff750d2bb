/*
 * Binds a list of categories to a RecyclerView, showing a name, a count and a small icon per row,
 * plus one trailing loading row while the loading flag is on. Each row view gets a
 * CategoryClickListener when it is created. That listener finds the row's position at click time
 * through the recyclerView field and opens the next screen through the fragment field. The
 * categories list, fragment and recyclerView are therefore shared with it.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.backend.categoriesDataApi.model.CategoriesData;
import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private static String TAG = "CategoryListAdapter";

    List<CategoriesData> categories;
    Fragment fragment;
    CategoryViewHolder holder;
    RecyclerView recyclerView;
    private boolean showProgress = true;

    public CategoryAdapter(List<CategoriesData> categories, Fragment fragment,RecyclerView recyclerView) {
        this.categories = categories;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }


    @Override
    public int getItemViewType(int position) {
        // Any position past the last category is the loading row: with 5 categories, position 5
        // gets VIEW_TYPE_PROGRESS.
        return position >= categories.size() ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_view, parent, false);
            view.setOnClickListener(new CategoryClickListener(this, view));
            return new CategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Sets whether getItemCount adds the trailing loading row.
     */
    public void setLoading(boolean show) {
        showProgress = show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            // Keeps the holder bound most recently.
            this.holder = (CategoryViewHolder) holder;

            CategoriesData categoriesData = categories.get(position);
            this.holder.nameText.setText(categoriesData.getCatName());
            this.holder.countText.setText(categoriesData.getCount()+"");
            // The icon URL is the category's image URL with "=s80" appended, and the load is tied
            // to the fragment's lifecycle.
            Glide.with(fragment)
                    .load(categoriesData.getCatImageUrl()+"=s80")
                    .into(this.holder.iconImage);
        } else {
            ((ProgressViewHolder) holder).progressWheel.spin();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one position for the loading row while showProgress is set, so 5 categories give 6
        // items. With an empty list and the flag on, the loading row is the only row.
        return showProgress ? categories.size() + 1 : categories.size();
    }

}
