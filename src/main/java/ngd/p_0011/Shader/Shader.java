/*
 * Wraps one GLES20 program. loadShader reads vertex and fragment source text from raw resources
 * through the stored context, compiles and links them with ShaderHelper, then caches uniform and
 * attribute locations in fields. The other methods push per-frame values to those cached
 * locations, so loadShader must run first, on a thread with a current GL context. bind,
 * passToShader and the time, clear-animation and twist setters make the program current
 * themselves. The colour, stone-type and matrix setters write to whichever program is current, so
 * one of the former must be called before them.
 */
package ngd.p_0011.Shader;

import android.content.Context;
import android.opengl.GLES20;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Utilities.RawResourceReader;

/**
 * @note
 *	 Interface to Shader
 *	 @parameter
 *   Include Position, Texture Attribute
 */
public class Shader {

	/**
	 * Used only to read shader text from raw resources.
	 */
	private final Context mActivityContext;
	
	// Shader 
	public int    mProgram;
	/**
	 * Attribute locations, readable directly or through the getters; 0 before loadShader runs, -1
	 * when the linked program lacks the attribute.
	 */
	public int    mPositionHandle;
	public int    mTexCoordHandle;
	public int    mNormalHandle;
	/**
	 * Sampler uniform locations; bind assigns them texture units 0 to 3 in this order.
	 */
	private int   mTextureUniformHandle0; 
	private int   mTextureUniformHandle1; 
	private int   mTextureUniformHandle2; 
	private int   mTextureUniformHandle3; 
	private int   mColorHandle;
	private int   mScreenResolutionHandle;
	/**
	 * Receives one of the fixed vec4 values chosen in passToShaderStoneColor.
	 */
	private int   mStoneTypeHandle;
	private int   mTimeShiftersHandle;
	private int   mClearAnimationHandle;
	private int   mTubeRotationHandle;
	private int   mInputGesturesHandle;
	private int   mTwistfactorHandle;
	/**
	 * Locations of mat4 uniforms, each fed 16 floats per call.
	 */
	private int   mMVPMatrixHandle;
	private int   mNormalMatrixHandle;
	private int   mClearAnimationMatrixHandle;
	private int   mDistortionSinusAnimationMatrixHandle;
	private int   mDistortionCosinusAnimationMatrixHandle;
	
	/**
	 * Stores the activity context used to read the shader sources.
	 */
	public Shader(final Context activityContext) {		
		mActivityContext = activityContext;
	}
	
	/**
	 * The program is made current first because glUniform writes to the current program. Each
	 * sampler then reads the texture on its matching unit, for example u_TextureB samples unit 1.
	 */
	public void bind() {
		GLES20.glUseProgram(mProgram);
		
		// Set the active texture unit I to texture unit I.
        // Linking the textures to the shaders
		GLES20.glUniform1i(mTextureUniformHandle0, 0);
    	GLES20.glUniform1i(mTextureUniformHandle1, 1);
    	GLES20.glUniform1i(mTextureUniformHandle2, 2);
    	GLES20.glUniform1i(mTextureUniformHandle3, 3);
	}
	
	public boolean loadShader(final int vertexShaderResourceId, final int fragmentShaderResourceId) {		
		final String vertexShader   = getVertexShader(vertexShaderResourceId);   // Read and Parse the Vertex  Shader File
		final String fragmentShader = getFragmentShader(fragmentShaderResourceId); // Read and Parse the Fragment Shader File
        final int vertexShaderHandle   = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER,   vertexShader);   // Compile the Vertex  Shader
        final int fragmentShaderHandle = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader); // Compile the Fragment Shader
                
        // Passed with both shader handles to ShaderHelper.createAndLinkProgram.
        String attributes[] = { 
        		 "u_Texture",
        		 "u_TextureB",
        		 "u_TextureC",
        		 "vPosition", 
        		 "vColor", 
        		 "vNormal",
        		 "vTangent",
        		 "vBitangent",
        		 "vTexCoord",
    		     "vScreenResolution",  
    		     "vBallPosition",      
    		     "vTimeShifters",      
    		     "vInputGestures",  
    		     "vTubeRotation",  
    		     "uMVPMatrix",         
    		     "uNormalMatrix",
    		     "vTwistFactor",
        };        
        
    	mProgram = ShaderHelper.createAndLinkProgram(vertexShaderHandle, fragmentShaderHandle, attributes);        
    	
    	// Set the parameters valid for the shader
    	mColorHandle             = GLES20.glGetUniformLocation(mProgram, "vColor");  
    	// Each lookup returns -1 when the name is not an active uniform in the linked program, and
    	// GL silently ignores glUniform calls at -1. This lets one class serve shaders that use
    	// only some of these inputs.
    	mScreenResolutionHandle  = GLES20.glGetUniformLocation(mProgram, "vScreenResolution");  
		GLES20.glGetUniformLocation(mProgram, "vBallPosition");  
		mTimeShiftersHandle      = GLES20.glGetUniformLocation(mProgram, "vTimeShifters");  
		mInputGesturesHandle     = GLES20.glGetUniformLocation(mProgram, "vInputGestures"); 
		mTubeRotationHandle      = GLES20.glGetUniformLocation(mProgram, "vTubeRotation"); 
		mStoneTypeHandle         = GLES20.glGetUniformLocation(mProgram, "uStoneType"); 
		mClearAnimationHandle    = GLES20.glGetUniformLocation(mProgram, "vClearAnimation"); 
		mTwistfactorHandle       = GLES20.glGetUniformLocation(mProgram, "vTwistFactor"); 
		mTextureUniformHandle0   = GLES20.glGetUniformLocation(mProgram, "u_Texture");  
		mTextureUniformHandle1   = GLES20.glGetUniformLocation(mProgram, "u_TextureB");  
		mTextureUniformHandle2   = GLES20.glGetUniformLocation(mProgram, "u_TextureC");  
		mTextureUniformHandle3   = GLES20.glGetUniformLocation(mProgram, "u_TextureD"); 
		mMVPMatrixHandle         = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix"); 
		mNormalMatrixHandle      = GLES20.glGetUniformLocation(mProgram, "uNormalMatrix"); 
		mClearAnimationMatrixHandle  = GLES20.glGetUniformLocation(mProgram, "uClearAnimationMatrix"); 
		mDistortionSinusAnimationMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uDistortionSinusAnimationMatrix"); 
		mDistortionCosinusAnimationMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uDistortionCosinusAnimationMatrix"); 
		
        // Locations exist only once the program is linked, so these lookups must follow
        // createAndLinkProgram.
        mPositionHandle  = GLES20.glGetAttribLocation(mProgram, "vPosition");  
        mTexCoordHandle  = GLES20.glGetAttribLocation(mProgram, "vTexCoord"); 
    	mNormalHandle    = GLES20.glGetAttribLocation(mProgram, "vNormal"); 
		
		// Returns true on every path; no handle is checked here.
		return true;
	}
	
	/**
	 * Both getters read the whole raw resource as text through the stored context, in the same
	 * way.
	 */
	public String getVertexShader(final int shaderId) {
		return RawResourceReader.readTextFileFromRawResource(mActivityContext, shaderId);
	}
	
	public String getFragmentShader(final int shaderId) {
		return RawResourceReader.readTextFileFromRawResource(mActivityContext, shaderId);
	}
	
	/**
	 * Makes the program current, then uploads seven vec4 uniforms. With count 1 and offset 0, each
	 * array must hold at least four floats.
	 */
	public void passToShader(float[] vColor, float[] vScreenResolution, float[] vTimeShifters, float[] vInputGestures, 
			float[] vTubeRotation, float[] vClearAnimation, float[] vTwistFactor) {
		// Submit the parameter to the shader
		GLES20.glUseProgram(mProgram);		// Activate the program
		GLES20.glUniform4fv(mColorHandle, 1, vColor, 0);  
		GLES20.glUniform4fv(mScreenResolutionHandle, 1, vScreenResolution, 0);
		GLES20.glUniform4fv(mTimeShiftersHandle, 1, vTimeShifters, 0);
		GLES20.glUniform4fv(mInputGesturesHandle, 1, vInputGestures, 0);
		GLES20.glUniform4fv(mTubeRotationHandle, 1, vTubeRotation, 0);
		GLES20.glUniform4fv(mClearAnimationHandle, 1, vClearAnimation, 0);
		GLES20.glUniform4fv(mTwistfactorHandle, 1, vTwistFactor, 0);
	}
	
	/**
	 * Maps value to an RGBA vec4 for uStoneType: 0 gives (1,0,0,1) and 3 gives (1,1,0,1). 6 and
	 * any value outside 0 to 6, negatives included, give (1,1,1,1). The program is not made
	 * current here.
	 */
	public void passToShaderStoneColor(int value) {
		if (value == 0) {
			GLES20.glUniform4f(mStoneTypeHandle, 1.0f, 0.0f, 0.0f, 1.0f);		
		} else if (value == 1) {
			GLES20.glUniform4f(mStoneTypeHandle, 0.0f, 1.0f, 0.0f, 1.0f);
		} else if (value == 2) {
			GLES20.glUniform4f(mStoneTypeHandle, 0.0f, 0.0f, 1.0f, 1.0f);		
		} else if (value == 3) {
			GLES20.glUniform4f(mStoneTypeHandle, 1.0f, 1.0f, 0.0f, 1.0f);
		} else if (value == 4) {
			GLES20.glUniform4f(mStoneTypeHandle, 0.0f, 1.0f, 1.0f, 1.0f);		
		} else if (value == 5) {
			GLES20.glUniform4f(mStoneTypeHandle, 1.0f, 0.0f, 1.0f, 1.0f);
		} else if (value == 6) {
			GLES20.glUniform4f(mStoneTypeHandle, 1.0f, 1.0f, 1.0f, 1.0f);		
		} else {
			GLES20.glUniform4f(mStoneTypeHandle, 1.0f, 1.0f, 1.0f, 1.0f);		
		}
	}
	
	/**
	 * Writes to the current program only, so bind or passToShader must come first.
	 */
	public void passToShaderColor(float[] vColor) {
			GLES20.glUniform4fv(mColorHandle, 1, vColor, 0);
	}
	
	/**
	 * This setter and the next two make the program current themselves, so they work whatever
	 * program was last in use.
	 */
	public void passToShaderTimeShifters(float[] vTimeShifters) {
		GLES20.glUseProgram(mProgram);		// Activate the program
		GLES20.glUniform4fv(mTimeShiftersHandle, 1, vTimeShifters, 0);
	}
	
	public void passToShaderClearAnimation(float[] vClearAnimation) {
		GLES20.glUseProgram(mProgram);		// Activate the program
		GLES20.glUniform4fv(mClearAnimationHandle, 1, vClearAnimation, 0);
	}
	
	public void passToShaderTwistFactor(float[] vTwistFactor) {
		GLES20.glUseProgram(mProgram);		// Activate the program
		GLES20.glUniform4fv(mTwistfactorHandle, 1, vTwistFactor, 0);
	}
	
	/**
	 * Expects 16 floats in column-major order, because transpose is false, which OpenGL ES 2.0
	 * requires.
	 */
	public void passModelViewProjectionMatrix(float[] uMVPMatrix) {
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, uMVPMatrix, 0);
	}
	
	/**
	 * Same upload, reading the matrix's mCompontents array from index 0.
	 */
	public void passModelViewProjectionMatrix(Matrix4x4 mat4x4) {
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mat4x4.mCompontents, 0);
	}
	
	public void passNormalMatrix(float[] uNormalMatrix) {
		GLES20.glUniformMatrix4fv(mNormalMatrixHandle, 1, false, uNormalMatrix, 0);
	}
	
	public void passClearAnimationMatrix(float[] uClearAnimationMatrix) {
		GLES20.glUniformMatrix4fv(mClearAnimationMatrixHandle, 1, false, uClearAnimationMatrix, 0);
	}
	
	/**
	 * Uploads both distortion matrices; like the other matrix setters, it relies on the program
	 * already being current.
	 */
	public void passDistortionMatrices(float[] uDistortionSinusAnimationMatrix, float[] uDistortionCosinusAnimationMatrix) {
		GLES20.glUniformMatrix4fv(mDistortionSinusAnimationMatrixHandle, 1, false, uDistortionSinusAnimationMatrix, 0);
		GLES20.glUniformMatrix4fv(mDistortionCosinusAnimationMatrixHandle, 1, false, uDistortionCosinusAnimationMatrix, 0);
	}
	
	public int getPositionHandle() {
		return mPositionHandle;
	}
	
	public int getNormalHandle() {
		return mNormalHandle;
	}
	
	public int getTexCoordHandle() {
		return mTexCoordHandle;
	}
	
}
