package ngd.p_0011.Game;

import ngd.p_0011.Audio.SoundEffects;
import ngd.p_0011.Data.Data;
import ngd.p_0011.GUI.LayoutHandler;
import ngd.p_0011.Semaphores.Semaphores;
import ngd.p_0011.System.FileInternal;
import ngd.p_0011.Time.InGameTime;
import ngd.p_0011.Utilities.GLUtility;
import ngd.p_0011.View.MyViewManager;

/**
 * State machine for the game: screens, pause state, stage progression, shader animation counters
 * and sound settings.
 */
public class GameLogic {

	/**
	 * public
	 */

	// current state of the game
	public enum GAMESTATE {
		TITLESCREEN, DEMOSCREEN, READY, GAME, GAMEOVER,
		ONPAUSE, ONRESUME, STAGE_CLEAR, HIGHSCORESCREEN, CONGRATULATIONS, CONTINOUS_RINGS_FOUND, AD_BREAK, AD_BREAK_CLOSING
	}

	// application state (no GUI or GameState GUI (pause menu etc.) is shown)
	public enum PROGRESS {
		RUNNING, PAUSE, FREEZE
	}

	// GUI showing (no GUI != GameState.PAUSE)
	public enum MENUSTATE {
		OFF, MAINMENU
	}
	
	public enum GAMEMODE {
		LEVELS_TEASER, LEVELS_ALL, INFINITE_RINGS
	}
	
	/**
	 * mProgress is orthogonal to mGameState: PAUSE stops progressGame from advancing any state.
	 */
	public GAMESTATE mGameState;
	public PROGRESS mProgress;
	public MENUSTATE mMenuState;
	public GAMEMODE mGameMode_CurrentGame;
	public GAMEMODE mGameMode_NewGame;

	public int mCurrentStage;
	/**
	 * Starts at -1 because nextLevel increments before use, so the first played stage is 0.
	 */
	public final int FIRST_STAGE = -1;
	public final int STAGE_COUNT = 15;
	public final int RINGS_GOAL = 4;

	public int mRingsGoal = RINGS_GOAL;
	public int mRingsLeft = mRingsGoal;
	public float mEndScrollerX = 0;
	public float ENDSCROLLER_STARTOFFSET;

	// minimum value of the counters
	private final float mMinValue = 0.0f;

	// counter for each shader
	float[] mCounter = { mMinValue, mMinValue, mMinValue, mMinValue };

	// time shifters
	float[] mTimeShifters = { mMinValue, mMinValue, mMinValue, mMinValue };

	// input gestures
	float[] mInputGestures = { mMinValue, mMinValue, mMinValue, mMinValue };

	float[] mClearAnimation = { mMinValue, mMinValue, mMinValue, mMinValue };

	float mSinusCounter = 0.0f;
	int statusUpdateCounter = 0;

	boolean demoOrHighScoreScreen = false;

	/**
	 * private
	 */

	private Game mGame = null;
	private FileInternal mFile = null;

	/**
	 * Constructor
	 */

	public GameLogic(Game game) {
		mGame = game;
		mFile = new FileInternal(mGame.getContext());
		// Settings are loaded before state setup so mute flags apply from the first frame.
		loadSettings();
		setupGameStates();
		resetToDefault();
		InGameTime.resetTimeOutGetReadyCountDown();
		demoOrHighScoreScreen = false;
	}
	
	/**
	 * Methods called from the activity
	 */

	public void onDestroy() {

	}
	
	public void onStart() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onBackButton() {
		mMenuState = MENUSTATE.MAINMENU;
		mProgress = PROGRESS.PAUSE;
	}
	
	public void onMenuButton() {
		mMenuState = MENUSTATE.MAINMENU;
		mProgress = PROGRESS.PAUSE;
	}
	
	public void playButtonPressed() {
		if(getGameState() == GAMESTATE.TITLESCREEN)
			startGame();
		
		if(getGameState() == GAMESTATE.CONGRATULATIONS)
			LayoutHandler.setVisibleLayout(LayoutHandler.CONGRATULATIONS);
		else
			LayoutHandler.setVisibleLayout(LayoutHandler.NONE);
		
		mMenuState = MENUSTATE.OFF;
		mProgress = PROGRESS.RUNNING;
		SoundEffects.resumeMusic();
	}
	
	public void exitButtonPressed() {
		exitGame();
	}

	/**
	 * getGameState
	 */

	public GAMESTATE getGameState() {
		return mGameState;
	}
	
	public MENUSTATE getMenuState() {
		return mMenuState;
	}

	/**
	 * Resets every member variable. Should be called before starting a new
	 * game.
	 */

	public void resetToDefault() {
		// ending-screen
		ENDSCROLLER_STARTOFFSET = -250.0f;

		// set the game stage to the first
		mCurrentStage = FIRST_STAGE;
		mRingsGoal = Data.getRingsGoal(mCurrentStage);
		mRingsLeft = mRingsGoal;
		mEndScrollerX = ENDSCROLLER_STARTOFFSET;

		// status update counter
		statusUpdateCounter = 0;

		// reset score
		Score.reset();

		// reset semaphores
		Semaphores.reset();
		
		resetClearAnimation();
	}

	/**
	 * Sets the initial game state and progress
	 */
	public void setupGameStates() {

		// set game state and app state
		mGameState = GAMESTATE.TITLESCREEN;
		mProgress = PROGRESS.RUNNING;
	}

	/**
	 * Phase and music helper methods
	 */
	
	public void setStageClearPhase() {
		mGameState = GAMESTATE.STAGE_CLEAR;
		
		// reset the tube controller
		mGame.mTubeController.reset();

		// reset time out for stage-clear screen
		InGameTime.resetTimeOutStageClearScreen();
		
		// switch menu to show specific layout
		LayoutHandler.setVisibleLayout(LayoutHandler.STAGE_CLEAR);
	}
	
	public void setContinousRingsPhase() {
		mGameState = GAMESTATE.CONTINOUS_RINGS_FOUND;
	}

	public void setReadyPhase() {
		// state
		mGameState = GAMESTATE.READY;

		// time-out
		InGameTime.resetTimeOutGetReadyCountDown();
	}

	public void setGameOverPhase() {
		// music
		stopMusic();

		// reset the tube-controller
		mGame.mTubeController.reset();

		// set new state
		mGameState = GAMESTATE.GAMEOVER;

		// reset timeout
		InGameTime.resetTimeOutGameOverScreen();
		
		// switch layout to game-over layout
		LayoutHandler.setVisibleLayout(LayoutHandler.GAME_OVER);
	}

	public void playMusicFittingToStage() {
		// Stage music ids are offset by 10, so stage 0 plays track 10.
		SoundEffects.playMusic(10 + mCurrentStage);
	}

	public void stopMusic() {
		SoundEffects.stopMusic();
	}

	public void pauseMusic() {
		SoundEffects.pauseMusic();
	}

	/**
	 * Progress Game
	 * 
	 * @return boolean - returns true if render is allowed, false if not allowed
	 */

	public boolean progressGame() {
		// don't do nothing if application is in state: PROGRESS.PAUSE
		if (mProgress == PROGRESS.PAUSE)
			return true;
		
		// update the tube controller
		mGame.mTubeController.update();
		
		// test if continous rings are found
		if(mGameState == GAMESTATE.GAME && mGame.mTubeController.continouskRingsFound())
		{
			// Fast mode is dropped before the continuous-rings phase so the indicated rings don't
			// advance at fast speed.
			disableFastMode();
			setContinousRingsPhase();
		}

		// ready to game
		if (mGameState == GAMESTATE.READY) {
			// READY passes to GAME once the get-ready countdown is over.
			if (InGameTime.timeOutGetReadyCountDown())
				mGameState = GAMESTATE.GAME;
			return true;
		}
		// continous rings phase
		else if (mGameState == GAMESTATE.CONTINOUS_RINGS_FOUND) {
			// Rings are removed only after the timeout; until then they are just indicated each
			// frame.
			if(InGameTime.timeOutContinousRings()) {
				// remove found rings
				mGame.mTubeController.killRings();
				// update bottom layout
				updateRingsLeft();
				// switch states
				mGameState = GAMESTATE.GAME;
				InGameTime.resetTimeOutContinousRings();
				playClearAnimation();
			}
				
			// indicate rings
			mGame.mTubeController.indicateRings();
			return true;
		}
		// display the game-over screen for couple of seconds
		else if (mGameState == GAMESTATE.GAMEOVER) {
			if (InGameTime.timeOutGameOverScreen()) {
				mGameState = GAMESTATE.TITLESCREEN;
				
				// switch to title screen
				prepareTitleScreen();
			}
			return true;
		}

		// stage-clear screen
		else if (mGameState == GAMESTATE.STAGE_CLEAR) {
			if (InGameTime.timeOutStageClearScreen()) {
				// show an ad before the next stage
				showAd();
			}
			return true;
		}
		
		// congratulations screen
		else if (mGameState == GAMESTATE.CONGRATULATIONS) {
			// when timeout switch to title screen
			if(InGameTime.timeOutCongratulationsScreen()) {
				mGameState = GAMESTATE.TITLESCREEN;
				mProgress = PROGRESS.RUNNING;
				// switch to title screen
				prepareTitleScreen();
			}
			return true;
		}

		// add in-game time
		InGameTime.addTimeInGame();
		// check if level has finished
		if (isLevelFinished())
			setStageClearPhase();
		// check if game-over has been reached
		if (mGame.mTubeController.isGameOver()) {
			setGameOverPhase();
		}

		return true;
	}

	/**
	 * Display demo related methods
	 */

	public void progressTitleScreen() {
		if (mProgress == PROGRESS.PAUSE)
			return;
	}

	public void progressDemoScreen() {
		if (mProgress == PROGRESS.PAUSE)
			return;
		
		if (InGameTime.timeOutDemoScreen()) {
			mGameState = GAMESTATE.TITLESCREEN;
			prepareTitleScreen();
		}
		progressDemoGame();
	}

	public void progressDemoGame() {

	}

	public void progressHighScoreScreen() {
		if (mProgress == PROGRESS.PAUSE)
			return;
		
		if (InGameTime.timeOutHighScoreScreen()) {
			mGameState = GAMESTATE.TITLESCREEN;
			prepareTitleScreen();
		}
	}
	
	public void progressCongratulationsScreen() {
		if (mProgress == PROGRESS.PAUSE)
			return;
		
		if (InGameTime.timeOutCongratulationsScreen()) {
			mGameState = GAMESTATE.TITLESCREEN;
			prepareTitleScreen();
		}
	}
	
	public void progressAdScreen() {
		if(MyViewManager.isAdCurrentlyShown() == false)
			mGameState = GAMESTATE.AD_BREAK_CLOSING;
	}
	
	public void progressAdClosingScreen() {
		nextLevel();
	}

	public void prepareTitleScreen() {
		// reset time out
		InGameTime.resetTimeOutTitleScreen();

		// reset music
		SoundEffects.stopMusic();
		mGame.mTubeController.prepareTitleScreen();
		
		GLUtility.clearScreen();
		
		LayoutHandler.setVisibleLayout(LayoutHandler.TITLE);
	}

	public void prepareDemoScreen() {

		// reset the tube controller
		mGame.mTubeController.reset();

		// reset game to default
		resetToDefault();

		// reset the time-out counter for the demo screen
		InGameTime.resetTimeOutDemoScreen();
		
		// clear the screen
		GLUtility.clearScreen();
	}

	public void prepareHighScoreSreen() {
		InGameTime.resetTimeOutHighScoreScreen();
		
		GLUtility.clearScreen();
	}

	/**
	 * re-/setup and open the layout for the next level
	 */

	public void closeTitleScreen() {
		// reset semaphores, score, game stage
		resetToDefault();

		// reset the tube controller
		mGame.mTubeController.reset();

		// stop music-
		stopMusic();

		// next level
		nextLevel();

		// play music
		playMusicFittingToStage();

		// update current state
		setReadyPhase();

		// reset time
		InGameTime.resetTotalTime();
		InGameTime.resetTimeOutGameOverScreen();
		InGameTime.resetTimeOutContinousRings();
	}

	public void nextLevel() {
		// stop music
		stopMusic();
		
		// Paused while the stage is rebuilt so progressGame does not run on half-prepared state.
		mProgress = PROGRESS.PAUSE;

		// set game-state (to focus the ring tube)
		mGameState = GAMESTATE.GAME;
		mCurrentStage++;
		
		// Past the last stage the end screen shows.
		if (mCurrentStage >= STAGE_COUNT) {
			prepareCongratulationsScreen();
			
			mGameState = GAMESTATE.CONGRATULATIONS;
			mProgress = PROGRESS.RUNNING;
			
			return;
		} else {
			updateRingsLeft();
		}

		setReadyPhase();

		// reset time shifters
		resetTimeShifters();
		
		// reset clear animation
		resetClearAnimation();

		// setup stage
		mGame.mTubeController.prepareStage(mCurrentStage);

		// progress
		mProgress = PROGRESS.RUNNING;
		// Set after setReadyPhase and the stage setup so the final state is READY with progress
		// running.
		mGameState = GAMESTATE.READY;
		
		// play music
		playMusicFittingToStage();
	}
	
	public void prepareCongratulationsScreen() {
		InGameTime.resetTimeOutCongratulationsScreen();
		mEndScrollerX = ENDSCROLLER_STARTOFFSET;

		SoundEffects.playMusic(15);

		GLUtility.clearScreen();
		
		LayoutHandler.setVisibleLayout(LayoutHandler.CONGRATULATIONS);
	}

	public void showAd() {
		// pause music
		pauseMusic();
		
		// set ad-view
		MyViewManager.setViewAd();
		
		// update game state
		mGameState = GAMESTATE.AD_BREAK;
	}
	
	/**
	 * Methods called from the Activity
	 */

	public void onPause() {
		SoundEffects.pauseMusic();

		// During an ad only FREEZE is set, so the main menu is not opened over the ad.
		if (mGameState == GAMESTATE.AD_BREAK)
			mProgress = PROGRESS.FREEZE;
		else { // every other PAUSE
			mProgress = PROGRESS.PAUSE;
			mMenuState = MENUSTATE.MAINMENU;
			MyViewManager.setMenuView();
		}
	}

	public void onResume() {
		// The menu that onPause opened keeps the game paused until PLAY; a game frozen for an ad
		// runs on.
		if (mMenuState != MENUSTATE.MAINMENU)
			mProgress = PROGRESS.RUNNING;
	}

	public void onRestart() {
		// Returning mid-play restarts the get-ready countdown instead of resuming straight into
		// play.
		if (mGameState == GAMESTATE.GAME || mGameState == GAMESTATE.READY) {
			mGameState = GAMESTATE.READY;
			InGameTime.resetTimeOutGetReadyCountDown();
		}

		if (mMenuState != MENUSTATE.MAINMENU)
			mProgress = PROGRESS.RUNNING;
	}

	/**
	 * Shader counters
	 */

	public void updateCounters() {
		// update shader counters
		// ----------------------------
		mCounter[0] += 1.0f;
		// Wrap periods are 256, 4096 and 1024 frames; mCounter[2] stays in 0..1.
		if (mCounter[0] >= 256.0f)
			mCounter[0] = mMinValue;
		mCounter[1] += 1.0f;
		if (mCounter[1] >= 4096.0f)
			mCounter[1] = mMinValue;
		mCounter[2] = (float) (Math.sin(mSinusCounter) + 1.0) / 2.0f;
		mCounter[3] += 1.0f;
		if (mCounter[3] >= 1024.0f)
			mCounter[3] = mMinValue;

		// update time shifters
		// ----------------------------
		float delta = 1.0f / 256.0f;
		mTimeShifters[0] += delta;
		if (mTimeShifters[0] >= 1.0f) {
			mTimeShifters[0] = mMinValue;
		}
		delta = 1.0f / 4096.0f;
		mTimeShifters[1] += delta;
		if (mTimeShifters[1] >= 1.0f) {
			mTimeShifters[1] = mMinValue;
		}
		mTimeShifters[2] = (float) Math.sin(mSinusCounter);
		delta = 1.0f / 1024.0f;
		mTimeShifters[3] += delta;
		if (mTimeShifters[3] >= 1.0f) {
			mTimeShifters[3] = mMinValue;
		}

		// update the sinus counter
		mSinusCounter += 0.005f;
		// At 0.005 per frame a full sine cycle takes about 1257 frames.
		if (mSinusCounter >= Math.PI * 2.0) {
			mSinusCounter = mMinValue;
		}

		// update the input gestures
		if (mInputGestures[0] > mMinValue) {
			mInputGestures[0] -= 0.025f;
			if (mInputGestures[0] < mMinValue)
				mInputGestures[0] = mMinValue;
		}
		if (mInputGestures[1] > mMinValue) {
			mInputGestures[1] -= 0.025f;
			if (mInputGestures[1] < mMinValue)
				mInputGestures[1] = mMinValue;
		}
		if (mInputGestures[2] > mMinValue) {
			mInputGestures[2] -= 0.025f;
			if (mInputGestures[2] < mMinValue)
				mInputGestures[2] = mMinValue;
		}
		// Holds the drop gesture at 0.75 for as long as fast mode is on.
		if (getFastMode())
			mInputGestures[1] = 0.75f;
		
		// update clear animation
		if(mClearAnimation[0] < 2.0f) {
			mClearAnimation[0] += 0.025f;
			if(mClearAnimation[0] > 2.0f)
				mClearAnimation[0] = 2.0f;
		}

		// update the status-update counter
		statusUpdateCounter++;
	}
	
	public void resetClearAnimation() {
		mClearAnimation[0] = 2.0f;
	}

	public void resetTimeShifters() {
		mSinusCounter = mMinValue;
		for (int i = 0; i < mTimeShifters.length; i++)
			mTimeShifters[i] = mMinValue;
		// Clears mCounter using the length of mTimeShifters; both arrays have four entries.
		for (int i = 0; i < mTimeShifters.length; i++)
			mCounter[i] = mMinValue;
	}

	/**
	 * Score + Semaphore related methods
	 */

	public void updateRingsLeft() {
		mRingsLeft = Data.getRingsGoal(mCurrentStage) - mGame.mTubeController.getRingCounter();
		
		// update bottom layout
		mGame.updateRingsLeft(mRingsLeft);
	}

	public int getRingsLeft() {
		return mRingsLeft;
	}

	public boolean isLevelFinished() {
		// Clamps a negative count to 0 so the display never shows below zero.
		if (mRingsLeft <= 0) {
			mRingsLeft = 0;
			return true;
		} else
			return false;
	}

	/**
	 * Ring Tube related methods
	 */

	public void rotateAntiClockWise() {
		mGame.mTubeController.rotateAntiClockWise();
		mInputGestures[0] = 1.0f;
	}

	public void dropStone() {
		mInputGestures[1] = 1.0f;
		mGame.mTubeController.dropStone();
	}

	public void rotateClockWise() {
		mInputGestures[2] = 1.0f;
		mGame.mTubeController.rotateClockWise();
	}
	
	public void enableFastMode() {
		mInputGestures[1] = 1.0f;
		mGame.mTubeController.enableFastMode();			
	}
	
	public void disableFastMode() {
		mGame.mTubeController.disableFastMode();
	}
	
	boolean getFastMode() {
		return mGame.mTubeController.getFastMode();
	}

	public void playClearAnimation() {
		mClearAnimation[0] = 0.0f;
	}

	public void doubleRotateAntiClockWise() {
		// Double rotations add to the pulse rather than reset it, so values can exceed 1.
		mInputGestures[0] += 0.75f;
		mGame.mTubeController.doubleRotateAntiClockWise();
	}

	public void doubleRotateClockWise() {
		mInputGestures[2] += 0.75f;
		mGame.mTubeController.doubleRotateClockWise();
	}

	/**
	 * Button related methods
	 */

	public void exitGame() {
		mGame.exitGame();
	}

	public void startGame() {
		closeTitleScreen();

		// update states
		mMenuState = MENUSTATE.OFF;
		mProgress = PROGRESS.RUNNING;
	}

	/**
	 * Save and Load Settings
	 */

	public void saveSettings() {
		// Stored as two characters: music then effects, '1' for on and '0' for muted.
		String sound = "";

		if (SoundEffects.isMusicMuted())
			sound = "" + 0;
		else
			sound = "" + 1;
		if (SoundEffects.areSoundEffectsMuted() == true)
			sound += "0";
		else
			sound += "1";

		mFile.write(sound);
	}

	public void loadSettings() {
		String settings = mFile.read();

		if (settings == null)
			return;
		// Missing or malformed files leave the current mute state unchanged.
		if (settings.length() != 2)
			return;

		if (settings.charAt(0) == '0')
			SoundEffects.muteMusic();
		else
			SoundEffects.unMuteMusic();

		if (settings.charAt(1) == '0')
			SoundEffects.muteSoundEffects();
		else
			SoundEffects.unMuteSoundEffects();
	}
	
	public void setGameMode_NewGame(GAMEMODE gameMode) {
		mGameMode_NewGame = gameMode;
	}
}
