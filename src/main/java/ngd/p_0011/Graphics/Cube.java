package ngd.p_0011.Graphics;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import ngd.p_0011.Shader.Shader;

/**
 * A cube from -1 to 1 whose six faces are drawn one at a time, each with the texture bound just
 * before it; every face is four vertices drawn as a triangle fan.
 */
public class Cube {
    static final int COORDS_PER_VERTEX = 3;
    static final int COORDS_PER_TEXCORD = 2;
    static final int VERTICES_PER_SIDE = 4;

    /**
     * Strides are in bytes, as glVertexAttribPointer takes them.
     */
    private static final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
    private static final int texCoordStride = COORDS_PER_TEXCORD * 4; // 4 bytes per float

    // Face order: front, back, left, right, top, bottom.
    static float cubeCoords[] = {
            -1.0f,  1.0f, -1.0f,   -1.0f, -1.0f, -1.0f,    1.0f, -1.0f, -1.0f,    1.0f,  1.0f, -1.0f,
             1.0f,  1.0f,  1.0f,    1.0f, -1.0f,  1.0f,   -1.0f, -1.0f,  1.0f,   -1.0f,  1.0f,  1.0f,
            -1.0f,  1.0f,  1.0f,   -1.0f, -1.0f,  1.0f,   -1.0f, -1.0f, -1.0f,   -1.0f,  1.0f, -1.0f,
             1.0f,  1.0f, -1.0f,    1.0f, -1.0f, -1.0f,    1.0f, -1.0f,  1.0f,    1.0f,  1.0f,  1.0f,
            -1.0f,  1.0f,  1.0f,   -1.0f,  1.0f, -1.0f,    1.0f,  1.0f, -1.0f,    1.0f,  1.0f,  1.0f,
            -1.0f, -1.0f, -1.0f,   -1.0f, -1.0f,  1.0f,    1.0f, -1.0f,  1.0f,    1.0f, -1.0f, -1.0f
    };

    // Every face maps the whole texture: top left, bottom left, bottom right, top right.
    static float faceTexCoords[] = { 0.0f, 0.0f,   0.0f, 1.0f,   1.0f, 1.0f,   1.0f, 0.0f };

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;

    public Cube() {
        // Direct and in native byte order, because GL reads the floats straight from this memory.
        vertexBuffer = ByteBuffer.allocateDirect(cubeCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(cubeCoords);
        ((Buffer) vertexBuffer).position(0);

        // 8 floats for each of the 6 faces at 4 bytes: 192 bytes. Vertex i of the 24 gets texture
        // coordinate i.
        texCoordBuffer = ByteBuffer.allocateDirect(faceTexCoords.length * 6 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int side = 0; side < 6; side++) {
            texCoordBuffer.put(faceTexCoords);
        }
        ((Buffer) texCoordBuffer).position(0);
    }

    /**
     * The shader must be bound; its position and texture coordinate arrays are enabled and
     * pointed at the cube.
     */
    public void prepareDrawing(Shader shader) {
        GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
        GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());
        // GL keeps pointers into these buffers, so they must live as long as the cube draws.
        GLES20.glVertexAttribPointer(shader.getPositionHandle(), COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), COORDS_PER_TEXCORD, GLES20.GL_FLOAT, false, texCoordStride, texCoordBuffer);
    }

    public void drawSingleSideFront() {
        drawSide(0);
    }

    public void drawSingleSideBack() {
        drawSide(1);
    }

    public void drawSingleSideLeft() {
        drawSide(2);
    }

    public void drawSingleSideRight() {
        drawSide(3);
    }

    public void drawSingleSideTop() {
        drawSide(4);
    }

    public void drawSingleSideBottom() {
        drawSide(5);
    }

    private void drawSide(int side) {
        // Each face is 4 consecutive vertices, e.g. top (4) starts at vertex 16.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, side * VERTICES_PER_SIDE, VERTICES_PER_SIDE);
    }

    public void disableDrawing(Shader shader) {
        // Call after the last face, or the arrays stay enabled for whatever draws next.
        GLES20.glDisableVertexAttribArray(shader.getPositionHandle());
        GLES20.glDisableVertexAttribArray(shader.getTexCoordHandle());
    }
}
