/*
 * Shows the category list as a grid. The column count comes from a resource. onCreateView builds
 * an empty list and the adapter around that same list, then starts one GET request for the
 * categories. The RequestListener callbacks then add the parsed items to that list or clear the
 * adapter's loading state.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.Utility.ResponseParser;
import com.prisadex.ultrahdbackgrounds.Utility.network.RequestListener;
import com.prisadex.ultrahdbackgrounds.Utility.network.RequestTask;
import com.prisadex.ultrahdbackgrounds.adapters.CategoryAdapter;
import com.prisadex.ultrahdbackgrounds.backend.categoriesDataApi.model.CategoriesData;
import com.prisadex.ultrahdbackgrounds.backend.categoriesDataApi.model.CollectionResponseCategoriesData;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment implements RequestListener {

    private Context context;
    private RecyclerView categoryRecycler;
    private CategoryAdapter adapter;
    private List<CategoriesData> categories;
    private RecyclerView.LayoutManager layoutManager;
    private RequestTask loadTask;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Instances
     * are made through newInstance, which passes no arguments.
     */
    public CategoryFragment() {
    }

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything below runs each time the view is created, so a recreated view starts with a
        // new empty list and sends a fresh request.
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        context = getContext();
        categoryRecycler = (RecyclerView)view.findViewById(R.id.catList);
        categoryRecycler.setHasFixedSize(true);
        // The span count comes from R.integer.cat_columns, so the number of columns can differ per
        // screen configuration without code changes.
        int spanCount = context.getResources().getInteger(R.integer.cat_columns);
        layoutManager = new GridLayoutManager(context, spanCount);
        categoryRecycler.setLayoutManager(layoutManager);
        // The adapter keeps this list instance. onRequestCompleted adds to it in place rather than
        // replacing it, so the adapter sees the new rows.
        categories = new ArrayList<CategoriesData>();
        adapter = new CategoryAdapter(categories, this,categoryRecycler);
        categoryRecycler.setAdapter(adapter);
        String categoriesUrl = "https://backgrounds-images.appspot.com/_ah/api/categoriesDataApi/v1/categoriesData";
        // The request has an empty body. This fragment is passed as the listener, so the result
        // comes back through the callbacks below.
        loadTask = new RequestTask(context,this,categoriesUrl,"GET","");
        loadTask.execute();
        return view;
    }

    @Override
    public void onRequestStarted() {

    }

    @Override
    public void onRequestCompleted(String result) {
        // ResponseParser turns the raw response text into the categories model. Its items may be
        // null when the answer has none.
        CollectionResponseCategoriesData catDataRes = ResponseParser.parseCategories(result);
        // Appends in place to the list the adapter was built with (an answer without items adds
        // none), then refreshes it and leaves the loading state.
        if (catDataRes.getItems() != null) {
            categories.addAll(catDataRes.getItems());
        }
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);

    }

    /**
     * On failure nothing is added. The grid is redrawn with whatever it already holds, and the
     * loading indicator is turned off.
     */
    @Override
    public void onRequestFailed(int errorCode, String errorMsg, String url) {
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
    }

    /**
     * Called while the request is still under way. It switches the adapter into its loading state
     * and redraws it.
     */
    @Override
    public void onRequestPending() {
        adapter.notifyDataSetChanged();
        adapter.setLoading(true);
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onStop () {
        super.onStop();
    }

}
