/*
 * Plain JUnit checks on Vec2 angles and on Line's own vertex buffer.
 */
package ngd.p_0011.Utilities;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.nio.FloatBuffer;

import ngd.p_0011.Math.Vec2;

import static org.junit.Assert.assertEquals;

public class GeometryTest {

    @Test
    public void aVectorMakesNoAngleWithItselfEvenWhenRoundingPushesTheCosineOverOne() {
        Vec2 vec = new Vec2(0.1f, 0.4f);
        // The dot product over both lengths can round just above one, where acos would give NaN.
        assertEquals(0.0f, Vec2.getAngle(vec, vec), 0.01f);
        assertEquals(180.0f, Vec2.getAngle(vec, vec.mul(-1.0f)), 0.01f);
    }

    @Test
    public void eachLineKeepsItsOwnEnds() {
        Line first = new Line(new Vec2(1, 2), new Vec2(3, 4));
        // Built only so that its ends would overwrite first's if the two shared storage.
        new Line(new Vec2(5, 6), new Vec2(7, 8));
        FloatBuffer coords = ReflectionHelpers.getField(first, "vertexBuffer");
        assertEquals(1.0f, coords.get(0), 0.0f);
        assertEquals(4.0f, coords.get(4), 0.0f);
    }
}
