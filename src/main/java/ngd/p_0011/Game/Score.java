/*
 * Keeps a single game-wide score in static fields. Every add or reset sets a dirty flag and
 * setClean clears it, so isDirty tells whether the value changed since the last setClean.
 */
package ngd.p_0011.Game;

public final class Score {
    private static boolean  mDirty = true;
    private static int      mScore;

    /**
     * Creating an instance resets the shared static score.
     */
    public Score() {
        reset();
    }

    public static void reset() {
        mScore = 0;
        mDirty = true;
    }

    public static void add(int score) {
        mScore += score;
        mDirty = true;
    }
    public static int getValue() {
        return mScore;
    }

    public static void setClean() {
        mDirty = false;
    }
    public static boolean isDirty() {
        return mDirty;
    }
    public static String getString() {
        return String.valueOf(mScore);
    }
}
