/*
 * Shows one image at full screen height, using the same fragment_image layout and argument keys as
 * ImageFragment. There is no factory method, so the creator must supply an arguments bundle with
 * "param1" and "param2". onCreateView loads four animations and loads the image through
 * SampleImageLoadTarget. onAttach requires the activity to implement both FragmentListener and
 * SampleFragmentListener.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.Utility.ScreenUtils;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;
import com.bumptech.glide.Glide;

/**
 * A simple {@link Fragment} subclass.
 */
public class Sample_ImageFragment extends Fragment {

    int position;
    private Context context;
    /**
     * These animations are loaded from resources in onCreateView using the application context.
     */
    Animation slideOutAnim;
    Animation slideInAnim;
    Animation popupEnterAnim;
    Animation slideRightAnim;
    private FragmentListener listener;
    private LinearLayout footer;
    boolean footerVisible = true;
    boolean footerAnimating = true;
    SampleFragmentListener imageListener;

    private ImagesData image;

    public Sample_ImageFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the same keys as ImageFragment.newInstance: "param1" for the position and "param2" for
     * the parcelable image.
     */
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
        context = getActivity().getApplicationContext();
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        footer = (LinearLayout)view.findViewById(R.id.rl_footer);

        // The image is requested at screen height. Unlike ImageFragment, it is not resized to a
        // computed width and only relies on centerCrop.
        int targetheight = ScreenUtils.getScreenHeight(getActivity());
        ScreenUtils.getScreenWidth(getActivity());

        String url = image.getUrl()+"=s"+targetheight;

        imageView.getLayoutParams().height = targetheight;
        popupEnterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter);
        slideRightAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        Glide.with(this)
                .load(url)
                .centerCrop()
                .into(new SampleImageLoadTarget(this,imageView,progressBar,imageView));
        return view;
    }


    /**
     * The host must implement both interfaces. If either cast fails, a ClassCastException naming
     * the activity is thrown.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentListener) activity;
            imageListener = (SampleFragmentListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Both references to the activity are cleared, so nothing keeps pointing at it after
     * detachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        imageListener = null;
    }
}
