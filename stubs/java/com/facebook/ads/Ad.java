// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this build:
// only the members the app calls. No network: ads are local house ads.
package com.facebook.ads;

/** Something that can be loaded and shown as an ad. */
public interface Ad {
    void loadAd();
}
