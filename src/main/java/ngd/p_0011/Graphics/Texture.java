/*
 * Wraps one OpenGL ES 2D texture handle and a side length used to turn pixel coordinates into 0–1
 * texture coordinates. load decodes a drawable resource into the handle, and the create methods
 * build a generated image instead. bind then attaches the handle to a texture unit for drawing.
 */
package ngd.p_0011.Graphics;

import android.content.Context;
import android.opengl.GLES20;

public class Texture {

	// handle to texture data
	private int mTextureDataHandle;

	// texture size
	private float mTextureSize;



	public Texture()
	{
		// generate texture
		GLES20.glGenTextures(1, new int[1], 0);

		// Only load replaces this value, so after a create method relative coordinates equal
		// absolute ones.
		mTextureSize = 1.0f;
	}

	public void bind()
	{
		// bind texture in texture unit 0
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandle);
	}

	/**
	 * tu is passed straight to glActiveTexture, so it must be a unit constant such as GL_TEXTURE1,
	 * not a plain index.
	 */
	public void bind(int tu)
	{
		// bind texture in specifed texture unit
		GLES20.glActiveTexture(tu);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandle);
	}

	public void load(Context context, int resource)
	{
		mTextureDataHandle = TextureHelper.loadTexture(context, resource);
		mTextureSize = TextureHelper.getTextureSize(context, resource);
	}

	public void load(Context context, int resource, int filter, int wrapu, int wrapv)
	{
		mTextureDataHandle = TextureHelper.loadTexture(context, resource, filter, wrapu, wrapv);
		mTextureSize = TextureHelper.getTextureSize(context, resource);
	}

	public void create1(Context context)
	{
		mTextureDataHandle = TextureHelper.createTexture1(context);
	}

	public void create2(Context context)
	{
		mTextureDataHandle = TextureHelper.createTexture2(context);
	}

	public void create3(Context context)
	{
		mTextureDataHandle = TextureHelper.createTexture3(context);
	}

	public int getTextureSize()
	{
		return (int) mTextureSize;
	}

	/**
	 * Example: with a 512-pixel square texture, 128 becomes 0.25.
	 */
	public float absoluteToRelativeTextureCoordinate( float a_coord )
	{
		return a_coord / mTextureSize;
	}
}
