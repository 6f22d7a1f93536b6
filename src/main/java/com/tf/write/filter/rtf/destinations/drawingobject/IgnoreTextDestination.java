/*
 * A VML shape destination that keeps its parent host but discards every piece of text it receives.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;

public final class IgnoreTextDestination extends VmlShapeDestination{

	/** IgnoreTextDestination 생성자입니다. */
	public IgnoreTextDestination(RTFReader reader, DrawingObjectHost parentShape) {
		super(reader, parentShape);
	}
	
	/** 텍스트를 무시합니다. */
	@Override
	public void handleText(String shapeName) {
	}
}
