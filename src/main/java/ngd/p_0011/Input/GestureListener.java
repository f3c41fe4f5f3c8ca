/*
 * Adapts Android gesture detection to the game view. Fling, long press and single tap up are
 * forwarded to MyGLSurfaceView, and the other gestures stop here with a fixed return value.
 */
package ngd.p_0011.Input;

import android.view.GestureDetector;
import android.view.MotionEvent;

import ngd.p_0011.Main.MyGLSurfaceView;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String DEBUG_TAG = "GestureFunActivity";

    MyGLSurfaceView mView;

    public GestureListener(MyGLSurfaceView a_view)
    {
    	mView = a_view;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        // The detector returns this value for the down event, so true marks each touch start as
        // handled.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY)
    {
    	mView.onFling(event1, event2, velocityX, velocityY);
        // The view gets the fling, but false still reports it as not consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
   		mView.onLongPress(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY)
    {
        // Scrolls are marked handled, but nothing is forwarded.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
    	mView.onSingleTapUp(event);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        // Double taps are not passed to the view from here.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event)
    {
        return false;
    }

    @Override
	public boolean onSingleTapConfirmed(MotionEvent event)
    {
		return false;
	}
}
