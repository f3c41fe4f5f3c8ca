/*
 * Runs the game on the GL thread. onSurfaceCreated builds the Game and takes its input handler.
 * onDrawFrame advances in-game time by the wall-clock milliseconds since the previous frame, then
 * updates and draws. The remaining methods pass lifecycle, button and gesture events on to the
 * game. The running flag and mLastTime are shared between the frame loop and the lifecycle
 * methods, which stop frames and restart the clock so that time spent paused is not counted.
 */
package ngd.p_0011.Main;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ngd.p_0011.Game.Game;
import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Graphics.ScreenConstants;
import ngd.p_0011.Input.InputHandler;
import ngd.p_0011.Time.InGameTime;
import ngd.p_0011.Time.SystemTime;

public class MyGLRenderer implements GLSurfaceView.Renderer {

    private final OpenGLES20Complete mActivityContext;
    
    private Game mGame = null;
    private InputHandler mInputHandler = null;
    private long mLastTime = 0;
    /**
     * Written by the lifecycle methods and read by onDrawFrame, which GLSurfaceView calls on its
     * own rendering thread; volatile makes a change visible to the next frame.
     */
    private volatile boolean running = false;
    
    public MyGLRenderer(OpenGLES20Complete ctx){
        mActivityContext = ctx;
        // Starting the clock here makes the first frame's elapsed time the span since
        // construction.
        mLastTime = SystemTime.getCurrentTimeMillis();
        running = true;
    }
    
    /**
     * mGame exists only after onSurfaceCreated, so this call and startGame, exitGame and
     * playButtonPressed must not come before the surface is created.
     */
    public GameLogic getGameLogic(){
        return mGame.getGameLogic();
    }
    
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Set the background clear color to black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        mGame = new Game(mActivityContext);
        mInputHandler = mGame.getInputHandler();
    }

    public void onDrawFrame(GL10 unused) {
        if(!running){
            return;
        }
        
        long now = SystemTime.getCurrentTimeMillis();
        // Milliseconds since the previous frame, or since the last lifecycle call that reset
        // mLastTime.
        int updateTimeMs = (int) (now - mLastTime);
        mLastTime = now;
        
        InGameTime.addTime(updateTimeMs);
        
        mGame.updateAndDraw();
        long now2 = SystemTime.getCurrentTimeMillis();
        
        // Sleep for the rest of a ~16 ms frame
        int delta = (int) (16 - (now2 - now));
        // Example: if updateAndDraw took 5 ms the thread sleeps 11 ms; if it took 20 ms, delta is
        // -4 and there is no sleep. Frames are therefore spaced at least about 16 ms apart.
        if (delta > 0){
            try {
                Thread.sleep(delta);
            } catch (InterruptedException e) {
                
            }
        }
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // record current screen resolution, important for correct positioning
        ScreenConstants.setResolution(width, height);
    }
    
    public void onTouchEvent(MotionEvent event){
        // Touches can arrive before the surface exists; such events are dropped until the game and
        // its handler are created.
        if (mInputHandler == null){
            return;
        }
        mInputHandler.onTouchEvent(event);
    }
    
    public void onPause(){
        running = false;
        if (mGame != null){
            // Resetting the clock here and in resume, restart, start and stop keeps the time spent
            // stopped from being added to InGameTime as one large step on the next frame.
            mLastTime = SystemTime.getCurrentTimeMillis();
            mGame.onPause();
        }
    }
    public void onResume(){
        if (mGame != null){
            mGame.onResume();
            mLastTime = SystemTime.getCurrentTimeMillis();
        }
        running = true;
    }
    public void onRestart(){
        if (mGame != null){
            mGame.onRestart();
            mLastTime = SystemTime.getCurrentTimeMillis();
        }
        running = true;
    }
    public void onStart(){
        if (mGame != null){
            mGame.onStart();
            mLastTime = SystemTime.getCurrentTimeMillis();
        }
        running = true;
    }
    public void onStop(){
        running = false;
        if (mGame != null){
            mLastTime = SystemTime.getCurrentTimeMillis();
            mGame.onStop();
        }
    }
    public void onDestroy(){

    }
    public void onBackButton(){
        if (mGame == null){
            return;
        }
        mGame.onBackButton();
    }
    public void onMenuButton(){
        if (mGame == null){
            return;
        }
        mGame.onMenuButton();
    }
    
    public void onSingleTapUp(MotionEvent e){
        if (mInputHandler == null){
            return;
        }
        mInputHandler.onSingleTapUp(e);
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY){
        if (mInputHandler == null){
            return;
        }
        mInputHandler.onFling(e1, e2, velocityX, velocityY);
        
    }

    public void onDoubleTap(MotionEvent e){
        if (mInputHandler == null){
            return;
        }
        mInputHandler.onDoubleTap(e);
    }

    public void onLongPress(MotionEvent e){
        if (mInputHandler == null){
            return;
        }
        mInputHandler.onLongPress(e);
    }
    
    public void startGame() {
        mGame.startGame();
    }
    
    public void exitGame(){
        mGame.exitGame();
    }
    
    public void playButtonPressed() {
        mGame.playButtonPressed();
    }
}
