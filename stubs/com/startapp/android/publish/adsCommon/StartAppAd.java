// Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: it shows no ad.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public static void enableAutoInterstitial() {
    }
}
