// Stand-in for Google's mobile ad service, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Every load succeeds at once, and showing closes the ad at once, as a user who closes it would.
 */
public class InterstitialAd {
    private AdListener mAdListener;
    private boolean mLoaded = false;

    /**
     * The context and the ad unit id are ignored here.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
        mAdListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        mAdListener.onAdClosed();
    }
}
