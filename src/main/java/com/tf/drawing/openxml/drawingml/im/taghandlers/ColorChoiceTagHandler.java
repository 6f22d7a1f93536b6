/*
 * Builds a DrawingMLEGColorChoice from a color-choice element during import. start creates the
 * empty model, and getNewHandler hands the first recognised color child (scrgbClr, srgbClr,
 * hslClr, sysClr, schemeClr or prstClr) to a matching child handler. notifyElementEnd then stores
 * that child's model object through the matching setter. When the import context's type is
 * PICTURE, the handler also keeps a PictureColorContext, taken from the finished child handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * The ColorChoiceTagHandler import handler .<br>
 * This handler import elements from the color format follows the pattern :<br>
 * scrgbClr<br>
 * srgbClr<br>
 * hslClr<br>
 * sysClr<br>
 * schemeClr<br>
 * prstClr<br>
 */
public final class ColorChoiceTagHandler extends ElementHandler {

	// the PictureColorContext object, generated from color import
	PictureColorContext pictureColor = null;

	/**
	 * Set once the first color child is accepted; from then on getNewHandler returns null for
	 * every tag, so at most one color child per element receives a handler.
	 */
	private boolean colorSet = false;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ColorChoiceTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public final TagHandler getNewHandler(String tagName) {
		TagHandler tagHandler_val = null;
		if (!colorSet) {
			if (tagName.equals("scrgbClr")) {
				tagHandler_val = new ScRgbColorHandler(getContext());
				tagHandler_val.setParent(this);
				colorSet = true;
			} else if (tagName.equals("srgbClr")) {
				tagHandler_val = new SRgbColorHandler(getContext());
				tagHandler_val.setParent(this);
				colorSet = true;
			} else if (tagName.equals("hslClr")) {
				tagHandler_val = new HslColorHandler(getContext());
				tagHandler_val.setParent(this);
				colorSet = true;
			} else if (tagName.equals("sysClr")) {
				tagHandler_val = new SystemColorHandler(getContext());
				tagHandler_val.setParent(this);
				colorSet = true;
			} else if (tagName.equals("schemeClr")) {
				tagHandler_val = new SchemeColorHandler(getContext());
				tagHandler_val.setParent(this);
				colorSet = true;
			} else if (tagName.equals("prstClr")) {
				tagHandler_val = new PresetColorTagHandler(getContext());
				tagHandler_val.setParent(this);
				colorSet = true;
			}
		}
		// Null for unrecognised tags, and for any tag once a color child has already been
		// accepted.
		return tagHandler_val;
	}

	/**
	 * assigns the imported object according to the current content
	 * 
	 * @param tagName - the name of the current tag
	 * @param childHandler - the tag handler that finishes processing the content
	 */
	@Override
	public final void notifyElementEnd(String tagName, TagHandler childHandler) {
		// In picture imports the finished child's picture color replaces the placeholder made in
		// start. Each cast relies on getNewHandler having created that handler class for that tag
		// name. The hslClr case builds its color through buildColor instead of reading a field.
		if (getContext().type == DrawingMLImportContext.Type.PICTURE) {
			if (tagName.equals("scrgbClr")) {
				pictureColor = ((ScRgbColorHandler) childHandler).pictureColor;
			} else if (tagName.equals("srgbClr")) {
				pictureColor = ((SRgbColorHandler) childHandler).pictureColor;
			} else if (tagName.equals("hslClr")) {
				pictureColor = ((HslColorHandler) childHandler).buildColor();
			} else if (tagName.equals("sysClr")) {
				pictureColor = ((SystemColorHandler) childHandler).pictureContext;
			} else if (tagName.equals("schemeClr")) {
				pictureColor = ((SchemeColorHandler) childHandler).pictureColor;
			} else if (tagName.equals("prstClr")) {
				pictureColor = ((PresetColorTagHandler) childHandler).pictureColorContext;
			}
		}
		// The model is updated for every import type, not only pictures. Only the setter matching
		// the tag is called, so an unrecognised tag leaves the choice unchanged before the end is
		// passed on to the base class.
		if (tagName.equals("scrgbClr")) {
			((DrawingMLEGColorChoice) object).setScRgbColor((DrawingMLCTScRgbColor) childHandler.getObject());
		} else if (tagName.equals("srgbClr")) {
			((DrawingMLEGColorChoice) object).setSRgbColor((DrawingMLCTSRgbColor) childHandler.getObject());
		} else if (tagName.equals("hslClr")) {
			((DrawingMLEGColorChoice) object).setHslColor((DrawingMLCTHslColor) childHandler.getObject());
		} else if (tagName.equals("sysClr")) {
			((DrawingMLEGColorChoice) object).setSystemColor((DrawingMLCTSystemColor) childHandler.getObject());
		} else if (tagName.equals("schemeClr")) {
			((DrawingMLEGColorChoice) object).setSchemeColor((DrawingMLCTSchemeColor) childHandler.getObject());
		} else if (tagName.equals("prstClr")) {
			((DrawingMLEGColorChoice) object).setPresetColor((DrawingMLCTPresetColor) childHandler.getObject());
		}
		super.notifyElementEnd(tagName, childHandler);
	}

	@Override
	public final void start(String tagName, Attributes attributes) {
		super.start(tagName, attributes);
		// A fresh model is made at each element start; the child results delivered to
		// notifyElementEnd are written into this object.
		object = new DrawingMLEGColorChoice();
		// This placeholder keeps pictureColor non-null in picture imports even if no color child
		// completes; in other import types the field keeps its previous value, which is null for a
		// new handler.
		if (getContext().type == DrawingMLImportContext.Type.PICTURE) {
			pictureColor = new PictureColorContext();
		}
	}
}
