// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this build:
// only the members the app calls. No network: ads are local house ads, so no load ever fails.
package com.facebook.ads;

/** Why an ad could not be loaded. */
public class AdError {
}
