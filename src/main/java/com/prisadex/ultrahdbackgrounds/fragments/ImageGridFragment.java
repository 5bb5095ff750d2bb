/*
 * Shows one category's images as an endlessly scrolling grid. The request parameters come from
 * newInstance arguments: the type, the category id and a title. onCreateView sets up the grid and
 * sends the first page request. It also attaches EndlessScrollListener, which reads and writes the
 * package-private paging fields below and asks for later pages. Every reply comes back through the
 * RequestListener callbacks, which add the items to the adapter's list and update the next-page
 * cursor.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.Utility.RecyclerPositionHelper;
import com.prisadex.ultrahdbackgrounds.Utility.ResponseParser;
import com.prisadex.ultrahdbackgrounds.Utility.ScreenUtils;
import com.prisadex.ultrahdbackgrounds.Utility.network.RequestListener;
import com.prisadex.ultrahdbackgrounds.Utility.network.RequestTask;
import com.prisadex.ultrahdbackgrounds.adapters.ImageGridAdapter;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.CollectionResponseImagesData;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ImageGridFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ImageGridFragment extends Fragment implements RequestListener {

    private ImageGridAdapter adapter;
    private List<ImagesData> images;
    private RecyclerView recyclerView;
    /**
     * These package-private fields are shared state for EndlessScrollListener. It recomputes the
     * item counts on every scroll.
     */
    Context context;
    RecyclerView.LayoutManager layoutManager;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    int previousTotal = 0;
    /**
     * Starts as true because onCreateView has already sent the first request. The scroll listener
     * clears it once the first page raises the item count.
     */
    boolean loading = true;
    /**
     * How many items before the end of the grid a new page is requested.
     */
    int visibleThreshold = 1;
    /**
     * Set when a page request fails, so that only the user's own scroll asks again, not the
     * relayout that the failure causes; cleared when a page arrives.
     */
    boolean pageFailed = false;
    /**
     * Page token from the last reply. It is null before the first page and after the last one, and
     * null stops further paging.
     */
    String nextCursor = null;
    int type;
    int categoryId;
    private String requestUrl;
    RecyclerPositionHelper positionHelper;
    private ImageView pixabayLink;
    /**
     * Passed to ImageGridAdapter along with the images.
     */
    private String title = "";

    public ImageGridFragment() {
        // Required empty public constructor
    }

    /**
     * Packs type, category id and title under the keys that onCreate reads back.
     */
    public static ImageGridFragment newInstance(int type, int catid, String title) {
        ImageGridFragment fragment = new ImageGridFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("catid", catid);
        args.putString("title",title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            categoryId = getArguments().getInt("catid");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imagegrid, container, false);
        context = getContext();
        recyclerView = (RecyclerView)view.findViewById(R.id.imageList);
        recyclerView.setHasFixedSize(true);
        // The cell size is the screen width split evenly across the columns. For example, 1080
        // pixels over 3 columns gives 360-pixel cells.
        int spanCount = context.getResources().getInteger(R.integer.num_columns);
        layoutManager = new GridLayoutManager(context,spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new list each time the view is created. The adapter holds this instance, and
        // onRequestCompleted adds to it in place.
        images = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int cellSize = displayMetrics.widthPixels/spanCount;

        adapter = new ImageGridAdapter(images, this,recyclerView,cellSize,title);

        recyclerView.setAdapter(adapter);
        int targetHeight = ScreenUtils.getScreenHeight(getActivity());
        int targetWidth = ScreenUtils.getScreenWidth(getActivity());

        // With no saved cursor, the whole "&cursor=CURSORS" part is removed, separator included,
        // and the first page is requested. Otherwise the request resumes from the saved token.
        if (nextCursor == null) {
            requestUrl = "https://backgrounds-images.appspot.com/_ah/api/imagesDataApi/v1/imagesDataBycatid?catId=CATIDS&type=TYPES&cursor=CURSORS&width=WIDTHS&height=HEIGTHS";
            requestUrl = requestUrl.replace("CATIDS"   , ""+categoryId);
            requestUrl = requestUrl.replace("TYPES"    , ""+type);
            requestUrl = requestUrl.replace("&cursor=CURSORS"    , "");
            requestUrl = requestUrl.replace("WIDTHS"   , ""+targetWidth);
            requestUrl = requestUrl.replace("HEIGTHS"  , ""+targetHeight);
        } else {
            requestUrl = "https://backgrounds-images.appspot.com/_ah/api/imagesDataApi/v1/imagesDataBycatid?catId=CATIDS&type=TYPES&cursor=CURSORS&width=WIDTHS&height=HEIGTHS";
            requestUrl = requestUrl.replace("CATIDS"   , ""+categoryId);
            requestUrl = requestUrl.replace("TYPES"    , ""+type);
            requestUrl = requestUrl.replace("CURSORS"    , nextCursor);
            requestUrl = requestUrl.replace("WIDTHS"   , ""+targetWidth);
            requestUrl = requestUrl.replace("HEIGTHS"  , ""+targetHeight);
        }
        Log.i("ImageGridFragment","url:"+requestUrl);
        RequestTask loadTask = new RequestTask(context,this,requestUrl,"GET","");
        loadTask.execute();

        pixabayLink = (ImageView)view.findViewById(R.id.pixabay);
        pixabayLink.setOnClickListener(new PixabayClickListener(this));
        // The scroll listener gets the same screen size so that later pages ask for the same image
        // dimensions as the first.
        recyclerView.addOnScrollListener(new EndlessScrollListener(this,targetWidth,targetHeight));
        return view;
    }


    @Override
    public void onRequestStarted() {

    }

    @Override
    public void onRequestCompleted(String result) {

        // Any reply, even one with no items, ends the failed state, so automatic paging resumes.
        CollectionResponseImagesData imgs = ResponseParser.parseImages(result);
        pageFailed = false;

        if (imgs.getItems() != null) {
            images.addAll(imgs.getItems());
            adapter.notifyDataSetChanged();
            nextCursor = imgs.getNextPageToken();
            // A page of fewer than 20 items is treated as the last page. Twenty items keep the
            // server's token, while 7 set the cursor to null so scrolling stops asking for more.
            if (imgs.getItems().size() < 20) {
                nextCursor = null;
                adapter.notifyDataSetChanged();
                adapter.setLoading(false);
            }
        } else {
            // A reply without items also ends paging and turns off the loading indicator.
            nextCursor = null;
            adapter.notifyDataSetChanged();
            adapter.setLoading(false);
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg, String url) {
        // The user's next scroll near the end asks for the page again.
        loading = false;
        pageFailed = true;
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);

    }

    /**
     * Switches the adapter into its loading state while a page request is in progress.
     */
    @Override
    public void onRequestPending() {
        adapter.notifyDataSetChanged();
        adapter.setLoading(true);
    }
}
