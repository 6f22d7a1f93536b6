/*
 * Imports a 2D transform element into a DrawingMLCTTransform2D. start reads the rot, flipH and
 * flipV attributes, getNewHandler delegates the first off and first ext child to point and size
 * handlers, and notifyElementEnd stores their results as offset and extent. Once the element is
 * complete, createPictureContext turns the gathered model into a PictureContext with rotation in
 * degrees, flips, bounds and a coordinate space. Values left unset in the model are skipped there,
 * so the PictureContext keeps its own defaults for them.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import java.awt.Rectangle;

import org.xml.sax.Attributes;

/**
 * The Transform2D import tag handler <br>
 * This tag handler import two elements in 'http://schemas.openxmlformats.org/drawingml/2006/main' <br>
 * off<br>
 * ext<br>
 * 
 */
public final class Transform2DTagHandler extends TagHandler {

	/**
	 * Each guard lets only the first off or ext child through; a repeated one gets no handler.
	 */
	private boolean offsetSeen = false;
	private boolean extentSeen = false;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public Transform2DTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * creates a PictureContext object from the import results
	 * 
	 * @returns PictureContext
	 */
	public final PictureContext createPictureContext() {
		// Reads only the model built by start and notifyElementEnd, so it must be called after
		// start has created the DrawingMLCTTransform2D.
		PictureContext obj_return = new PictureContext();
		if (((DrawingMLCTTransform2D) object).getRotation() != null) {
			obj_return.setRotation(((DrawingMLCTTransform2D) object).getRotation().toDegrees());
		}
		if (((DrawingMLCTTransform2D) object).getFlipH() != null) {
			obj_return.flipH = ((DrawingMLCTTransform2D) object).getFlipH();
		}
		if (((DrawingMLCTTransform2D) object).getFlipV() != null) {
			obj_return.flipV = ((DrawingMLCTTransform2D) object).getFlipV();
		}
		// Bounds are attached even when neither off nor ext was read, in which case they keep the
		// FloatRectangularBounds defaults.
		FloatRectangularBounds float_rect_bound = new FloatRectangularBounds();
		if (((DrawingMLCTTransform2D) object).getOffset() != null) {

			float_rect_bound.setLeft(((DrawingMLCTTransform2D) object).getOffset().getX().toCssLength());
			float_rect_bound.setTop(((DrawingMLCTTransform2D) object).getOffset().getY().toCssLength());
		}
		if (((DrawingMLCTTransform2D) object).getExtent() != null) {
			// Right and bottom are set from the extent width and height themselves after
			// toCssLength, not from offset plus extent.
			float_rect_bound.setRight(((DrawingMLCTTransform2D) object).getExtent().getCx().toCssLength());
			float_rect_bound.setBottom(((DrawingMLCTTransform2D) object).getExtent().getCy().toCssLength());
			// The coordinate space uses the raw extent values truncated to int, without
			// conversion; for example, cx 914400 and cy 457200 give a 914400 by 457200 rectangle
			// at 0,0.
			obj_return.coordinateSpace = new CoordinateSpace(new Rectangle(0, 0, ((DrawingMLCTTransform2D) object).getExtent().getCx().value.intValue(),
					((DrawingMLCTTransform2D) object).getExtent().getCy().value.intValue()));
		}
		obj_return.bounds = float_rect_bound;
		return obj_return;
	}

	@Override
	public final TagHandler getNewHandler(String tagName) {
		TagHandler tagHandler_val = null;
		if (tagName.equals("off") && !offsetSeen) {
			tagHandler_val = new Point2DHandler(getContext());
			tagHandler_val.setParent(this);
			offsetSeen = true;
		} else if (tagName.equals("ext") && !extentSeen) {
			tagHandler_val = new PositiveSize2DTagHandler(getContext());
			tagHandler_val.setParent(this);
			extentSeen = true;
		}
		// Null for other tags and for a repeated off or ext.
		return tagHandler_val;
	}

	@Override
	public final void notifyElementEnd(String tagName, TagHandler childHandler) {
		// Only off and ext are stored; each cast matches the handler class created by
		// getNewHandler for that tag.
		if (tagName.equals("off")) {
			((DrawingMLCTTransform2D) object).setOffset((DrawingMLCTPoint2D) childHandler.getObject());
		} else if (tagName.equals("ext")) {
			((DrawingMLCTTransform2D) object).setExtent((DrawingMLCTPositiveSize2D) childHandler.getObject());
		}

	}

	@Override
	public final void start(String tagName, Attributes attributes) {
		super.start(tagName, attributes);
		object = new DrawingMLCTTransform2D();
		// Each attribute is optional; when it is absent the model value stays unset and
		// createPictureContext skips it.
		String str = attributes.getValue("rot");
		if (str != null) {
			((DrawingMLCTTransform2D) object).setRotation(DrawingMLSTAngle.parse(str));
		}
		str = attributes.getValue("flipH");
		if (str != null) {
			// Converted with the inherited stringToBoolean helper and stored as a Boolean.
			boolean val = stringToBoolean(str);
			((DrawingMLCTTransform2D) object).setFlipH(Boolean.valueOf(val));
		}
		str = attributes.getValue("flipV");
		if (str != null) {
			boolean val = stringToBoolean(str);
			((DrawingMLCTTransform2D) object).setFlipV(Boolean.valueOf(val));
		}
	}
}
