/*
 * Holds an adjust handle's pos point, the coordinate bounds minR and maxR with the string gdRefR,
 * and the angle bounds minAng and maxAng with the string gdRefAng. Every field starts null and has
 * only a setter, so an instance is filled in here but nothing shown reads its values back, and
 * nothing checks that a min lies below its max.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

public class DrawingMLCTPolarAdjustHandle extends DrawingMLObject {
	
	public DrawingMLCTPolarAdjustHandle() {
	}

	private DrawingMLCTAdjPoint2D pos = null;
	private String gdRefR = null;
	private DrawingMLSTAdjCoordinate minR = null;
	private DrawingMLSTAdjCoordinate maxR = null;
	private String gdRefAng = null;
	private DrawingMLSTAdjAngle minAng = null;
	private DrawingMLSTAdjAngle maxAng = null;
	
	public final void setPos(DrawingMLCTAdjPoint2D pos) {this.pos = pos;}
	public final void setMinAng(DrawingMLSTAdjAngle minAng) {this.minAng = minAng;}
	public final void setMinR(DrawingMLSTAdjCoordinate minR) {this.minR = minR;}
	public final void setGdRefR(String gdRefR) {this.gdRefR = gdRefR;}
	public final void setMaxAng(DrawingMLSTAdjAngle maxAng) {this.maxAng = maxAng;}
	public final void setMaxR(DrawingMLSTAdjCoordinate maxR) {this.maxR = maxR;}
	public final void setGdRefAng(String gdRefAng) {this.gdRefAng = gdRefAng;}

}
