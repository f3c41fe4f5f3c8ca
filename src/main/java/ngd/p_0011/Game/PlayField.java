/*
 * Keeps the cylindrical playing field of a falling-stone game as a flat byte grid. It drops the
 * current stone on a timer or on demand, locks the stone into the grid on contact, and removes
 * full rings for score. Cells are indexed x + y * mColumns with row 0 at the bottom, and columns
 * wrap around by modulo; any content at row mRows - 1 or above ends the game. update and dropStone
 * move the stone through stoneCollisionDetected and takeOverToPlayFieldContent, while the static
 * flags in Semaphores make update and dropStone step aside for each other. indicateRings only
 * blinks rows that an earlier continouskRingsFound call flagged, and the grid and its flash
 * counters go to Tube for drawing.
 */
package ngd.p_0011.Game;

import ngd.p_0011.Audio.SoundEffects;
import ngd.p_0011.Data.Data;
import ngd.p_0011.Semaphores.Semaphores;
import ngd.p_0011.Time.InGameTime;

public class PlayField {
    public int		START_UPDATE_TIME_STEP      = 10;
    public int      INCREMENT_UPDATE_TIME_STEP  = 10;

    private int     mIndicationCounter          = 0;

    /**
     * Field initializers run in declaration order, so these copy the public defaults;
     * setUpdateTimeSteps later replaces the start and increment with per-stage values.
     */
    private int     mUpdateTimeStepStart        = START_UPDATE_TIME_STEP;
    private int     mUpdateTimeStepIncrement    = INCREMENT_UPDATE_TIME_STEP;
    private int     mUpdateTimeStep             = mUpdateTimeStepStart;

    public  int     mColumns, mRows;
    public  int     mTotalRows;
    public  int     mSafetyZone;      // rows above

    /**
     * One byte per cell: 0 means empty, and 8 marks an element that ring removal leaves in place.
     */
    private byte[]  mContent;
    /**
     * Per-cell flash intensity. It is set to 1 when a stone locks in and fades by 1/60 per update
     * call; indicateRings overwrites it with 1 or 0 to blink full rings.
     */
    private float[] mContentCounters;
    private long    mOldTime;
    /**
     * Grace flag: every timed fall sets it, and the first timed touch-down clears it, so the stone
     * locks one step later.
     */
    private boolean mWait;
    private boolean mFastMode;

    public int          mRingCounter;

    private boolean[]	mContinousRings;
    /**
     * One flag per visible row, filled by continouskRingsFound and read by indicateRings; the top
     * visible row is never flagged.
     */
    private boolean[]	mContinousRingsIndicator;

    public Tube     mTube;
    public Stone    mStone;

    /**
     * Clamps columns and rows to at least 1 and the safety zone to at least 3 before sizing the
     * arrays, e.g. (0, 20, 1) gives 1 column and 20 + 3 = 23 total rows.
     */
    public PlayField(int columns, int rows, int safetyZone) {
        if(rows < 1)
            rows = 1;
        if(safetyZone < 3)
            safetyZone = 3;
        mColumns    = columns < 1 ? 1 : columns;
        mRows       = rows;
        mSafetyZone = safetyZone;
        mTotalRows  = mRows + mSafetyZone;
        mContent = new byte[mColumns * mTotalRows];
        mContentCounters = new float[mColumns * mTotalRows];

        mContinousRingsIndicator = new boolean[mRows];

        mTube = new Tube(mColumns, mRows, mSafetyZone, 1.0f, 4.0f);
        mStone = new Stone(mColumns, mRows, mSafetyZone);
        // reset must come after mStone exists, since it moves the stone to its start position.
        reset();
    }

    public void reset() {
        mRingCounter = 0;
        mOldTime = 0;
        mStone.setToStartPosition(0);
        mWait = true;
        mFastMode = false;
        clearContent();
    }

    /**
     * Zeroes every cell, the safety zone included, so checkGameOver is false afterwards.
     */
    public void clearContent() {
        if(mContent == null)
            return;
        if(mContentCounters == null)
            return;

        for(int i=0; i < mColumns * mTotalRows; i++) {
            mContent[i] = 0;
            mContentCounters[i] = 0;
        }
    }
    /**
     * Fills every row but the top visible one with a repeating 1..7 diagonal pattern, e.g. x=6,
     * y=0 gives 7 and x=7, y=0 gives 1; row mRows - 1 and the safety zone stay as they were.
     */
    public void createTestContent() {
        for(int y = 0; y < mRows - 1; y++) {
            for(int x = 0; x < mColumns; x++) {
                mContent[x + y * mColumns] = (byte)(((x+y) % 7) +1); // 0 = no stone, therefore start with 1 and not with 0
            }
        }
    }

    /**
     * Copies the stone's filled 4x4 cells into the grid at its position, wrapping x around the
     * columns (10 columns, posX 8, x 3 gives column 1) and skipping shape rows at or above
     * stone.mRows. It overwrites what was there, starts each copied cell flashing, and returns
     * true in every case.
     */
    public boolean takeOverToPlayFieldContent(Stone stone) {
        for (int y = 0; y < 4; y++) {
            if (stone.mPosY + y < stone.mRows) {
                for (int x = 0; x < 4; x++) {
                    byte e = Stone.mContent[stone.mType * 4 + stone.mRotation][y][x];
                    if(e > 0)
                    {
                        int index = (x + stone.mPosX) % stone.mColumns +    (y + stone.mPosY) * stone.mColumns;
                        mContent[index] = e;
                        mContentCounters[index] = 1; // the counter for flashing
                    }
                }
            }
        }
        return true;
    }

    /**
     * A filled shape cell below row 0 counts as hitting the ground, and a filled shape cell over a
     * non-empty grid cell counts as overlap. Shape rows at or above mRows are not tested, so
     * nothing collides inside the safety zone.
     */
    public boolean stoneCollisionDetected(byte type, int rotation, int posX, int posY) {
        byte e = 0;
        for(int y = 0; y < 4; y++) {
            if(posY + y < mRows) {

                for(int x = 0; x < 4; x++) {
                    byte stone = Stone.mContent[type * 4 + rotation][y][x];
                    if((stone > 0) && posY + y < 0) { // stone cell below ground
                        return true;
                    }
                    if (posY + y >= 0) {
                        e = mContent[((x + posX) % mColumns) + (posY + y) * mColumns];
                    }
                    if ((stone > 0) && e > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Holds cylinderAction while it runs, and returns at once if a drop is in progress, unless
     * dropStone itself is the caller (stoneAction true).
     */
    public void update(float angle, boolean stoneAction) {
        Semaphores.cylinderAction = true;

        if(!stoneAction && Semaphores.stoneAction) {
            Semaphores.cylinderAction = false;
            return;
        }

        long t = InGameTime.getInGameTotalTime();
        int UpdateTimeStep = mUpdateTimeStep;
        // Integer division, so an interval of 10 becomes 2.
        if(mFastMode)
            UpdateTimeStep /= 4;
        boolean timeStep = false;
        // An interval of zero or less, which updateTimeStep can produce, makes every call a step.
        if(Math.abs(t - mOldTime) >= UpdateTimeStep) { // enough time has passed for the next step
            timeStep = true;
        }
        if(stoneAction)
            timeStep = true;

        if(timeStep) {
            // Probes one row lower and restores the position; only the collision flag is kept.
            mStone.mPosY--;
            boolean collided = stoneCollisionDetected(mStone.mType, mStone.mRotation, mStone.mPosX, mStone.mPosY);
            mStone.mPosY++;
            if (mFastMode && !collided) { // nur Score hochzählen, solange nicht runtergefahren
                Score.add(5);
            }

            if (collided) {
                // On the first timed touch-down this only clears mWait and restarts the timer, so
                // the stone locks on the next step; a drop (stoneAction) locks immediately.
                if (!stoneAction && mWait) {
                    mWait = false;
                    mOldTime = t;
                    Semaphores.cylinderAction = false;
                    return;
                }
                // stone could not be moved anymore
                SoundEffects.playSoundEffectSnap();
                takeOverToPlayFieldContent(mStone);
                // The next stone starts at the column that angleToStonePosX derives from angle.
                mStone.setNextToStartPosition(angleToStonePosX(angle));

            } else {
                // During a drop the stone is not moved here, because dropStone has already placed
                // it.
                if (!stoneAction) {
                    mWait = true;
                    mStone.mPosY--;
                }
            }
            mOldTime = t;
        }

        // Flashes fade on every call that gets this far, not only on time steps; the early returns
        // above skip the fading.
        decreaseFlashCounters();

        Semaphores.cylinderAction = false;

    }

    /**
     * Takes 1/60 off each positive counter per call, so a freshly locked cell fades from 1 to
     * about 0 in 60 calls. A counter that dips below zero is set to 0 on the following call.
     * Safety-zone rows are not touched.
     */
    public void decreaseFlashCounters() {
        // decrease counter gradually down to 0
        for(int y = 0; y < mRows; y++) {
            for(int x = 0; x < mColumns; x++) {
                float value = mContentCounters[x + y * mColumns];
                if(value != 0.0f) {
                    if(value > 0) {
                        mContentCounters[x + y * mColumns] -= 1.0f/60.0f;
                    } else {
                        if(value <0)
                            mContentCounters[x + y * mColumns] = 0;
                    }
                }
            }
        }
    }

    /**
     * Reports game over as soon as any cell in the top visible row or in the safety zone is
     * occupied.
     */
    public boolean checkGameOver() {
        for(int y = mRows - 1; y < mTotalRows; y++) {
            for(int x = 0; x < mColumns; x++) {
                if(mContent[x + y * mColumns] != 0) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Maps an angle in degrees to a column, e.g. with 16 columns: 90 gives 4, 360 wraps to 0, and
     * -90 gives -4, which the correction turns into 12.
     */
    public int angleToStonePosX(float angle) {
        int x;
        x = (int)(mColumns * angle / 360f) %  mColumns;
        if(x < 0)
            x += mColumns;
        return x;
    }

    /**
     * Removes full rings without scoring. The y-- rechecks the same row after the rows above have
     * dropped into it, and each removal raises mRingCounter and shortens the step interval.
     */
    public void updateRings() { // test for kompletter Ring mit Steinen gefüllt
        for(int y = 0; y < mRows - 1; y++) {
            if(isContinouskRing(y)) {
                killRing(y);
                mRingCounter++;
                y--;
                updateTimeStep();
            }
        }
    }

    /**
     * Records for each row below the top visible one whether it is full, and returns true if any
     * row is; no cells change.
     */
    public boolean continouskRingsFound() {
        boolean continousRingsIndicator = false;
        boolean ring = false;

        Semaphores.cylinderAction = true;

        for(int y = 0; y < mRows - 1; y++) {
            if(isContinouskRing(y)) {
                ring = true;
                continousRingsIndicator = true;
            } else {
                ring = false;
            }
            mContinousRingsIndicator[y] = ring;
        }
        Semaphores.cylinderAction = false;
        return continousRingsIndicator;
    }

    /**
     * Removes full rings bottom-up and scores by how many went in this call: 1, 2, 3 or 4 give
     * 100, 300, 500 or 1000, and 0 or more than 4 give nothing. A ring holding an 8 only has its
     * other cells emptied in place, while any other ring is shifted out; y-- then rechecks the
     * same row.
     */
    public void killRings() {
        int n = 0;

        Semaphores.cylinderAction = true;

        numberOfContinousRingsWithNonDestroyableElement(0);
        for(int y = 0; y < mRows - 1; y++) {
            if(isContinouskRing(y)) {
                if(ringContainsNonDestroyable(y)) {
                    killRingUndestroyable(y);
                } else {
                    killRing(y);
                }
                mRingCounter++;
                y--;
                n++;
                updateTimeStep();
            }
        }

        // Score
        if(n == 1)
            Score.add(100);
        else if(n == 2)
            Score.add(300);
        else if(n == 3)
            Score.add(500);
        else if(n == 4)
            Score.add(1000);

        Semaphores.cylinderAction = false;
    }

    /**
     * Moves each row from line up to mRows - 2 down by copying the row above into it, except cells
     * holding 8, which keep their place. The top visible row is copied but not cleared. Flash
     * counters in the shifted rows reset, and a negative line starts at row 0.
     */
    public void killRing(int line) {
        if(line <= 0) line = 0;

        for(int y =line; y < mRows - 1; y++) {
            for(int x = 0; x < mColumns; x++) {
                byte e = mContent[x + y * mColumns];
                byte eUp = mContent[x + (y+1) * mColumns];

                if((e != 8)) { // 8 = indestructible element
                    mContent[x + y * mColumns] = eUp; // lower down the other elements
                }
                mContentCounters[x + y*mColumns] = 0;
            }
        }
    }
    /**
     * Empties one row apart from its 8 cells and stops its flashing; the rows above do not move.
     */
    public void killRingUndestroyable(int line) {
        for(int x = 0; x < mColumns; x++) {
            if((mContent[x + line * mColumns] != 8))
                mContent[x + line * mColumns] = 0;
            mContentCounters[x + line*mColumns] = 0;
        }
    }

    public boolean isContinouskRing(int y) {
        for(int x = 0; x < mColumns; x++) {
            if(mContent[x + y * mColumns] == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean ringContainsNonDestroyable(int y) {
        for(int x = 0; x < mColumns; x++) {
            if(mContent[x + y * mColumns] == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts full rows from line upward that contain at least one 8; a negative line counts from
     * row 0.
     */
    public int numberOfContinousRingsWithNonDestroyableElement(int line) {
        int count = 0;
        if(line <= 0) line = 0;

        for(int y =line; y < mRows - 1; y++) {
            if(ringContainsNonDestroyable(y)) {
                if(isContinouskRing(y)) {
                    count++;
                }
            }
        }
        return count;
    }

    public Tube getTube() { return mTube; }

    public int getColumns() { return mColumns; }
    public void prepareDrawing(int version) {
        mTube.prepareDrawing(version);
    }

    /**
     * Draws the grid content, then the falling stone, then the grid lines; the grid lines take
     * their own projection.
     */
    public void draw(float[] projection, float[] projectionGrid, float[] view, float[] model, int version) {
        mTube.drawContent(projection, view, model, version, mContent, mContentCounters);
        mTube.drawStone(projection,view,model,version,mStone);
        mTube.drawGrid(projectionGrid, view, model, version);
    }

    public void drawFaces(float[] projection, float[] view, float[] model, int version) {
        mTube.drawContent(projection, view, model, version, mContent, mContentCounters);
        mTube.drawStone(projection,view,model,version,mStone);
    }

    public void drawContent(float[] projection, float[] view, float[] model, int version) {
        mTube.drawContent(projection, view, model, version, mContent, mContentCounters);
    }

    public void drawGrid(float[] projection, float[] view, float[] model, int version) {
        mTube.drawGrid(projection, view, model, version);
    }

    public void disableDrawing() { mTube.disableDrawing(); }

    public int getRingCounter() { return mRingCounter; }

    /**
     * The interval shrinks linearly with the rings cleared and has no lower bound, e.g. start 100
     * and increment 10 give 70 after 3 rings.
     */
    public void updateTimeStep() {
        mUpdateTimeStep = mUpdateTimeStepStart - ( mRingCounter * mUpdateTimeStepIncrement);
    }

    /**
     * Sets stoneAction first so a concurrent update yields; if the cylinder is busy the drop is
     * abandoned and stoneAction is cleared again.
     */
    public void dropStone(float angle) {
        Semaphores.stoneAction = true;

        if(Semaphores.cylinderAction) {
            Semaphores.stoneAction = false;
            return;
        }

        // Moves down until overlapping, then back up one row and takes back that row's points,
        // giving 10 points per row fallen.
        while(!stoneCollisionDetected(mStone.mType, mStone.mRotation, mStone.mPosX, mStone.mPosY)) {
            mStone.mPosY--;
            Score.add(10);
        }
        mStone.mPosY++;
        Score.add(-10);
        mWait = false;
        // With stoneAction true, update forces a step and locks the stone where the drop left it,
        // without the touch-down grace.
        update(angle, true);
        Semaphores.stoneAction = false;
    }

    public void enableFastMode() {
        mFastMode = true;
    }

    public void disableFastMode() {
        mFastMode = false;
    }

    boolean getFastMode() {
        return mFastMode;
    }

    public void prepareTitleScreen() {
        createTestContent();
    }

    public void prepareStage(int stage) {
        // this sets all data dependent on the level/stage/step

        // fill content
        fillContentStage(stage);

        // set stone
        setStoneStage(stage);

        setUpdateTimeSteps(stage);

    }
    /**
     * Loads the stage's block of mRows rows from Data.levels, flipped both ways: with mRows 10,
     * stage 0 fills grid row 0 from levels[9] and row 9 from levels[0], and column 0 from the last
     * data column. The stage is clamped into the index range of Data.ringsGoal, and the safety
     * zone is left as it was.
     */
    public void fillContentStage(int stage) {
        if(stage < 0)
            stage = 0;

        if(stage > Data.ringsGoal.length - 1)
            stage = Data.ringsGoal.length - 1;

        for(int y = 0; y < mRows; y++) {
            for(int x = 0; x < mColumns; x++) {
                mContent[x + y * mColumns] = Data.levels[(stage + 1) * mRows - 1 - y][mColumns-1-x];
            }
        }
    }
    /**
     * Only stage 0 forces a stone type (1); other stages keep the current stone.
     */
    public void setStoneStage(int stage) {
        if(stage == 0)
            mStone.setType((byte) 1);
    }

    /**
     * Blinks flagged rings with a 16-call period: counter values 0..7 set intensity 1 and 8..15
     * set 0, overwriting those rows' flash counters.
     */
    public void indicateRings() {
        float f = 0.0f;
        if(mIndicationCounter < 8)
            f = 1.0f;
        for(int y = 0; y < mRows - 1; y++) {
            if(mContinousRingsIndicator[y]) {
                indicateRing(y, f);
            }
        }
        mIndicationCounter++;
        mIndicationCounter = mIndicationCounter % 16;
    }

    public void indicateRing(int line, float intensity) {
        for(int x = 0; x < mColumns; x++) {
            mContentCounters[x + line * mColumns] = intensity;
        }
    }

    /**
     * Takes the stage's start interval and increment from Data, then recomputes the interval with
     * the rings already counted.
     */
    private void setUpdateTimeSteps(int stage) {
        mUpdateTimeStepStart = Data.getTimeStepAtStart(stage);
        mUpdateTimeStepIncrement = Data.getTimeStepIncrement(stage);
        updateTimeStep();
    }
}
