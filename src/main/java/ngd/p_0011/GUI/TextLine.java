/*
 * Lays out one line of font glyphs as textured quads and draws them. Every text change runs three
 * steps in order: setupOffsets maps characters to glyph indices, alignText sizes and places the
 * line when an Alignment is set, and setupMatrices builds one model matrix per character from
 * those results. draw then multiplies each matrix by the projection matrix.
 */
package ngd.p_0011.GUI;

import android.opengl.Matrix;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;
import ngd.p_0011.Utilities.Common;

public class TextLine {

	/**
	 * Fixed by the constructor's text length and sizes both per-character arrays, so updateText
	 * ignores any longer text.
	 */
	private int mMaxLength = 0;
	private String mText = "";
	private int mFont = 0;

	private Vec2 mPosition = new Vec2();

	private Vec2 mTargetSize = new Vec2();
	private Vec2 mActualSize = new Vec2();
	private Vec2 mAlignmentPosition = new Vec2();
	/**
	 * Screen units per glyph unit; it stays 50 unless alignText replaces it, so a line without an
	 * Alignment draws at this size.
	 */
	private float mScale = 50.0f;
	private Alignment mConfig = null;

	private Matrix4x4[] mMatrices;
	private int[] mOffsets;
	private float[] mMVPMatrix = new float[16];
	
	public TextLine(String text, int font, Vec2 position, Vec2 scale) {
		mMaxLength = text.length();
		mFont = font;
		mPosition = position;
		mTargetSize = scale;
		mAlignmentPosition.set(mPosition);

		mMatrices = new Matrix4x4[mMaxLength];
		mOffsets = new int[mMaxLength];

		updateText(text);
	}

	public TextLine(String text, int font, Vec2 position, Vec2 scale, Alignment alignment) {
		mMaxLength = text.length();
		mFont = font;
		mPosition = position;
		mTargetSize = scale;
		mConfig = alignment;
		mAlignmentPosition.set(mPosition);

		mMatrices = new Matrix4x4[mMaxLength];
		mOffsets = new int[mMaxLength];

		updateText(text);
	}

	/**
	 * Layout is not recomputed here; the new alignment applies at the next updateText or
	 * updatePosition.
	 */
	public void setConfig(Alignment alignment) {
		mConfig = alignment;
	}

	public void updateText(String newText) {
		if (newText.length() > mMaxLength)
			return;
		else
			mText = newText;

		setupOffsets();
		alignText();
		setupMatrices(mScale);
	}

	private void alignText() {
		if (mConfig == null)
			return;

		// calculate optimal width regarding the horizontal alignment (if necessary)
		Vec2 textSize = FontHandler.calculateTextSize(mFont, mText);

		// WIDTH keeps the target width and derives the height from the text's aspect ratio, e.g.
		// text 200x40 with target width 100 gives 100x20 and scale 0.5; otherwise the target
		// height is kept the same way.
		if (mConfig.getFitting() == Alignment.FITTING.WIDTH) {
			mActualSize.setX(mTargetSize.x());
			mActualSize.setY(mTargetSize.x() / textSize.x() * textSize.y());
		} else {
			mActualSize.setX(mTargetSize.y() / textSize.y() * textSize.x());
			mActualSize.setY(mTargetSize.y());
		}

		float scale = mActualSize.x() / textSize.x();

		// apply offset
		mAlignmentPosition = Common.align(mPosition, mActualSize, mConfig);

		mScale = scale;
	}

	public float getWidth() {
		return mActualSize.x();
	}

	public float getHeight() {
		return mActualSize.y();
	}

	private void setupOffsets() {
		for (int i = 0; i < mText.length(); ++i)
			mOffsets[i] = FontHandler.mapCharacter(mFont, mText.charAt(i));
	}

	/**
	 * Characters step toward lower x: each quad subtracts its own width from the running offset
	 * before placement, then is shifted by mActualSize, which stays zero with no Alignment.
	 */
	private void setupMatrices(float scale) {
		Vec2 offset = new Vec2(mAlignmentPosition);

		for (int i = 0; i < mText.length(); ++i) {
			// build the model matrix for each quad
			mMatrices[i] = new Matrix4x4();

			int offsetLetter = mOffsets[i];
			// An unmapped character still takes glyph 0's width, but draw skips it.
			if (offsetLetter < 0)
				offsetLetter = 0;

			float cWidth = FontHandler.getQuadWidth(mFont, offsetLetter) * scale;
			float cHeight = FontHandler.getQuadHeight(mFont, offsetLetter) * scale;
			float cYOffset = FontHandler.getQuadOffset(mFont, offsetLetter) * scale;

			offset.addToX(-cWidth);
			Matrix.setIdentityM(mMatrices[i].mCompontents, 0);
			Matrix.translateM(mMatrices[i].mCompontents, 0, offset.x() + mActualSize.x(), offset.y() + mActualSize.y() + cYOffset, 0.0f);
			Matrix.scaleM(mMatrices[i].mCompontents, 0, cWidth, cHeight, 1.0f);
		}
	}

	/**
	 * The font texture must be bound first, as bindTexture does; only indices below the current
	 * text length are used, so leftover matrices past it are ignored.
	 */
	public void draw(Shader shader, Matrix4x4 ppMatrix) {
		for (int i = 0; i < mText.length(); ++i) {
			int offset = mOffsets[i];
			if (offset < 0)
				continue;

			Matrix.multiplyMM(mMVPMatrix, 0, ppMatrix.mCompontents, 0, mMatrices[i].mCompontents, 0);
			shader.passModelViewProjectionMatrix(mMVPMatrix);

			FontHandler.getQuadAtPos(mFont, offset).draw(shader);
		}
	}

	public void bindTexture() {
		FontHandler.bind(mFont);
	}

	/**
	 * Recomputes layout with the stored scale; with no Alignment, the line is placed at the new
	 * position as it is.
	 */
	public void updatePosition(Vec2 position) {
		mPosition = position;
		mAlignmentPosition.set(mPosition);
		alignText();
		setupMatrices(mScale);
	}
	
	public Vec2 getPosition() {
		return mPosition;
	}
	
	public String getText() {
		return mText;
	}
}
