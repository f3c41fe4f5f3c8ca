/*
 * Axis-aligned box tracked by its center. Its bound fields are used for outcode classification in
 * the style of line clipping. set places the box without motion. setNewPos widens the bounds to
 * cover both the previous and the new position, which gives a swept area for the move.
 */
package ngd.p_0011.Collision;

import ngd.p_0011.Math.Vec2;

public class Box {

	private Vec2 mCenter;
	private Vec2 mDimensions;
	private Vec2 mLastCenter;
	private Vec2 mCenterDiff;

	/**
	 * mLeft holds the larger x bound and mRight the smaller; mTop holds the smaller y and mBottom
	 * the larger.
	 */
	private float mLeft;
	private float mRight;
	private float mTop;
	private float mBottom;

	public Vec2 mIntersectionPoint;

	public boolean mVisible;

	public final int INSIDE = 0; // 0000
	public final int LEFT = 1; // 0001
	public final int RIGHT = 2; // 0010
	public final int BOTTOM = 4; // 0100
	public final int TOP = 8; // 1000

	public float mDistanceToIntersectionSquare = -1.0f;

	public int out;
	
	public Box(Vec2 center, Vec2 dimensions) {

		// mDimensions has to be assigned before set runs, because set reads it.
		mDimensions = new Vec2(dimensions);
		mIntersectionPoint = new Vec2();

		set(center);
	}

	public void set(Vec2 center) {
		mCenter = new Vec2(center);
		mLastCenter = new Vec2(center);
		mCenterDiff = new Vec2(0, 0);
		mVisible = true;

		mLeft = center.x() + (mDimensions.x() * 0.5f);
		mRight = center.x() - (mDimensions.x() * 0.5f);

		mTop = center.y() - (mDimensions.y() * 0.5f);
		mBottom = center.y() + (mDimensions.y() * 0.5f);
	}

	/**
	 * Dims (2,2) moving from (0,0) to (3,0): unswept left=1 and right=-1, diff.x=3, so
	 * mLeft=max(1,4)=4 and mRight=min(-1,2)=-1.
	 */
	public void setNewPos(Vec2 center) {
		// The previous center object is kept as the last center, not copied.
		mLastCenter = mCenter;
		mCenter = new Vec2(center);
		mCenterDiff = mCenter.sub(mLastCenter);

		float left = mLastCenter.x() + (mDimensions.x() * 0.5f);
		float right = mLastCenter.x() - (mDimensions.x() * 0.5f);
		float top = mLastCenter.y() - (mDimensions.y() * 0.5f);
		float bottom = mLastCenter.y() + (mDimensions.y() * 0.5f);

		mLeft = Math.max(left, left + mCenterDiff.x());
		mRight = Math.min(right, right + mCenterDiff.x());

		mTop = Math.min(top, top + mCenterDiff.y());
		mBottom = Math.max(bottom, bottom + mCenterDiff.y());
	}

	public Vec2 getCenter() {
		return mCenter;
	}

	public Vec2 getLastCenter() {
		return mLastCenter;
	}

	public Vec2 getCenterDiff() {
		return mCenterDiff;
	}

	public Vec2 getDimensions() {
		return mDimensions;
	}

	/**
	 * The else-if chains set at most one horizontal and one vertical bit, so the result is 0 or a
	 * combination such as LEFT|BOTTOM=5.
	 */
	int computeOutCode(Vec2 pos) {
		int outcode = 0;

		if (pos.x() > mLeft)
			outcode |= LEFT;
		else if (pos.x() < mRight)
			outcode |= RIGHT;

		if (pos.y() > mBottom)
			outcode |= BOTTOM;
		else if (pos.y() < mTop)
			outcode |= TOP;

		return outcode;
	}

	/**
	 * Names are appended in the order TOP, BOTTOM, RIGHT, LEFT, each with a trailing ", ".
	 */
	public String outCodeToString(int outcode) {

		String str = "";

		if ((outcode & TOP) > 0) {
			str += "TOP, ";
		}
		if ((outcode & BOTTOM) > 0) {
			str += "BOTTOM, ";
		}
		if ((outcode & RIGHT) > 0) {
			str += "RIGHT, ";
		}
		if ((outcode & LEFT) > 0) {
			str += "LEFT, ";
		}
		if ((outcode & INSIDE) > 0) {
			str += "INSIDE, ";
		}

		return str;
	}

}
