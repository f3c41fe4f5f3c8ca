/*
 * Robolectric tests of drawing and text layout. The first runs one frame on each screen of the
 * game, counting draw calls through CountingGLES20 and reading Game's dynamic text lines by
 * reflection. The second builds TextLine and TextBlock on the first font and checks their sizes
 * and glyph matrices against numbers worked from the font's metrics.
 */
package ngd.p_0011.GUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ngd.p_0011.Game.Game;
import ngd.p_0011.Game.GameLogic;
import ngd.p_0011.Game.Score;
import ngd.p_0011.GameHost;
import ngd.p_0011.Math.Matrix4x4;
import ngd.p_0011.Math.Vec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountingGLES20.class)
public class DrawingTest {

    /**
     * Zeroed right before the frame, so the count holds that frame's draws only.
     */
    private static int drawsOfOneFrame(GameHost host) {
        CountingGLES20.draws = 0;
        host.frames(1);
        return CountingGLES20.draws;
    }

    private static String text(Game game, String field) {
        TextLine line = ReflectionHelpers.getField(game, field);
        return line.getText();
    }

    @Test
    public void everyScreenDraws() {
        GameHost host = new GameHost();
        GameLogic logic = host.logic();
        Game game = host.game();

        assertTrue(drawsOfOneFrame(host) > 6);

        host.startGame();
        // The score added after the start must show as text on the next frame.
        Score.add(1234);
        assertTrue(drawsOfOneFrame(host) > 6);
        assertEquals("1234", text(game, "mDynamicText_Score"));
        assertEquals("" + logic.getRingsLeft(), text(game, "mDynamicText_RingCounter"));

        logic.setStageClearPhase();
        assertTrue(drawsOfOneFrame(host) > 6);
        assertEquals("YOUR SCORE: 1234", text(game, "mDynamicText_Score_StageClear"));

        logic.setGameOverPhase();
        assertTrue(drawsOfOneFrame(host) > 0);

        // The state is set by hand once the screen is prepared; a frame 1000 ms later must move
        // the end scroller forward.
        logic.prepareCongratulationsScreen();
        logic.mGameState = GameLogic.GAMESTATE.CONGRATULATIONS;
        float scroller = logic.mEndScrollerX;
        assertTrue(drawsOfOneFrame(host) > 6);
        host.frameAfter(1000);
        assertTrue(logic.mEndScrollerX > scroller);
    }

    @Test
    public void aLineTakesItsSizeFromTheFontAndItsPlaceFromTheAlignment() {
        new FontHandler(RuntimeEnvironment.getApplication());
        // glyph widths 18 (S, C, O, R, E) and 6 (':') in a line 26 high
        float width = 14.0f * (5 * 18 + 6) / 26;

        Alignment left = new Alignment(Alignment.ALIGNMENT_HORIZONTAL.LEFT, Alignment.ALIGNMENT_VERTICAL.TOP, Alignment.FITTING.HEIGHT);
        // Fitting by height scales each glyph by 14 / 26, so the six glyphs, 96 units in all, span
        // 14 × 96 / 26 ≈ 51.7.
        TextLine line = new TextLine("SCORE:", FontHandler.FONT_TYPE1, new Vec2(100, 0), new Vec2(10, 14), left);
        assertEquals(width, line.getWidth(), 0.001f);
        assertEquals(14.0f, line.getHeight(), 0.001f);
        // laid out right to left: the first glyph ends at the anchor, the last starts one width before it
        Matrix4x4[] glyphs = ReflectionHelpers.getField(line, "mMatrices");
        // 14 × 18 / 26 ≈ 9.69, so the first glyph starts at about 90.31.
        assertEquals(100.0f - 14.0f * 18 / 26, glyphs[0].mCompontents[12], 0.001f);
        assertEquals(100.0f - width, glyphs[5].mCompontents[12], 0.001f);

        Alignment fitWidth = new Alignment(Alignment.ALIGNMENT_HORIZONTAL.CENTER, Alignment.ALIGNMENT_VERTICAL.CENTER, Alignment.FITTING.WIDTH);
        // Fitting to 96 over a text 96 units wide gives a scale of 1: the height is the full 26
        // and, centred on 0, the line runs from −48 to 48.
        line = new TextLine("SCORE:", FontHandler.FONT_TYPE1, new Vec2(0, 0), new Vec2(96, 14), fitWidth);
        assertEquals(96.0f, line.getWidth(), 0.001f);
        assertEquals(26.0f, line.getHeight(), 0.001f);
        glyphs = ReflectionHelpers.getField(line, "mMatrices");
        assertEquals(-48.0f, glyphs[5].mCompontents[12], 0.001f);
        // Centred, the line's bottom edge is −13; the last glyph, ':', sits 3 above it.
        assertEquals(-13.0f + 3.0f, glyphs[5].mCompontents[13], 0.001f);

        // a space has no glyph: it advances by glyph 0 (A) and draws nothing
        assertEquals(-1, FontHandler.mapCharacter(FontHandler.FONT_TYPE1, ' '));
        // Font.calculateWidth counts a character with no glyph as glyph 0, so a space takes the
        // same width as an A.
        assertEquals(FontHandler.calculateWidth(FontHandler.FONT_TYPE1, "TAPATO"), FontHandler.calculateWidth(FontHandler.FONT_TYPE1, "TAP TO"), 0.0f);

        // the lines of a block are one line height apart times the font's spacing: 26 over the
        // 202 / 8 of a cell
        TextBlock block = new TextBlock(new String[] {"RINGS", "LEFT"}, FontHandler.FONT_TYPE1, new Vec2(0, 0), new Vec2(10, 14), left);
        float[] offsets = ReflectionHelpers.getField(block, "mLineOffsets");
        // 26 × 8 / 202 ≈ 1.03; times the 14 high line this gives about 14.4 for the second line's
        // offset.
        assertEquals(14.0f * 26 * 8 / 202, offsets[1], 0.001f);

        // a line with no alignment moves with its position
        line = new TextLine("SCORE:", FontHandler.FONT_TYPE1, new Vec2(0, 0), new Vec2(10, 14));
        glyphs = ReflectionHelpers.getField(line, "mMatrices");
        float x = glyphs[0].mCompontents[12];
        line.updatePosition(new Vec2(50, 0));
        glyphs = ReflectionHelpers.getField(line, "mMatrices");
        // Unaligned glyph matrices shift by exactly the 50 that the position moved.
        assertEquals(x + 50.0f, glyphs[0].mCompontents[12], 0.001f);

        // a text longer than the line was built for is not taken
        line.updateText("SCORES:");
        // SCORE: has six characters, SCORES: has seven.
        assertEquals("SCORE:", line.getText());
    }
}
