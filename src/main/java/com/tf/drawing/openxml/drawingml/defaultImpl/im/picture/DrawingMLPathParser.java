package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.vml.PathCommand;
import com.tf.drawing.vml.VmlPathParser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Path parser that holds DrawingML path segments added one by one
 * instead of parsing them from a VML path string.
 */
public class DrawingMLPathParser extends VmlPathParser {
	/**
	 * Segments in the order they were added. Both getSegments and getPathString read this list.
	 */
	private ArrayList segments = new ArrayList();
	
	/**
	 * Nothing is parsed from the string given to the superclass. Segments come only from
	 * addSegment.
	 */
	public DrawingMLPathParser() {
		super("");
	}

	public final void addSegment(PathCommand segment) {
		segments.add(segment);
	}

	@Override
	public final PathCommand[] getSegments() {
		PathCommand[] parsedPath = new PathCommand[segments.size()];
		return (PathCommand[]) segments.toArray(parsedPath);
	}

	@Override
	public final String getPathString() {
		StringBuffer buf = new StringBuffer();		
		for (Iterator iter = segments.iterator(); iter.hasNext();) {			
			PathCommand segment = (PathCommand) iter.next();
			// segments without arguments are left out of the path string
			if (segment.getArguments() != null)
				buf.append(segment.toString());
		}
		return buf.toString();
	}
}
