package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Builds a DrawingMLCTEffectStyleItem from one effect-properties group plus an optional scene3d
 * and sp3d, each taken at most once.
 */
public final class EffectStyleItemHandler extends TagHandler {
    public EffectStyleItemHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }


    private boolean effectPropertiesSeen;
    private boolean scene3dSeen;
    private boolean sp3dSeen;

    public final TagHandler getNewHandler(String paramString) {
    	TagHandler localObject = null;
        // Until the group is taken, every call builds a throwaway EffectPropertiesHandler just to
        // ask whether the name belongs to the group. This test runs before the scene3d and sp3d
        // checks.
        if(effectPropertiesSeen != true) {
        	EffectPropertiesHandler effectPropertiesHandler = new EffectPropertiesHandler(this.getContext());
            localObject = effectPropertiesHandler.getHandler(paramString);

            if(localObject != null) { // only when the tag belongs to the effect properties group
            	effectPropertiesHandler.setParent(this);
            	// The wrapper is started under the synthetic name "_EG_EffectProperties", which is
            	// the name notifyElementEnd matches.
            	effectPropertiesHandler.start("_EG_EffectProperties", null);
                effectPropertiesSeen = true;
                return localObject;
            }
        }
        // Once the group is taken, a further effect-property name falls through to here and gets
        // null.
        if(paramString.equals("scene3d")) {
            if(scene3dSeen != true) {
                localObject = new Scene3DHandler(this.getContext());
                ((Scene3DHandler)localObject).setParent(this);
                scene3dSeen = true;
                return localObject;
            }
        } else if(paramString.equals("sp3d")) {
            if(sp3dSeen != true) {
                localObject = new Shape3DHandler(this.getContext());
                ((Shape3DHandler)localObject).setParent(this);
                sp3dSeen = true;
                return localObject;
            }
        }
        return null;
    }
    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTEffectStyleItem();
    }

    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
        if (paramString.equals("_EG_EffectProperties")) {
        	((DrawingMLCTEffectStyleItem) this.object)._EG_EffectProperties = (DrawingMLEGEffectProperties) paramTagHandler.getObject();
        } else if(paramString.equals("scene3d")) {
            ((DrawingMLCTEffectStyleItem) this.object).scene3d = (DrawingMLCTScene3D) paramTagHandler.getObject();
        } else if(paramString.equals("sp3d")) {
            ((DrawingMLCTEffectStyleItem) this.object).sp3d = (DrawingMLCTShape3D) paramTagHandler.getObject();
        }
    }
}
