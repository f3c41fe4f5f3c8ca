package ngd.p_0011.GUI;

import android.content.Context;

import ngd.p_0011.Graphics.QuadOGL;
import ngd.p_0011.Graphics.Texture;
import ngd.p_0011.Math.Vec2;

/**
 * A bitmap font: one atlas texture split into a grid of glyph cells. The metric arrays are in
 * atlas units and every size this class reports is relative to the atlas edge.
 */
public class Font {

	/**
	 * The characters that have a glyph, in glyph order; any other character, such as the space,
	 * maps to -1.
	 */
	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789:!";

	private final Texture mTexture = new Texture();

	private final int mAtlasColumns; // glyph cells per atlas row
	private final int mAtlasRows; // rows of glyph cells in the atlas
	private final int mLineHeight; // height of one text line, in atlas units
	private final int mAtlasSize; // edge of the atlas, in atlas units

	private final float[] mQuadWidths;
	private final float[] mQuadHeights;
	private final float[] mQuadOffsets;
	private final QuadOGL[] mQuads;

	public Font(Context context, int textureResource, int atlasColumns, int atlasRows, int lineHeight, int atlasSize,
			float[] quadWidths, float[] quadHeights, float[] quadOffsets, int[] quadCells) {
		mTexture.load(context, textureResource);

		mAtlasColumns = atlasColumns;
		mAtlasRows = atlasRows;
		mLineHeight = lineHeight;
		mAtlasSize = atlasSize;
		// The arrays are kept as passed, not copied, so later changes by the caller show up here.
		mQuadWidths = quadWidths;
		mQuadHeights = quadHeights;
		mQuadOffsets = quadOffsets;

		// Each glyph sits in the top left corner of its cell. The corners are listed right-bottom,
		// right-top, left-top, left-bottom, as QuadOGL expects.
		mQuads = new QuadOGL[quadCells.length];
		for (int i = 0; i < quadCells.length; i++) {
			// Cell number to grid position, e.g. cell 9 of 8 columns is column 1, row 1: left 1/8,
			// top 1/rows.
			float left = (float) (quadCells[i] % mAtlasColumns) / mAtlasColumns;
			float top = (float) (quadCells[i] / mAtlasColumns) / mAtlasRows;
			// Width and height are atlas units over the atlas edge, so the quad covers only the
			// glyph, not the whole cell.
			float right = left + getQuadWidth(i);
			float bottom = top + getQuadHeight(i);
			mQuads[i] = new QuadOGL(new float[] { right, bottom, right, top, left, top, left, bottom });
		}
	}

	/**
	 * Width of all glyphs by the height of one line.
	 */
	public Vec2 calculateTextSize(String text) {
		return new Vec2(calculateWidth(text), (float) mLineHeight / mAtlasSize);
	}

	/**
	 * A character without a glyph takes the width of glyph 0, as TextLine places it.
	 */
	public float calculateWidth(String text) {
		float width = 0.0f;
		for (int i = 0; i < text.length(); i++) {
			int index = mapCharacter(text.charAt(i));
			// A character without a glyph (-1) must not reach the metric arrays, so glyph 0 stands
			// in.
			width += getQuadWidth(index < 0 ? 0 : index);
		}
		return width;
	}

	/**
	 * Line pitch over the height of a glyph cell.
	 */
	public float getZeilenabstand() {
		// For 8 rows, a 26 line and a 202 atlas: 26 * 8 / 202, about 1.03 cells per line.
		return (float) mLineHeight * mAtlasRows / mAtlasSize;
	}

	public int mapCharacter(char c) {
		// Returns -1 for any character not in CHARACTERS; the getters below throw on -1.
		return CHARACTERS.indexOf(c);
	}

	public float getQuadWidth(int index) {
		return mQuadWidths[index] / mAtlasSize;
	}

	public float getQuadHeight(int index) {
		return mQuadHeights[index] / mAtlasSize;
	}

	public float getQuadOffset(int index) {
		return mQuadOffsets[index] / mAtlasSize;
	}

	public QuadOGL getQuadAtPos(int index) {
		return mQuads[index];
	}

	public void bindTexture() {
		mTexture.bind();
	}
}
