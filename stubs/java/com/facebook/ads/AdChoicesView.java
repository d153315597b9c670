// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this build:
// only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The "AdChoices" marker shown beside an ad. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setContentDescription("AdChoices");
    }
}
