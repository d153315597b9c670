/*
 * Thin static wrapper that turns an animation resource id into an Animation through
 * AnimationUtils.loadAnimation, using the given context.
 */
package com.gartevio.lyricsplus.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SandyAnimation {
    public static Animation doAnimate(Context ctx, int anim){
        return AnimationUtils.loadAnimation(ctx, anim);
    }
}
