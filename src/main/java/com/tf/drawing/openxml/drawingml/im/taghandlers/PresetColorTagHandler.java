/*
 * Reads a preset color element, keeping its val name on a DrawingMLCTPresetColor and collecting
 * nested color transforms. The import context type picks the output. For pictures, start also
 * fills a PictureColorContext with an MSOColor parsed from val, and each finished transform passes
 * its picture context there. Otherwise each transform's model object is appended to the preset
 * color. start has to run first, because it creates both targets that notifyElementEnd writes to.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.awt.Color;

import org.xml.sax.Attributes;

public final class PresetColorTagHandler extends TagHandler{
	
	/**
	 * The picture context.
	 */
	com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext pictureColorContext = null;

	public PresetColorTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler childHandler = null;
		
		// A fresh ColorTransformHandler decides, for each child name, whether it is a color
		// transform. When it is, the wrapper is parented here and started under the group name
		// _EG_ColorTransform, which is the name notifyElementEnd matches.
		ColorTransformHandler el = new ColorTransformHandler(this.getContext());
		childHandler = el.getHandler(name);
		if(childHandler != null) {
			el.setParent(this);
			el.start("_EG_ColorTransform", null);
		}
		
		return childHandler;
	}

	@Override
	public final void notifyElementEnd(String name, TagHandler childHandler) {
		if(this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
			if(name.equals("_EG_ColorTransform")) {
				pictureColorContext.setPictureContext(((ColorTransformHandler) childHandler).pictureContext);
			}
		} else {
			if(name.equals("_EG_ColorTransform")){
				((DrawingMLCTPresetColor)object).addColorTransform((DrawingMLEGColorTransform) childHandler.getObject());
			}
		}
	}
	
	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPresetColor();
		
		String strVal = atts.getValue("val");
		if(strVal != null){
			((DrawingMLCTPresetColor)object).val = strVal;
		}
		
		if(this.getContext().type == DrawingMLImportContext.Type.PICTURE){
			pictureColorContext = new com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext();
			if(((DrawingMLCTPresetColor)object).val != null) {
				pictureColorContext.color = new MSOColor(new Color(com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PictureColorUtils.parseColorValue(((DrawingMLCTPresetColor)object).val)));
			}
		}
	}

}
