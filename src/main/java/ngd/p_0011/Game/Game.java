/*
 * Drives each rendered frame of the game on OpenGL ES 2.0: mainGameLoop picks draw and progress
 * methods from the GameLogic state, and after each frame updateCounters advances GameLogic
 * counters and refills two sets of 16-entry animation arrays. The constructor loads the shader
 * pairs, builds the perspective and orthographic cameras, the sky box, the HUD text and the three
 * rotate-button quads, then creates the InputHandler. During play a frame draws the sky box
 * background, then the tube faces and grid from matrices built by drawCylinderPrepareMatrices,
 * then the buttons and the rings, score and next-stone HUD. The title, stage-clear and
 * congratulations screens share the three mTitleAnim fields, which spin, sway and roll the camera.
 * Lifecycle and button callbacks are forwarded to GameLogic, the view manager and the layout
 * handler.
 */
package ngd.p_0011.Game;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ngd.p_0011.Audio.SoundEffects;
import ngd.p_0011.Data.Data;
import ngd.p_0011.GUI.Alignment;
import ngd.p_0011.GUI.FontHandler;
import ngd.p_0011.GUI.LayoutHandler;
import ngd.p_0011.GUI.TextBlock;
import ngd.p_0011.GUI.TextLine;
import ngd.p_0011.Graphics.Camera;
import ngd.p_0011.Graphics.Quad;
import ngd.p_0011.Graphics.ScreenConstants;
import ngd.p_0011.Graphics.SkyBox;
import ngd.p_0011.Graphics.TextureHandler;
import ngd.p_0011.Input.InputHandler;
import ngd.p_0011.Main.OpenGLES20Complete;
import ngd.p_0011.Math.Vec2;
import ngd.p_0011.R;
import ngd.p_0011.Shader.Shader;
import ngd.p_0011.System.FileInternal;
import ngd.p_0011.Time.InGameTime;
import ngd.p_0011.Utilities.GLUtility;
import ngd.p_0011.View.MyViewManager;

/**
 * Owns the GL resources and per-frame matrices, and connects the GameLogic state machine with
 * TubeController rendering.
 */
public class Game
{
    Alignment mConfigStonePreview;

    /**
     * Matrix scratch buffers filled by drawCylinderPrepareMatrices and read by drawCylinderFaces,
     * drawCylinderGrid and drawCylinderContent, so one of the prepare methods must run first in
     * each frame; the Grid variants use a slightly larger model scale.
     */
    private final float[] mMVPMatrix = new float[16];
    private final float[] mMVPMatrixGrid = new float[16];
    private final float[] mPerspectiveProjMatrix = new float[16];
    private final float[] mVMatrix = new float[16];
    private final float[] mModelMatrix = new float[16];
    private final float[] mModelMatrixGrid = new float[16];
    private final float[] mMVMatrix = new float[16];
    private final float[] mMVMatrixGrid = new float[16];
    private final float[] mNormalMatrix = new float[16];

    /**
     * Per-slot animation values rebuilt in updateCounters after the frame has been drawn, so each
     * frame's shaders receive the values computed at the end of the previous frame.
     */
    private final float[] mClearAnimationMatrix = new float[16];
    private final float[] mDistortionSinusAnimationMatrix = new float[16];
    private final float[] mDistortionCosinusAnimationMatrix = new float[16];

    /**
     * Camera animation for the title, stage-clear and congratulations screens; reset to 0 by
     * prepareTitleScreen and advanced by 0.2, 0.004 and 0.002 per drawn frame.
     */
    private float mTitleAnimCylAngle = 0;
    private float mTitleAnimCylDistance = 0;
    private float mTitleAnimCylRot = 0;

    private float spread = 0;

    private final OpenGLES20Complete mActivityContext;

    public TubeController mTubeController;

    private GameLogic mGameLogic;

    private Shader mShader;
    private Shader mShaderFont;
    private Shader mShaderTitleBackground;
    private Shader mShaderDemoBackground;
    private Shader mShaderCongratulationsBackground;
    private Shader mShaderPreviewStone;
    private Shader mShaderMenuBackground;
    private Shader mShaderBackgroundLevel01;
    private Shader mShaderBackgroundLevel02;
    private Shader mShaderBackgroundLevel03;
    private Shader mShaderBackgroundLevel04;

    private Shader mShaderTubeGrid;
    private Shader mShaderTubeFaces;

    private Shader mShaderButtons;

    private Camera mCamera_Perspective;
    private Camera mCamera_Orthogonal_dynamic;

    private SkyBox mSkyBox;

    private Quad mQuadButtonRotateLeft;
    private Quad mQuadButtonRotateMiddle;
    private Quad mQuadButtonRotateRight;
    /**
     * RGBA color sent to the button shader; prepareTitleScreen sets it to (1,1,1,0), and each
     * button draw overwrites it.
     */
    private float[] mButtonColor = new float[4];

    private TextLine mDynamicText_RingCounter;
    private TextBlock mDynamicTextBlock_RingsLeft;
    private TextLine mText_Score;
    private TextLine mDynamicText_Score;
    private TextLine mDynamicText_Score_StageClear;
    private FileInternal mFile = null;

    private Camera mCamera_Orthogonal_static;
    private StonePreviews mStonePreviews;

    private InputHandler mInputHandler;


    public Game(OpenGLES20Complete pActivityContext)
    {
        // SoundEffects, TextureHandler, FontHandler, Score and LayoutHandler are built here but
        // not kept in fields; later this class only uses static members of those types.
        mActivityContext = pActivityContext;

        SoundEffects lSoundEffects = new SoundEffects(mActivityContext);
        TextureHandler lTextureManager = new TextureHandler(mActivityContext);

        mTubeController = new TubeController();

        FontHandler lFontManager = new FontHandler(mActivityContext);
        Score lScore = new Score();

        // GameLogic and TubeController must exist before prepareTitleScreen runs, because that
        // method calls into both.
        mGameLogic = new GameLogic(this);


        mShader = new Shader(mActivityContext);
        mShader.loadShader(R.raw.vertexshader, R.raw.fragmentshader);

        mShaderFont = new Shader(mActivityContext);
        mShaderFont.loadShader(R.raw.vertexshaderfont, R.raw.fragmentshaderfont);

        mShaderTitleBackground = new Shader(mActivityContext);
        mShaderTitleBackground.loadShader(R.raw.vs_titlebackground, R.raw.fs_titlebackground);

        mShaderDemoBackground = new Shader(mActivityContext);
        mShaderDemoBackground.loadShader(R.raw.vs_background_demoscreen01, R.raw.fs_background_demoscreen01);

        mShaderCongratulationsBackground = new Shader(mActivityContext);
        mShaderCongratulationsBackground.loadShader(R.raw.vs_background_congratulations01, R.raw.fs_background_congratulations01);

        mShaderPreviewStone = new Shader(mActivityContext);
        mShaderPreviewStone.loadShader(R.raw.vs_preview_stone, R.raw.fs_preview_stone);

        mShaderMenuBackground = new Shader(mActivityContext);
        mShaderMenuBackground.loadShader(R.raw.vs_menu_background, R.raw.fs_menu_background);

        mShaderBackgroundLevel01 = new Shader(mActivityContext);
        mShaderBackgroundLevel01.loadShader(R.raw.vs_background_level1, R.raw.fs_background_level1);

        mShaderBackgroundLevel02 = new Shader(mActivityContext);
        mShaderBackgroundLevel02.loadShader(R.raw.vs_background_level2, R.raw.fs_background_level2);

        mShaderBackgroundLevel03 = new Shader(mActivityContext);
        mShaderBackgroundLevel03.loadShader(R.raw.vs_background_level3, R.raw.fs_background_level3);

        mShaderBackgroundLevel04 = new Shader(mActivityContext);
        mShaderBackgroundLevel04.loadShader(R.raw.vs_background_level4, R.raw.fs_background_level4);

        mShaderTubeGrid = new Shader(mActivityContext);
        mShaderTubeGrid.loadShader(R.raw.vs_tube_grid_01, R.raw.fs_tube_grid_01);

        mShaderTubeFaces = new Shader(mActivityContext);
        mShaderTubeFaces.loadShader(R.raw.vs_tube_faces_01, R.raw.fs_tube_faces_01);

        mShaderButtons = new Shader(mActivityContext);
        mShaderButtons.loadShader(R.raw.vs_button_left, R.raw.fs_button_left);

        // The perspective camera draws the sky box backgrounds. The static orthographic camera
        // draws the HUD and layouts, and the dynamic one is re-aimed each frame for the
        // congratulations scroller.
        mCamera_Perspective = new Camera(0.6f);
        mCamera_Perspective.setupProjectionMatrixPerspective();

        mSkyBox = new SkyBox(mActivityContext);

        mCamera_Orthogonal_static = new Camera(0.6f);
        mCamera_Orthogonal_static.setupProjectionMatrixOrthogonal();
        mCamera_Orthogonal_static.setupViewProjectionMatrixOrthogonal();

        mCamera_Orthogonal_dynamic = new Camera(0.6f);
        mCamera_Orthogonal_dynamic.setupProjectionMatrixOrthogonal();
        mCamera_Orthogonal_dynamic.setupViewProjectionMatrixOrthogonal();

        prepareTitleScreen();

        initializeText();

        setupButtonsOnBackgroundBelow();

        mStonePreviews = new StonePreviews();

        LayoutHandler lLayoutHandler = new LayoutHandler(mGameLogic, mActivityContext);

        // Created last and given this Game, so every field above is already set when input starts
        // arriving.
        mInputHandler = new InputHandler(this);
    }

    public GameLogic getmGameLogic()
    {
        return mGameLogic;
    }

    private void initializeText()
    {
        Vec2 lPosition;
        Vec2 lSize;
        Alignment lAlignment;

        lAlignment = new Alignment();
        lAlignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.LEFT);
        lAlignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
        lAlignment.setFitting(Alignment.FITTING.HEIGHT);

        // The rings counter and the RINGS/LEFT block share this y; the block is placed left of the
        // counter by subtracting the counter's width.
        float lPos_Y = -246.0f;

        float lPos_X_RingCounter = 146.0f;
        lPosition = new Vec2(lPos_X_RingCounter, lPos_Y);
        lSize = new Vec2(25.0f, 40.0f);
        // The placeholder "0123456789" gives the counter a starting width for the block position
        // below; updateRingsLeft later replaces both the text and the block position.
        mDynamicText_RingCounter = new TextLine("0123456789", FontHandler.FONT_TYPE1, lPosition, lSize, lAlignment);

        lAlignment = new Alignment();
        lAlignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.LEFT);
        lAlignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
        lAlignment.setFitting(Alignment.FITTING.HEIGHT);

        float lPos_X_RingsLeft = 142.0f - mDynamicText_RingCounter.getWidth();
        lPosition = new Vec2(lPos_X_RingsLeft, lPos_Y);
        lSize = new Vec2(10.0f, 14.0f);
        String[] lText = new String[] {"RINGS", "LEFT"};
        mDynamicTextBlock_RingsLeft = new TextBlock(lText, FontHandler.FONT_TYPE1, lPosition, lSize, lAlignment);

        lAlignment = new Alignment();
        lAlignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.RIGHT);
        lAlignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
        lAlignment.setFitting(Alignment.FITTING.HEIGHT);
        // SCORE: is right-aligned at x -6 and the digits are left-aligned at x -10, so the label
        // ends just before where the number starts.
        lPosition = new Vec2(-6.0f, -244.75f);
        lSize = new Vec2(10.0f, 14.0f);
        mText_Score = new TextLine("SCORE:", FontHandler.FONT_TYPE1, lPosition, lSize, lAlignment);

        lAlignment = new Alignment();
        lAlignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.LEFT);
        lAlignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.TOP);
        lAlignment.setFitting(Alignment.FITTING.HEIGHT);

        lSize = new Vec2(10.0f, 14.0f);
        lPosition = new Vec2(-10.0f, -244.75f);
        mDynamicText_Score = new TextLine("00000000", FontHandler.FONT_TYPE1, lPosition, lSize, lAlignment);

        lAlignment = new Alignment();
        lAlignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
        lAlignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);
        lAlignment.setFitting(Alignment.FITTING.HEIGHT);

        lSize = new Vec2(10.0f, 20.0f);
        lPosition = new Vec2(0.0f, 130.0f);
        mDynamicText_Score_StageClear = new TextLine("YOUR SCORE: 00000000", FontHandler.FONT_TYPE1, lPosition, lSize, lAlignment);
    }


    /**
     * Exactly one draw and/or progress pair runs for the current state. AD_BREAK_CLOSING only
     * progresses and draws nothing, and unknown states do neither. updateCounters runs after the
     * switch in every case.
     */
    public void mainGameLoop()
    {
        switch(mGameLogic.mGameState)
        {
            case GAME:
                drawInGame();
                progressGame();
                break;
            case CONTINOUS_RINGS_FOUND:
                drawInGame();
                progressGame();
                break;
            case READY:
                drawInGame();
                progressGame();
                break;
            case STAGE_CLEAR:
                drawStageClear();
                progressGame();
                break;
            case DEMOSCREEN:
                drawDemoScreen();
                progressDemoScreen();
                break;
            case TITLESCREEN:
                drawTitleScreen();
                progressTitleScreen();
                break;
            case HIGHSCORESCREEN:
                drawHighScoreScreen();
                progressHighScoreScreen();
                break;
            case GAMEOVER:
                drawGameOver();
                progressGame();
                break;
            case CONGRATULATIONS:
                drawCongratulationsScreen();
                progressCongratulationsScreen();
                break;
            case AD_BREAK:
                drawStageClear();
                progressAdScreen();
                break;
            case AD_BREAK_CLOSING:
                progressAdClosingScreen();
                break;
            default:
                break;
        }

        updateCounters();
    }

    /**
     * The order sets the layering: the background is drawn with depth testing off, then the tube
     * faces and grid with the depth buffer cleared and blending on, then the buttons, then the HUD
     * on top.
     */
    public void drawInGame()
    {
        disableBlending();

        drawLevelBackground();

        prepareDrawCylinder(cylinderAngle());

        drawCylinderFaces();

        drawCylinderGrid();

        drawButtonsOnBackgroundBelow();

        drawStatus();
    }



    public void setupButtonsOnBackgroundBelow()
    {
        // Texture coordinates for the buttons texture: the rotate buttons use the strip from v
        // 0.6953125 to 1, and the middle button uses the strip from 0 to 0.3046875. Both strips
        // have the same height, since 1 - 0.3046875 = 0.6953125.
        float lBorderLeft = 0;
        float lBorderBottom = 0.6953125f;
        float lCenterVertical = 0.3046875f;
        float lBorderTop = 0;
        float lBorderRight = 0.5f;

        // The right quad lists u as 0.5,0.5,0,0 and the left quad as 0,0,0.5,0.5, so both sample
        // the same image with the left one mirrored horizontally.
        mQuadButtonRotateRight = new Quad(new float[] {lBorderRight, 1, lBorderRight, lBorderBottom, lBorderLeft, lBorderBottom, lBorderLeft, 1});
        mQuadButtonRotateMiddle = new Quad(new float[] {lBorderRight, lBorderTop + lCenterVertical, lBorderRight, lBorderTop, lBorderLeft, lBorderTop, lBorderLeft, lBorderTop + lCenterVertical});
        mQuadButtonRotateLeft = new Quad(new float[] {lBorderLeft, 1, lBorderLeft, lBorderBottom, lBorderRight, lBorderBottom, lBorderRight, 1});

        float lYpos = 218.75f;
        float lXpos = 100.0f;

        // The left quad is placed at x +100 and the right at x -100, both at y 218.75 in the
        // static orthographic camera's units, with the middle one at x 0.
        Vec2 lQuadPositionLeft = new Vec2(lXpos, lYpos);
        Vec2 lQuadPositionMiddle = new Vec2(0, lYpos);
        Vec2 lQuadPositionRight= new Vec2(-lXpos, lYpos);

        Alignment lAlignment = new Alignment();
        lAlignment.setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL.CENTER);
        lAlignment.setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL.CENTER);

        Vec2 lQuadSize = new Vec2(96.0f, 58.5f);

        mQuadButtonRotateLeft.setPositionAndSize(lQuadPositionLeft, lQuadSize, lAlignment);
        mQuadButtonRotateMiddle.setPositionAndSize(lQuadPositionMiddle, lQuadSize, lAlignment);
        mQuadButtonRotateRight.setPositionAndSize(lQuadPositionRight, lQuadSize, lAlignment);
    }

    public void drawButtonsOnBackgroundBelow()
    {
        enableBlendingFont();
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);

        TextureHandler.bind(TextureHandler.BUTTONS);
        mShaderButtons.bind();

        // All four color components of each button are set to one gesture value: index 0 for the
        // left button, 2 for the right and 1 for the middle, so the shader gets a uniform
        // gray-and-alpha level per button.
        mButtonColor[0] = mGameLogic.mInputGestures[0];
        mButtonColor[1] = mGameLogic.mInputGestures[0];
        mButtonColor[2] = mGameLogic.mInputGestures[0];
        mButtonColor[3] = mGameLogic.mInputGestures[0];

        mShaderButtons.passToShaderColor(mButtonColor);
        mQuadButtonRotateLeft.draw(mShaderButtons, mCamera_Orthogonal_static.getViewProjectionMatrix());

        mButtonColor[0] = mGameLogic.mInputGestures[2];
        mButtonColor[1] = mGameLogic.mInputGestures[2];
        mButtonColor[2] = mGameLogic.mInputGestures[2];
        mButtonColor[3] = mGameLogic.mInputGestures[2];

        mShaderButtons.passToShaderColor(mButtonColor);
        mQuadButtonRotateRight.draw(mShaderButtons, mCamera_Orthogonal_static.getViewProjectionMatrix());

        mButtonColor[0] = mGameLogic.mInputGestures[1];
        mButtonColor[1] = mGameLogic.mInputGestures[1];
        mButtonColor[2] = mGameLogic.mInputGestures[1];
        mButtonColor[3] = mGameLogic.mInputGestures[1];

        mShaderButtons.passToShaderColor(mButtonColor);
        mQuadButtonRotateMiddle.draw(mShaderButtons, mCamera_Orthogonal_static.getViewProjectionMatrix());

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Worked example: with 16 columns, 360/16*2 = 45, so the result is the tube angle + 135
     * degrees. A column count of 0 makes the float division give Infinity.
     */
    public float cylinderAngle()
    {
        return mTubeController.getAngle() + 90.0f + 360.0f / mTubeController.getPlayField().getColumns() * 2.0f;
    }

    /**
     * Fills the shared matrices, then binds the three textures the tube shaders sample on units 0
     * to 2. The depth buffer is cleared so earlier drawing does not hide the tube.
     */
    public void prepareDrawCylinder(float pAngle)
    {
        drawCylinderPrepareMatrices(pAngle);

        TextureHandler.bind(TextureHandler.DEBUG, GLES20.GL_TEXTURE0);
        TextureHandler.bind(TextureHandler.SPHERE_MAP, GLES20.GL_TEXTURE1);
        TextureHandler.bind(TextureHandler.SINUS, GLES20.GL_TEXTURE2);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        enableBlending();
    }

    /**
     * Same setup as the single-argument version, but uses the camera distance and roll taken by
     * the three-argument matrix builder; used on the title screen.
     */
    public void prepareDrawCylinder(float pAngle, float pDistance, float pRotation)
    {
        drawCylinderPrepareMatrices(pAngle, pDistance, pRotation);

        TextureHandler.bind(TextureHandler.DEBUG, GLES20.GL_TEXTURE0);
        TextureHandler.bind(TextureHandler.SPHERE_MAP, GLES20.GL_TEXTURE1);
        TextureHandler.bind(TextureHandler.SINUS, GLES20.GL_TEXTURE2);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        enableBlending();
    }

    public void drawCylinderFaces()
    {
        // The uniforms below must be set after prepareDrawing hands the program to the tube
        // controller and before drawFaces issues the draw.
        mTubeController.prepareDrawing(mShaderTubeFaces.mProgram);
        mShaderTubeFaces.passToShaderTimeShifters(mGameLogic.mTimeShifters);
        mShaderTubeFaces.passToShaderClearAnimation(mGameLogic.mClearAnimation);
        mShaderTubeFaces.passToShaderTwistFactor(Data.getTwistFactors(mGameLogic.mCurrentStage));
        mShaderTubeFaces.passClearAnimationMatrix(mClearAnimationMatrix);
        mShaderTubeFaces.passDistortionMatrices(mDistortionSinusAnimationMatrix, mDistortionCosinusAnimationMatrix);
        mTubeController.drawFaces(mMVPMatrix, mNormalMatrix, mMVMatrix, mShaderTubeFaces.mProgram);

    }

    public void drawCylinderGrid()
    {    mTubeController.prepareDrawing(mShaderTubeGrid.mProgram);
        mShaderTubeGrid.passToShaderTimeShifters(mGameLogic.mTimeShifters);
        mShaderTubeGrid.passToShaderClearAnimation(mGameLogic.mClearAnimation);
        mShaderTubeGrid.passToShaderTwistFactor(Data.getTwistFactors(mGameLogic.mCurrentStage));
        mShaderTubeGrid.passClearAnimationMatrix(mClearAnimationMatrix);
        mShaderTubeGrid.passDistortionMatrices(mDistortionSinusAnimationMatrix, mDistortionCosinusAnimationMatrix);
        mTubeController.drawGrid(mMVPMatrixGrid, mNormalMatrix, mMVMatrix, mShaderTubeGrid.mProgram);
    }

    /**
     * Uses the faces shader and the face MVP matrix, but asks the tube controller for drawContent
     * instead of drawFaces.
     */
    public void drawCylinderContent()
    {
        mTubeController.prepareDrawing(mShaderTubeFaces.mProgram);
        mShaderTubeFaces.passToShaderTimeShifters(mGameLogic.mTimeShifters);
        mShaderTubeFaces.passToShaderClearAnimation(mGameLogic.mClearAnimation);
        mShaderTubeFaces.passToShaderTwistFactor(Data.getTwistFactors(mGameLogic.mCurrentStage));
        mShaderTubeFaces.passClearAnimationMatrix(mClearAnimationMatrix);
        mShaderTubeFaces.passDistortionMatrices(mDistortionSinusAnimationMatrix, mDistortionCosinusAnimationMatrix);
        mTubeController.drawContent(mMVPMatrix, mNormalMatrix, mMVMatrix, mShaderTubeFaces.mProgram);
    }

    /**
     * Turns blending off, releases the tube controller's drawing state and clears depth, so later
     * drawing starts with a fresh depth buffer.
     */
    public void postDrawCylinder()
    {
        disableBlending();
        mTubeController.disableDrawing();
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void drawCylinderPrepareMatrices(float pAngle)
    {
        // The total in-game time is scaled by 0.001 before the sine, and the eye z then sways by
        // ±0.05 around -6.2.
        double lTime = InGameTime.getInGameTotalTime() * 0.001;
        float lEyeZ = -6.2f;
        float lEyeSway = 0.05f * (float) Math.sin(lTime);

        float ratio = (float) ScreenConstants.mScreenWidth / ScreenConstants.mScreenHeight;
        // Horizontal bounds are ±(width/height) and vertical bounds ±1, so the view keeps its
        // aspect. The near plane is at 3 and the far plane at 17.
        Matrix.frustumM(mPerspectiveProjMatrix, 0, -ratio, ratio, -1, 1, 3, 17);

        // The eye and target share x 0 and y -0.75, so the camera looks straight along +z at the
        // tube's axis line, with y as up.
        Matrix.setLookAtM(mVMatrix, 0, 0, -0.75f, lEyeZ + lEyeSway, 0, -0.75f, 0, 0, 1, 0);

        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, pAngle, 0, 1, 0);
        // The faces are scaled by 0.85 in x and z, and the grid below by 0.8517, so the grid sits
        // slightly outside the faces at the same rotation.
        Matrix.scaleM(mModelMatrix, 0, 0.85f, 1, 0.85f);
        Matrix.multiplyMM(mMVMatrix, 0, mVMatrix, 0, mModelMatrix, 0);

        Matrix.setIdentityM(mModelMatrixGrid, 0);
        Matrix.rotateM(mModelMatrixGrid, 0, pAngle, 0, 1, 0);
        Matrix.scaleM(mModelMatrixGrid, 0, 0.8517f, 1, 0.8517f);
        Matrix.multiplyMM(mMVMatrixGrid, 0, mVMatrix, 0, mModelMatrixGrid, 0);

        // Holds only the Y rotation, without the 0.85 scale, for use with normals.
        Matrix.setIdentityM(mNormalMatrix, 0);
        Matrix.rotateM(mNormalMatrix, 0, pAngle, 0, 1, 0);

        // Composed as projection × (view × model) for both the faces and the grid.
        Matrix.multiplyMM(mMVPMatrix, 0, mPerspectiveProjMatrix, 0, mMVMatrix, 0);
        Matrix.multiplyMM(mMVPMatrixGrid, 0, mPerspectiveProjMatrix, 0, mMVMatrixGrid, 0);
    }

    /**
     * Title-screen variant: the near plane is 2.125, the eye z comes from pDistance, and the up
     * vector (sin r, cos r, 0) rolls the view by pRotation radians about the viewing axis.
     */
    public void drawCylinderPrepareMatrices(float pAngle, float pDistance, float pRotation)
    {
        float ratio = (float) ScreenConstants.mScreenWidth / ScreenConstants.mScreenHeight;
        Matrix.frustumM(mPerspectiveProjMatrix, 0, -ratio, ratio, -1, 1, 2.125f, 17);

        Matrix.setLookAtM(mVMatrix, 0, 0, -0.55f, pDistance, 0, -0.55f, 0, (float) Math.sin(pRotation), (float) Math.cos(pRotation), 0);

        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, pAngle, 0, 1, 0);
        Matrix.scaleM(mModelMatrix, 0, 0.85f, 1, 0.85f);
        Matrix.multiplyMM(mMVMatrix, 0, mVMatrix, 0, mModelMatrix, 0);

        Matrix.setIdentityM(mModelMatrixGrid, 0);
        Matrix.rotateM(mModelMatrixGrid, 0, pAngle, 0, 1, 0);
        Matrix.scaleM(mModelMatrixGrid, 0, 0.8517f, 1, 0.8517f);
        Matrix.multiplyMM(mMVMatrixGrid, 0, mVMatrix, 0, mModelMatrixGrid, 0);

        Matrix.setIdentityM(mNormalMatrix, 0);
        Matrix.rotateM(mNormalMatrix, 0, pAngle, 0, 1, 0);

        Matrix.multiplyMM(mMVPMatrix, 0, mPerspectiveProjMatrix, 0, mMVMatrix, 0);
        Matrix.multiplyMM(mMVPMatrixGrid, 0, mPerspectiveProjMatrix, 0, mMVMatrixGrid, 0);
    }

    public void drawGameOver()
    {
        // Clears the whole screen first, so nothing from earlier states shows behind the game-over
        // layout.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLUtility.clearScreen();
        enableBlending();

        mShader.bind();
        LayoutHandler.draw(LayoutHandler.GAME_OVER, mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());
    }

    public void drawStatus()
    {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);

        // The HUD is drawn with depth testing off, so draw order alone decides the overlap.
        mShaderFont.bind();
        mDynamicTextBlock_RingsLeft.bindTexture();
        mDynamicTextBlock_RingsLeft.draw(mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());

        mDynamicText_RingCounter.bindTexture();
        mDynamicText_RingCounter.draw(mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());

        mText_Score.bindTexture();
        mText_Score.draw(mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());


        //only update score when it has changed
        if(Score.isDirty() == true)
        {
            mDynamicText_Score.updateText(Score.getString());
            Score.setClean();
        }

        mDynamicText_Score.bindTexture();
        mDynamicText_Score.draw(mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());

        // The preview shows the type of the next stone, read from the play field's current stone
        // each frame; it also selects the preview shader's color.
        byte lType = mTubeController.getPlayField().mStone.mTypeNext;

        TextureHandler.bind(TextureHandler.DEBUG, GLES20.GL_TEXTURE0);
        TextureHandler.bind(TextureHandler.SPHERE_MAP, GLES20.GL_TEXTURE1);
        TextureHandler.bind(TextureHandler.SINUS, GLES20.GL_TEXTURE2);
        mShaderPreviewStone.bind();
        mShaderPreviewStone.passToShaderStoneColor(lType);

        mStonePreviews.draw(lType, mShaderPreviewStone, mCamera_Orthogonal_static.getViewProjectionMatrix());
    }

    public void updateRingsLeft(int pRingsLeft)
    {
        // Negative counts are shown as 0.
        if(pRingsLeft < 0)
        {
            pRingsLeft = 0;
        }

        // Worked example: 7 becomes "7", then the RINGS/LEFT block moves to x = 142 - width of
        // "7", so it stays just left of the counter as the digit count changes.
        mDynamicText_RingCounter.updateText("" + pRingsLeft);

        float lPos_X_RingCounter = 142.0f - mDynamicText_RingCounter.getWidth();
        Vec2 lPosition = new Vec2(lPos_X_RingCounter, -244.75f);
        mDynamicTextBlock_RingsLeft.updatePosition(lPosition);
    }

    /**
     * Resets logic, tube and camera animation to their title-screen starting values. The
     * constructor also calls it before the text and buttons are built.
     */
    public void prepareTitleScreen()
    {
        mGameLogic.prepareTitleScreen();
        mTubeController.prepareTitleScreen();

        mTitleAnimCylAngle = 0;
        mTitleAnimCylDistance = 0;
        mTitleAnimCylRot = 0;

        mButtonColor[0] = 1;
        mButtonColor[1] = 1;
        mButtonColor[2] = 1;
        mButtonColor[3] = 0;

        GLUtility.clearDepthBuffer();
    }

    /**
     * Uses a 1024-pixel square texture by default.
     */
    public void imageCoordinatesToTextureCoordinates(int pImageCoordinate_X, int pImageCoordinate_Y, int pWidth, int pHeight, float[] pTextureCoordinateBuffer)
    {
        imageCoordinatesToTextureCoordinates(pImageCoordinate_X, pImageCoordinate_Y, pWidth, pHeight, pTextureCoordinateBuffer, 1024);
    }

    public void imageCoordinatesToTextureCoordinates(int pImageCoordinate_X, int pImageCoordinate_Y, int pWidth, int pHeight, float[] pTextureCoordinateBuffer, int pTextureSize)
    {
        // Worked example: x 256, y 0, width 128, height 64 on 1024 gives u 0.25 to 0.375 and v 0
        // to 0.0625.
        float lU_left = (float)pImageCoordinate_X / pTextureSize;
        float lU_right = (float)(pImageCoordinate_X + pWidth) / pTextureSize;
        float lV_top = (float)pImageCoordinate_Y / pTextureSize;
        float lV_bottom = (float)(pImageCoordinate_Y + pHeight) / pTextureSize;

        // Written as right-bottom, right-top, left-top, left-bottom, eight floats in the same
        // corner order as the button quads above.
        pTextureCoordinateBuffer[0] = lU_right;
        pTextureCoordinateBuffer[1] = lV_bottom;
        pTextureCoordinateBuffer[2] = lU_right;
        pTextureCoordinateBuffer[3] = lV_top;
        pTextureCoordinateBuffer[4] = lU_left;
        pTextureCoordinateBuffer[5] = lV_top;
        pTextureCoordinateBuffer[6] = lU_left;
        pTextureCoordinateBuffer[7] = lV_bottom;
    }

    public void drawBackgroundTitleScreen()
    {
        // The camera distance is sin(mTitleAnimCylDistance)·2 - 5.2, so it swings between -7.2 and
        // -3.2. At +0.004 per frame, one full swing takes about 1571 frames.
        mCamera_Perspective.setUpModelViewProjectionMatrixPerspective(mTitleAnimCylAngle, (float) Math.sin(mTitleAnimCylDistance) * 2 - 5.2f, mTitleAnimCylRot);

        mShader.bind();
        mShader.passToShader(mGameLogic.mCounter, ScreenConstants.mScreenResolution, mGameLogic.mTimeShifters,
                mGameLogic.mInputGestures, mTubeController.getRotation(), mGameLogic.mClearAnimation,
                Data.getTwistFactors(mGameLogic.mCurrentStage));

        mShader.passModelViewProjectionMatrix(mCamera_Perspective.getModelViewProjectionMatrix());
        mSkyBox.prepareDrawing(mShader);
        mSkyBox.draw();
    }

    public void drawTitleScreen()
    {
        disableBlending();
        drawBackgroundTitleScreen();

        // Uses the values from before the increments below, so this frame's tube matches the sky
        // box drawn just above.
        prepareDrawCylinder(mTitleAnimCylAngle, (float) Math.sin(mTitleAnimCylDistance) * 2 - 5.2f, mTitleAnimCylRot);
        mTitleAnimCylAngle += 0.2f;
        mTitleAnimCylDistance += 0.004f;
        mTitleAnimCylRot += 0.002f;

        // Both sides are whole numbers, so this holds on each frame where the truncated angle is a
        // multiple of 45. With steps of 0.2 that is roughly five consecutive frames, starting
        // right after prepareTitleScreen resets the angle to 0.
        if((int)mTitleAnimCylAngle % 45 == 0)
        {
            mGameLogic.playClearAnimation();
        }

        drawCylinderContent();

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);

        // Layout element 3 of the title layout is shown or hidden by the in-game time phase, which
        // makes it blink.
        LayoutHandler.getLayout(LayoutHandler.TITLE).getLayoutElement(3).setVisibility(InGameTime.phaseTapToStart());

        mShaderFont.bind();
        LayoutHandler.draw(LayoutHandler.TITLE, mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());
    }

    public void drawDemoScreen()
    {
        drawBackgroundDemoScreen();
    }

    public void drawCongratulationsScreen()
    {
        GLUtility.clearScreen();
        drawBackgroundCongratulationsScreen();

        enableBlending();

        mShaderFont.bind();
        // The dynamic orthographic camera is shifted by the scroller offset, so the
        // congratulations layout scrolls.
        mCamera_Orthogonal_dynamic.setupViewProjectionMatrixOrthogonal(0, mGameLogic.mEndScrollerX, -8.0f);
        LayoutHandler.draw(LayoutHandler.CONGRATULATIONS, mShader, mCamera_Orthogonal_dynamic.getViewProjectionMatrix());

        // Updated after drawing, so each frame shows the previous frame's offset. The offset is
        // the start offset plus 0.025 per unit of congratulations-screen time.
        mGameLogic.mEndScrollerX = mGameLogic.ENDSCROLLER_STARTOFFSET + 0.025f * InGameTime.getTimeCongratulationsScreen();
    }

    public void enableBlending()
    {
        // This pairs with disableBlending, which turns GL_BLEND back off. Callers rely on
        // this pair around tube and text drawing.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        // Uses standard alpha blending, where the source color is weighted by its own alpha.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Unlike enableBlending, this does not enable GL_BLEND itself. It only changes the
     * blend function, so blending must already be on.
     */
    public void enableBlendingFont()
    {
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // GL_ONE for the source means the source color is added unscaled, so it suits
        // premultiplied-alpha images such as font and button textures.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void disableBlending()
    {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void drawLevelBackground()
    {
        // The sky box is drawn without depth testing, and the depth buffer is cleared, so the tube
        // drawn next is not hidden by it.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);

        // Draws the first-level background whatever mCurrentStage holds; the Level02 to Level04
        // methods below also delegate to it.
        drawBackgroundLevel01();
    }

    public void drawBackgroundLevel01()
    {
        // The sky box camera follows the tube angle with distance and roll at 0, so the background
        // turns with the playfield.
        mCamera_Perspective.setUpModelViewProjectionMatrixPerspective(mTubeController.getAngle(), 0, 0);

        mShader.bind();
        mShader.passToShader(mGameLogic.mCounter, ScreenConstants.mScreenResolution, mGameLogic.mTimeShifters,
                mGameLogic.mInputGestures, mTubeController.getRotation(), mGameLogic.mClearAnimation,
                Data.getTwistFactors(mGameLogic.mCurrentStage));

        mShader.passModelViewProjectionMatrix(mCamera_Perspective.getModelViewProjectionMatrix());
        mSkyBox.prepareDrawing(mShader);
        mSkyBox.draw();
    }

    public void drawBackgroundLevel02()
    {
        drawBackgroundLevel01();
    }

    public void drawBackgroundLevel03()
    {
        drawBackgroundLevel01();
    }

    public void drawBackgroundLevel04()
    {
        drawBackgroundLevel01();
    }

    public void drawBackgroundDemoScreen()
    {
    }

    public void drawBackgroundHighScoreEntry()
    {
        GLUtility.clearScreen();
    }

    public void drawBackgroundCongratulationsScreen()
    {
        // Shares the title-screen sky box and advances the same animation fields at the same
        // rates, so the camera motion carries on from where the previous screen left it.
        drawBackgroundTitleScreen();
        mTitleAnimCylAngle += 0.2f;
        mTitleAnimCylDistance += 0.004f;
        mTitleAnimCylRot += 0.002f;
    }

    public void drawFullScreenBackground()
    {
    }

    public void drawHighScoreScreen()
    {
    }

    public void drawBackgroundHighScoreScreen()
    {
    }

    public void drawStageClear()
    {
        // Stage clear reuses the title sky box with its drifting camera, then draws the layout and
        // score on top with blending on.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        drawBackgroundTitleScreen();

        mTitleAnimCylAngle += 0.2f;
        mTitleAnimCylDistance += 0.004f;
        mTitleAnimCylRot += 0.002f;

        enableBlending();
        mShaderFont.bind();
        LayoutHandler.draw(LayoutHandler.STAGE_CLEAR, mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());

        // Rebuilt every frame from the score string, unlike the in-game score, which is only
        // refreshed when it is dirty.
        mDynamicText_Score_StageClear.updateText("YOUR SCORE: " + Score.getString());
        mDynamicText_Score_StageClear.bindTexture();
        mDynamicText_Score_StageClear.draw(mShader, mCamera_Orthogonal_static.getViewProjectionMatrix());
    }

    public void drawAdBreak()
    {
    }

    public void startGame()
    {
        // The game mode is set to all levels on every call, but a new game only starts when the
        // state is TITLESCREEN.
        mGameLogic.setGameMode_NewGame(GameLogic.GAMEMODE.LEVELS_ALL);
        if(mGameLogic.mGameState == GameLogic.GAMESTATE.TITLESCREEN)
        {
            mGameLogic.startGame();
        }
    }

    public void updateAndDraw()
    {
        mainGameLoop();
    }

    public void rotate(float pFactor)
    {
       mTubeController.rotate(pFactor);
    }

    public void exitGame()
    {
        // Finishes the activity, then ends the process with System.exit, so no code after this
        // call runs.
        mActivityContext.finish();
        System.exit(0);
    }

    public void progressGame()
    {
        mGameLogic.progressGame();
    }

    public void progressTitleScreen()
    {
        mGameLogic.progressTitleScreen();
    }

    public void progressDemoScreen()
    {
        mGameLogic.progressDemoScreen();
    }

    public void progressHighScoreScreen()
    {
        mGameLogic.progressHighScoreScreen();
    }

    public void progressCongratulationsScreen()
    {
        mGameLogic.progressCongratulationsScreen();
    }

    public void progressAdScreen()
    {
        mGameLogic.progressAdScreen();
    }

    public void progressAdClosingScreen()
    {
        mGameLogic.progressAdClosingScreen();
    }

    /**
     * Runs once per frame after drawing: GameLogic advances its counters first, so both arrays are
     * built from the updated clear-animation and time-shifter values.
     */
    public void updateCounters()
    {
        mGameLogic.updateCounters();
        updateClearAnimationMatrix();
        updateDistortionMatrices();
    }

    public void onPause()
    {
        mGameLogic.onPause();
    }

    public void onResume()
    {
        mGameLogic.onResume();
    }

    public void resumeGame()
    {
    }

    public void onRestart()
    {
        mGameLogic.onRestart();
    }

    public void onStart()
    {
        mGameLogic.onStart();
    }

    public void onStop()
    {
        // Only pauses music; other logic state is left as it is.
        SoundEffects.pauseMusic();
    }

    public void onDestroy()
    {

    }

    public void onBackButton()
    {
        // Switches to the menu view before GameLogic handles the button, then hides every layout
        // by selecting the empty one.
        MyViewManager.setMenuView();
        mGameLogic.onBackButton();
        LayoutHandler.setVisibleLayout(LayoutHandler.EMPTY);
    }

    public void onMenuButton()
    {
        MyViewManager.setMenuView();
        mGameLogic.onMenuButton();
        LayoutHandler.setVisibleLayout(LayoutHandler.EMPTY);
    }

    public InputHandler getInputHandler()
    {
        return mInputHandler;
    }

    public TubeController getTubeController()
    {
        return mTubeController;
    }

    public GameLogic getGameLogic()
    {
        return mGameLogic;
    }

    public OpenGLES20Complete getContext()
    {
        return mActivityContext;
    }

    public void updateClearAnimationMatrix()
    {
        // Worked example: with mClearAnimation[0] = 0.5, slot 4 gets phase 0.5 - 4/16 = 0.25 and
        // value 0.1·sin(π/2) = 0.1, while slot 8 gets phase 0 and value 0. Each slot lags the
        // previous one by 1/16, so one sine pulse of amplitude 0.1 runs across the 16 slots.
        for(int i = 0; i < 16; i++)
        {
            double phase = i / -16.0 + mGameLogic.mClearAnimation[0];

            // The phase is clamped to [0,1], so slots the pulse has not reached, or has already
            // passed, stay at 0.
            if(phase < 0)
            {
                phase = 0;
            }

            if(phase > 1)
            {
                phase = 1;
            }

            float value = (float)(Math.sin(2.0 * phase * Math.PI) * 0.1 * Math.cos(phase * 0.0 * Math.PI));

            mClearAnimationMatrix[i] = value;
        }
    }

    public void updateDistortionMatrices()
    {
        for(int i = 0; i < 16; i++)
        {
            // Each slot is offset by 1/16 of a cycle and driven by time shifter 0. The stage's
            // first twist factor and time shifter 2 scale the angle, so when either is 0 every
            // sine entry is 0 and every cosine entry is 1.
            double time = i / 16.0 + mGameLogic.mTimeShifters[0];

            double value = Math.sin(time * 2.0 * Math.PI) * Data.getTwistFactors(mGameLogic.mCurrentStage)[0] * mGameLogic.mTimeShifters[2];

            // The sine and cosine of each angle are stored in parallel arrays for
            // passDistortionMatrices. Worked example: shifter 0 = 0 and slot 4 give sin(0.25·2π) =
            // 1, so the angle is twist·shifter 2.
            float lSin = (float)Math.sin(value);
            float lCos = (float)Math.cos(value);

            mDistortionSinusAnimationMatrix[i] = lSin;
            mDistortionCosinusAnimationMatrix[i] = lCos;
        }
    }

    public void playButtonPressed()
    {
        mGameLogic.playButtonPressed();
    }
}
