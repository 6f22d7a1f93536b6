/*
 * Reads a shape-data group for a host. A name sub-group stores its text in dataPath and a parsed
 * ShapeProperty in drawingData. A property sub-group pushes a ShapePropertyDestination that is
 * given this destination. The host's builder is captured at construction as shapeHolder.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.drawing.ShapeProperty;

public final class ShapeDataDestination extends AbstractDestination {
	/**
	 * Written by ShapeNameDestination; it stays null until a name group is read.
	 */
	public ShapeProperty drawingData;
	public String dataPath;
	DrawingObjectHost parent;
	ShapeFormatBuilder shapeHolder;
		
    public ShapeDataDestination(RTFReader reader, DrawingObjectHost parent){
        super(reader);
        this.parent = parent;
        this.shapeHolder = parent.getBuilder();
    }
    
    @Override
    public boolean handleControl(ControlToken ct){
        boolean handled = true;

        switch(ct.getControlCode()) {
            case 1119:
            	ShapeNameDestination namePropHandler = new ShapeNameDestination(reader, this);
            	reader.pushDestination(namePropHandler);
                break;
            case 1152:
            	ShapePropertyDestination propDest = new ShapePropertyDestination(reader, this);
            	reader.pushDestination(propDest);
                break;
            default :
                handled = false;
                break;
        }
        return handled;
    }
    
    /**
     * Loose characters are dropped.
     */
    @Override
    public void appendChar(int ch) {
    	//do nothing
    }

}
