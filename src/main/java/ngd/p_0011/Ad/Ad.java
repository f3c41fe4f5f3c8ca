/*
 * Keeps one interstitial ad loaded, shows it on request, and replaces it with a new one after it
 * closes or when a show finds nothing loaded. Each replacement takes the next ad unit from a fixed
 * list and wraps back to the start at the end. Two flags hold the state: one the listener sets
 * when a load succeeds and clears on failure or close, and one that marks a show in progress until
 * the next ad has been requested.
 */
package ngd.p_0011.Ad;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Ad {

    /**
     * Reassigned by goToNextLevel, so it always refers to the most recently created ad.
     */
    private InterstitialAd mInterstitialAd = null;
    private Context mContext = null;

    /**
     * Written only from the listener callbacks, so showInterstitial asks the ad itself through
     * isLoaded instead of reading this flag.
     */
    private boolean mAdLoaded = false;
    private boolean mAdIsCurrentlyShown = false;

    //The current adID to use
    int adCounter = 0;

    //The adIDs the game shows to the user
    private String[] adIDs={
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_01",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_02",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_03",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_04",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_05",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_06",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_07",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_08",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_09",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_10",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_11",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_12",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_13",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_14",
            "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_15"
    };

    public Ad(Context aContext) {
        // An ad request is already under way by the time the constructor returns.
        initialize(aContext);
    }

    //Initialize the mobile ads
    protected void initialize(Context aContext) {
        mContext = aContext;
        // The completion listener is empty, so the first ad is created and loaded without waiting
        // for initialization to finish.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    //Create a new interstitial ads object, cycling through the adIDs
    private InterstitialAd newInterstitialAd(){
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(adIDs[adCounter]);
        adCounter++;
        // With 15 IDs, after index 14 the counter becomes 15 % 15 = 0, so the sixteenth ad reuses
        // the first ID.
        adCounter %= adIDs.length;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdLoaded = true;
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdLoaded = false;
            }
            @Override
            public void onAdClosed() {
                mAdLoaded = false;

                // Replacing the ad right away gives the next show a fresh ad that is already
                // loading.
                goToNextLevel();
            }
        });
        return interstitialAd;
    }

    //Show the ads to the user
    public void showInterstitial(){
        // Set before the check, so even the branch that skips the ad passes through true before
        // goToNextLevel clears it.
        mAdIsCurrentlyShown = true;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("Ads", "The interstitial wasn't loaded yet.");
            // A new ad is created even when nothing was shown, so a failed load is retried here
            // with the next ID.
            goToNextLevel();
        }
    }

    //Load the interstitial ads
    private void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    //Create and load the next interstitial, and mark the ad as no longer shown
    private void goToNextLevel(){
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        // Cleared only after the next load request has been issued.
        mAdIsCurrentlyShown = false;
    }

    //Is the ad loaded and ready
    public boolean isAdLoaded(){
        return mAdLoaded;
    }

    //Is the ad currently shown
    public boolean isAdCurrentlyShown(){
        return mAdIsCurrentlyShown;
    }

    //Set whether the ad is currently shown
    public void setAdCurrentlyShown(boolean aAdCurrentlyShown){
        mAdIsCurrentlyShown = aAdCurrentlyShown;
    }
}
