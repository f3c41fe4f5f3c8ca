/*
 * Keeps a process-wide table of the game's textures, filled when an instance is constructed. Three
 * textures are decoded from drawables and two are generated. Callers then bind any of them by its
 * constant index through the static methods, which work only after construction.
 */
package ngd.p_0011.Graphics;

import android.content.Context;

import ngd.p_0011.R;

public final class TextureHandler {

	public static int NONE = -1;
	public static int DEBUG = 0;
	public static int SPHERE_MAP = 1;
	public static int BUTTONS = 2;
	public static int BACKGROUND = 3;
	public static int SINUS = 4;

	/**
	 * Sized to hold exactly the indices 0–4, DEBUG through SINUS.
	 */
	private static Texture mTextures[] = new Texture[5];
	public static Context mContext;

	public TextureHandler(Context a_context)
	{
		// set context
		mContext = a_context;

		// load textures
		setupTextures();
	}

	private static void setupTextures()
	{
		mTextures[DEBUG] = new Texture();
		mTextures[DEBUG].load(mContext, R.drawable.normalmap_box3_3);

		mTextures[SPHERE_MAP] = new Texture();
		mTextures[SPHERE_MAP].load(mContext, R.drawable.spheremap_3);

		mTextures[BUTTONS] = new Texture();
		mTextures[BUTTONS].load(mContext, R.drawable.buttons_02d);

		mTextures[BACKGROUND] = new Texture();
		mTextures[BACKGROUND].create2(mContext);

		mTextures[SINUS] = new Texture();
		mTextures[SINUS].create3(mContext);
	}

	/**
	 * index must be one of the constants 0–4; NONE, being -1, falls outside the table.
	 */
	public static void bind(int index)
	{
		mTextures[index].bind();
	}

	public static void bind(int index, int tu)
	{
		mTextures[index].bind(tu);
	}

}
