/*
 * Robolectric tests of the tube's rules, run on a TubeController and its PlayField without a game
 * view. setUp resets the static score and semaphores and takes the field's flat content array by
 * reflection, so tests place cells directly. It also forces the current stone to type 1, the
 * square. The tests cover collisions, ring scoring and clearing, game over, refused moves, drop
 * timing, stone shapes and stage data.
 */
package ngd.p_0011.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ngd.p_0011.Audio.SoundEffects;
import ngd.p_0011.Data.Data;
import ngd.p_0011.Semaphores.Semaphores;
import ngd.p_0011.Time.InGameTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the tube's field, stones and stages, on a field as TubeController builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldRulesTest {
    /**
     * Cell (x, y) is content[x + y × 25], and x wraps from 24 to 0 at the seam.
     */
    private static final int COLUMNS = 25;
    /**
     * Type 1 is the O of Stone.SHAPES; turning it maps its cells at x 1..2, y 1..2 onto
     * themselves.
     */
    private static final byte SQUARE = 1;

    private TubeController tube;
    private PlayField field;
    private byte[] content;

    @Before
    public void setUp() {
        new SoundEffects(RuntimeEnvironment.getApplication());
        Score.reset();
        Semaphores.reset();
        tube = new TubeController();
        field = tube.getPlayField();
        // This is the field's own array, so the cells written here are the ones the rules read.
        content = ReflectionHelpers.getField(field, "mContent");
        field.mStone.setType(SQUARE);
    }

    private void fillRow(int y, int colour) {
        for (int x = 0; x < COLUMNS; x++) {
            content[x + y * COLUMNS] = (byte) colour;
        }
    }

    @Test
    public void collisionsCountTheFloorAndCellsAcrossTheSeamButNotTheSafetyZone() {
        // the square's cells sit at x 1..2, y 1..2 of its box
        assertFalse(field.stoneCollisionDetected(SQUARE, 0, 0, -1));
        assertTrue(field.stoneCollisionDetected(SQUARE, 0, 0, -2));

        content[0] = 3; // column 0, row 0: reached from posX 24 across the seam
        // From posX 24 the box's column 1 wraps to column 0; from posX 22 the square covers only
        // columns 23 and 24.
        assertTrue(field.stoneCollisionDetected(SQUARE, 0, 24, -1));
        assertFalse(field.stoneCollisionDetected(SQUARE, 0, 22, -1));

        // At posY 15 the cells are in rows 16 and 17, above the 16 visible rows.
        assertFalse(field.stoneCollisionDetected(SQUARE, 0, 0, 15));
    }

    @Test
    public void ringsScoreByHowManyGoAtOnceAndRingsWithEightsClearInPlace() {
        // Indexed by the number of rings cleared at once: 2 give 300, 3 give 500 and 4 give 1000.
        int[] expected = {0, 100, 300, 500, 1000};
        for (int rings = 2; rings <= 4; rings++) {
            field.reset();
            Score.reset();
            for (int y = 0; y < rings; y++) {
                fillRow(y, 2);
            }
            tube.killRings();
            assertEquals(expected[rings], Score.getValue());
            assertEquals(rings, tube.getRingCounter());
        }

        field.reset();
        fillRow(0, 2);
        // The 8 and the 5 above it stay where they are, the rest of the ring becomes 0, and the
        // ring still counts.
        content[4] = 8;
        content[4 + COLUMNS] = 5;
        tube.killRings();
        assertEquals(8, content[4]);
        assertEquals(0, content[5]);
        assertEquals(5, content[4 + COLUMNS]);
        assertEquals(1, tube.getRingCounter());
    }

    @Test
    public void onlyTheTopVisibleRowAndAboveEndTheGame() {
        content[3 + 14 * COLUMNS] = 1;
        assertFalse(tube.isGameOver());
        content[3 + 15 * COLUMNS] = 1;
        assertTrue(tube.isGameOver());
    }

    @Test
    public void aMoveOrRotationIsRefusedWhenAnyStepOfItCollides() {
        Stone stone = field.mStone;
        stone.mPosY = 0;
        // column 3 blocks the way from posX 0 to posX 3, though the stone would fit there
        content[3 + COLUMNS] = 4;
        assertFalse(field.stoneCollisionDetected(SQUARE, 0, 3, 0));
        // At 14.4 degrees a column, 3 × 14.4 + 1 aims at posX 3; passing posX 2 would put the
        // square on column 3, row 1, so posX and the angle both stay 0.
        tube.addAngle(3 * 14.4f + 1.0f);
        assertEquals(0, stone.mPosX);
        assertEquals(0.0f, tube.getAngle(), 0.0f);

        // −27.8 degrees is nearly two columns back, from 0 across the seam to 23.
        tube.addAngle(-14.4f + 1.0f - 14.4f);
        assertEquals(23, stone.mPosX);

        stone.setType((byte) 0); // the bar lies in row 1 of its box, upright it takes column 1 or 2
        stone.mPosX = 0;
        stone.mPosY = 4;
        content[2 + 6 * COLUMNS] = 4;
        content[1 + 6 * COLUMNS] = 4;
        // At posY 4 either upright bar spans rows 4 to 7, and row 6 is taken in both columns 1 and
        // 2, so both turns are refused.
        tube.rotateClockWise();
        tube.rotateAntiClockWise();
        assertEquals(0, stone.mRotation);
    }

    @Test
    public void aDropWhileTheTubeIsBusyIsAbandoned() {
        Stone stone = field.mStone;
        // The drop is given up at once: the stone stays at its start row 16 and scores nothing.
        Semaphores.cylinderAction = true;
        tube.dropStone();
        assertEquals(16, stone.mPosY);
        assertEquals(0, Score.getValue());

        // once the tube is free the stone falls on
        Semaphores.cylinderAction = false;
        InGameTime.addTime(1000);
        InGameTime.addTimeInGame();
        tube.update();
        assertEquals(15, stone.mPosY);
    }

    @Test
    public void theGraceStepLeavesTheTubeFreeForADrop() {
        field.mStone.mPosY = -1; // the square rests on the floor
        InGameTime.addTime(1000);
        InGameTime.addTimeInGame();
        tube.update();
        // At −1 the square rests on the floor; this update is the grace step, so the stone stays
        // loose and row 0 stays empty.
        assertEquals(-1, field.mStone.mPosY);
        assertEquals(0, content[1]);

        // The drop locks it at once, as colour 2 (type 1 + 1) in row 0, column 1.
        tube.dropStone();
        assertEquals(2, content[1]);
    }

    @Test
    public void everyStoneHasFourCellsOfItsColourAndStartsInsideTheTube() {
        for (int shape = 0; shape < Stone.TYPES * 4; shape++) {
            int cells = 0;
            for (int y = 0; y < 4; y++) {
                for (int x = 0; x < 4; x++) {
                    byte cell = Stone.mContent[shape][y][x];
                    if (cell != 0) {
                        cells++;
                        assertEquals(shape / 4 + 1, cell);
                        // Tube draws stone cells up to row mTotalRows - 2
                        assertTrue(field.mStone.mPosY + y <= field.mTotalRows - 2);
                    }
                }
            }
            assertEquals(4, cells);
        }
    }

    @Test
    public void everyStageCanBePlayed() {
        for (int stage = 0; stage < Data.STAGE_COUNT; stage++) {
            // Each stage must start with no full ring, only values 0 to 8, and nothing above row
            // 9.
            field.prepareStage(stage);
            for (int y = 0; y < 16; y++) {
                assertFalse(field.isContinouskRing(y));
                for (int x = 0; x < COLUMNS; x++) {
                    byte cell = content[x + y * COLUMNS];
                    assertTrue(cell >= 0 && cell <= 8);
                    assertTrue(y < 10 || cell == 0);
                }
            }
            // Each cleared ring takes one increment off the step; with a start of 1000, a goal of
            // 10 and an increment of 50, the last step would be 1000 − 9 × 50 = 550.
            int lastStep = Data.getTimeStepAtStart(stage) - (Data.getRingsGoal(stage) - 1) * Data.getTimeStepIncrement(stage);
            assertTrue(lastStep > 0);
        }
    }
}
