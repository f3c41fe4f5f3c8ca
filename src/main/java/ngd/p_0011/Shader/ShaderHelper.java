/*
 * Turns shader source into GL shader objects and links a vertex and a fragment shader into a
 * program, both through GLES20. The handles compileShader returns are the ones
 * createAndLinkProgram attaches, so each stage is compiled first. Each method checks the status GL
 * reports, logs GL's info log, deletes the failed object and throws, so a caller only ever
 * receives a nonzero handle.
 */
package ngd.p_0011.Shader;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles shader sources and links them into programs; a failure is logged and thrown, as
 * TextureHelper does for textures.
 */
public class ShaderHelper {

	private static final String TAG = "ShaderHelper";

	public static int compileShader(final int shaderType, final String shaderSource) {
		int shaderHandle = GLES20.glCreateShader(shaderType);

		if (shaderHandle != 0) {
			GLES20.glShaderSource(shaderHandle, shaderSource);
			GLES20.glCompileShader(shaderHandle);

			final int[] compileStatus = new int[1];
			GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

			// The info log is read before glDeleteShader, while the handle still names the shader.
			if (compileStatus[0] == 0) {
				Log.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shaderHandle));
				GLES20.glDeleteShader(shaderHandle);
				shaderHandle = 0;
			}
		}

		// Zero here covers both glCreateShader giving no handle and the failed compile above.
		if (shaderHandle == 0) {
			throw new RuntimeException("Error creating shader.");
		}

		return shaderHandle;
	}

	/**
	 * Each name is bound to its index in the array before linking.
	 */
	public static int createAndLinkProgram(final int vertexShaderHandle, final int fragmentShaderHandle, final String[] attributes) {
		int programHandle = GLES20.glCreateProgram();

		if (programHandle != 0) {
			GLES20.glAttachShader(programHandle, vertexShaderHandle);
			GLES20.glAttachShader(programHandle, fragmentShaderHandle);

			// Locations are bound before glLinkProgram because bindings only take effect at a
			// link; with null attributes GL picks the locations itself.
			if (attributes != null) {
				for (int i = 0; i < attributes.length; i++) {
					GLES20.glBindAttribLocation(programHandle, i, attributes[i]);
				}
			}

			GLES20.glLinkProgram(programHandle);

			final int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);

			if (linkStatus[0] == 0) {
				Log.e(TAG, "Error linking program: " + GLES20.glGetProgramInfoLog(programHandle));
				GLES20.glDeleteProgram(programHandle);
				programHandle = 0;
			}
		}

		if (programHandle == 0) {
			throw new RuntimeException("Error creating program.");
		}

		return programHandle;
	}
}
