/*
 * Holds a hit flag and a point, both starting as false and (0, 0); the two-argument constructor
 * and setIntersection store the given point reference itself, not a copy.
 */
package ngd.p_0011.Utilities;

import ngd.p_0011.Math.Vec2;

public class Intersection {

    private boolean mDoesIntersect = false;
    private Vec2 mIntersectionPoint = new Vec2(0.0F, 0.0F);

    public Intersection() {
        mDoesIntersect = false;
        mIntersectionPoint = new Vec2(0.0F, 0.0F);
    }
    public Intersection(boolean doesIntersect, Vec2 intersectionPoint) {
        setIntersection(doesIntersect, intersectionPoint);
    }

    public void setIntersection(boolean doesIntersect, Vec2 intersectionPoint) {
        this.mDoesIntersect = doesIntersect;
        this.mIntersectionPoint = intersectionPoint;
    }
}
