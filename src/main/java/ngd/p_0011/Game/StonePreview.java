/*
 * Builds a four-quad preview of one stone type from that type's shape in rotation 1. Each filled
 * cell of the 4x4 shape becomes a square of ScreenConstants.mStonePreviewSize, right- and
 * top-aligned at an offset from a fixed screen anchor. draw renders all four quads, and
 * StonePreviews holds one instance per type.
 */
package ngd.p_0011.Game;

import ngd.p_0011.GUI.Alignment;
import ngd.p_0011.Graphics.Quad;
import ngd.p_0011.Graphics.ScreenConstants;
import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.Shader.Shader;

public class StonePreview {
    private Quad[] mQuads = new Quad[4];

    public StonePreview(int stoneNumber) {
        for (int i=0; i < 4; i++) {
            mQuads[i] = new Quad();
        }
        setup(stoneNumber);
    }

    private void setup(int stoneNumber) {
        int x1 = 0; // horizontal shift in cells
        int y1 = 1; // vertical shift in cells

        // shift per stone type
        if (stoneNumber == 0) {
            y1 = 0;
        } else if (stoneNumber == 1) {
            x1 = 1;
            y1 = 0;
        } else if (stoneNumber == 4) {
            x1 = 1;
        } else if (stoneNumber != 5) {
            y1 = 0;
        }

        Vec2 pos  = new Vec2();
        Vec2 size = new Vec2(ScreenConstants.mStonePreviewSize, ScreenConstants.mStonePreviewSize);

        int n = 0;
        for (int y=0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                if (Stone.mContent[stoneNumber * 4 + 1][y][x] > 0) {
                    // With size 20 and no shift, cell (3, 3) lands at (-110, -258) and cell (0, 0)
                    // at (-170, -198).
                    pos.setX(-110.0f - (3-x+x1)*ScreenConstants.mStonePreviewSize);
                    pos.setY(-258.0f + (3-y+y1)*ScreenConstants.mStonePreviewSize);
                    Alignment alignment = new Alignment();
                    alignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.RIGHT);
                    alignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
                    alignment.setFitting(Alignment.FITTING.HEIGHT);

                    // only four quads are available
                    if (n < 4) {
                        mQuads[n].setPositionAndSize(pos, size, alignment);
                        n++;
                    }

                }
            }
        }
    }

    /**
     * All four quads are drawn, including any that setup left unplaced because the shape had fewer
     * than four filled cells.
     */
    public void draw(Shader shader, Matrix4x4 matrix) {
        for (int i=0; i < 4; i++) {
            mQuads[i].draw(shader, matrix);
        }

    }
}
