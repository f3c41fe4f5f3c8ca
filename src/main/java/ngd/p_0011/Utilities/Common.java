package ngd.p_0011.Utilities;

import ngd.p_0011.GUI.Alignment;
import ngd.p_0011.Math.Vec2;

/**
 * This class is in a Utilities package, on an android mobile device.
 * This class is going to help us convert several variables/values to wrap them up
 * and send them out into our other classes in a neat, tidy bundle.
 */

public class Common {

    /**
     * Pads a non-negative value with leading zeros up to the given width, e.g. (42, 5) gives
     * "00042". A value already longer than the width comes back unpadded, e.g. (12345, 3) gives
     * "12345". Negative value or width returns null.
     */
    public static String intToFixedLengthString(int value, int digits){
        if (value < 0) {
            return null;
        } else if (digits < 0) {
            return null;
        }
        String string = String.valueOf(value);
        String output = new String();
        // The loop runs zero times when the number has at least as many digits as requested.
        for(int i = 0; i < digits - string.length(); ++i) {
            output += "0";
        }
        for(int i = 0; i < string.length(); ++i) {
            output += string.charAt(i);
        }
        return output;
    }
    /**
     * Offsets the anchor by the text size so the text is placed according
     * to the given horizontal and vertical alignment.
     *
     * @param anchor the point the text is aligned to
     * @param textSize the size of the text
     * @param alignment what alignment do you want to use (left, right, center)
     * @return the aligned position
     */
    public  static Vec2 align(Vec2 anchor, Vec2 textSize, Alignment alignment) {
        Alignment.ALIGNMENT_HORIZONTAL horizontal = alignment.getAlignmentHorizontal();
        Alignment.ALIGNMENT_VERTICAL vertical = alignment.getAlignmentVertical();

        float alignedX = 0.0F;
        float alignedY = 0.0F;

        // LEFT moves the anchor back by the full width, so the text ends at the anchor; RIGHT
        // starts the text at the anchor.
        if(horizontal == Alignment.ALIGNMENT_HORIZONTAL.LEFT) {
            alignedX = anchor.x() - textSize.x();
        } else if(horizontal == Alignment.ALIGNMENT_HORIZONTAL.CENTER) {
            // Half-width offset, e.g. anchor x 100 with width 40 gives 80.
            alignedX = anchor.x() - (textSize.x() * 0.5F);
        } else if(horizontal == Alignment.ALIGNMENT_HORIZONTAL.RIGHT) {
            alignedX = anchor.x();
        }

        // TOP keeps the anchor y; BOTTOM moves back by the full height. Any alignment not matched
        // leaves that axis at 0.
        if(vertical == Alignment.ALIGNMENT_VERTICAL.TOP) {
            alignedY = anchor.y();
        } else if(vertical == Alignment.ALIGNMENT_VERTICAL.CENTER) {
            alignedY = anchor.y() - (textSize.y() * 0.5F);
        } else if(vertical == Alignment.ALIGNMENT_VERTICAL.BOTTOM) {
            alignedY = anchor.y() - textSize.y();
        }
        return new Vec2(alignedX, alignedY);
    }
}
