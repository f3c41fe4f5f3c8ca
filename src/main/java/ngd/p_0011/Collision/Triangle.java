/*
 * Triangle stored as three edges, v0→v1, v1→v2 and v2→v0, which close the loop.
 */
package ngd.p_0011.Collision;

import ngd.p_0011.Math.Vec2;

public class Triangle {

	public Edge e0;
	public Edge e1;
	public Edge e2;
	

	public Triangle(Vec2 v0, Vec2 v1, Vec2 v2) {
		e0 = new Edge(v0, v1);
		e1 = new Edge(v1, v2);
		e2 = new Edge(v2, v0);
	}


}
