// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this build:
// only the members the app calls. No network: loadAd() serves a local house ad whose texts are
// fixed labels and whose icon is the app's own launcher icon.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** A native ad: the app lays out its texts and icon itself. */
public class NativeAd implements Ad {

    public static final String TITLE = "Lyrics Plus";
    public static final String BODY = "Find more songs in the app";
    public static final String CALL_TO_ACTION = "Open";
    public static final String SOCIAL_CONTEXT = "House ad";

    /** An ad picture; here a drawable resource of the app (0 when it has none). */
    public static class Image {
        private final int resId;

        public Image(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    private final Context context;
    private AdListener adListener;

    /** The placement id names a slot on the ad service; a house ad needs none. */
    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Delivers onAdLoaded(this) on the main thread, as the real SDK does once an ad is fetched. */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** Releases the ad: its listener, and whoever the listener holds, is no longer reached. */
    public void destroy() {
        adListener = null;
    }

    public String getAdTitle() {
        return TITLE;
    }

    public String getAdSocialContext() {
        return SOCIAL_CONTEXT;
    }

    public String getAdBody() {
        return BODY;
    }

    public String getAdCallToAction() {
        return CALL_TO_ACTION;
    }

    public Image getAdIcon() {
        return new Image(context.getApplicationInfo().icon);
    }

    /** Shows the image in the view at once (nothing to download here). */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null || image.getResId() == 0) {
            return;
        }
        imageView.setImageResource(image.getResId());
    }

    /** Makes each given view report a click of this ad to the listener. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        };
        // Only the listed views get clicks, and onLoggingImpression is never called, unlike the
        // SDK, which logs an impression once the ad is seen.
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(click);
            }
        }
    }
}
