// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this build:
// only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The "AdChoices" marker shown beside an ad. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setContentDescription("AdChoices");
        // A small marker like the SDK's: a bare View left at wrap_content takes all the room offered.
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }
}
