package ngd.p_0011;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Game.Score;

/**
 * The start, not a test: runs the launcher activity in Robolectric and does the GL thread's part
 * for -Dframes frames (default 300), printing the game's state once a second.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() {
        // A value that is not a number throws NumberFormatException before the activity starts.
        int frames = Integer.parseInt(System.getProperty("frames", "300"));
        GameHost host = new GameHost();
        long lastPrint = 0;
        for (int i = 0; i < frames; i++) {
            host.frames(1);
            long now = System.currentTimeMillis();
            // With lastPrint at 0 the first frame always prints; after that at most once per wall
            // clock second, and always on the last frame.
            if (now - lastPrint >= 1000 || i == frames - 1) {
                lastPrint = now;
                GameLogic logic = host.logic();
                System.out.println("frame " + (i + 1) + ": state " + logic.mGameState + ", stage " + logic.mCurrentStage
                        + ", score " + Score.getValue() + ", rings left " + logic.getRingsLeft());
            }
        }
    }
}
