/*
 * Fixed-capacity list of LayoutElements. Input and drawing are forwarded to each added element in
 * insertion order.
 */
package ngd.p_0011.GUI;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public class Layout {

	private LayoutElement[] mElements = null;
	private int mCounter = 0;

	public Layout(int size) {
		mElements = new LayoutElement[size];
		mCounter = 0;
	}

	/**
	 * Additions past the capacity given to the constructor are dropped silently.
	 */
	public void addElement(LayoutElement element) {
		if (mCounter >= mElements.length) {
			return;
		}
		mElements[mCounter] = element;
		mCounter++;
	}

	/**
	 * Not limited by mCounter: an index below capacity but past the added count returns null.
	 */
	public LayoutElement getLayoutElement(int index) {
		return mElements[index];
	}

	public void handleInput(Vec2 inputPos) {
		for (int i = 0; i < mCounter; i++) {
			mElements[i].handleInput(inputPos);
		}
	}

	public void draw(Shader shader, Matrix4x4 viewProjectionMatrix) {
		for (int i = 0; i < mCounter; i++) {
			mElements[i].draw(shader, viewProjectionMatrix);
		}
	}
}
