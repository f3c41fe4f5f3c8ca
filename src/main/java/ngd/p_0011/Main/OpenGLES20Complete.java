package ngd.p_0011.Main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import ngd.p_0011.Ad.AdView;
import ngd.p_0011.View.MyViewManager;

/**
 * The launcher activity: builds the game view and the menus and hands lifecycle calls and the
 * back and menu keys on to the game view.
 */
public class OpenGLES20Complete extends Activity {

    private MyGLSurfaceView mGLView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGLView = new MyGLSurfaceView(this);
        AdView adView = new AdView(this);
        MyViewManager viewManager = new MyViewManager(this, adView, mGLView);

        // The layout from MyViewManager, which already holds the game view and the ad view.
        setContentView(MyViewManager.getLayout());
        // After setContentView, because setup finds the buttons in the activity's content.
        viewManager.setup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each call goes on to the game view after the activity's own handling.
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mGLView.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGLView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGLView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGLView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mGLView.onBackButton();
            // True marks the key as handled here, so it never reaches super.onKeyDown.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mGLView.onMenuButton();
            return true;
        }
        // Keys other than back and menu get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
