/*
 * Creates one StonePreview per stone type up front and draws the one asked for, ignoring numbers
 * outside 0 to Stone.TYPES - 1.
 */
package ngd.p_0011.Game;

import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Shader.Shader;

public class StonePreviews {
    StonePreview mStonePreviews[] = new StonePreview[Stone.TYPES];

    public StonePreviews() {
        init();
    }

    private void init() {
        for (int i=0; i < Stone.TYPES; i++) {
            mStonePreviews[i] = new StonePreview(i);
        }
    }

    public void draw(int stoneNumber, Shader shader, Matrix4x4 matrix) {
        if ((stoneNumber < 0) || (stoneNumber > Stone.TYPES - 1)) {
            return;
        }
        mStonePreviews[stoneNumber].draw(shader, matrix);
    }
}
