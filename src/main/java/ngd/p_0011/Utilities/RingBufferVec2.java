package ngd.p_0011.Utilities;

import ngd.p_0011.Math.Vec2;

/**
 * This class is in a Utilities package, on an android mobile device.
 * This class is going to help us construct a ring buffer.
 */

public class RingBufferVec2 {
    private Vec2[] mBuffer;
    /**
     * Current starts at 1, one slot ahead of the tail, so getLastValue right after a reset returns
     * slot 0, which holds the initial value.
     */
    private int mCurrentIndex = 1;
    private int mTailIndex = 0;
    private int mSize;
    private Vec2 mInitialValue;

    public RingBufferVec2(int size, Vec2 initialValue) {
        mSize = size;
        // Copies the initial value so later changes to the caller's vector don't affect reset.
        mInitialValue = new Vec2(initialValue);
        mBuffer = new Vec2[mSize];
        for(int i = 0; i < mSize; ++i) {
            // Every slot gets its own Vec2, because add and set write into the stored objects in
            // place.
            mBuffer[i] = new Vec2(mInitialValue);
        }
        reset();
    }

    public void reset() {
        mCurrentIndex = 1;
        mTailIndex = 0;
        for(int i = 0; i < mSize; ++i) {
            mBuffer[i].set(mInitialValue);
        }
    }
    public Vec2 getCurrentValue() {
        // Returns the stored object itself; changing it changes the buffer.
        return mBuffer[mCurrentIndex];
    }
    public Vec2 getLastValue() {
        return mBuffer[getCurrentIndexMinus(1)];
    }
    public Vec2 getValueCurrentIndexMinus(int val) {
        return mBuffer[getCurrentIndexMinus(val)];
    }

    public void add(Vec2 inNewVec2) {
        // Advance first, then overwrite the oldest slot, so once the ring wraps the oldest value
        // is lost.
        incrementIndex();
        mBuffer[mCurrentIndex].set(inNewVec2);
    }

    public void setCurrent(Vec2 inNewVec2) {
        mBuffer[mCurrentIndex].set(inNewVec2);
    }
    public void setCurrentX(float x) {
        mBuffer[mCurrentIndex].setX(x);
    }
    public void setAllX(float x) {
        for(int i = 0; i < mSize; ++i) {
            mBuffer[i].setX(x);
        }
    }
    public void setCurrentY(float y) {
        mBuffer[mCurrentIndex].setY(y);
    }

    /**
     * Writes to the slot before the current one, the one getLastValue reads.
     */
    public void setLast(Vec2 inNewVec2) {
        mBuffer[getCurrentIndexMinus(1)].set(inNewVec2);
    }

    private void incrementIndex() {
        ++mCurrentIndex;
        // Wraps back to 0, e.g. size 4: 3 goes to 0.
        mCurrentIndex %= mSize;
        if(mCurrentIndex == mTailIndex) {
            ++mTailIndex;
            mTailIndex += mSize;
        }
    }

    /**
     *
     * @param number The num to remove index values from the mCurrentIndex value.
     * @return The buffer index that many steps before the current one, clamped to the buffer size.
     */
    private int getCurrentIndexMinus(int number) {
        int numVal = number;
        if(numVal < 0) {
            numVal = 0;
        }
        // Steps are clamped to 0..size-1, so asking past the buffer returns the oldest slot rather
        // than failing.
        if(numVal >= mSize) {
            numVal = mSize-1;
        }
        // Adding mSize keeps the result non-negative, e.g. size 4, current 1, minus 3 gives 2.
        return (mCurrentIndex - numVal + mSize) % mSize;
    }

    public int getSize() {
        return mSize;
    }
}
