package ngd.p_0011.Ad;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * Static, so only the most recent AdView's activity and Ad are used; calling these before any
     * AdView exists throws.
     */
    private static Activity mActivity;
    private static Ad mAd = null;

    //Create a view which will support the ads
    public AdView(Activity aActivity) {
        super(aActivity);
        mActivity = aActivity;
        mAd = new Ad(mActivity);
    }

    //Is the ad loaded and ready
    public static boolean isAdLoaded(){
        return mAd.isAdLoaded();
    }

    //Show the ad to the user
    public static void showAd(){
        // Flag set at once on the calling thread, before the posted show runs, so polling never
        // sees false in between.
        mAd.setAdCurrentlyShown(true);
        mActivity.runOnUiThread(new Runnable() { //Run the show on the main thread
            @Override
            public void run() {
                mAd.showInterstitial();
            }
        });
    }

    //Is the ad currently shown
    public static boolean isAdCurrentlyShown(){
        return mAd.isAdCurrentlyShown();
    }
}
