/*
 * Placement settings that Button and TextBlock hand on to the quad and text layout code. They hold
 * a horizontal and a vertical anchor plus a FITTING axis.
 */
package ngd.p_0011.GUI;

public class Alignment {
	
	/**
	 * These defaults (CENTER, CENTER, WIDTH) apply when the no-argument constructor is used.
	 */
	private Alignment.ALIGNMENT_HORIZONTAL mAlignmentHorizontal = Alignment.ALIGNMENT_HORIZONTAL.CENTER;
	private Alignment.ALIGNMENT_VERTICAL mAlignmentVertical = Alignment.ALIGNMENT_VERTICAL.CENTER;
	private Alignment.FITTING mFitting = Alignment.FITTING.WIDTH;

	public enum ALIGNMENT_HORIZONTAL {
		LEFT, CENTER, RIGHT
	}

	public enum ALIGNMENT_VERTICAL {
		TOP, CENTER, BOTTOM
	}

	public enum FITTING {
		WIDTH, HEIGHT
	}

	public Alignment() {

	}

	/**
	 * Arguments are stored as given, without a null check.
	 */
	public Alignment(Alignment.ALIGNMENT_HORIZONTAL alignmentH, Alignment.ALIGNMENT_VERTICAL alignmentV, Alignment.FITTING fit) {
		mAlignmentHorizontal = alignmentH;
		mAlignmentVertical = alignmentV;
		mFitting = fit;
	}

	public void setAlignmentHorizontal(Alignment.ALIGNMENT_HORIZONTAL alignment) {
		mAlignmentHorizontal = alignment;
	}

	public void setAlignmentVertical(Alignment.ALIGNMENT_VERTICAL alignment) {
		mAlignmentVertical = alignment;
	}

	public void setFitting(Alignment.FITTING fit) {
		mFitting = fit;
	}

	public ALIGNMENT_HORIZONTAL getAlignmentHorizontal() {
		return mAlignmentHorizontal;
	}

	public ALIGNMENT_VERTICAL getAlignmentVertical() {
		return mAlignmentVertical;
	}

	public FITTING getFitting() {
		return mFitting;
	}
}
