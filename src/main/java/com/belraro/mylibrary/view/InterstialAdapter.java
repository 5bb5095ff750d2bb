/*
 * A RecyclerView adapter over a list it does not copy, so changes made by the owner show up at the
 * next refresh. Positions up to size minus one bind an app's name and icon. Any position from size
 * onward maps to the footer type, which has its own layout and binds nothing.
 */
package com.belraro.mylibrary.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.belraro.mylibrary.R;
import com.belraro.mylibrary.backend.applicationDataApi.model.ApplicationData;

import java.util.List;

/**
 * Lists the apps by name and icon. While the footer is enabled, one loading row follows the last
 * app.
 */
class InterstialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_FOOTER = 0;

    List<ApplicationData> applicationDataList;
    ImageLoader imageLoader;
    private boolean footerEnabled = true;

    InterstialAdapter(List<ApplicationData> applicationDataList, ImageLoader imageLoader) {
        this.applicationDataList = applicationDataList;
        this.imageLoader = imageLoader;
    }

    /**
     * This does not notify the adapter; the caller refreshes the list.
     */
    void enableFooter(boolean enable) {
        footerEnabled = enable;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 apps and the footer on, positions 0 to 9 are items and position 10 is the
        // footer.
        return position >= applicationDataList.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is only ever 0 or 1, so every type other than the item type gets the footer
        // layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interstial_item, parent, false);
            return new InterstialItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interstial_footer, parent, false);
            return new InterstialFooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InterstialItemHolder) {
            // Only item holders are bound. The footer layout is static, so the method does nothing
            // for it.
            ApplicationData data = applicationDataList.get(position);
            ((InterstialItemHolder) holder).nameText.setText(data.getAppName());
            ((InterstialItemHolder) holder).iconImage.setImageUrl(data.getIconImage(), imageLoader);
        }
    }

    @Override
    public int getItemCount() {
        // The + 1 adds the footer slot. With an empty list and the footer on, the loading row is
        // the only row.
        return footerEnabled ? applicationDataList.size() + 1 : applicationDataList.size();
    }
}
