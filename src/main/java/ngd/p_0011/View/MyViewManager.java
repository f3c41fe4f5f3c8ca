/*
 * Stacks a disclaimer layout, a main-menu layout and the game surface in one full-screen
 * FrameLayout, and switches which one is in front. All state is static, so the click handlers and
 * the static switchers reach the same views. The constructor must run first. setup must come after
 * getLayout has been made the activity's content, because it finds the buttons through the
 * activity.
 */
package ngd.p_0011.View;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ngd.p_0011.Ad.AdView;
import ngd.p_0011.Main.MyGLSurfaceView;
import ngd.p_0011.R;

/**
 * We create a layout, and this will be the what we draw on the screen.
 *
 * The layout stacks the disclaimer, the main menu and the game view,
 * and this class switches between them and wires up the menu buttons.
 */
public class MyViewManager {

    /**
     * Static, so each new MyViewManager overwrites them and the static methods act on the latest
     * one's views.
     */
    public static Activity mActivity;
    public static AdView mViewAd;
    public static MyGLSurfaceView mViewGame;

    //region Buttons
    public static Button mButtonMenuPlay;
    public static Button mButtonMenuExit;
    public static Button mButtonMenuAbout;
    public static Button mButtonMenuAboutBack;
    //endregion
    public static FrameLayout mLayout;
    public static LinearLayout mLayoutMenuXML;
    public static LinearLayout mLayoutDisclaimerXML;
    //region Texts
    public static TextView mMenuHeadline;
    public static TextView mTextDisclaimer;
    //endregion

    public MyViewManager(Activity activity, AdView adView, MyGLSurfaceView glSurfaceView) {
        mActivity = activity;
        mViewAd = adView;
        mViewGame = glSurfaceView;

        // A FrameLayout draws later children on top, so the add order sets the starting stack:
        // disclaimer at the bottom, then menu, then game on top.
        mLayout = new FrameLayout(mActivity);
        mLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Inflated with no parent, so the root's own layout attributes are not applied.
        mLayoutMenuXML = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.mainmenu, null);
        mLayoutDisclaimerXML = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.dislaimer, null);

        mLayout.addView(mLayoutDisclaimerXML);
        mLayout.addView(mLayoutMenuXML);
        mLayout.addView(mViewGame);
    }

    public void setup() {
        // findViewById searches the activity's content view; if a button is not found there,
        // setting its listener throws a NullPointerException.
        mButtonMenuPlay = mActivity.findViewById(R.id.buttonplay);
        mButtonMenuPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyViewManager.pressedButtonPlay();
            }
        });
        mButtonMenuExit = mActivity.findViewById(R.id.buttonexit);
        mButtonMenuExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyViewManager.pressedButtonExitGame();
            }
        });
        mButtonMenuAbout = mActivity.findViewById(R.id.buttonabout);
        mButtonMenuAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyViewManager.pressedButtonAbout();
            }
        });
        mButtonMenuAboutBack = mActivity.findViewById(R.id.buttonaboutback);
        mButtonMenuAboutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pressedButtonAboutBack();
            }
        });

    }

    public static FrameLayout getLayout() {
        return mLayout;
    }

    public static void setGameView() {
        mLayout.bringChildToFront(mViewGame);
        mLayoutDisclaimerXML.setVisibility(View.GONE);
        mLayoutMenuXML.setVisibility(View.GONE);
    }

    /**
     * Order matters: raising the game and then the menu gives disclaimer, game, menu from bottom
     * to top.
     */
    public static void setMenuView() {
        mLayoutDisclaimerXML.setVisibility(View.VISIBLE);
        mLayoutMenuXML.setVisibility(View.VISIBLE);
        mLayout.bringChildToFront(mViewGame);
        mLayout.bringChildToFront(mLayoutMenuXML);
    }

    /**
     * Raises only the disclaimer; the menu and game keep their order underneath it.
     */
    public static void setDisclaimerView() {
        mLayoutDisclaimerXML.setVisibility(View.VISIBLE);
        mLayoutMenuXML.setVisibility(View.VISIBLE);
        mLayout.bringChildToFront(mLayoutDisclaimerXML);
    }

    public static void setViewAd() {
        mViewAd.showAd();
    }

    /**
     * A view can have only one parent, so the game surface leaves the frame before setContentView
     * makes it the whole content, dropping the menu and disclaimer.
     */
    public static void setViewGame() {
        mLayout.removeView(mViewGame);
        mActivity.setContentView(mViewGame);
    }

    public static boolean isAdCurrentlyShown() {
        return mViewAd.isAdCurrentlyShown();
    }

    /**
     * Hides both menu layouts before telling the game that play started.
     */
    public static void pressedButtonPlay() {
        setGameView();
        mViewGame.playButtonPressed();
    }
    public static void pressedButtonExitGame() {mViewGame.exitGame();}
    public static void pressedButtonAbout() {
        setDisclaimerView();
    }
    private void pressedButtonAboutBack() {
        setMenuView();
    }
}
