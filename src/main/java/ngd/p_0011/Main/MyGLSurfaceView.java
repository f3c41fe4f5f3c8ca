/*
 * Hosts the OpenGL ES 2.0 surface and relays events to the renderer. Each touch goes first to the
 * renderer as a raw event, then to a GestureDetector whose GestureListener holds this view. The
 * onSingleTapUp, onFling, onDoubleTap and onLongPress methods here pass gestures on to the
 * renderer. Lifecycle and button calls are forwarded the same way; onPause and onResume also pause
 * and resume the GL thread.
 */
package ngd.p_0011.Main;

import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Input.GestureListener;

public class MyGLSurfaceView extends GLSurfaceView {

    private MyGLRenderer mRenderer = null;
    private GestureDetector mGestures = null;
    
    public MyGLSurfaceView(OpenGLES20Complete context) {
        super(context);

        // The ES version has to be chosen before setRenderer, which starts the GL thread and
        // creates the context.
        setEGLContextClientVersion(2);
        
        // Set the Renderer for drawing on the GLSurfaceView
        mRenderer = new MyGLRenderer(context);
        mGestures = new GestureDetector(context, new GestureListener(this));
       
        // setRenderMode is only allowed once a renderer is set, so this order is required.
        setRenderer(mRenderer);
        
        // Render the view continuously
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
    
    public GameLogic getGameLogic(){
        return mRenderer.getGameLogic();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e){
        if (mRenderer == null || mGestures == null)
            return false;
        
        mRenderer.onTouchEvent(e);
        
        mGestures.onTouchEvent(e);
        // Returning true consumes the event, so the view keeps receiving the move and up events
        // the gesture detector needs.
        return true;
    }
    
    /**
     * The GL thread is paused before the renderer pauses the game and resumed after the renderer
     * resumes it, so no frame runs while the lifecycle calls change the renderer's state.
     */
    @Override
    public void onPause(){
        super.onPause();
        if (mRenderer != null)
            mRenderer.onPause();
    }

    @Override
    public void onResume(){
        if (mRenderer != null)
            mRenderer.onResume();
        super.onResume();
    }
    /**
     * Unlike onPause and onResume, these calls leave the GL thread running and only reach the
     * renderer.
     */
    public void onRestart(){

        if (mRenderer != null)
            mRenderer.onRestart();
    }
    public void onStart(){

        if (mRenderer != null)
            mRenderer.onStart();
    }
    public void onStop(){

        if (mRenderer != null)
            mRenderer.onStop();
    }
    public void onDestroy(){
        if (mRenderer != null)
            mRenderer.onDestroy();
    }
    public void onBackButton(){
        if (mRenderer != null)
            mRenderer.onBackButton();
    }
    public void onMenuButton(){
        if (mRenderer != null)
            mRenderer.onMenuButton();
    }
    
    public void onSingleTapUp(MotionEvent e) {
        if (mRenderer == null)
            return;
        
        mRenderer.onSingleTapUp(e);
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (mRenderer == null)
            return;
        
        mRenderer.onFling(e1, e2, velocityX, velocityY);
    }

    public void onDoubleTap(MotionEvent e) {
        if (mRenderer == null)
            return;
        
        mRenderer.onDoubleTap(e);
    }

    public void onLongPress(MotionEvent e) {
        if (mRenderer == null)
            return;
        
        mRenderer.onLongPress(e);
    }
    
    /**
     * Reaches the game through the renderer, so it needs the surface to have been created.
     */
    public void exitGame() {
        mRenderer.exitGame();
    }
    
    public void playButtonPressed() {
       mRenderer.playButtonPressed();
    }
}
