/*
 * Parses one effect style item into a DrawingMLCTEffectStyleItem holding at most one
 * effect-properties group, one scene3d and one sp3d. Effect-property children are not matched by
 * name here. Instead getNewHandler asks a group EffectPropertiesHandler whether it knows the tag;
 * if it does, the group is started under the synthetic name _EG_EffectProperties and the group's
 * inner handler is returned. notifyElementEnd matches the group by that synthetic name and the 3-D
 * parts by their own tag names.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class EffectStyleItemHandler extends TagHandler {
    public EffectStyleItemHandler(DrawingMLImportContext context) {
        super(context);
    }


    /**
     * Each flag limits its part to the first occurrence; later tags of the same kind get null.
     */
    private boolean effectPropertiesSeen;
    private boolean scene3dSeen;
    private boolean sp3dSeen;

    public final TagHandler getNewHandler(String tagName) {
    	TagHandler handler = null;
        if(effectPropertiesSeen != true) {
        	// A fresh group handler is built on each call until one accepts a tag. When getHandler
        	// returns null for the tag, the group handler is discarded and the scene3d and sp3d
        	// checks run instead.
        	EffectPropertiesHandler effectPropertiesHandler = new EffectPropertiesHandler(this.getContext());
            handler = effectPropertiesHandler.getHandler(tagName);

            if(handler != null) { // only when the tag belongs to the effect properties group
            	effectPropertiesHandler.setParent(this);
            	// The group is parented and started before its inner element begins. It gets null
            	// attributes and the synthetic name that notifyElementEnd later tests for.
            	effectPropertiesHandler.start("_EG_EffectProperties", null);
                effectPropertiesSeen = true;
                return handler;
            }
        }
        if(tagName.equals("scene3d")) {
            if(scene3dSeen != true) {
                handler = new Scene3DHandler(this.getContext());
                ((Scene3DHandler)handler).setParent(this);
                scene3dSeen = true;
                return handler;
            }
        } else if(tagName.equals("sp3d")) {
            if(sp3dSeen != true) {
                handler = new Shape3DHandler(this.getContext());
                ((Shape3DHandler)handler).setParent(this);
                sp3dSeen = true;
                return handler;
            }
        }
        return null;
    }
    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTEffectStyleItem();
    }

    public final void notifyElementEnd(String tagName, TagHandler childHandler) {
        if (tagName.equals("_EG_EffectProperties")) {
        	((DrawingMLCTEffectStyleItem) this.object)._EG_EffectProperties = (DrawingMLEGEffectProperties) childHandler.getObject();
        } else if(tagName.equals("scene3d")) {
            ((DrawingMLCTEffectStyleItem) this.object).scene3d = (DrawingMLCTScene3D) childHandler.getObject();
        } else if(tagName.equals("sp3d")) {
            ((DrawingMLCTEffectStyleItem) this.object).sp3d = (DrawingMLCTShape3D) childHandler.getObject();
        }
    }
}
