/*
 * Reads an innerShdw element. start parses blurRad, dist and dir into a
 * DrawingMLCTInnerShadowEffect, and in picture mode also copies them into an
 * InnerShadowFormatContext. The color child is reached through a ColorChoiceTagHandler wrapper.
 * When it closes, picture mode writes its color and alpha into the shadow context; other modes set
 * the color choice on the model. shadowContext stays null outside picture mode.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.InnerShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):innerShdw&gt; tag.
 */
public final class InnerShadowHandler extends TagHandler {

	/** For shadow */
	InnerShadowFormatContext shadowContext = null;

	/** Flag to check if color tag added */
	private boolean colorChoiceAdded = false;
	
	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public InnerShadowHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(final String name) {
		// Only the first color choice is accepted. The ColorChoiceTagHandler wrapper is started under
		// _EG_ColorChoice, the name notifyElementEnd checks for.
		if (!colorChoiceAdded) {
			ColorChoiceTagHandler handler2 = new ColorChoiceTagHandler(getContext());
			TagHandler handler = handler2.getHandler(name);
			if (handler != null) {
				handler2.setParent(this);
				handler2.start("_EG_ColorChoice", null);
				colorChoiceAdded = true;
				return handler;
			}
		}
		// Returns null once a color has been accepted, or when the wrapper does not recognise the
		// name.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		if (getContext().type == Type.PICTURE) {
			if (qname.equals("_EG_ColorChoice")) {
				ColorChoiceTagHandler colorChoiceHandler = (ColorChoiceTagHandler)childHandler;
				// In picture mode only the resolved color and alpha are kept; the model's color
				// choice is left unset.
				shadowContext.innerShadowColor = colorChoiceHandler.pictureColor.getColor();
				// Alpha is scaled from 0–255 down to 0.0–1.0 in double arithmetic. For example,
				// 255 gives 1.0 and 51 gives 0.2.
				shadowContext.alpha = ((double)colorChoiceHandler.pictureColor.getAlpha()/255.0);
			}
		} else {
			if(qname.equals("_EG_ColorChoice")){
				((DrawingMLCTInnerShadowEffect)object).setColorChoice((DrawingMLEGColorChoice) childHandler.getObject());
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final String elementName, final Attributes atts) {
		super.start(elementName, atts);

		object = new DrawingMLCTInnerShadowEffect();
		
		String attrValue;
		attrValue = atts.getValue("blurRad");
		if(attrValue != null){
			((DrawingMLCTInnerShadowEffect)object).setBlurRad(DrawingMLSTPositiveCoordinate.parse(attrValue));
		}
		
		attrValue = atts.getValue("dist");
		if(attrValue != null){
			((DrawingMLCTInnerShadowEffect)object).setDist(DrawingMLSTPositiveCoordinate.parse(attrValue));
		}
		
		attrValue = atts.getValue("dir");
		if(attrValue != null){
			((DrawingMLCTInnerShadowEffect)object).setDir(DrawingMLSTPositiveFixedAngle.parse(attrValue));
		}
		
		// Runs after the attributes are parsed, so the context copies the values that were just
		// set. Any attribute that is missing leaves its context field at its initial value.
		if (getContext().type == Type.PICTURE) {
			shadowContext = new InnerShadowFormatContext();
			if(((DrawingMLCTInnerShadowEffect)object).getBlurRad() != null){
				shadowContext.radius = ((DrawingMLCTInnerShadowEffect)object).getBlurRad().value;
			}
			
			if(((DrawingMLCTInnerShadowEffect)object).getDir() != null){
				// For dir, the context takes the value of the parsed angle's getAngle result, not
				// the parsed object itself.
				shadowContext.dir = ((DrawingMLCTInnerShadowEffect)object).getDir().getAngle().value;
			}
			
			if(((DrawingMLCTInnerShadowEffect)object).getDist() != null){		
				shadowContext.dist = ((DrawingMLCTInnerShadowEffect)object).getDist().value;
			}
		}
	}
}
