/*
 * Reads a graphic element in one of two modes, chosen by the import context's type. In picture
 * mode, the results of the graphicData child are merged into a PictureContext. In other modes, a
 * DrawingMLCTGraphicalObject is built with the child's data attached. The parent handler given to
 * the constructor is not used here; it is only forwarded to the graphicData handler. start must
 * run first, because it creates the model and, in picture mode, the context that notifyElementEnd
 * merges into.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):graphic&gt; tag.
 */
public final class GraphicalObjectHandler extends TagHandler {

	/** Picture context, used when importing a picture */
	private PictureContext pictureContext = null;

	/** Handler passed on to the graphicData handler */
	private TagHandler parentHandler = null;
	/** Flag to check if graphicData added */
	private boolean graphicDataAdded = false;

	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public GraphicalObjectHandler(DrawingMLImportContext context, TagHandler parent) {
		super(context);
		// Kept only so it can be passed on to GraphicalObjectDataHandler, which receives it in
		// addition to its setParent link to this handler.
		parentHandler = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler handler = null;
		if (name.equals("graphicData")) {
			// Only the first graphicData is parsed; any later one, and any other child name, gets
			// null.
			if (!graphicDataAdded) {
				handler = new GraphicalObjectDataHandler(getContext(), parentHandler);
				handler.setParent(this);
				graphicDataAdded = true;
			}
		}

		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		// This check must agree with the one in start. In picture mode the result is taken from
		// the child's pictureContext field instead of from its getObject result.
		if (getContext().type == Type.PICTURE) {
			if (qname.equals("graphicData")) {
				GraphicalObjectDataHandler childHandler2 = (GraphicalObjectDataHandler) childHandler;
				pictureContext.merge(childHandler2.pictureContext);
			}
		} else {
			if (qname.equals("graphicData")) {
				((DrawingMLCTGraphicalObject) object)
						.setGraphicData((DrawingMLCTGraphicalObjectData) childHandler.getObject());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(String elementName, Attributes atts) {
		super.start(elementName, atts);

		// The model is created in both modes, although picture mode never fills it.
		object = new DrawingMLCTGraphicalObject();

		if (getContext().type == Type.PICTURE) {
			pictureContext = new PictureContext();
		}
	}
}
