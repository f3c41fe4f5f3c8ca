/*
 * Holds a 4x4 matrix as 16 floats in the column-major layout that android.opengl.Matrix reads and
 * writes; the default constructor leaves every entry zero.
 */
package ngd.p_0011.Math;

import android.opengl.Matrix;

public class Matrix4x4 {

    public float[] mCompontents = new float[16];
    
    public Matrix4x4(){
        
    }
    
    // Copy from a float array
    public Matrix4x4(float[] mat){
        // The source needs at least 16 elements; only the first 16 are copied.
        mCompontents = new float[16];
        for(int i = 0; i < 16; i++){
            mCompontents[i] = mat[i];
        }
    }
    
    private void initialize(){
        for(int i = 0; i < 16; i++)
            mCompontents[i] = 0.0f;
    }
    
    public void setIdentity(){
        Matrix.setIdentityM(mCompontents, 0);
    }
}
