/*
 * Holds one high-score name and score, starting empty and zero.
 */
package ngd.p_0011.Game;

public class HighScoreEntry {

	public String mName;
	public int mScore;

	/**
	 * Default Constructor
	 */

	public HighScoreEntry() {
		mName = new String();
	}

}
