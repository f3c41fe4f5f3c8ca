/*
 * Static registry of the two fonts, built from drawable resources and Data tables. Each static
 * method forwards to the Font at index fontType. Constructing an instance must come before any
 * other call, because until then the entries in mFonts are null.
 */
package ngd.p_0011.GUI;

import android.content.Context;

import ngd.p_0011.Data.Data;
import ngd.p_0011.Graphics.QuadOGL;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.R;

public final class FontHandler {

	public static Context mContext;

	/**
	 * Indexed by FONT_TYPE0 and FONT_TYPE1; any other fontType throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Font[] mFonts = new Font[2]; // 2 fonts at the moment

	/**
	 * These are public and not final, so reassigning them changes which slot every caller reaches.
	 */
	public static int FONT_TYPE0 = 0; // font_06_07
	public static int FONT_TYPE1 = 1; // font_08_03

	public FontHandler(Context context) {

		// Assigned first because setupFonts reads it to load the textures.
		mContext = context;

		setupFonts();
	}

	private static void setupFonts() {

		mFonts[FONT_TYPE0] = new Font(mContext, R.drawable.fonts_06_07, 8, 8, 26, 202, Data.quadDimensionsX_fonts_06_07,
				Data.quadDimensionsY_fonts_06_07, Data.quadOffsets_fonts_06_07, Data.quads_fonts_06_07);

		mFonts[FONT_TYPE1] = new Font(mContext, R.drawable.fonts_08_03,  8, 8, 26, 202, Data.quadDimensionsX_fonts_08_03,
				Data.quadDimensionsY_fonts_08_03, Data.quadOffsets_fonts_08_03, Data.quads_fonts_08_03);
	}

	public static Vec2 calculateTextSize(int fontType, String text) {
		return mFonts[fontType].calculateTextSize(text);
	}

	public static float getZeilenabstand(int fontType) {
		return mFonts[fontType].getZeilenabstand();
	}

	public static float calculateWidth(int fontType, String str) {
		return mFonts[fontType].calculateWidth(str);
	}

	public static int mapCharacter(int fontType, char c) {
		return mFonts[fontType].mapCharacter(c);
	}

	public static float getQuadWidth(int fontType, int index) {
		return mFonts[fontType].getQuadWidth(index);
	}

	/**
	 * TextBlockElement and Button call this before drawing their text lines.
	 */
	public static void bind(int fontType) {
		mFonts[fontType].bindTexture();
	}

	public static float getQuadHeight(int fontType, int index) {
		return mFonts[fontType].getQuadHeight(index);
	}

	public static float getQuadOffset(int fontType, int index) {
		return mFonts[fontType].getQuadOffset(index);
	}

	public static QuadOGL getQuadAtPos(int fontType, int index) {
		return mFonts[fontType].getQuadAtPos(index);
	}
	
}
