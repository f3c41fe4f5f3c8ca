/*
 * Drives the launched activity through GameHost with key events, menu button clicks and lifecycle
 * calls. Each test then checks the state fields of GameLogic and which view of MyViewManager's
 * layout is on top. Clicks go through performClick on the activity's own views, so the real click
 * listeners run.
 */
package ngd.p_0011;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import ngd.p_0011.GUI.LayoutHandler;
import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Time.InGameTime;
import ngd.p_0011.View.MyViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    /**
     * The last child of a ViewGroup is drawn last, so it is the one the user sees on top.
     */
    private static View front() {
        return MyViewManager.mLayout.getChildAt(MyViewManager.mLayout.getChildCount() - 1);
    }

    private static void click(GameHost host, int id) {
        assertTrue(host.activity.findViewById(id).performClick());
    }

    @Test
    public void launchShowsTheTitleScreen() {
        GameHost host = new GameHost();
        host.frames(3);

        assertEquals(GameLogic.GAMESTATE.TITLESCREEN, host.logic().mGameState);
        assertSame(MyViewManager.mViewGame, front());
        // The cast to int makes the Object from getStaticField compare as a number with TITLE.
        assertEquals(LayoutHandler.TITLE, (int) ReflectionHelpers.getStaticField(LayoutHandler.class, "mVisibleLayout"));
        // TAP TO START blinks with the clock
        boolean shown = ReflectionHelpers.getField(LayoutHandler.getLayout(LayoutHandler.TITLE).getLayoutElement(3), "mVisible");
        // Element 3 of the title layout must match the blink phase the clock gives at this moment.
        assertEquals(InGameTime.phaseTapToStart(), shown);

        // the game view alone can become the content
        MyViewManager.setViewGame();
        assertSame(MyViewManager.mViewGame, ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void backKeyOpensTheMenuAndItsButtonsWork() {
        GameHost host = new GameHost();
        host.frames(1);

        // The back key opens the menu and pauses the game, and the same key event is reused below
        // to reach the menu's buttons.
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(MyViewManager.mLayoutMenuXML, front());
        assertEquals(GameLogic.MENUSTATE.MAINMENU, host.logic().mMenuState);
        assertEquals(GameLogic.PROGRESS.PAUSE, host.logic().mProgress);

        click(host, R.id.buttonabout);
        assertSame(MyViewManager.mLayoutDisclaimerXML, front());
        click(host, R.id.buttonaboutback);
        assertSame(MyViewManager.mLayoutMenuXML, front());

        // PLAY on the title screen starts a game
        click(host, R.id.buttonplay);
        assertSame(MyViewManager.mViewGame, front());
        assertEquals(View.GONE, MyViewManager.mLayoutMenuXML.getVisibility());
        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
        assertEquals(GameLogic.MENUSTATE.OFF, host.logic().mMenuState);
        assertEquals(GameLogic.PROGRESS.RUNNING, host.logic().mProgress);

        // the menu key pauses the running game, PLAY resumes it where it was
        host.frames(1);
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(GameLogic.PROGRESS.PAUSE, host.logic().mProgress);
        // frameAfter(5000) passes five seconds on the renderer's clock, so an unpaused stone would
        // have moved; an unchanged mPosY shows the pause holds.
        int stoneY = host.stone().mPosY;
        host.frameAfter(5000);
        assertEquals(stoneY, host.stone().mPosY);
        click(host, R.id.buttonplay);
        // Resuming a game already in play goes back to the READY state, not straight to GAME.
        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
        assertEquals(GameLogic.PROGRESS.RUNNING, host.logic().mProgress);
    }

    @Test
    public void exitFinishesTheActivity() {
        GameHost host = new GameHost();
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(host, R.id.buttonexit);
            fail("EXIT did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exception cuts the click handler short at exit, so isFinishing being true means
        // finish ran before the exit call.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void leavingPausesAndReturningGetsReady() {
        GameHost host = new GameHost();
        host.startGame();
        assertEquals(GameLogic.GAMESTATE.GAME, host.logic().mGameState);

        // Pausing the activity opens the menu and pauses the game, as the back key does.
        host.controller.pause();
        assertEquals(GameLogic.PROGRESS.PAUSE, host.logic().mProgress);
        assertEquals(GameLogic.MENUSTATE.MAINMENU, host.logic().mMenuState);
        assertSame(MyViewManager.mLayoutMenuXML, front());

        // After a stop and restart, the game drops from GAME back to READY, and resume leaves it
        // paused with the menu still up.
        host.controller.stop().restart();
        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
        host.controller.resume();
        assertEquals(GameLogic.PROGRESS.PAUSE, host.logic().mProgress);
        assertFalse(MyViewManager.mLayoutMenuXML.getVisibility() == View.GONE);
        // Even five seconds of frames do not move a paused game out of READY.
        host.frameAfter(5000);
        host.frames(1);
        assertEquals(GameLogic.GAMESTATE.READY, host.logic().mGameState);
    }
}
