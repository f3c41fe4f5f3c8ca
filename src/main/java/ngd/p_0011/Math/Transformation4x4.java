/*
 * Keeps translation, rotation and scale vectors and builds the model matrix lazily. Each setter
 * marks the matrices dirty, and the next getter rebuilds them.
 */
package ngd.p_0011.Math;

import android.opengl.Matrix;

public class Transformation4x4 {

    private Vec3            mTranslation = new Vec3();
    private Vec3            mRotation = new Vec3();
    private Vec3            mScale = new Vec3();
    
    private Matrix4x4       mMatrix = new Matrix4x4();
    private Matrix4x4       mNormalMatrix = new Matrix4x4();
    
    // *** Behaviour *** //
    private boolean         mDirtyFlag = true;
    
    public Transformation4x4(){
        mMatrix.setIdentity();
        mNormalMatrix.setIdentity();
    }
    
    public void setTranslation(float x, float y, float z){
        mTranslation.setX(x);
        mTranslation.setY(y);
        mTranslation.setZ(z);
        
        mDirtyFlag = true;
    }
    /**
     * Returns the stored vector itself. Changing it directly does not set the dirty flag, so the
     * matrix keeps its old value until a setter or updateMatrices runs.
     */
    public Vec3 getTranslation(){
        return mTranslation;
    }
    
    public void setScale(float x, float y, float z){
        mScale.setX(x);
        mScale.setY(y);
        mScale.setZ(z);
        
        mDirtyFlag = true;
    }
    public Vec3 getScale(){
        return mScale;
    }
    
    public void setRotation(float x, float y, float z){
        mRotation.setX(x);
        mRotation.setY(y);
        mRotation.setZ(z);
        
        mDirtyFlag = true;
    }
    public Vec3 getRotation(){
        return mRotation;
    }
    
    public Matrix4x4 getTransformationMatrix(){
        if (mDirtyFlag)
            updateMatrices();
        
        return mMatrix;
    }
    public Matrix4x4 getNormalMatrix(){
        if (mDirtyFlag)
            updateMatrices();
        
        return mNormalMatrix;
    }
    
    public void updateMatrices(){
        // Only translation and x/y scale are applied, rotation is ignored
        
        Matrix.setIdentityM(mMatrix.mCompontents, 0);
        Matrix.translateM(mMatrix.mCompontents, 0, 
                mTranslation.x(), mTranslation.y(), mTranslation.z());
        // translateM followed by scaleM gives M = T·S, so a vertex is scaled first and then moved,
        // with z scale fixed at 1. Example: translation (2, 3, 0) and scale (4, 5, any) take (1,
        // 1, 0) to (4, 5, 0), then to (6, 8, 0).
        Matrix.scaleM(mMatrix.mCompontents, 0, mScale.x(), mScale.y(), 1);
        
        // The normal matrix stays identity
        Matrix.setIdentityM(mNormalMatrix.mCompontents, 0);
        
        mDirtyFlag = false;
    }
    
}
