/*
 * Common contract for GUI pieces held in a Layout: visibility control, drawing and tap handling.
 */
package ngd.p_0011.GUI;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public interface LayoutElement {
	public void setVisibility(boolean visible);

	public void switchVisibility();

	public void draw(Shader shader, Matrix4x4 viewProjectionMatrix);

	public void handleInput(Vec2 inputPos);
}
