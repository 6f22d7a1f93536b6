/*
 * Builds a group 2D transform. start parses rot through DrawingMLSTAngle and reads flipH and flipV
 * as booleans. getNewHandler gives point handlers for off and chOff and positive-size handlers for
 * ext and chExt. notifyElementEnd passes each finished child's object to the matching setter. Each
 * of the four children is accepted once, and start must run first to create the model the setters
 * write to.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):xfrm&gt; tag.
 */
public final class GroupTransform2DHandler extends TagHandler {

	/**
	 * One flag per child element; a repeated element returns null instead of overwriting the
	 * earlier value.
	 */
	private boolean offAdded  = false;
	private boolean extAdded = false;
	private boolean chOffAdded = false;
	private boolean chExtAdded = false;
	
	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public GroupTransform2DHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler handler = null;
		// off and chOff use the same handler type, as do ext and chExt. Which setter receives the
		// result is decided only by the qname in notifyElementEnd.
		if (name.equals("off")) {//a:off
			if (!offAdded) {
				handler = new Point2DHandler(getContext());
				handler.setParent(this);
				offAdded = true;
				return handler;
			}
		}
		else if(name.equals("ext")){//a:ext
			if(!extAdded){
				handler = new PositiveSize2DTagHandler(getContext());
				handler.setParent(this);
				extAdded = true;
				return handler;
			}
		}
		else if(name.equals("chOff")){
			if(!chOffAdded){
				handler = new Point2DHandler(getContext());
				handler.setParent(this);
				chOffAdded = true;
				return handler;
			}
		}
		else if(name.equals("chExt")){
			if(!chExtAdded){
				handler = new PositiveSize2DTagHandler(getContext());
				handler.setParent(this);
				chExtAdded = true;
				return handler;
			}
		}
		
		
		// Unknown names, and any repeat of the four children, get no handler.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		
		// Each cast relies on the handler chosen in getNewHandler for the same name:
		// Point2DHandler for the offsets, PositiveSize2DTagHandler for the sizes.
		if(qname.equals("off")){
			((DrawingMLCTGroupTransform2D)object).setOff((DrawingMLCTPoint2D) childHandler.getObject());
		}
		else if(qname.equals("ext")){
			((DrawingMLCTGroupTransform2D)object).setExt((DrawingMLCTPositiveSize2D) childHandler.getObject());
		}
		else if(qname.equals("chOff")){
			((DrawingMLCTGroupTransform2D)object).setChOff((DrawingMLCTPoint2D) childHandler.getObject());
		}
		else if(qname.equals("chExt")){
			((DrawingMLCTGroupTransform2D)object).setChExt((DrawingMLCTPositiveSize2D) childHandler.getObject());
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final String elementName, final Attributes atts) {
		super.start(elementName, atts);
		
		object = new DrawingMLCTGroupTransform2D();
		
		String attrValue;
		// Setters are called only for attributes that are present, so a missing rot or flip leaves
		// the model's initial value.
		attrValue = atts.getValue("rot");
		if(attrValue != null){
			((DrawingMLCTGroupTransform2D)object).setRot(DrawingMLSTAngle.parse(attrValue));
		}
		
		attrValue = atts.getValue("flipH");
		// stringToBoolean's result is boxed with Boolean.valueOf, because the setter takes the
		// wrapper type.
		if(attrValue != null){
			((DrawingMLCTGroupTransform2D)object).setFlipH(Boolean.valueOf(this.stringToBoolean(attrValue)));
		}
		
		attrValue = atts.getValue("flipV");
		if(attrValue != null){
			((DrawingMLCTGroupTransform2D)object).setFlipV(Boolean.valueOf(this.stringToBoolean(attrValue)));
		}
		
	}
}
