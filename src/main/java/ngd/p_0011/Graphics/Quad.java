/*
 * Places and draws one textured unit square whose GL buffers live in QuadOGL. setPositionAndSize
 * turns an aligned location and size into a translation and scale, so the 0..1 square covers
 * exactly that size. draw multiplies the caller's view-projection matrix by the model matrix and
 * passes the result, with the normal matrix, to the shader.
 */
package ngd.p_0011.Graphics;

import android.opengl.Matrix;

import ngd.p_0011.GUI.Alignment;
import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Transformation4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;
import ngd.p_0011.Utilities.Common;

public class Quad {

    QuadOGL mGAPI;
    Transformation4x4 mModelMatrix = new Transformation4x4();
    private final float[] mMVPMatrix = new float[16];

    public Quad(){
        mGAPI = new QuadOGL();
    }
    public Quad(float[] textureCoords){
        mGAPI = new QuadOGL(textureCoords);
    }

    public void setPositionAndSize(Vec2 location, Vec2 size, Alignment alignment){
        Vec2 position = Common.align(location,size,alignment);
        mModelMatrix.setTranslation(position.x(),position.y(),0);
        mModelMatrix.setScale(size.x(),size.y(),1);
    }
    public Transformation4x4 getTransformation(){
        return mModelMatrix;
    }
    public void updateTransformationMatrix(){
        mModelMatrix.updateMatrices();
    }
    public void draw(Shader shader,Matrix4x4 viewProjectionMatrix){
        shader.bind();
        // The same mMVPMatrix array is reused on every draw instead of being allocated each time.
        Matrix.multiplyMM(mMVPMatrix,0,viewProjectionMatrix.mCompontents,0,mModelMatrix.getTransformationMatrix().mCompontents,0);
        shader.passModelViewProjectionMatrix(mMVPMatrix);
        shader.passNormalMatrix(mModelMatrix.getNormalMatrix().mCompontents);
        mGAPI.draw(shader);
    }

    public void setupTexCoords(float[] textureCoords){
        mGAPI.setupTexCoords(textureCoords);
    }

}
