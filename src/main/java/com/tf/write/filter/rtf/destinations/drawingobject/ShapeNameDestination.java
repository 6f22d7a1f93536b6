/*
 * Takes the text of a name group and stores it on the owning shape-data destination, both raw in
 * dataPath and parsed by ShapePropertyParser into drawingData.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapePropertyParser;

public final class ShapeNameDestination extends AbstractDestination{
	private ShapeDataDestination owner;
	
	public ShapeNameDestination(RTFReader reader, ShapeDataDestination parent){
		super(reader);
		this.owner = parent;
	}
	
	@Override
	public void handleText(String text){
		// A later text call overwrites both fields.
		owner.dataPath = text;
		owner.drawingData = ShapePropertyParser.parse(text);
	}
	
	@Override
	public void appendChar(int ch) {
    	//do nothing
    }	

}
