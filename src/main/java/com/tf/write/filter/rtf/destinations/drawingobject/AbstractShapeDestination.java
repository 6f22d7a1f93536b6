/*
 * Base for destinations that fill in one shape's formats. Each keeps a ShapeFormatBuilder holder,
 * either built here around a new AutoShape or shared from the caller, together with a z order and
 * a standalone flag that subclasses use while parsing.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public abstract class AbstractShapeDestination extends AbstractDestination{
	
	/** 현재 shape의 z order입니다. */
    protected int zOrder = -1;
    
    protected boolean standalone = false;
    
    /** 폼을 담고 있습니다. */
    protected ShapeFormatBuilder holder;
    
    /** AbstractShapeDestination의 생성자입니다. */
    public AbstractShapeDestination(RTFReader reader, boolean standalone) {
        super(reader);
        
        this.standalone = standalone;
        
        AutoShape tshape = new AutoShape();
        holder = new ShapeFormatBuilder(tshape);
    }
    
    /** AbstractShapeDestination의 생성자입니다. */
    public AbstractShapeDestination(RTFReader reader, boolean standalone, ShapeFormatBuilder holder) {
        super(reader);
        
        this.standalone = standalone;
        // Sharing the caller's builder lets a nested destination write its formats into the
        // caller's shape.
        this.holder = holder;
    }
}
