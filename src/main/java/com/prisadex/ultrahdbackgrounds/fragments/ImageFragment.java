/*
 * Shows one image at full screen height. Its position and image data come from the arguments
 * bundle filled by newInstance. onCreateView scales the width to keep the image's aspect ratio and
 * loads it with Glide into an ImageLoadTarget. The activity is captured in onAttach as an
 * ImageFragmentListener. That target and ImageClickListener use it to report when the image has
 * loaded and when it is tapped.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.Utility.ScreenUtils;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;
import com.bumptech.glide.Glide;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ImageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ImageFragment extends Fragment {

    /**
     * Index passed back to the host through onImageLoaded, so it can tell which image finished.
     */
    int position;
    private Context appContext;
    private ImagesData image;
    ImageFragmentListener listener;

    public ImageFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the position under "param1" and the parcelable image under "param2". onCreate reads
     * those same keys back, so both must change together.
     */
    public static ImageFragment newInstance(int position, ImagesData image) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("param1", position);
        args.putParcelable("param2", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("param1");
            image = getArguments().getParcelable("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        appContext = getActivity().getApplicationContext();
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        // Width follows the image's aspect ratio at screen height. For example, a 4000×3000 image
        // on a 1920-pixel-tall screen gives 1920 / 3000 × 4000 = 2560. The float cast stops
        // integer division, which would turn 1920 / 3000 into 0.
        int imageheight =(int)image.getImageHeight();
        int imagewidth = (int)image.getImageWidth();
        int targetheight = ScreenUtils.getScreenHeight(getActivity());
        int targetwidth = (int)((float)targetheight/imageheight * imagewidth);

        // Appends "=s" and the screen height to the stored image URL.
        String url = image.getUrl()+"=s"+targetheight;

        // Fixes the view's height to the screen height before loading, so the layout does not
        // change when the bitmap arrives.
        imageView.getLayoutParams().height = targetheight;
        Log.i("ImageFtagment", "aaa IMAGE:"+url);
        // Glide is asked for exactly the computed size and skips its memory cache for this large
        // image. The custom target hides the progress bar and notifies the host once the image is
        // drawn.
        Glide.with(this)
                .load(url)
                .centerCrop()
                .override(targetwidth, targetheight)
                .skipMemoryCache(true)
                .into(new ImageLoadTarget(this,imageView,progressBar,imageView));
        imageView.setOnClickListener(new ImageClickListener(this));
        return view;
    }

    /**
     * The host activity must implement ImageFragmentListener. Otherwise attaching fails with a
     * ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ImageFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener stops ImageClickListener from calling into an activity the fragment no
     * longer belongs to.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
