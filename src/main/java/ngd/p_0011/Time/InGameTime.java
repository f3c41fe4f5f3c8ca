package ngd.p_0011.Time;

@SuppressWarnings("unused") 
public class InGameTime {
	private static int mElapsedTime;
	private static int mElapsedTimeInGame; // Updated in game only
	private static long mInGameTotalTime;
	private static long mTotalTime;

	// TimeOuts for events in milliseconds
	static final int TIMEOUT_TITLE_SCREEN         = 6000;
	static final int TIMEOUT_DEMO_SCREEN          = 6000;
	static final int TIMEOUT_HIGH_SCORE_SCREEN    = 6000;
	static final int TIMEOUT_CONGRATULATIONS_SCREEN=53000; // 53 sec.
	static final int TIMEOUT_STAGECLEAR_SCREEN	  = 3000; 
	static final int TIMEOUT_GAMEOVER_SCREEN      = 5000; 
	static final int TIMEOUT_GETREADY_COUNTDOWN   = 5000; 
	static final int TIMEOUT_CONTINOUS_RINGS      = 2000; 

	// CountDown
	private static boolean mEventCountDown_Los=false;
	private static boolean mEventCountDown_Eins=false;
	private static boolean mEventCountDown_Zwei=false;
	private static boolean mEventCountDown_Drei=false;

	// GameOver
	private static boolean mEventGameOverScreen=false;
	
	// Remaining time in milliseconds
	private static int mTimeTitleScreen = TIMEOUT_TITLE_SCREEN;
	private static int mTimeDemoScreen = TIMEOUT_DEMO_SCREEN;
	private static int mTimeHighScoreScreen = TIMEOUT_HIGH_SCORE_SCREEN;
	private static int mTimeCongratulationsScreen = TIMEOUT_CONGRATULATIONS_SCREEN;
	private static int mTimeStageClearScreen = TIMEOUT_STAGECLEAR_SCREEN;
	private static int mTimeGameOverScreen = TIMEOUT_GAMEOVER_SCREEN;
	private static int mTimeGetReadyCountDown = TIMEOUT_GETREADY_COUNTDOWN;
	private static int mTimeContinousRings = TIMEOUT_CONTINOUS_RINGS;

	
	/**
	 * Reset Time
	 */	
	 public static void resetTotalTime() {
		 mTotalTime = 0; 
		 mInGameTotalTime = 0;
	 }

	/**
	 * Adds elapsed Time
	 */	
	 public static void addTime(int elapsedTime) {	 
		 // Every timeout check subtracts this latest step, not the total.
		 mElapsedTime = elapsedTime;
		 mTotalTime += elapsedTime;
	 }

	/**
	 * Adds elapsed Time in Game only
	 */	
	 public static void addTimeInGame() {	 
		 // Adds the step last given to addTime, so addTime must be called first in each frame.
		 // Calling this twice in one frame counts that step twice.
		 mInGameTotalTime += mElapsedTime;
		 mElapsedTimeInGame = mElapsedTime;
	 }

	/**
	 * Get Elapsed Time
	 */	
	 public static int getElapsedTime() {
		 return mElapsedTime;
	 }
		
	/**
	 * Get Elapsed Time in Game only
	 */	
	 public static int getElapsedTimeInGame() {
		 return mElapsedTimeInGame;
	 }
		
	 /**
	  * Get Current Time in Hours Minutes Seconds and Hundredths
	  */	
	  public static int[] getTimeInHoursMinutesSecondsTenthsFromStart() {
		  return getTimeInHoursMinutesSecondsTenths(mInGameTotalTime);
	  }

	 /**
	  * Get Time in Hours Minutes Seconds and Hundredths
	  */	
	  public static int[] getTimeInHoursMinutesSecondsTenths(long aTime){
		  // Time Array in:
		  //   [0] Hours
		  //   [1] Minutes
		  //   [2] Seconds
		  //   [3] Hundredths
		  int[] aArray = new int[4];

		  // Calculate Time
		  aArray[3] = ( ( (int)(aTime / 10)   ) % 100);  // Hundredths
		  aArray[2] = ( ( (int)(aTime / 1000) ) % 60 );  // Seconds
		  // The long division is done before the int cast, so minutes and hours stay correct
		  // beyond the int range of milliseconds.
		  aArray[1] = ( (int)(aTime / 60000 % 60) ); // Minutes
		  aArray[0] = ( (int)(aTime / 3600000 % 24) ); // Hours

		  // Return Time
		  return aArray;
	  }
	
	/**
	 * Returns Time-String in Minutes Seconds and Hundredths
	 */
	 public static  String getTimeString(int[] aArray) {
		 // Time Array in:
		 //   [0] Hours
		 //   [1] Minutes
		 //   [2] Seconds
		 //   [3] Hundredths

		 // Construct Time String Minutes:Seconds:Hundredths
		 String aString = "";

		 if (aArray[1] <= 9) aString+="0";
		 aString+=aArray[1] + ":";  // Minutes
		 if (aArray[2] <= 9) aString+="0";
		 aString+=aArray[2] + ":";  // Seconds
		 if (aArray[3] <= 9) aString+="0";
		 aString+=aArray[3];  // Hundredths

		 return aString;
	 }

	 /**
	  * Hours are never shown, so a run of 60 minutes or more wraps back to minutes 00.
	  */
	 public static String getInGameTimeString() {
		 return getTimeString(getTimeInHoursMinutesSecondsTenths( mInGameTotalTime ));
	 }
	

	/**
	 * Reset or check remaining Time Out for Title Screen
	 */	
	public static void resetTimeOutTitleScreen() {
		mTimeTitleScreen = TIMEOUT_TITLE_SCREEN;
	}
	public static boolean timeOutTitleScreen() {
		// The remaining time is only reduced while it is still positive, so it can go below zero
		// by at most one frame's elapsed time before this check starts returning true.
		if (mTimeTitleScreen <= 0) {
			return true;
		} else {
			mTimeTitleScreen -= mElapsedTime;
			return false;
		}
	}
	
	/**
	 * Reset or check remaining Time Out for Demo Screen
	 */	
	public static void resetTimeOutDemoScreen() {
		mTimeDemoScreen = TIMEOUT_DEMO_SCREEN;
	}
	
	public static boolean timeOutDemoScreen() {
		if (mTimeDemoScreen <= 0) {
			return true;
		} else {
			mTimeDemoScreen -= mElapsedTime;
			return false;
		}
	}
	
	/**
	 * Reset or check remaining Time Out for High Score Screen
	 */	
	public static void resetTimeOutHighScoreScreen() {
		mTimeHighScoreScreen = TIMEOUT_HIGH_SCORE_SCREEN;
	}
	
	public static boolean timeOutHighScoreScreen() {
		if (mTimeHighScoreScreen <= 0) {
			return true;
		} else {
			mTimeHighScoreScreen -= mElapsedTime;
			return false;
		}
	}
		
	public static int getTimeHighScoreScreen() {
		return mTimeHighScoreScreen;
	}
	
	/**
	 * Reset or check remaining Time Out for Congratulations Screen // LONG TIME!
	 * @note- 53 sec.
	 */	
	public static void resetTimeOutCongratulationsScreen() {
		mTimeCongratulationsScreen = TIMEOUT_CONGRATULATIONS_SCREEN;
	}
	
	public static boolean timeOutCongratulationsScreen() {
		if (mTimeCongratulationsScreen <= 0) {
			return true;
		} else {
			mTimeCongratulationsScreen -= mElapsedTime;
			return false;
		}
	}
	
	public static int getTimeCongratulationsScreen() {
		// Returns the time already spent on the screen, not the time remaining as the other
		// getters do. It can go slightly past 53000 because the remaining time can drop below
		// zero.
		return TIMEOUT_CONGRATULATIONS_SCREEN - mTimeCongratulationsScreen;
	}
	
	/**
	 * Reset or check remaining Time Out for GameOver Screen
	 */	
	public static void resetTimeOutGameOverScreen() {
		mTimeGameOverScreen = TIMEOUT_GAMEOVER_SCREEN;
		mEventGameOverScreen = false;
	}
	
	public static boolean timeOutGameOverScreen() {
		if (mTimeGameOverScreen <= 0) {
			return true;
		} else {
			mTimeGameOverScreen -= mElapsedTime;
			return false;
		}
	}
	
	public static int getTimeGameOverScreen() {
		return mTimeGameOverScreen;
	}
	
	public static boolean eventGameOverScreen(){
		// Fires once, after more than 1000 ms of the game over screen have passed;
		// resetTimeOutGameOverScreen clears the flag.
		if (mTimeGameOverScreen < TIMEOUT_GAMEOVER_SCREEN - 1000 ) {
			if (!mEventGameOverScreen) {
				mEventGameOverScreen = true;
				return true;
			}
		}
		return false;
	}
	/**
	 * Reset or check remaining Time Out for Stage Clear Screen
	 */	
	public static void resetTimeOutStageClearScreen() {
		mTimeStageClearScreen = TIMEOUT_STAGECLEAR_SCREEN;
	}
	
	public static boolean timeOutStageClearScreen() {
		if (mTimeStageClearScreen <= 0) {
			return true;
		} else {
			mTimeStageClearScreen -= mElapsedTime;
			return false;
		}
	}

	/**
	 * Reset or check remaining Time Out for GetReady CountDown
	 */	
	public static void resetTimeOutGetReadyCountDown() {
		mTimeGetReadyCountDown = TIMEOUT_GETREADY_COUNTDOWN;
		mEventCountDown_Eins=false;
		mEventCountDown_Zwei=false;
		mEventCountDown_Drei=false;
		mEventCountDown_Los=false;
	}
	
	public static boolean timeOutGetReadyCountDown() {
		if (mTimeGetReadyCountDown <= 0) {
			return true;
		} else {
			mTimeGetReadyCountDown -= mElapsedTime;
			return false;
		}
	}
	
	/**
	 * Reset or check remaining Time Out for Continous Rings
	 */	
	public static void resetTimeOutContinousRings() {
		mTimeContinousRings = TIMEOUT_CONTINOUS_RINGS;
	}
	
	public static boolean timeOutContinousRings() {
		if (mTimeContinousRings <= 0) {
			return true;
		} else {
			mTimeContinousRings -= mElapsedTime;
			return false;
		}
	}

	public static boolean phaseCountDown_Los(){
		// These phases count down in 1000 ms bands of remaining time: Drei 3000 to 3999, Zwei 2000
		// to 2999, Eins 1000 to 1999, Los 0 to 999. From 4000 to 5000 no phase is true, and once
		// the time goes negative none is true either.
		if ((mTimeGetReadyCountDown >= 0) && (mTimeGetReadyCountDown < 1000))  
			{ return true; } else { return false; } 
	}

	public static boolean phaseCountDown_Eins(){
		if ((mTimeGetReadyCountDown >= 1000) && (mTimeGetReadyCountDown < 2000))  
			{ return true; } else { return false; } 
	}

	public static boolean phaseCountDown_Zwei(){
		if ((mTimeGetReadyCountDown >= 2000) && (mTimeGetReadyCountDown < 3000))  
			{ return true; } else { return false; } 
	}

	public static boolean phaseCountDown_Drei(){
		if ((mTimeGetReadyCountDown >= 3000) && (mTimeGetReadyCountDown < 4000))  
			{ return true; } else { return false; } 
	}

	public static boolean eventCountDown_Los(){
		// Fires once, on the first check after more than 4000 ms of the countdown have passed; the
		// flag keeps it from firing again until resetTimeOutGetReadyCountDown clears it.
		if (mTimeGetReadyCountDown < TIMEOUT_GETREADY_COUNTDOWN - 4000 ) {
			if (!mEventCountDown_Los) {
				mEventCountDown_Los = true;
				return true;
			}
		}
		return false;
	}

	public static boolean eventCountDown_Eins(){
		if (mTimeGetReadyCountDown < TIMEOUT_GETREADY_COUNTDOWN - 3000 ) {
			if (!mEventCountDown_Eins) {
				mEventCountDown_Eins = true;
				return true;
			}
		}
		return false;
	}

	public static boolean eventCountDown_Zwei(){
		if (mTimeGetReadyCountDown < TIMEOUT_GETREADY_COUNTDOWN - 2000 ) {
			if (!mEventCountDown_Zwei) {
				mEventCountDown_Zwei= true;
				return true;
			}
		}
		return false;
	}

	public static boolean eventCountDown_Drei(){
		if (mTimeGetReadyCountDown < TIMEOUT_GETREADY_COUNTDOWN - 1000 ) {
			if (!mEventCountDown_Drei) {
				mEventCountDown_Drei= true;
				return true;
			}
		}
		return false;
	}
	
	public static boolean phaseTapToStart() {
		// The total time is split into 2048 ms cycles: true for the first 1024 ms of each cycle
		// and false for the rest, about one blink per two seconds.
		if ( ((int)(mTotalTime % 2048) ) < 1024) {
			return true;
		} 
		else {
			return false;
		}
	}
	
	public static long getInGameTotalTime() {
		return mInGameTotalTime;
	}

	public static long getTotalTime() {
		return mTotalTime;
	}

}
