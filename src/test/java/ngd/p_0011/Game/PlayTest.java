/*
 * End-to-end Robolectric tests that play the game through GameHost: taps, drags and presses become
 * touch events, and frameAfter lets time pass before drawing a frame. They follow a run from the
 * title tap through the get-ready countdown, stone control, falling and locking, ring clearing,
 * stage clear, the ad break, the credits and game over. Along the way they read the field, the
 * stone, the game state and the visible layout, some by reflection. JUnit builds a new instance
 * for each test, so each test gets its own GameHost from the field initializer.
 */
package ngd.p_0011.Game;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ngd.p_0011.Audio.SoundEffects;
import ngd.p_0011.Data.Data;
import ngd.p_0011.GUI.LayoutHandler;
import ngd.p_0011.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Cell (x, y) of the field is content[x + y × 25].
     */
    private static final int COLUMNS = 25;

    private final GameHost host = new GameHost();

    /**
     * The field's fall step in ms; each cleared ring shortens it by the stage's increment.
     */
    private int step() {
        return ReflectionHelpers.getField(host.playField(), "mUpdateTimeStep");
    }

    private int visibleLayout() {
        // Static in LayoutHandler: the layout that takes the taps.
        return ReflectionHelpers.getStaticField(LayoutHandler.class, "mVisibleLayout");
    }

    /**
     * Two frames: the first runs the timeout down, the second sees it over.
     */
    private void waitOut(int ms) {
        host.frameAfter(ms);
        host.frameAfter(16);
    }

    @Test
    public void aTapOnTheTitleStartsStageZero() {
        host.tap(GameHost.WIDTH / 2f, GameHost.HEIGHT / 2f);

        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
        // the title layout no longer takes the taps
        assertEquals(LayoutHandler.EMPTY, visibleLayout());
        assertEquals(0, host.logic().mCurrentStage);
        assertEquals(Data.getRingsGoal(0), host.logic().getRingsLeft());
        // Stage 0 fills rows 0..15 from levels rows 15..0 with the columns mirrored, so levels row
        // 0 becomes the top row and its last column lands at x 0.
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < COLUMNS; x++) {
                assertEquals(Data.levels[15 - y][COLUMNS - 1 - x], host.content()[x + y * COLUMNS]);
            }
        }
        // The first stone is type 1, the square, whose cells lie at x 1..2, y 1..2 of its box; the
        // tests below rely on that.
        assertEquals(1, host.stone().mType);
        assertEquals(Data.getTimeStepAtStart(0), step());

        // play starts when the get-ready countdown of 5 s is over
        host.frameAfter(4000);
        // 4000 ms and one more frame are still within the 5 s countdown; the next 1000 ms end it.
        host.frames(1);
        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
        host.frameAfter(1000);
        host.frames(1);
        assertEquals(GameLogic.GAMESTATE.GAME, host.logic().mGameState);
    }

    @Test
    public void dragsTurnTheStoneUnlessBlockedAndButtonsRotateIt() {
        host.startGame();
        Stone stone = host.stone();

        // 128 px of 1080 are 20 degrees, one column of 25 further
        host.drag(540, 668);
        assertEquals(1, stone.mPosX);

        // a drag that starts in the button row does not turn
        host.touch(MotionEvent.ACTION_DOWN, 540, GameHost.HEIGHT * 0.95f);
        host.touch(MotionEvent.ACTION_MOVE, 668, GameHost.HEIGHT * 0.5f);
        host.touch(MotionEvent.ACTION_UP, 668, GameHost.HEIGHT * 0.5f);
        assertEquals(1, stone.mPosX);

        // the square stone fills columns 2 and 3 of rows 6 and 7; column 4 of row 6 blocks it
        stone.mPosY = 5;
        host.content()[4 + 6 * COLUMNS] = 1;
        host.drag(540, 668);
        // The refused drag leaves both the column and the 20 degrees that the first drag gave the
        // tube.
        assertEquals(1, stone.mPosX);
        assertEquals(20.0f, host.game().mTubeController.getAngle(), 0.01f);

        host.tapLeftButton();
        // Turning left from rotation 0 wraps to 3; two right turns from 3 give 0 and then 1.
        assertEquals(3, stone.mRotation);
        host.tapRightButton();
        host.tapRightButton();
        assertEquals(1, stone.mRotation);
    }

    @Test
    public void theMiddleButtonDropsAndALongPressSpeedsTheFall() {
        host.startGame();
        host.playField().clearContent();
        Stone stone = host.stone();
        byte next = stone.mTypeNext;

        host.tapMiddleButton();
        // the square stone lies on the floor, in columns 1 and 2 of rows 0 and 1
        assertEquals(2, host.content()[1]);
        assertEquals(2, host.content()[2 + COLUMNS]);
        // 17 rows fallen, from row 16 to row -1 of its box
        assertEquals(170, Score.getValue());
        assertEquals(next, stone.mType);
        assertEquals(16, stone.mPosY);

        host.touch(MotionEvent.ACTION_DOWN, 540, GameHost.HEIGHT / 2f);
        host.idleMainLooper(600);
        // A press held for 600 ms on the main looper turns on fast mode.
        assertTrue(host.playField().getFastMode());
        int score = Score.getValue();
        int y = stone.mPosY;
        host.frameAfter(step() / 4);
        host.frameAfter(step() / 4);
        host.frameAfter(step() / 4);
        assertTrue(stone.mPosY < y);
        // Three quarter steps fall at least one row, and each row fallen in fast mode adds 5
        // points.
        assertEquals(score + 5 * (y - stone.mPosY), Score.getValue());

        host.touch(MotionEvent.ACTION_UP, 540, GameHost.HEIGHT / 2f);
        assertFalse(host.playField().getFastMode());
    }

    @Test
    public void theStoneFallsARowAStepAndLocksAfterAGraceStep() {
        host.startGame();
        host.playField().clearContent();
        Stone stone = host.stone();
        byte next = stone.mTypeNext;
        stone.mPosY = 1;
        int step = step();
        host.frameAfter(step);

        host.frameAfter(step);
        assertEquals(0, stone.mPosY);
        host.frameAfter(step);
        assertEquals(-1, stone.mPosY);
        host.frameAfter(step);
        // At −1 the square rests on the floor; this step is the grace step, so the stone stays
        // loose and row 0 stays empty.
        assertEquals(-1, stone.mPosY);
        assertEquals(0, host.content()[1]);

        host.frameAfter(step);
        // One step later it locks as colour 2 in columns 1 and 2 of rows 0 and 1, and the next
        // stone starts at row 16.
        assertEquals(2, host.content()[1]);
        assertEquals(2, host.content()[2 + COLUMNS]);
        assertEquals(next, stone.mType);
        assertEquals(16, stone.mPosY);
    }

    @Test
    public void aFullRingBlinksThenGoes() {
        host.startGame();
        host.playField().clearContent();
        host.fillRow(0, COLUMNS, 3);
        host.content()[5 + COLUMNS] = 4;
        // Row 0 is a full ring of 3; above it sit a 4 in column 5 and an 8 in column 7.
        host.content()[7 + COLUMNS] = 8;

        host.frames(1);
        assertEquals(GameLogic.GAMESTATE.CONTINOUS_RINGS_FOUND, host.logic().mGameState);
        float[] counters = ReflectionHelpers.getField(host.playField(), "mContentCounters");
        boolean lit = false, dark = false;
        for (int i = 0; i < 16; i++) {
            host.frames(1);
            // Over 16 frames the ring's blink counter must reach both 1 and 0, while the cells
            // keep their colour.
            lit |= counters[0] == 1.0f;
            dark |= counters[0] == 0.0f;
        }
        assertTrue(lit && dark);
        assertEquals(3, host.content()[0]);

        waitOut(2000);
        // After 2000 ms the ring is gone: the 4 falls to row 0, the 8 stays in row 1, one ring
        // scores 100 and the step shrinks by one increment.
        assertEquals(GameLogic.GAMESTATE.GAME, host.logic().mGameState);
        assertEquals(4, host.content()[5]);
        assertEquals(0, host.content()[5 + COLUMNS]);
        assertEquals(8, host.content()[7 + COLUMNS]);
        assertEquals(100, Score.getValue());
        assertEquals(Data.getRingsGoal(0) - 1, host.logic().getRingsLeft());
        assertEquals(Data.getTimeStepAtStart(0) - Data.getTimeStepIncrement(0), step());
    }

    @Test
    public void clearedStagesLeadToTheNextAndFinallyToTheCredits() {
        host.startGame();
        host.playField().clearContent();
        for (int y = 0; y < Data.getRingsGoal(0); y++) {
            // As many full rows as stage 0's goal clear the stage in one go.
            host.fillRow(y, COLUMNS, 5);
        }
        host.frames(1);
        waitOut(2000);
        assertEquals(0, host.logic().getRingsLeft());
        host.frames(1);
        assertEquals(GameLogic.GAMESTATE.STAGE_CLEAR, host.logic().mGameState);
        assertEquals(LayoutHandler.STAGE_CLEAR, visibleLayout());

        waitOut(3000);
        // 3000 ms after stage clear comes the ad break.
        assertEquals(GameLogic.GAMESTATE.AD_BREAK, host.logic().mGameState);
        // leaving during the ad and coming back goes on with no menu
        host.controller.pause().resume();
        assertEquals(GameLogic.PROGRESS.RUNNING, host.logic().mProgress);
        host.frames(2);
        // Two frames after the resume, stage 1 stands ready with music 11 and its own ring goal.
        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
        assertEquals(1, host.logic().mCurrentStage);
        assertEquals(11, SoundEffects.mCurrentMusicID);
        assertEquals(Data.getRingsGoal(1), host.logic().getRingsLeft());
        // Stage 1 reads levels rows 16 to 31, so cell (0, 0) comes from row 31, last column.
        assertEquals(Data.levels[2 * 16 - 1][COLUMNS - 1], host.content()[0]);

        // the last stage: its goal in one go
        host.frameAfter(5000);
        host.frames(1);
        // The stage index is set after the countdown, so the next clear counts as the last stage.
        host.logic().mCurrentStage = Data.STAGE_COUNT - 1;
        host.playField().clearContent();
        for (int y = 0; y < Data.getRingsGoal(Data.STAGE_COUNT - 1); y++) {
            host.fillRow(y, COLUMNS, 6);
        }
        host.frames(1);
        waitOut(2000);
        host.frames(1);
        waitOut(3000);
        host.frames(2);
        // After the last stage, the ad break leads to the credits with music 15 instead of to a
        // next stage.
        assertEquals(GameLogic.GAMESTATE.CONGRATULATIONS, host.logic().mGameState);
        assertEquals(LayoutHandler.CONGRATULATIONS, visibleLayout());
        assertEquals(15, SoundEffects.mCurrentMusicID);

        waitOut(53000);
        // The credits end and the title returns within 53 s.
        assertEquals(GameLogic.GAMESTATE.TITLESCREEN, host.logic().mGameState);
        assertEquals(LayoutHandler.TITLE, visibleLayout());
    }

    @Test
    public void aStoneLockedInTheTopRowEndsTheGame() {
        host.startGame();
        host.playField().clearContent();
        // columns 1 and 2 filled up to row 13: the square stone locks in rows 14 and 15
        for (int y = 0; y < 14; y++) {
            host.content()[1 + y * COLUMNS] = 7;
            host.content()[2 + y * COLUMNS] = 7;
        }
        // The drop locks the square in rows 14 and 15, and the next frame finds a cell in row 15.
        host.tapMiddleButton();
        host.frames(1);
        assertEquals(GameLogic.GAMESTATE.GAMEOVER, host.logic().mGameState);
        assertEquals(LayoutHandler.GAME_OVER, visibleLayout());
        assertEquals(-1, SoundEffects.mCurrentMusicID);

        waitOut(5000);
        // 5000 ms after game over the title returns.
        assertEquals(GameLogic.GAMESTATE.TITLESCREEN, host.logic().mGameState);
        assertEquals(LayoutHandler.TITLE, visibleLayout());
    }
}
