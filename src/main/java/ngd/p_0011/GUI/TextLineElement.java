/*
 * Wraps a TextLine as a LayoutElement, adding a visibility flag that gates drawing and ignoring
 * touch input.
 */
package ngd.p_0011.GUI;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public class TextLineElement implements LayoutElement {
	
	private TextLine mTextLine = null;
	private boolean  mVisible = true;
	
	public TextLineElement(TextLine textline) {
		mTextLine = textline;
	}

	@Override
	public void draw(Shader shader, Matrix4x4 ppMatrix) {
		if (mVisible == false) return;
		
		// The texture is bound before drawing because TextLine.draw depends on it.
		mTextLine.bindTexture();
		mTextLine.draw(shader, ppMatrix);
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
	public void handleInput(Vec2 position) {
		// TextLine can't handle touch input. 
		return;
	}

}
