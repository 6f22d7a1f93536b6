package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * Shape record.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtSp extends MAtom {
	
	public long spid;
	
	/** persistent flags */
	public long grfPersistent;

	public MsofbtSp() {
		// Record type 0xF00A with a fixed length of 8 bytes.
		super(new MHeader(0, 0xF00A, 8L));
	}

	public MsofbtSp(MHeader h) {
		super(h);
		// The length is forced to 8, whatever the header carried.
		this.setRecLen(8L);
	}
	
	private boolean hasFlag(int bit) {
		// True only when every bit of the mask is set.
		return (this.grfPersistent & bit) == bit;
	}	
	
	public Object clone() {
		MsofbtSp cloned =  new MsofbtSp((MHeader) this.getHeader().clone());

		cloned.spid = this.spid;
		cloned.grfPersistent =  this.grfPersistent;
		
		return cloned;
	}
	
	public final int getRecordSize() {
		// Returns the header's instance value, not recLen.
		return this.getRecInstance();
	}
	
	/**
	 * Returns true if this shape is locked.
	 */
	public final boolean isLocked() {
		return (this.grfPersistent & (1 << 0)) == (1 << 0);
	}
	
	
	/**
	 * Returns true if this shape is OleShape.
	 */
	public final boolean isOleShape() {
		return hasFlag(1 << 4);
	}	
	
	/**
	 * Returns true if the shape has been flipped horizontally.
	 */
	public final boolean isFlippedHorizontal() {
		return hasFlag(1 << 6);
	}
			
	/**
	 * Returns true if the shape has been flipped vertically.
	 */
	public final boolean isFlippedVertical() {
		return hasFlag(1 << 7);
	}
	
	/**
	 * Returns true if this shape is the background shape for the drawing.
	 */
	public final boolean isBackground() {
		return hasFlag(1 << 11);
	}
	
	/**
	 * Returns true if any of the flags 0x800, 0x20, 0x10 or 0x200 is set.
	 */
	public final boolean isGroupOrPlaceholder() {
		// Bit 4 is the same flag that isOleShape tests.
		return hasFlag(1 << 11) |
				hasFlag(1 << 5) |
				hasFlag(1 << 4) |
				hasFlag(1 << 9);
	}

    /** The shape type, held in the record instance. */
    public final int getShapeType() {
        return getRecInstance();
    }
}
