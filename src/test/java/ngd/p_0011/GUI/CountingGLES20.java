/*
 * Extends Robolectric's GLES20 shadow so that each glDrawArrays or glDrawElements call adds one to
 * a static counter.
 */
package ngd.p_0011.GUI;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;

/**
 * Robolectric's GLES20 stand-in that also counts draw calls.
 */
@Implements(GLES20.class)
public class CountingGLES20 extends ShadowGLES20 {
    /**
     * Shared and never reset here; a caller zeroes it before the frame it measures.
     */
    public static int draws = 0;

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
        draws++;
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws++;
    }
}
