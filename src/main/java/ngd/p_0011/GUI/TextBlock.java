/*
 * Lays out several strings as a vertical stack of TextLines. The widest line and the span of the
 * line offsets give the block's extent. Common.align anchors that extent at the block position,
 * and every line is then placed below the aligned point at a multiple of the target height times
 * the font's line spacing.
 */
package ngd.p_0011.GUI;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;
import ngd.p_0011.Utilities.Common;

public class TextBlock {

	TextLine[] mDynamicTextLines = null;

	private String[] mTexts = null;
	private float[] mWidths = null;
	private float[] mLineOffsets = null;

	private int mFont = 0;
	private int mLineCount = 0;

	private Vec2 mPositionBlock;
	private Vec2 mTargetSizeBlock;
	private Alignment mConfigBlock;

	private float mMaxWidth = 0.0f;

	public TextBlock(String[] texts, int fontType, Vec2 positionBlock, Vec2 targetsizeBlock, Alignment configBlock) {

		mTexts = texts;
		mFont = fontType;
		mPositionBlock = positionBlock;
		mTargetSizeBlock = targetsizeBlock;
		mConfigBlock = configBlock;
		// An empty texts array produces no lines, and bindTexture then throws.
		mLineCount = texts.length;

		mMaxWidth = 0.0f;

		mWidths = new float[mLineCount];
		mDynamicTextLines = new TextLine[mLineCount];
		mLineOffsets = new float[mLineCount];

		calculateTextWidths();

		// Spans from the first line's offset to the last. Example: 3 lines, target height 20,
		// spacing 1.5 gives 20*2*1.5=60.
		float maxheight = mTargetSizeBlock.y() * (mLineCount - 1.0f) * FontHandler.getZeilenabstand(mFont);

		Vec2 maxTextSizeBlock = new Vec2(mMaxWidth, maxheight);

		// Needs mMaxWidth, so calculateTextWidths must run first.
		Vec2 position = Common.align(mPositionBlock, maxTextSizeBlock, mConfigBlock);

		for (int i = 0; i < mTexts.length; i++) {
			// The same example gives offsets 0, 30 and 60.
			mLineOffsets[i] = mTargetSizeBlock.y() * i * FontHandler.getZeilenabstand(mFont);
		}

		for (int i = 0; i < mTexts.length; i++) {

			Vec2 p = new Vec2(position.x(), position.y() + mLineOffsets[i]);

			// Each line is again aligned with the block's target size and Alignment inside
			// TextLine.
			mDynamicTextLines[i] = new TextLine(mTexts[i], mFont, p, mTargetSizeBlock, mConfigBlock);
		}
	}

	private void calculateTextWidths() {
		for (int i = 0; i < mTexts.length; i++) {
			mWidths[i] = FontHandler.calculateWidth(mFont, mTexts[i]);

			if (mWidths[i] > mMaxWidth) {
				mMaxWidth = mWidths[i];
			}
		}
	}

	public void draw(Shader shader, Matrix4x4 viewProjectionMatrix) {

		for (int i = 0; i < mDynamicTextLines.length; i++) {
			mDynamicTextLines[i].draw(shader, viewProjectionMatrix);
		}
	}

	public void bindTexture() {
		// All lines share one font, so binding through the first line covers the block.
		mDynamicTextLines[0].bindTexture();
	}

	/**
	 * Common.align is not applied again: the argument is treated as the first line's position and
	 * only the stored offsets are added.
	 */
	public void updatePosition(Vec2 positionBlock) {
		for (int i = 0; i < mDynamicTextLines.length; i++) {
			Vec2 newPosition = new Vec2(positionBlock.x(), positionBlock.y() + mLineOffsets[i]);
			mDynamicTextLines[i].updatePosition(newPosition);
		}
	}
	
}
