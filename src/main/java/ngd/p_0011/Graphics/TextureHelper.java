package ngd.p_0011.Graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import static android.opengl.GLES20.*;

public class TextureHelper
{
	/**
	 * Uses nearest magnification and repeat wrapping on both axes.
	 */
	public static int loadTexture(Context context, int resourceId)
	{
		return loadTexture(context, resourceId, GL_NEAREST, GL_REPEAT, GL_REPEAT);
	}
	
	public static int loadTexture(Context context, int resourceId, int filter, int wrapu, int wrapv)
	{
		final int[] textureHandle = new int[1];

		glGenTextures(1, textureHandle, 0);

		// A zero handle skips all upload work and falls through to the exception below.
		if (textureHandle[0] != 0)
		{
			// only load as is, no down-sampling
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Keeps the bitmap at its stored pixel size so the uploaded texture and getTextureSize
			// agree.
			options.inScaled = false;   // No pre-scaling
			
			// read in the resource
			final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

			// bind to the texture in OpenGL
			glBindTexture(GL_TEXTURE_2D, textureHandle[0]);

			// set filtering
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
			// Minification always uses trilinear mipmaps; only magnification follows the caller's
			// filter.
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, filter);
			
			// set repeating
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, wrapu);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, wrapv);

			// load the bitmap into the bound texture
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
			
			// generate mipmaps
			glGenerateMipmap(GL_TEXTURE_2D);

			// recycle the bitmap, since data has been loaded in OpenGL
			bitmap.recycle();
		}

		// Only reached with zero when glGenTextures produced no name.
		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}

		return textureHandle[0];
	}

	/**
	 * Builds a 512x512 procedural pattern from three sine waves, blue biased by adding 64 to the
	 * blue channel.
	 */
	public static int createTexture1( final Context a_context )
	{
		final int[] textureHandle = new int[1];

		glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0)
		{
			final Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

			for (int w = 0; w < 512; ++w)
			{
				for (int h = 0; h < 512; ++h)
				{
					{
						float waveX = (float)(128 + 64 * Math.sin(w * 0.012295862f) + 64);
						float waveY = (float)(128 + 64 * Math.sin(h * 0.012295862f) + 64);
						float waveDiagonal = (float) (128 + 127 * Math.sin((h-128+w) * 0.012295862f));

						// Averages the three waves; the 0.33 factor keeps c at most about 254, and
						// the min calls clamp the channels to 255.
						float c = (waveX + waveY + waveDiagonal) * 0.33f;
						bitmap.setPixel(w, h, Color.argb(255,
								(int) Math.min(0.8f*c, 255f),
								(int) Math.min(0.8f*c, 255f) ,
								(int) Math.min(c+64.0f, 255f)));
					}
				}
			}

			// bind to the texture in OpenGL
			glBindTexture(GL_TEXTURE_2D, textureHandle[0]);

			// set filtering
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);

			// load the bitmap into the bound texture
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

			// generate mipmaps
			glGenerateMipmap(GL_TEXTURE_2D);

			// recycle the bitmap, since data has been loaded in OpenGL
			bitmap.recycle();
		}

		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error creating texture.");
		}

		return textureHandle[0];
	}

	/**
	 * Builds a 32x32 black texture with alpha 210, a translucent overlay.
	 */
	public static int createTexture2( final Context a_context )
	{
		final int[] textureHandle = new int[1];

		glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0)
		{
			final Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);

			for (int w = 0; w < 32; ++w)
			{
				for (int h = 0; h < 32; ++h)
				{
					bitmap.setPixel(w, h, Color.argb(210, 0, 0, 0));
				}
			}

			// bind to the texture in OpenGL
			glBindTexture(GL_TEXTURE_2D, textureHandle[0]);

			// set filtering
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);

			// load the bitmap into the bound texture
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

			// generate mipmaps
			glGenerateMipmap(GL_TEXTURE_2D);

			// recycle the bitmap, since data has been loaded in OpenGL
			bitmap.recycle();
		}

		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error creating texture.");
		}

		return textureHandle[0];
	}

	/**
	 * Builds a 256x256 gradient that varies only along the second bitmap axis: rows 0 and 255 are
	 * mid grey, rows 1 to 253 follow one sine period.
	 */
	public static int createTexture3( final Context a_context )
	{
		final int[] textureHandle = new int[1];

		glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0)
		{
			final Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);

			for (int w = 0; w < 256; ++w)
			{
				for (int h = 0; h < 1; ++h)
				{
					bitmap.setPixel(w, h, Color.argb(255, 128, 128, 128));
				}
			}

			for (int w = 0; w < 256; ++w)
			{
				for (int h = 1; h < 255; ++h)
				{
					{
						double x = h;
						// Maps row 1 to 0 and row 254 to about 0.996, so the sine makes nearly a
						// full cycle.
						double y = (x-1)/254.0f;
						// Shifts the sine from -1..1 into 0..1; e.g. row 64 gives y about 0.248
						// and c about 1.0, so white.
						double c = 0.5f * (1+Math.sin(y*Math.PI*2));

						int grey = (int)(255.0f * c);

						bitmap.setPixel(w, h, Color.argb(255, grey, grey, grey));
					}
				}
			}

			for (int w = 0; w < 256; ++w)
			{
				for (int h = 255; h < 256; ++h)
				{
					bitmap.setPixel(w, h, Color.argb(255, 128, 128, 128));
				}
			}


			// bind to the texture in OpenGL
			glBindTexture(GL_TEXTURE_2D, textureHandle[0]);

			// set filtering
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);

			// set repeating
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

			// load the bitmap into the bound texture
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

			// generate mipmaps
			glGenerateMipmap(GL_TEXTURE_2D);

			// recycle the bitmap, since data has been loaded in OpenGL
			bitmap.recycle();
		}

		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error creating texture.");
		}

		return textureHandle[0];
	}

	/**
	 * Decodes the resource a second time only to read its dimensions; returns 1 when width and
	 * height differ.
	 */
	public static int getTextureSize(Context context, int resourceID)
	{
		// only load as is, no down-sampling
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;   // No pre-scaling

		// read in the resource
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, options);

		if (bitmap.getWidth() == bitmap.getHeight())
		{
			return bitmap.getWidth();
		}

		return 1;
	}
}
