/*
 * Loads six face images and draws a cube with one texture per face. initialise fills
 * mSkyBoxTexture in a fixed order, and draw binds entry i just before drawing the matching cube
 * side, so the array index ties each image to its face. prepareDrawing and disableDrawing hand the
 * shader to the cube. generateCoordinates separately fills texture coordinates for one atlas laid
 * out as a 4 by 4 grid of tiles.
 */
package ngd.p_0011.Graphics;

import android.opengl.GLES20;

import ngd.p_0011.Main.OpenGLES20Complete;
import ngd.p_0011.R;
import ngd.p_0011.Shader.Shader;

public class SkyBox {

    private final OpenGLES20Complete mActivityContext;
    private Cube mCube;
    private Texture[] mSkyBoxTexture;

    private int TEXTURE_COUNT = 6;

    public SkyBox(final OpenGLES20Complete activityContext){
        mActivityContext = activityContext;

        initialise();
    }

    private void initialise(){

        mSkyBoxTexture = new Texture[TEXTURE_COUNT];
        for(int i = 0; i < TEXTURE_COUNT; i++){
            mSkyBoxTexture[i] = new Texture();
        }
        // Linear filtering with clamp-to-edge on both axes keeps sampling from wrapping around to
        // the opposite border at face edges.
        mSkyBoxTexture[0].load(mActivityContext,R.drawable.tro_front,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE,GLES20.GL_CLAMP_TO_EDGE);
        mSkyBoxTexture[1].load(mActivityContext,R.drawable.tro_back,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE,GLES20.GL_CLAMP_TO_EDGE);
        mSkyBoxTexture[2].load(mActivityContext,R.drawable.tro_left,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE,GLES20.GL_CLAMP_TO_EDGE);
        mSkyBoxTexture[3].load(mActivityContext,R.drawable.tro_right,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE,GLES20.GL_CLAMP_TO_EDGE);
        mSkyBoxTexture[4].load(mActivityContext,R.drawable.tro_up,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE,GLES20.GL_CLAMP_TO_EDGE);
        mSkyBoxTexture[5].load(mActivityContext,R.drawable.tro_down,GLES20.GL_LINEAR,GLES20.GL_CLAMP_TO_EDGE,GLES20.GL_CLAMP_TO_EDGE);

        mCube = new Cube();
    }

    public void prepareDrawing(Shader shader){
        mCube.prepareDrawing(shader);
    }

    public void draw(){
        drawSeparateTextures();
    }

    public void drawSeparateTextures(){

        mSkyBoxTexture[0].bind();
        mCube.drawSingleSideFront();

        mSkyBoxTexture[1].bind();
        mCube.drawSingleSideBack();

        mSkyBoxTexture[2].bind();
        mCube.drawSingleSideLeft();

        mSkyBoxTexture[3].bind();
        mCube.drawSingleSideRight();

        mSkyBoxTexture[4].bind();
        mCube.drawSingleSideTop();

        mSkyBoxTexture[5].bind();
        mCube.drawSingleSideBottom();

    }


    public void disableDrawing(Shader shader){
        mCube.disableDrawing(shader);
    }

    /**
     * Writes the four corners of one side into coords, at 8 floats per side from offset side * 8,
     * so 6 sides fill 48 floats. A null array, a wrong length, a side of 6 or more, or an order
     * other than 0 or 1 leaves coords unchanged.
     */
    public void generateCoordinates(float[] coords, int side, int xTile, int yTile, int order){
        if(coords == null)
            return;
        if(coords.length != 48)
            return;
        if(side >= 6)
            return;
        float x;
        float y;
        x = xTile;
        y = yTile;
        float snippSizeInSlotsX = 4;
        float snippSizeInSlotsY = 4;
        int offset = side * 8;
        if(order == 0){


            // For side 0 at tile (1, 1) this gives (0.25, 0.5), (0.25, 0.25), (0.5, 0.25) and
            // (0.5, 0.5).
            coords[offset + 0] = (x + 0.0f)/ snippSizeInSlotsX;
            coords[offset + 1] = (y + 1.0f)/ snippSizeInSlotsY;

            coords[offset + 2] = (x + 0.0f)/ snippSizeInSlotsX;
            coords[offset + 3] = (y + 0.0f)/ snippSizeInSlotsY;

            coords[offset + 4] = (x + 1.0f)/ snippSizeInSlotsX;
            coords[offset + 5] = (y + 0.0f)/ snippSizeInSlotsY;

            coords[offset + 6] = (x + 1.0f)/ snippSizeInSlotsX;
            coords[offset + 7] = (y + 1.0f)/ snippSizeInSlotsY;



        }else if(order == 1){
            // Order 1 writes the same corners shifted by one slot, so the first vertex gets the
            // tile's (x, y) corner and the image turns a quarter.
            coords[offset + 6] = (x + 0.0f)/ snippSizeInSlotsX;
            coords[offset + 7] = (y + 1.0f)/ snippSizeInSlotsY;

            coords[offset + 0] = (x + 0.0f)/ snippSizeInSlotsX;
            coords[offset + 1] = (y + 0.0f)/ snippSizeInSlotsY;

            coords[offset + 2] = (x + 1.0f)/ snippSizeInSlotsX;
            coords[offset + 3] = (y + 0.0f)/ snippSizeInSlotsY;

            coords[offset + 4] = (x + 1.0f)/ snippSizeInSlotsX;
            coords[offset + 5] = (y + 1.0f)/ snippSizeInSlotsY;
        }

    }





    float[] generateCoordinates(){
        float[] coords = new float[48];

        for( int i = 0; i < 48; i++){
           coords[i] = 0;
        }


        // Four sides take row 1 at tiles 1, 3, 0 and 2, and the last two take column 1 in rows 0
        // and 2, forming a cross across the grid.
        generateCoordinates(coords,0,1,1,0);
        generateCoordinates(coords,1,3,1,0);
        generateCoordinates(coords,2,0,1,0);
        generateCoordinates(coords,3,2,1,0);

        generateCoordinates(coords,4,1,0,0);
        generateCoordinates(coords,5,1,2,0);


        return coords;
    }




}
