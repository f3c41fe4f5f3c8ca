package ngd.p_0011.Utilities;

import android.opengl.GLES20;
import android.util.Log;

public class GLUtility {

    private static final String TAG = "MyGLRenderer";

    /**
     * Checks to see it the glError (glGetError) returns a value
     * and if it does something has gone wrong and throws an exception
     * @param glOperation name of the operation, used in the error message
     */
    public static void checkGlError(String glOperation) {
        int error;
        // Throws on the first queued error, so errors still queued behind it stay unread until the
        // next glGetError call.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, glOperation + ": glError " + error);
            throw new RuntimeException(glOperation + ": glError " + error);
        }
    }
    /**
     * Clears both the color and the depth buffer.
     */
    public static void clearScreen() {
        // Both bits in one call clear the two buffers together.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
    }
    /**
     * Clears only the depth buffer.
     */
    public static void clearDepthBuffer() {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
