/*
 * Turns touch input into game actions. While a game runs unpaused outside the main menu,
 * horizontal drags rotate the game by the relative x change between consecutive events. Every
 * release is also passed to LayoutHandler. Taps, double taps and long presses arrive separately,
 * and taps in the bottom row act as rotate-left, drop and rotate-right buttons. Screen pixels are
 * mapped to a centred space scaled by ScreenConstants, and Semaphores flags are checked and set
 * around stone actions.
 */
package ngd.p_0011.Input;

import android.view.MotionEvent;

import ngd.p_0011.GUI.LayoutHandler;
import ngd.p_0011.Game.Game;
import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Graphics.ScreenConstants;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Semaphores.Semaphores;

public class InputHandler
{
	Game mGame = null;
	GameLogic mGameLogic = null;
	float mTouchXPos = 0.0f;
	float mTouchYPos = 0.0f;
	float mTouchXPosRelative = 0.0f;
	float mTouchYPosRelative = 0.0f;
	float mLastTouchXPos = 0.0f;
	float mLastTouchYPos = 0.0f;
	float mLastTouchXPosRelative = 0.0f;
	float mLastTouchYPosRelative = 0.0f;


	public InputHandler(Game a_game)
	{
		mGame = a_game;
		mGameLogic = mGame.getGameLogic();

		reset();
	}

	public void reset()
	{
		mTouchXPos = 0.0f;
		mTouchYPos = 0.0f;
		mTouchXPosRelative = 0.0f;
		mTouchYPosRelative = 0.0f;
		mLastTouchXPos = 0.0f;
		mLastTouchYPos = 0.0f;
		mLastTouchXPosRelative = 0.0f;
		mLastTouchYPosRelative = 0.0f;
	}

	public void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
	{
	}

	public void onTouchEvent( MotionEvent event )
	{
		// Game handling runs first, so on a release fast mode is already off before LayoutHandler
		// sees the same release.
		switchTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP)
		{
	        // get x pos and y pos
	        mTouchXPos = event.getX();
	        mTouchYPos = event.getY();

	        // Unlike the game mapping, x is negated here: the screen centre becomes (0,0) and the
	        // left edge becomes plus half of mScreenWidthRelative.
	        float xpos = -(mTouchXPos - (ScreenConstants.mScreenWidth*0.5f)) / ScreenConstants.mScreenWidth * ScreenConstants.mScreenWidthRelative;
	        float ypos = (mTouchYPos - (ScreenConstants.mScreenHeight*0.5f)) / ScreenConstants.mScreenHeight * ScreenConstants.mScreenHeightRelative;

			LayoutHandler.handleInput( new Vec2(xpos, ypos ) );
		}
	}

	public void onSingleTapUp( MotionEvent event )
	{
		// Taps act only in a running, unpaused game outside the main menu, and not while a
		// cylinder action is flagged.
		if(mGameLogic.mMenuState == GameLogic.MENUSTATE.MAINMENU)
		{
			return;
		}

		if(mGameLogic.mGameState != GameLogic.GAMESTATE.GAME)
		{
			return;
		}

		if(mGameLogic.mProgress == GameLogic.PROGRESS.PAUSE)
		{
			return;
		}

		if(Semaphores.cylinderAction)
		{
			return;
		}

		Semaphores.stoneAction = true;

        // get x pos and y pos
        final float x = event.getX();
        final float y = event.getY();

        // Example: a tap on the bottom-centre pixel gives xpos 0 and ypos minus half of
        // mScreenHeightRelative. The button row is any ypos below -187.5.
        final float xpos = ((x - 0.5f* ScreenConstants.mScreenWidth) / ScreenConstants.mScreenWidth) * ScreenConstants.mScreenWidthRelative;
        final float ypos = -((y - 0.5f* ScreenConstants.mScreenHeight) / ScreenConstants.mScreenHeight) * ScreenConstants.mScreenHeightRelative;

        if (inLeftButton(xpos, ypos)) {
            mGameLogic.rotateAntiClockWise();
        }

        if (inMiddleButton(mTouchXPosRelative, mTouchYPosRelative)) {
            mGameLogic.dropStone();
        }

        if (inRightButton(xpos, ypos)) {
            mGameLogic.rotateClockWise();
        }

		Semaphores.stoneAction = false;
	}

	boolean inMiddleButton(float xpos, float ypos) {
		return inMiddleColumn(xpos) && inBottomRow(ypos);
	}

	boolean inRightButton(float xpos, float ypos) {
		return inRightColumn(xpos) && inBottomRow(ypos);
	}

	boolean inLeftButton(float xpos, float ypos) {
		return inLeftColumn(xpos) && inBottomRow(ypos);
	}

	/**
	 * The columns split x at ±50 with the middle inclusive at both ends, so each x falls in
	 * exactly one column.
	 */
	boolean inRightColumn(float xpos) {
		return xpos > 50.f;
	}

	boolean inMiddleColumn(float xpos) {
		return 50.f >= xpos && xpos >= -50.f;
	}

	boolean inLeftColumn(float xpos) {
		return xpos < -50.f;
	}

	/**
	 * Everything below relative y -187.5 counts as the button row, down to the screen edge.
	 */
	boolean inBottomRow(float ypos) {
		return ypos < -187.5f;
	}

    public void onLongPress( MotionEvent event )
	{
		// Fast mode stays on until handleInputInGame handles a release, which disables it again.
		mGameLogic.enableFastMode();
	}

	public void switchTouchEvent(MotionEvent e)
	{
		if(mGameLogic.mMenuState == GameLogic.MENUSTATE.MAINMENU)
		{
			return;
		}

		if(mGameLogic.mProgress == GameLogic.PROGRESS.PAUSE)
		{
			return;
		}

		switch (mGameLogic.mGameState)
		{
			case GAME:
				handleInputInGame(e);
				break;
			default:
				break;
		}
	}

	public void handleInputInGame(MotionEvent e)
	{
		// get x pos and y pos
		mTouchXPos = e.getX();
		mTouchYPos = e.getY();
		mTouchXPosRelative = (mTouchXPos - (ScreenConstants.mScreenWidth * 0.5f)) / ScreenConstants.mScreenWidth * ScreenConstants.mScreenWidthRelative;
		mTouchYPosRelative = -(mTouchYPos - (ScreenConstants.mScreenHeight * 0.5f)) / ScreenConstants.mScreenHeight * ScreenConstants.mScreenHeightRelative;

		// Deltas are taken between consecutive events: moving from relative x 10 to 25 rotates by
		// 15.
		switch (e.getAction())
		{
			case MotionEvent.ACTION_MOVE:

				if(Semaphores.cylinderAction)
				{
					// This return skips the save at the end, so the next move's delta spans
					// everything since the last stored event.
					return;
				}

				// drags coming from the button row do not rotate
				if (!inBottomRow(mLastTouchYPosRelative))
				{
					float dxpos = mTouchXPosRelative - mLastTouchXPosRelative;

                    mGame.rotate(dxpos);
				}
				break;

			case MotionEvent.ACTION_UP:

				mGameLogic.disableFastMode();
				break;

			default:
				break;
		}

		// save x/y for deltas
		mLastTouchXPosRelative = mTouchXPosRelative;
		mLastTouchYPosRelative = mTouchYPosRelative;
	}

	public void debugInGame(MotionEvent e)
	{
		// get x pos and y pos
		mTouchXPos = e.getX();
		mTouchYPos = e.getY();
		float ypos = -(mTouchYPos - (ScreenConstants.mScreenHeight * 0.5f)) / ScreenConstants.mScreenHeight * ScreenConstants.mScreenHeightRelative;

		// A release above relative y 200 advances to the next level.
		if(e.getAction() == MotionEvent.ACTION_UP)
		{
			// upper cut
			if (ypos > 200.0f)
			{
				mGameLogic.nextLevel();
			}
		}
	}

    /**
     * Same gating as onSingleTapUp, but only the middle drop button reacts, and it uses this
     * event's own position.
     */
    public void onDoubleTap(MotionEvent e) {
        if(mGameLogic.mMenuState == GameLogic.MENUSTATE.MAINMENU)
        {
            return;
        }

        if(mGameLogic.mGameState != GameLogic.GAMESTATE.GAME)
        {
            return;
        }

        if(mGameLogic.mProgress == GameLogic.PROGRESS.PAUSE)
        {
            return;
        }

        if(Semaphores.cylinderAction)
        {
            return;
        }

        Semaphores.stoneAction = true;

        // get x pos and y pos
        mTouchXPos = e.getX();
        mTouchYPos = e.getY();

        mTouchXPosRelative = (mTouchXPos - (ScreenConstants.mScreenWidth * 0.5f)) / ScreenConstants.mScreenWidth * ScreenConstants.mScreenWidthRelative;
        mTouchYPosRelative = -(mTouchYPos - (ScreenConstants.mScreenHeight * 0.5f)) / ScreenConstants.mScreenHeight * ScreenConstants.mScreenHeightRelative;

        if (inMiddleButton(mTouchXPosRelative, mTouchYPosRelative)) {
            mGameLogic.dropStone();
        }

        Semaphores.stoneAction = false;
    }

}
