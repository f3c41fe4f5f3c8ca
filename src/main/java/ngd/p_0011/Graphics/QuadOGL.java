package ngd.p_0011.Graphics;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import ngd.p_0011.Shader.Shader;

/**
 * Vertex, normal and index buffers are static and shared by all quads; every constructor rebuilds
 * them from the same arrays. Texture coordinates are kept per instance.
 */
public class QuadOGL {
    private static FloatBuffer vertexBuffer;
    private static ShortBuffer drawListBuffer;
    private static FloatBuffer normalBuffer;
    private FloatBuffer texCoordBuffer;


    /**
     * A unit square from (0,0) to (1,1) in the z = 0 plane, listed counter-clockwise starting top
     * left, for a triangle fan.
     */
    static  float squareCoords[] =
            {0.0f,  1.0f, 0.0f,
                    0.0f,  0.0f, 0.0f,
                    1.0f,  0.0f, 0.0f,
                    1.0f,  1.0f, 0.0f
                };


    /**
     * All four normals face +z, matching the flat quad.
     */
    static  float normalCoords[] =
            {0.0f, 0.0f, 1.0f, //Normal 1
                    0.0f, 0.0f, 1.0f, //Normal 2
                    0.0f, 0.0f, 1.0f, //Normal 3
                    0.0f, 0.0f, 1.0f}; //Normal 4

    /**
     * The default maps vertex 0, at top left, to u = 1, v = 1, which mirrors the texture
     * horizontally compared with the vertex layout.
     */
    float textureCoords[] = {1.0f,  1.0f,
                             1.0f,  0.0f,
                             0.0f,  0.0f,
                             0.0f,  1.0f
                            };

    static final int COORDS_PER_VERTEX = 3;
    static final int COORDS_PER_TEXCORD = 2;

    static final int COORDS_PER_NORMAL = 3;
    private static int normalStride = COORDS_PER_NORMAL * 4; // 4 bytes per float

    private static int texCoordStride = COORDS_PER_TEXCORD * 4; // 4 bytes per float

    private static short drawOrder[] = { 0, 1, 2, 3 }; // order to draw vertices

    private static int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float


    public QuadOGL(){
        setupVertexCoords();
        setupTexCoords(null);
        setupVertexNormals();
        setupDrawList();
    }

    public QuadOGL(float[] texCoords){
        setupVertexCoords();
        setupTexCoords(texCoords);
        setupVertexNormals();
        setupDrawList();
    }

    private void setupVertexCoords(){
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                squareCoords.length * 4);
        // Native byte order is needed because GLES reads the direct buffer as raw memory.
        bb.order(ByteOrder.nativeOrder());

        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        ((Buffer) vertexBuffer).position(0);
    }


    private void setupVertexNormals(){
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                normalCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());

        normalBuffer = bb.asFloatBuffer();
        normalBuffer.put(normalCoords);
        ((Buffer) normalBuffer).position(0);
    }






    public String texCoordsToString(){
        String a =  "{";
        // Always reads exactly eight values, the length of textureCoords.
        for(int i = 0 ; i < 7 ; i++){
            a+= textureCoords[i] + "f, ";
        }
        a+= textureCoords[7] + "f}";
        return a;
    }

    public void setupTexCoords(float[] textureMapCoord) {

        // Input that is null or not exactly eight floats is ignored and the previous coordinates
        // stay, but the buffer is still rebuilt.
        if(textureMapCoord != null && textureMapCoord.length == textureCoords.length) {
            for(int i = 0; i < textureCoords.length; i++) {
                textureCoords[i] = textureMapCoord[i];
            }
        }
        ByteBuffer tb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                textureCoords.length * 4);
        tb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        texCoordBuffer = tb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        texCoordBuffer.put(textureCoords);
        // set the buffer to read the first coordinate
        ((Buffer) texCoordBuffer).position(0);
    }

    private void setupDrawList(){
        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        ((Buffer) drawListBuffer).position(0);
    }

    /**
     * Only sets attribute pointers and draws; the shader must already be bound and its attribute
     * arrays enabled.
     */
    public void draw(Shader shader){


        GLES20.glVertexAttribPointer(
                shader.getPositionHandle(),   	     // attribut
                COORDS_PER_VERTEX,           // number of elements per vertex, here (x,y,z)
                GLES20.GL_FLOAT,             // the type of each element
                false,                       // take our values as-is
                vertexStride,                // stride
                vertexBuffer                 // The bytebuffer that contains all of our vertices
                );

        GLES20.glVertexAttribPointer(
                shader.getTexCoordHandle(),		     // attribut
                COORDS_PER_TEXCORD,         // number of elements per vertex, here (u,v)
                GLES20.GL_FLOAT,           // the type of each element
                false,                     // take our values as-is
                texCoordStride,            // stride
                texCoordBuffer             // The buffer that contains the texture coordinates
        );

        GLES20.glVertexAttribPointer(
                shader.getNormalHandle(), // Attribut
                COORDS_PER_NORMAL,
                GLES20.GL_FLOAT,
                false,
                normalStride,
                normalBuffer
        );

        // Draw the vertices as triangle fan
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLE_FAN,      // mode
                drawOrder.length,           // count
                GLES20.GL_UNSIGNED_SHORT,   // type
                drawListBuffer);

    }


    /**
     * Reads the texture buffer by absolute index, so the buffer position is left unchanged.
     */
    public void printTexCoords(){

        String logTag = new String("TexCoords: Top Right   :");
        String logMsg = new String(logTag + " x: " + texCoordBuffer.get(0) + " y: " + texCoordBuffer.get(1));
        Log.i(logTag,logMsg);
        logTag = "TexCoords: Bottom Right:";
        logMsg = new String(logTag + " x: " + texCoordBuffer.get(2) + " y: " + texCoordBuffer.get(3));
        Log.i(logTag,logMsg);
        logTag = "TexCoords: Bottom Left :";
        logMsg = new String(logTag + " x: " + texCoordBuffer.get(4) + " y: " + texCoordBuffer.get(5));
        Log.i(logTag,logMsg);
        logTag = "TexCoords: Top Left    :";
        logMsg = new String(logTag + " x: " + texCoordBuffer.get(6) + " y: " + texCoordBuffer.get(7));
        Log.i(logTag,logMsg);

    }
}
