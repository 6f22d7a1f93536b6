/*
 * Imports a transform effect element by reading up to six attributes into a new
 * DrawingMLCTTransformEffect: sx and sy as percentages, kx and ky as fixed angles, and tx and ty
 * as coordinates. Only attributes are read here; no child-element logic is defined.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransformEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;

/**
 * This class handles DrawingML CT_TransformEffect element.
 */
public final class TransformEffectTagHandler extends TagHandler {

	public TransformEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}


	@Override
	public final void start(String name, Attributes attr) {
		super.start(name, attr);
		
		// A new model is made per start, so each element gets its own effect object.
		object = new DrawingMLCTTransformEffect();
		
		// Absent attributes are skipped, so the matching field keeps whatever the
		// DrawingMLCTTransformEffect constructor set.
		if(attr.getValue("sx") != null) {
			((DrawingMLCTTransformEffect)object).sx = DrawingMLSTPercentage.parse(attr.getValue("sx"));
		}
		
		if(attr.getValue("sy") != null) {
			((DrawingMLCTTransformEffect)object).sy = DrawingMLSTPercentage.parse(attr.getValue("sy"));
		}
		
		if(attr.getValue("kx") != null) {
			((DrawingMLCTTransformEffect)object).kx = DrawingMLSTFixedAngle.parse(attr.getValue("kx"));
		}
		
		if(attr.getValue("ky") != null) {
			((DrawingMLCTTransformEffect)object).ky = DrawingMLSTFixedAngle.parse(attr.getValue("ky"));
		}
		
		if(attr.getValue("tx") != null) {
			((DrawingMLCTTransformEffect)object).tx = DrawingMLSTCoordinate.parse(attr.getValue("tx"));
		}
		
		if(attr.getValue("ty") != null) {
			((DrawingMLCTTransformEffect)object).ty = DrawingMLSTCoordinate.parse(attr.getValue("ty"));
		}
	}
}
