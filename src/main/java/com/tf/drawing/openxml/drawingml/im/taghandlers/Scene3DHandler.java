/*
 * Builds a DrawingMLCTScene3D for a 3-D scene element. Its camera, lightRig, backdrop and extLst
 * children are delegated to dedicated handlers, and each child's result is stored in the model
 * when that child ends. Per-tag flags make each child kind accepted once; a repeat gets no
 * handler. end is overridden to close any unfinished child, report to the parent, and then drop
 * the parent reference.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class Scene3DHandler extends TagHandler {
    /**
     * The done flags are never reset in start, so one handler instance accepts each child kind
     * once over its whole life, not once per element.
     */
    private boolean cameraDone = false;
    private boolean lightRigDone = false;
    private boolean backdropDone = false;
    private boolean extLstDone = false;

    public Scene3DHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Creates the handler for a child tag; each child tag is handled at most once.
     */
    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;

        if (tagName.equals("camera")) {
            // For example, a second camera element gets null here, so the result of the first
            // camera is the one kept in the model.
            if (cameraDone)
                return null;

            handler = new CameraHandler(getContext());
            handler.setParent(this);
            cameraDone = true;
        } else if (tagName.equals("lightRig")) {
            if (lightRigDone)
                return null;

            handler = new LightRigHandler(getContext());
            handler.setParent(this);
            lightRigDone = true;
        } else if (tagName.equals("backdrop")) {
            if (backdropDone)
                return null;

            handler = new BackdropHandler(getContext());
            handler.setParent(this);
            backdropDone = true;
        } else if (tagName.equals("extLst")) {
            if (extLstDone)
                return null;

            handler = new OfficeArtExtensionListHandler(getContext());
            handler.setParent(this);
            extLstDone = true;
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler handler) {
        // The tag names must match those accepted in getNewHandler; any other name is ignored, so
        // nothing is stored for it.
        if (tagName.equals("camera"))
            ((DrawingMLCTScene3D) object).setCamera((DrawingMLCTCamera) handler.getObject());
        else if (tagName.equals("lightRig"))
            ((DrawingMLCTScene3D) object).setLightRig((DrawingMLCTLightRig) handler.getObject());
        else if (tagName.equals("backdrop"))
            ((DrawingMLCTScene3D) object).setBackdrop((DrawingMLCTBackdrop) handler.getObject());
        else if (tagName.equals("extLst"))
            ((DrawingMLCTScene3D) object).setExtLst((DrawingMLCTOfficeArtExtensionList) handler.getObject());
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTScene3D();
    }

    @Override
    public final void end(String tagName)
    {
        // An unfinished child is ended first so it reports its result into this scene model before
        // this handler reports the model to its own parent.
        if (child != null) {
            child.end(null);
        }

        if (parent != null) {
            parent.notifyElementEnd(tagName, this);
        }

        // Because the parent is cleared after notifying it, a second call to end skips the
        // notification.
        if (parent != null) {
            parent = null;
        }
    }
}
