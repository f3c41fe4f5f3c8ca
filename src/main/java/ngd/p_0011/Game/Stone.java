package ngd.p_0011.Game;

import java.util.Random;

/**
 * The falling stone and the previewed next one. mContent holds every type in every rotation as 4
 * by 4 cells, y = 0 the lowest row; a cell holds its stone's colour, type + 1.
 */
public class Stone {
    public static final int TYPES = 7;

    /**
     * Cells (x, y) of each type in rotation 0, turned inside a box of SIZES[type] cells.
     */
    private static final int[][] SHAPES = {
            {0, 1, 1, 1, 2, 1, 3, 1}, // I
            {1, 1, 2, 1, 1, 2, 2, 2}, // O
            {0, 1, 1, 1, 2, 1, 1, 2}, // T
            {0, 1, 1, 1, 1, 2, 2, 2}, // S
            {1, 1, 2, 1, 0, 2, 1, 2}, // Z
            {0, 1, 1, 1, 2, 1, 2, 2}, // L
            {0, 1, 1, 1, 2, 1, 0, 2}  // J
    };
    private static final int[] SIZES = {4, 4, 3, 3, 3, 3, 3};

    /**
     * Indexed [type * 4 + rotation][y][x]; a zero cell is empty.
     */
    public static final byte[][][] mContent = new byte[TYPES * 4][4][4];

    static {
        for (int type = 0; type < TYPES; type++) {
            for (int cell = 0; cell < 4; cell++) {
                int x = SHAPES[type][cell * 2];
                int y = SHAPES[type][cell * 2 + 1];
                for (int rotation = 0; rotation < 4; rotation++) {
                    // Written before turning, so rotation 0 is SHAPES as listed.
                    mContent[type * 4 + rotation][y][x] = (byte) (type + 1);
                    int turned = y;
                    y = SIZES[type] - 1 - x;
                    x = turned;
                }
            }
        }
    }

    private static final Random mRandom = new Random();

    public byte mType;
    public byte mTypeNext;
    public int mRotation;
    public int mPosX, mPosY;
    public int mColumns, mRows;

    public Stone(int columns, int rows, int safetyZone) {
        mColumns = columns;
        mRows = rows;
        // 0 to TYPES - 1, a SHAPES index.
        mType = (byte) mRandom.nextInt(TYPES);
        mTypeNext = (byte) mRandom.nextInt(TYPES);
        setToStartPosition(0);
    }

    /**
     * Starts the stone in the safety zone just above the visible rows.
     */
    public void setToStartPosition(int posX) {
        mPosX = posX;
        mPosY = mRows;
        mRotation = 0;
    }

    /**
     * The previewed stone becomes the current one and a new next stone is drawn.
     */
    public void setNextToStartPosition(int posX) {
        mType = mTypeNext;
        mTypeNext = (byte) mRandom.nextInt(TYPES);
        setToStartPosition(posX);
    }

    public void setType(byte type) {
        mType = type;
    }
}
