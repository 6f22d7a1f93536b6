/*
 * Reads an hslClr element into a DrawingMLCTHslColor, parsing hue as a positive fixed angle and
 * sat and lum as percentages. Child color transforms are handed out through a
 * ColorTransformHandler wrapper started under _EG_ColorTransform. In picture mode, the transform's
 * picture context is merged into this handler's PictureColorContext; otherwise the transform is
 * set on the model. buildColor turns the stored HSL fractions into an RGB MSOColor inside that
 * context.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.common.awt.ColorConverter;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import java.awt.Color;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):hslClr&gt; tag.
 */
public final class HslColorHandler extends TagHandler {

	/** Color context, used when importing a picture */
	private PictureColorContext colorContext = null;

	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public HslColorHandler(DrawingMLImportContext context) {
		super(context);
	}	
	
	/**
	 * Converts the HSL values to an RGB color and stores it in the color context.
	 * 
	 * @return the color context
	 */
	public final PictureColorContext buildColor(){
		// Reads all three components, which start sets only when their attributes are present.
		// colorContext exists only in picture mode, so buildColor depends on start having run in
		// that mode.
		float hue = ((DrawingMLCTHslColor) object).hue.getFraction();
		float sat = ((DrawingMLCTHslColor) object).sat.getFraction();
		float lum = ((DrawingMLCTHslColor) object).lum.getFraction();
	
		float rgb[] = ColorConverter.hslToRgb(hue, sat, lum);
		// AWT's float Color constructor takes components from 0.0 to 1.0 and throws
		// IllegalArgumentException outside that range.
		Color color = new Color(rgb[0], rgb[1], rgb[2]);

		colorContext.color = new MSOColor(color);

		return colorContext;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(String name) {
		// A new wrapper is made for every call and no flag is kept, so any number of transform
		// children are accepted.
		ColorTransformHandler handler2 = new ColorTransformHandler(getContext());
		TagHandler handler = handler2.getHandler(name);
		if (handler != null) {
			handler2.setParent(this);
			// The wrapper is started only when it recognises the name, under the qname that
			// notifyElementEnd checks.
			handler2.start("_EG_ColorTransform", null);
		} else {
			handler = null;
		}
		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		// In picture mode, the child's picture context is merged rather than its model object, so
		// the model's color transform stays unset.
		if (getContext().type == Type.PICTURE) {
			if (qname.equals("_EG_ColorTransform")) {
				ColorTransformHandler childHandler2 = (ColorTransformHandler) childHandler;
				colorContext.merge(childHandler2.pictureContext);
			}
		} else {
			if(qname.equals("_EG_ColorTransform")){
				((DrawingMLCTHslColor)object).setColorTransform((DrawingMLEGColorTransform) childHandler.getObject());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final String elementName, final Attributes atts) {
		super.start(elementName, atts);

		object = new DrawingMLCTHslColor();
		
		String attrValue;

		attrValue = atts.getValue("hue");
		if(attrValue != null){
			((DrawingMLCTHslColor)object).hue = DrawingMLSTPositiveFixedAngle.parse(attrValue);
		}
		
		attrValue = atts.getValue("sat");
	    if(attrValue != null){
	    	((DrawingMLCTHslColor)object).sat = DrawingMLSTPercentage.parse(attrValue);
	    }
		
		attrValue = atts.getValue("lum");
	    if(attrValue != null){
	    	((DrawingMLCTHslColor)object).lum = DrawingMLSTPercentage.parse(attrValue);
	    }

		// Created after the attributes are parsed, and only in picture mode. Outside that mode
		// colorContext stays null.
		if (getContext().type == Type.PICTURE) {
			colorContext = new PictureColorContext();
		}
	}
}
