/*
 * Reads a backdrop element into a DrawingMLCTBackdrop in steps driven by the parser: start creates
 * the model, getNewHandler hands out a child handler for an anchor, norm, up or extLst child, and
 * notifyElementEnd copies the finished child's object into the model field of the same name. Each
 * child handler gets this handler as its parent. The norm and up children use the same handler
 * type but land in different fields. start must run before any notifyElementEnd call, because
 * notifyElementEnd casts object to the backdrop model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTVector3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the backdrop element.
 */
public final class BackdropHandler extends TagHandler {
    //the flag for child handler creation
    private boolean anchorCreated = false;
    private boolean normCreated = false;
    private boolean upCreated = false;
    private boolean extLstCreated = false;

    public BackdropHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // Each flag is set the first time its name is seen and is never reset, so a second anchor,
        // norm, up or extLst child in the same backdrop gets null here instead of a handler; any
        // other name also yields null.
        TagHandler handler = null;

        if(qName.equals("anchor")) {
            if(!anchorCreated) {
                Point3DHandler ch = new Point3DHandler(getContext());
                ch.setParent(this);
                handler = ch;
                anchorCreated = true;
            }
        } else if(qName.equals("norm")) {
            if(!normCreated) {
                Vector3DTagHandler ch = new Vector3DTagHandler(getContext());
                ch.setParent(this);
                handler = ch;
                normCreated = true;
            }
        } else if(qName.equals("up")) {
            if(!upCreated) {
                Vector3DTagHandler ch = new Vector3DTagHandler(getContext());
                ch.setParent(this);
                handler = ch;
                upCreated = true;
            }
        } else if(qName.equals("extLst")) {
            if(!extLstCreated) {
                OfficeArtExtensionListHandler ch = new OfficeArtExtensionListHandler(getContext());
                ch.setParent(this);
                handler = ch;
                extLstCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        // Children are matched by name only, so each field takes whatever object subHandler
        // carries for that name, and names not listed leave the model unchanged.
        if(qName.equals("anchor")) {
            ((DrawingMLCTBackdrop)object).anchor = (DrawingMLCTPoint3D)subHandler.getObject();
        } else if(qName.equals("norm")) {
            ((DrawingMLCTBackdrop)object).norm = (DrawingMLCTVector3D)subHandler.getObject();
        } else if(qName.equals("up")) {
            ((DrawingMLCTBackdrop)object).up = (DrawingMLCTVector3D)subHandler.getObject();
        } else if(qName.equals("extLst")) {
            ((DrawingMLCTBackdrop)object).extLst = (DrawingMLCTOfficeArtExtensionList)subHandler.getObject();
        }
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLCTBackdrop model = new DrawingMLCTBackdrop();
        object = model;
    }
}
