/*
 * Two global flags shared across classes; reset() sets both to false.
 */
package ngd.p_0011.Semaphores;

public class Semaphores {
	public static boolean stoneAction 		  = false;
	public static boolean cylinderAction 	  = false;
	
	public static void reset() {
		stoneAction     = false;
		cylinderAction  = false;		
	}
}
