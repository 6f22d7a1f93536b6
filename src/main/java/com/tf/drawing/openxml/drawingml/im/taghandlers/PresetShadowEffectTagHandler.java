/*
 * Reads a preset shadow effect: start records the prst, dist and dir attributes on a
 * DrawingMLCTPresetShadowEffect, and the first color-choice child is parsed through a
 * ColorChoiceTagHandler. In picture imports the same values also fill a ShadowFormatContext, with
 * the distance as a raw value, the direction in degrees, and the color split into a packed value
 * and an alpha fraction. In other imports the color choice is set on the model object. start must
 * come before any child, since both targets are made there.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class PresetShadowEffectTagHandler extends TagHandler{
	
	ShadowFormatContext shadowFormatContext = null;
	/**
	 * Becomes true only once a name is recognised as a color choice, so unrelated children before
	 * it do not use up the single color slot.
	 */
	private boolean colorChoiceHandled = false;

	public PresetShadowEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler childHandler = null;
		
		if(!colorChoiceHandled){
		ColorChoiceTagHandler ccth = new ColorChoiceTagHandler(this.getContext());
		childHandler = ccth.getHandler(name);
		if(childHandler != null) {
			ccth.setParent(this);
			ccth.start("_EG_ColorChoice", null);
			colorChoiceHandled = true;
			return childHandler;
		}
		}
		
		return null;
	}

	@Override
	public final void notifyElementEnd(String name, TagHandler childHandler) {
		if(this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
			if(name.equals("_EG_ColorChoice")){
				// Alpha is scaled from 0..255 to a fraction; for example, 255 gives 1.0 and 128
				// gives about 0.502. Dividing by 255.0 keeps the result floating-point.
				shadowFormatContext.shadowColor = ((ColorChoiceTagHandler) childHandler).pictureColor.getPackedColor();
				shadowFormatContext.alpha = (((ColorChoiceTagHandler) childHandler).pictureColor.getAlpha() / 255.0);				
			}
		} else {
			if(name.equals("_EG_ColorChoice")){
				((DrawingMLCTPresetShadowEffect)object).setColorChoice((DrawingMLEGColorChoice) childHandler.getObject());
			}
		}
	}

	@Override
	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		
		object = new DrawingMLCTPresetShadowEffect();
		
		String strPrst = atts.getValue("prst");
		if(strPrst != null){
			((DrawingMLCTPresetShadowEffect)object).setPrst(strPrst);
		}
		
		String strDist = atts.getValue("dist");
		if(strDist != null){
			((DrawingMLCTPresetShadowEffect)object).setDist(DrawingMLSTPositiveCoordinate.parse(strDist));
		}
		
		String strDir = atts.getValue("dir");
		if(strDir != null){
			((DrawingMLCTPresetShadowEffect)object).setDir(DrawingMLSTPositiveFixedAngle.parse(strDir));
		}

		if(this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
			shadowFormatContext = new ShadowFormatContext();
			// Each value is copied only when its attribute was present, so absent ones leave the
			// context fields as constructed.
			if(((DrawingMLCTPresetShadowEffect)object).getPrst() != null) {
				shadowFormatContext.prst = ((DrawingMLCTPresetShadowEffect)object).getPrst();
			}
			if(((DrawingMLCTPresetShadowEffect)object).getDist() != null) {
				shadowFormatContext.dist = ((DrawingMLCTPresetShadowEffect)object).getDist().value;
			}
			if(((DrawingMLCTPresetShadowEffect)object).getDir() != null) {
				shadowFormatContext.dir = ((DrawingMLCTPresetShadowEffect)object).getDir().getDegrees();
			}
		}
	}

}
