/*
 * Clickable GUI element that draws an optional textured background quad and one of up to two text
 * lines. Its hit area is a BoundingBox taken from the quad's transformation. A tap inside the box
 * calls the listener and then flips an on/off flag. For two-text buttons that flag picks which
 * line draw shows, so the button can act as a toggle.
 */
package ngd.p_0011.GUI;

import android.content.DialogInterface;

import ngd.p_0011.Collision.BoundingBox;
import ngd.p_0011.Graphics.Quad;
import ngd.p_0011.Graphics.TextureHandler;
import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public class Button implements LayoutElement {

	private BoundingBox mBBox = new BoundingBox();
	private Quad mQuad = new Quad();
	private int mFont;

	private TextLine mText1 = null;
	private TextLine mText2 = null;

	private int mBackgroundTexture;

	private DialogInterface.OnClickListener mOnClick = null;

	private boolean mVisible = true;
	private boolean mClickable = true;

	/**
	 * Flipped on every accepted tap, even for single-text buttons where it has no visible effect.
	 */
	private boolean mOnOff = false;

	public Button(String text, int fontType, int backgroundTexture, Vec2 position, Vec2 targetsize) {
		setup(text, fontType, backgroundTexture, position, targetsize, null);
	}

	public Button(String text, int fontType, int backgroundTexture, Vec2 position, Vec2 targetsize, float[] texCoords) {
		setup(text, fontType, backgroundTexture, position, targetsize, texCoords);
	}

	public Button(String text1, String text2, int fontType, int backgroundTexture, Vec2 position, Vec2 targetsize) {
		setup2(text1, text2, fontType, backgroundTexture, position, targetsize, null);
	}

	public Button(String text1, String text2, int fontType, int backgroundTexture, Vec2 position, Vec2 targetsize, float[] texCoords) {
		setup2(text1, text2, fontType, backgroundTexture, position, targetsize, texCoords);
	}

	public void setup(String text, int fontType, int backgroundTexture, Vec2 position, Vec2 targetsize, float[] texCoords) {

		mFont = fontType;

		mBackgroundTexture = backgroundTexture;

		// One centered, height-fitted Alignment is shared by the background quad and the text.
		Alignment alignment = new Alignment();
		alignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
		alignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
		alignment.setFitting(Alignment.FITTING.HEIGHT);

		mQuad.setPositionAndSize(position, targetsize, alignment);
		mQuad.setupTexCoords(texCoords);

		mBBox = new BoundingBox();
		// Must follow setPositionAndSize, because the box is read from the quad's transformation.
		mBBox.setup(mQuad);

		// Text size is fixed at 200x20 whatever targetsize is.
		Vec2 textSize = new Vec2(200, 20);

		mText1 = new TextLine(text, fontType, position, textSize, alignment);
	}

	public void setup2(String text1, String text2, int fontType, int backgroundTexture, Vec2 position, Vec2 targetsize, float[] texCoords) {

		mFont = fontType;

		mBackgroundTexture = backgroundTexture;

		Alignment alignment = new Alignment();
		alignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
		alignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
		alignment.setFitting(Alignment.FITTING.HEIGHT);

		mQuad.setPositionAndSize(position, targetsize, alignment);
		mQuad.setupTexCoords(texCoords);

		mBBox = new BoundingBox();
		mBBox.setup(mQuad);

		Vec2 textSize = new Vec2(200, 20);

		mText1 = new TextLine(text1, fontType, position, textSize, alignment);
		// Both lines sit at the same position, because draw shows only one of them at a time.
		mText2 = new TextLine(text2, fontType, position, textSize, alignment);
	}

	@Override
	public void draw(Shader shader, Matrix4x4 viewProjectionMatrix) {

		if (mVisible == false) {
			return;
		}

		// Without a background texture only the text is drawn.
		if (mBackgroundTexture != TextureHandler.NONE) {
			TextureHandler.bind(mBackgroundTexture);
			mQuad.draw(shader, viewProjectionMatrix);
		}

		// The font texture is bound once here, before whichever line is drawn.
		FontHandler.bind(mFont);

		if (null != mText2) {
			if (mOnOff) {
				mText2.draw(shader, viewProjectionMatrix);
			} else {
				mText1.draw(shader, viewProjectionMatrix);
			}
		} else {
			mText1.draw(shader, viewProjectionMatrix);
		}

	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		mOnClick = listener;
	}

	private void onClick() {

		if (mOnClick == null) {
			return;
		}

		// The listener receives a null dialog and 0, so listeners must not use either argument.
		mOnClick.onClick(null, 0);
	}

	@Override
	public void handleInput(Vec2 inputPos) {

		if (mClickable == false) {
			return;
		}

		// The listener runs before the flag flips, so it reads the previous getOnOff value.
		if (mBBox.isInside(inputPos)) {
			 onClick();
			 mOnOff = !mOnOff;
		}
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	/**
	 * Only the first line changes; a two-text button keeps its second text.
	 */
	public void setText(String text) {
		mText1.updateText(text);
	}

	@Override
	public void setVisibility(boolean visible) {
		mVisible = visible;
	}

	@Override
	public void switchVisibility() {
		mVisible = !mVisible;
	}
	
	public void setOnOff(boolean onOff) {
		mOnOff = onOff;
	}

	public boolean getOnOff() {
		return mOnOff;
	}
	
}
