/*
 * Line segment from a to b, with its direction a-b, that direction normalized, its midpoint and a
 * normal all cached at construction. intersect tests this segment against another, sideOfEdge
 * classifies a point against the normal, and reflectVectorOnNormal mirrors a vector on that
 * normal.
 */
package ngd.p_0011.Collision;

import ngd.p_0011.Math.Vec2;

public class Edge {

	public Vec2 a;
	public Vec2 b;

	public Vec2 a_sub_b;
	public Vec2 a_sub_b_norm;
	public Vec2 middlePoint;
	public Vec2 normal;

	public Edge(Vec2 a, Vec2 b) {
		this.a = a;
		this.b = b;
		a_sub_b = a.sub(b);
		a_sub_b_norm = a_sub_b.normalized();
		middlePoint = middlePoint();
		normal = Vec2.calcNormal(a_sub_b);
	}

	/**
	 * Solves A - s*ab = B - t*cd with 2D cross products. Parallel segments (cross product 0) and
	 * any s or t outside 0..1 yield null.
	 */
	public Vec2 intersect(Edge otherEdge) {

		Vec2 A = a;
		Vec2 B = otherEdge.a;

		Vec2 A_sub_B = A.sub(B);

		Vec2 ab = a_sub_b;
		Vec2 cd = otherEdge.a_sub_b;

		float cross_cd_ab = (cd.y() * ab.x() - cd.x() * ab.y());

		if (cross_cd_ab == 0) {
			return null;
		}

		float t = (A_sub_B.x() * ab.y() - A_sub_B.y() * ab.x()) / cross_cd_ab;
		if (t > 1 || t < 0) {
			return null;
		}

		float s = (A_sub_B.x() * cd.y() - A_sub_B.y() * cd.x()) / cross_cd_ab;
		if (s > 1 || s < 0) {
			return null;
		}

		// t is the fraction along the other edge from its a toward its b, so the hit is
		// otherEdge.a - t*(otherEdge.a - otherEdge.b).
		Vec2 cd_s = cd.mul(t);
		Vec2 B_sub_cd_s = B.sub(cd_s);

		return B_sub_cd_s;
	}

	public String toText() {
		return "A = " + a.toText() + " " + "B: " + b.toText();
	}

	public Vec2 middlePoint() {
		return Vec2.calcMiddlePoint(a, b);
	}

	/**
	 * True when the point lies on the side of the midpoint that the normal points away from.
	 */
	public boolean sideOfEdge(Vec2 point) {

		// here we assume A = top right & B = bottom left
		// else switch is positive and negative
		return (point.sub(middlePoint)).dot(normal) < 0;
	}

	public Vec2 reflectVectorOnNormal(Vec2 m_Vector) {
		return Vec2.reflectVectorOnNormal(m_Vector, normal);
	}

}
