/*
 * A destination that overrides nothing and keeps no state, so all its behaviour comes from
 * AbstractDestination.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class ShapeStartDestination extends AbstractDestination{
	
	/** ShapeStartDestination 객체의 생성자입니다. */
    public ShapeStartDestination(RTFReader reader) {
        super(reader);
    }
}
