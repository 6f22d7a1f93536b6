/*
 * Base for strokes that keeps thickness and mode narrowed to short and byte, and makes clone
 * return the subclass's copy.
 */
package com.jaldevex.screenshare;

@SuppressWarnings("unused")
public abstract class AbstractStroke implements Stroke, Cloneable{
	
	short thickness;
	byte mode;

	boolean finished;

	public AbstractStroke(int t, int mode) {
		this.thickness = (short)t;
		this.mode = (byte)mode;
	}

	public final boolean isFinished() {
		return finished;
	}
		
	@Override
	public Object clone() {
		return copy();
	}
	
	@Override
	public abstract Stroke copy();

}
