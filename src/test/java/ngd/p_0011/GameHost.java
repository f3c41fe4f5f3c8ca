package ngd.p_0011;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ngd.p_0011.Game.Game;
import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Game.PlayField;
import ngd.p_0011.Game.Stone;
import ngd.p_0011.Main.MyGLRenderer;
import ngd.p_0011.Main.OpenGLES20Complete;
import ngd.p_0011.View.MyViewManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher activity as Robolectric does and plays the GL thread's part on the
 * renderer of the activity's own game view; touches go to that view.
 */
public class GameHost {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    public final ActivityController<OpenGLES20Complete> controller;
    public final OpenGLES20Complete activity;
    public final MyGLRenderer renderer;

    public GameHost() {
        controller = Robolectric.buildActivity(OpenGLES20Complete.class).setup();
        activity = controller.get();
        // Robolectric gives the activity's game view but no GL thread, so the renderer is read
        // from it and driven by hand.
        renderer = ReflectionHelpers.getField(MyViewManager.mViewGame, "mRenderer");
        // The surface callbacks go before any frame, as a GL thread would call them; taps and
        // drags below take their pixels from this 1080 x 1920 size.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
    }

    public Game game() {
        return ReflectionHelpers.getField(renderer, "mGame");
    }

    public GameLogic logic() {
        return renderer.getGameLogic();
    }

    public PlayField playField() {
        return game().mTubeController.getPlayField();
    }

    public Stone stone() {
        return playField().mStone;
    }

    public byte[] content() {
        return ReflectionHelpers.getField(playField(), "mContent");
    }

    /**
     * Fills the cells from x = 0 to x = columns - 1 of one row.
     */
    public void fillRow(int y, int columns, int colour) {
        for (int x = 0; x < columns; x++) {
            // Cells are stored row by row: with mColumns 8, cell (3, 2) is index 3 + 2 * 8 = 19. A
            // colour above 127 wraps in the byte cast, so 200 is stored as -56.
            content()[x + y * playField().mColumns] = (byte) colour;
        }
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
        }
    }

    /**
     * One frame that measures the given time since the previous one.
     */
    public void frameAfter(int ms) {
        // Setting the previous frame's time ms back makes this frame see that much time pass, so
        // frameAfter(5000) covers five seconds in one frame.
        ReflectionHelpers.setField(renderer, "mLastTime", System.currentTimeMillis() - ms);
        renderer.onDrawFrame(null);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        MyViewManager.mViewGame.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so nothing may keep it.
        event.recycle();
    }

    /**
     * The looper idles past the double tap timeout, so the next tap is a single tap again.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idleMainLooper(400);
    }

    public void tapLeftButton() {
        // The buttons sit at 95% of the height, 1824 px; left, middle and right are at 162, 540
        // and 918 px.
        tap(WIDTH * 0.15f, HEIGHT * 0.95f);
    }

    public void tapMiddleButton() {
        tap(WIDTH * 0.5f, HEIGHT * 0.95f);
    }

    public void tapRightButton() {
        tap(WIDTH * 0.85f, HEIGHT * 0.95f);
    }

    public void drag(float fromX, float toX) {
        // A drag is one MOVE at mid height, 960 px, with no steps between.
        touch(MotionEvent.ACTION_DOWN, fromX, HEIGHT * 0.5f);
        touch(MotionEvent.ACTION_MOVE, toX, HEIGHT * 0.5f);
        touch(MotionEvent.ACTION_UP, toX, HEIGHT * 0.5f);
    }

    public void idleMainLooper(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * From the title screen through the get-ready countdown to the first frame of stage 0 in play.
     */
    public void startGame() {
        tap(WIDTH * 0.5f, HEIGHT * 0.5f);
        frameAfter(5000);
        frames(1);
    }
}
