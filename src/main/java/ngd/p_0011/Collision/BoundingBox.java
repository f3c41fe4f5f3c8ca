/*
 * Axis-aligned rectangle built from a Quad's translation and scale, used for hit tests on screen
 * positions. Its y axis grows downward: mLowerLeft carries the larger y and mUpperRight the
 * smaller.
 */
package ngd.p_0011.Collision;

import ngd.p_0011.Graphics.Quad;
import ngd.p_0011.Math.Transformation4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Math.Vec3;

public class BoundingBox {

	public Vec2 mLowerLeft = new Vec2();
	public Vec2 mUpperRight = new Vec2();

	public BoundingBox(Vec2 lowerleft, Vec2 upperright) {
		mLowerLeft = lowerleft;
		mUpperRight = upperright;
	}

	public BoundingBox() {
	}

	/**
	 * Bounds are inclusive. Example: lower-left (10,60) and upper-right (40,20) accept (25,30) and
	 * reject (25,70).
	 */
	public boolean isInside(Vec2 pos) {

		if (pos.x() < mLowerLeft.x()) {
			return false;
		}

		if (pos.x() > mUpperRight.x()) {
			return false;
		}

		if (pos.y() < mUpperRight.y()) {
			return false;
		}

		if (pos.y() > mLowerLeft.y()) {
			return false;
		}

		return true;
	}

	/**
	 * Translation (10,20) with scale (30,40) gives lower-left (10,60) and upper-right (40,20).
	 */
	public void setup(Quad quad) {

		Transformation4x4 m_MatrixObjectToWorld = quad.getTransformation();

		Vec3 transformation = m_MatrixObjectToWorld.getTranslation();
		Vec3 dimensions = m_MatrixObjectToWorld.getScale();

		float lowerLeftX = transformation.x();
		float upperRightY = transformation.y() + dimensions.y();

		float upperRightX = transformation.x() + dimensions.x();
		float lowerleftY = transformation.y();

		mLowerLeft = new Vec2(lowerLeftX, upperRightY);
		mUpperRight = new Vec2(upperRightX, lowerleftY);
	}
	
}
