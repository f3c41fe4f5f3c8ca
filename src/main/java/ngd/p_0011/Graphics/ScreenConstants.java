/*
 * Shared screen sizes: the fixed 300 by 500 virtual layout space, font, preview and border sizes,
 * and the real pixel resolution.
 */
package ngd.p_0011.Graphics;

public class ScreenConstants {
    public static int mScreenWidth = 640;
    public static int mScreenHeight = 480;

    public static final float mScreenWidthRelative = 300;
    public static final float mScreenHeightRelative = 500;

    public static final float mFontWidthRelative  = 12.0f;
    public static final float mFontHeightRelative = 12.0f;


    public static final float mStonePreviewSize = 12;
    public static final float mScreenBorder = 4;


    public static float[] mScreenResolution = new float[]{mScreenWidth, mScreenHeight,
            1.0f/mScreenWidth,
            1.0f/mScreenHeight};

    public static float mFontHeightTitleLogo = 52;




    /**
     * Updates the existing mScreenResolution array in place, so holders of it see the new size; a
     * width of 640 stores 640 and 1/640 = 0.0015625.
     */
    public static void setResolution(int width, int height){
        mScreenWidth = width;
        mScreenHeight= height;
        mScreenResolution[0] = mScreenWidth;
        mScreenResolution[1] = mScreenHeight;
        mScreenResolution[2] = 1.0f/mScreenWidth;
        mScreenResolution[3] = 1.0f/mScreenHeight;
    }

}
