/*
 * Shows the about screen by inflating its layout and starting the boom animation on the profile
 * image as soon as the view is created.
 */
package com.gartevio.lyricsplus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.util.SandyAnimation;

public class About extends Fragment {

    ImageView profile_image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about,container,false);
        // The about layout must contain profile_image, because the animation is started on it
        // right away.
        profile_image = (ImageView) v.findViewById(R.id.profile_image);
        profile_image.startAnimation(SandyAnimation.doAnimate(getActivity(), R.anim.boom));
        return  v;
    }
}
