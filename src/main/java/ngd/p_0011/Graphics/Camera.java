/*
 * Builds projection, view and model matrices with Android's Matrix utilities for two modes. The
 * perspective path fills the projection, then setUpModelViewProjectionMatrixPerspective combines
 * it with a swaying view and a rotated, scaled model. The orthographic path produces only a
 * view-projection matrix. Each second step reads the projection written by the first, and the
 * getters return the live matrices.
 */
package ngd.p_0011.Graphics;

import android.opengl.Matrix;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec3;
import ngd.p_0011.Time.InGameTime;

public class Camera {
    public final float mScreenWidthRelative = ScreenConstants.mScreenWidthRelative;
    public final float mScreenHeightRelative = ScreenConstants.mScreenHeightRelative;

    float mLeft;
    float mRight;
    float mBottom;
    float mTop;
    float mNear;
    float mFar;
    private float spread = 0.0f;
    private float mAspectRatio = 0.5625f;

    private Matrix4x4 mMVPMatrix = new Matrix4x4();

    private Matrix4x4 mVMatrix = new Matrix4x4();

    private Matrix4x4 mProjMatrix = new Matrix4x4();

    private Matrix4x4 mModelMatrix = new Matrix4x4();

    private Matrix4x4 mVPMatrix  = new Matrix4x4();

    private Vec3 mEyePos;
    private Vec3 mCenter;

    public Camera(float aspectRatio){
        mAspectRatio = aspectRatio;

        // The orthographic box is centred on the origin, so 300 by 500 gives x from -150 to 150
        // and y from -250 to 250.
        mLeft = -mScreenWidthRelative/2;
        mRight = mScreenWidthRelative/2;
        mBottom = -mScreenHeightRelative/2;
        mTop = mScreenHeightRelative/2;
        mNear = 0.1f;
        mFar = 200;
    }

    public void setupProjectionMatrixPerspective(){

        Matrix.frustumM(mProjMatrix.mCompontents,
                        0,
                        -mAspectRatio,
                        mAspectRatio,
                        -1.0f,
                        1.0f ,
                        1.0f ,
                        20.0f);
    }
    public void setupProjectionMatrixOrthogonal(){
        // mTop is passed as the bottom plane and mBottom as the top, so y = 250 maps to the lower
        // screen edge and y grows downward.
        Matrix.orthoM(mProjMatrix.mCompontents,
                      0,
                      mLeft,
                      mRight,
                      mTop,
                      mBottom,
                      mNear,
                      mFar);

    }


    public void setUpModelViewProjectionMatrixPerspective(float angle , float fix, float spread){


        double t = InGameTime.getInGameTotalTime();
        // slight forward/backward sway of the eye over time
        float eyeZ = (float)(Math.sin(t*0.001) * 0.25f);
        // The eye sits at z = 5 plus the sway and looks at (0, 0, -5). The up vector (sin spread,
        // cos spread, 0) rolls the view by spread radians, and a spread of 0 gives plain +y up.
        Matrix.setLookAtM(mVMatrix.mCompontents,
                0,
                0,
                0,
                5 + eyeZ,
                0,
                0,
                -5,
                (float)Math.sin(spread),
                (float)Math.cos(spread),
                0);


        Matrix.multiplyMM(mVPMatrix.mCompontents,
                0,
                mProjMatrix.mCompontents,
                0,
                mVMatrix.mCompontents,
                0);

        Matrix.setIdentityM(mModelMatrix.mCompontents, 0);
        Matrix.rotateM(mModelMatrix.mCompontents,
                0,
                angle,
                0,
                1,
                0);
        // The model is R times S, so vertices are scaled by 10 with y mirrored before they are
        // rotated by angle degrees about y.
        Matrix.scaleM(mModelMatrix.mCompontents,
                0,
                10f,
                -10f,
                10f);


        Matrix.multiplyMM(mMVPMatrix.mCompontents,
                0,
                mVPMatrix.mCompontents,
                0,
                mModelMatrix.mCompontents,
                0);


    }

    public void setupViewProjectionMatrixOrthogonal(){
        setupViewProjectionMatrixOrthogonal(0,0,-8);
    }
    public void setupViewProjectionMatrixOrthogonal(float ex, float ey, float ez){
        // The eye looks one unit along +z from its own position, so ex and ey pan the view without
        // tilting it; mMVPMatrix is not touched on this path.
        Matrix.setLookAtM(mVMatrix.mCompontents,
                0,
                ex,
                ey,
                ez,
                ex,
                ey,
                ez + 1,
                0,
                1,
                0);
        Matrix.multiplyMM(mVPMatrix.mCompontents,
                0,
                mProjMatrix.mCompontents,
                0,
                mVMatrix.mCompontents,
                0);
    }


    public Matrix4x4 getModelViewProjectionMatrix(){
        return mMVPMatrix;
    }

    public Matrix4x4 getViewProjectionMatrix(){
        return mVPMatrix;
    }






}
