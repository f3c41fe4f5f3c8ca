/*
 * Adapts a TextBlock to LayoutElement so a Layout can show or hide it. draw binds the block's font
 * texture and then draws it, and taps are ignored.
 */
package ngd.p_0011.GUI;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public class TextBlockElement implements LayoutElement {

	private TextBlock mTextBlock = null;

	private boolean mVisible = true;

	public TextBlockElement(TextBlock textBlock) {
		mTextBlock = textBlock;
	}

	@Override
	public void setVisibility(boolean visible) {
		mVisible = visible;
	}

	@Override
	public void switchVisibility() {
		mVisible = !mVisible;
	}

	@Override
	public void draw(Shader shader, Matrix4x4 viewProjectionMatrix) {

		if (mVisible == false) {
			return;
		}

		mTextBlock.bindTexture();
		mTextBlock.draw(shader, viewProjectionMatrix);
	}

	@Override
	public void handleInput(Vec2 inputPos) {
		// No input necessary at the moment
	}
	
}
