/*
 * Builds one line segment in direct, native-order buffers and draws it with OpenGL ES 2.0. Each
 * constructor fills the vertex, texture-coordinate and index buffers. A draw then takes three
 * calls in order: prepareDrawing binds the program and attribute arrays, draw uploads the matrix
 * and issues GL_LINES, and disableDrawing turns the arrays off.
 */
package ngd.p_0011.Utilities;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import ngd.p_0011.Math.Vec2;

/**
 * This class is in a Utilities package, on an android mobile device.
 * This class sets up and draws a single line segment with OpenGL ES 2.0.
 */

public class Line {

    private static final String TAG = "Model";

    /**
     * Three floats per vertex (x, y, z) and two per texture coordinate; each stride below is its
     * count times 4 bytes, e.g. 3 × 4 = 12.
     */
    static final int COORDS_PER_VERTEX = 3;
    static final int COORDS_PER_TEXCORD = 2;
    /**
     * Each Line has its own: a Line built from two points overwrites these coordinates, a default
     * Line keeps the -1..1 segment. The z values are never touched and stay 0.
     */
    float lineCoords[] = { -1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};

    private FloatBuffer vertexBuffer;
    float textureCoords[] = {0.0f, 0.0f, 0.0f, 0.0f};
    /**
     * Static, so all Lines share one index buffer; each constructor replaces it with a new buffer
     * holding the same {0, 1}.
     */
    private static ShortBuffer drawListBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Set in prepareDrawing and reused by disableDrawing, so disableDrawing must follow a
     * prepareDrawing.
     */
    private int mMVPMatrixHandle;
    private int mPositionHandle;
    private int mTexCoordHandle;
    private static short[] drawOrder = {0, 1};
    private static int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
    private static int texCoordStride = COORDS_PER_TEXCORD * 4;// 4 bytes per float

    public Line() {
        setupVertexCoords(null, null);
        setupTexCoords(null);
        setupDrawList();
    }
    public Line(Vec2 p1, Vec2 p2) {
        setupVertexCoords(p1, p2);
        setupTexCoords(null);
        setupDrawList();
    }
    public Line(float[] textureCoords) {
        setupVertexCoords(null, null);
        setupTexCoords(textureCoords);
        setupDrawList();
    }

    /////////////////////////////////
    //----- SETUP METHODS -----//
    /////////////////////////////////

    private void setupVertexCoords(Vec2 p1, Vec2 p2) {
        // Both points must be non-null to move the ends; with either one null the segment keeps
        // its coordinates, (-1, 0) to (1, 0) by default.
        if(p1 != null && p2 != null) {
            lineCoords[0] = p1.x();
            lineCoords[1] = p1.y();
            lineCoords[3] = p2.x();
            lineCoords[4] = p2.y();
        }
        // A direct, native-order buffer lets GL read the floats as stored; six floats need 24
        // bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(lineCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(lineCoords);
        // After put the position sits past the data, so it is rewound for GL to read from the
        // first vertex.
        vertexBuffer.position(0);
    }
    public void setupTexCoords(float[] textureCoords) {
        // Only an array of exactly four values is copied; null or any other length keeps the
        // current values. A later call rebuilds texCoordBuffer, which is used from the next
        // prepareDrawing.
        if(textureCoords != null && textureCoords.length == this.textureCoords.length) {
            for(int i = 0; i < this.textureCoords.length; ++i) {
                this.textureCoords[i] = textureCoords[i];
            }
        }
        ByteBuffer t = ByteBuffer.allocateDirect(this.textureCoords.length * 4);
        t.order(ByteOrder.nativeOrder());
        texCoordBuffer = t.asFloatBuffer();
        texCoordBuffer.put(this.textureCoords);
        texCoordBuffer.position(0);
    }
    private void setupDrawList(){
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);
    }

    /////////////////////////////////
    //----- DRAW METHODS -----//
    /////////////////////////////////

    public void prepareDrawing(int lineProgram) {
        GLES20.glUseProgram(lineProgram);

        mPositionHandle = GLES20.glGetAttribLocation(lineProgram, "vPosition");
        mTexCoordHandle = GLES20.glGetAttribLocation(lineProgram, "vTexCoord");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glVertexAttribPointer(mTexCoordHandle, COORDS_PER_TEXCORD, GLES20.GL_FLOAT, false, texCoordStride, texCoordBuffer);

    }
    public void draw(float[] mvpMatrix, int lineProgram) {
        // get handle to transformation matrix
        mMVPMatrixHandle = GLES20.glGetUniformLocation(lineProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        // line width in pixels
        GLES20.glLineWidth(8.0f);
        // Two unsigned-short indices give exactly one GL_LINES segment.
        GLES20.glDrawElements(GLES20.GL_LINES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }
    public void disableDrawing(){
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTexCoordHandle);
    }
}
