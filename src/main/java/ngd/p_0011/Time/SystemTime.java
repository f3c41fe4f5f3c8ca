package ngd.p_0011.Time;

@SuppressWarnings("unused") 
public class SystemTime {
	
	static long mStartTime;
	
	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
	
	public static void resetStartTime() {
		mStartTime = System.currentTimeMillis();
	}
	
	public static long getElapsedTimeFromStart() {
		// The result is only meaningful after resetStartTime has been called; until then the start
		// time is 0, which gives the full epoch time.
		return System.currentTimeMillis() - mStartTime; 
	}
	
	 public static int[] getTimeInHoursMinutesSecondsTenthsFromStart() {
		  return getTimeInHoursMinutesSecondsTenths(getElapsedTimeFromStart());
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
		  // The same split as the in-game clock, e.g. 3725000 ms gives 1 h, 2 min, 5 s, 0
		  // hundredths. Hours wrap after 24.
		  aArray[1] = ( (int)(aTime / 60000 % 60) ); // Minutes
		  aArray[0] = ( (int)(aTime / 3600000 % 24) ); // Hours

		  // Return Time
		  return aArray;
	  }
	 
}
