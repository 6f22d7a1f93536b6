/*
 * Holds the slide being animated and walks its animation timing tree to collect ids of shapes that
 * enter the slide. collectEntranceShapes recurses depth-first, and the entrancePending flag is
 * state shared between its calls. A par, seq or excl node whose cTn has the entrance preset class
 * raises the flag. The next set node that targets a visible shape records that shape's id in
 * shapeIds and lowers the flag. Shapes are looked up by id in the slide's shape list, and the
 * drawing helpers hand the slide to the renderers.
 */
package com.lordedor.show.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.thinkdroid.show.BitmapHelper;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.SlideShapes;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

final class AnimationStepper {
	Vector shapeIds = null;
	Slide slide = null;
	SlideTiming timing = null;
	
	private boolean entrancePending = false;

	/**
	 * The paper size is multiplied by scale before conversion to pixels and rounding, so scale 0.5
	 * gives a bitmap the pixel size of half the paper in each direction.
	 */
	Bitmap createSlideBitmap(float scale) {
		Dimension pageSize = slide.getPaperSize();
		return BitmapHelper.createBitmap(Math.round(ShowUnits.toPixels(((float) pageSize.getWidth()) * scale)),
				Math.round(ShowUnits.toPixels(((float) pageSize.getHeight()) * scale)), 
					android.graphics.Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * Scans the list from slide.getShapes() in order and returns the first shape whose id matches,
	 * or null when none matches or the list is empty.
	 */
	IShape findShape(long id) {
		ShapeList tmpList = slide.getShapes();
		for (int jj = 0; jj < tmpList.size(); jj++) {
			if (tmpList.takeAt(jj).getShapeID() == id) {
				return tmpList.takeAt(jj);
			}
		}
		
		return null;
	}
	
	/**
	 * Makes every shape whose id is in shapeIds visible again; ids with no matching shape are
	 * skipped, and a null list does nothing.
	 */
	void unhideShapes() {
        if(shapeIds != null){
    		for (int i = 0; i < shapeIds.size(); i++) {
    			IShape temp = findShape((Integer)shapeIds.get(i));
    			if (temp != null) {
    				temp.setHidden(false);
    			}
    		}
        }
	}
	
	void drawSlideFrame(SlideRenderer slideRenderer, float scale, Canvas canvas) {
		slideRenderer.drawSlideWithScale(canvas, slide, scale);
	}

	void drawShapeFrame(ShapeRenderer shapeRenderer, float scale, Canvas canvas) {
		// The scale is applied without a save, so it stays on the canvas after the method returns.
		canvas.scale(scale, scale);

		List shapes = SlideShapes.getAllShapes(slide, false);
		for (int i = 0; i < shapes.size(); i++) {
			IShape shape = (IShape) shapes.get(i);
			shapeRenderer.drawShape(canvas, slide, shape, null);
		}
	}
	
	/**
	 * Must run on one instance across the whole tree, because a flag raised on one node is
	 * consumed by a later set node in document order.
	 */
	void collectEntranceShapes( DocElement parentElem ) {
		DocElement commonTimeNode = null;

		// par, seq, excl
		if (parentElem.getName().equalsIgnoreCase("par") || parentElem.getName().equalsIgnoreCase("seq")
				|| parentElem.getName().equalsIgnoreCase("excl")) {
			commonTimeNode = parentElem.getChildNode("cTn");
		} else if (parentElem.getName().equalsIgnoreCase("audio") || parentElem.getName().equalsIgnoreCase("video")) {
		}

		// 그 외의 요소는 cBhvr 아래의 cTn 을 사용한다.
		else {
			DocElement b = parentElem.getChildNode("cBhvr");
			if (b != null) {
				commonTimeNode = b.getChildNode("cTn");
			}
		}
		
		if (commonTimeNode != null) {
			// cTn
			if (parentElem.getName().equals("par")	||
					parentElem.getName().equals("seq") ||
					parentElem.getName().equals("excl")) {
				// The cast assumes that a cTn carrying presetClass is a CTTLCommonTimeNodeData.
				if (commonTimeNode.getAttributeValue("presetClass") != null) {
					CTTLCommonTimeNodeData cTn = (CTTLCommonTimeNodeData) commonTimeNode;
					if (cTn.getPresetClass() == STTLTimeNodePresetClassType.ENTRANCE) {
						entrancePending = true;
					}
				}
			}
			
			// set
			else if (parentElem.getName().equals("set")) {
				DocElement b = parentElem.getChildNode("cBhvr");
				if (b != null) {
					DocElement tgtEl = b.getChildNode("tgtEl");
					if (tgtEl != null) {
						CTTLShapeTargetElement shape = ((CTTLTimeTargetElement) tgtEl).getShapeTarget();
						
						Object id = null;		
						if (shape != null) {
							id = shape.getAttributeValue("spid");
							Integer idInt = Integer.valueOf(id.toString());
							// Only the first visible target after an entrance marker is recorded;
							// a hidden target leaves the flag raised for the next set node.
							if (entrancePending) {
								IShape shapePtr = findShape(idInt.intValue());
								if (shapePtr != null && shapePtr.isHidden() == false) {
									shapeIds.add(idInt);
									entrancePending = false;
								}
							}
						}
					}
				}
			}

			// Children are visited after this node's own check, so a parent's entrance marker is
			// seen before its descendants' set nodes.
			DocElement childTnLst = commonTimeNode.getChildNode("childTnLst");

			if (childTnLst != null) {
				List children = childTnLst.getChildNodes();
				if (children != null) {
					for (Iterator i = children.iterator(); i.hasNext();) {
						DocElement childElement = (DocElement) i.next();
						collectEntranceShapes(childElement);
					}
				}
			}
		}
	}
}
