/*
 * Gathers the connection sites of a list element, each parsed by a ConnectionSiteHandler. In
 * picture imports it records each site's position and angle in two parallel lists; otherwise it
 * adds each site object to a DrawingMLCTConnectionSiteList.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * a:cxnLst
 */
public final class ConnectionSiteListHandler extends TagHandler {
    
    /**
     * These lists are created in start only for PICTURE imports, and entries at the same index
     * belong to the same site.
     */
    ArrayList positions = null;
    ArrayList angles = null;

    public ConnectionSiteListHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if(tagName.equals("cxn")) {
            handler = new ConnectionSiteHandler(getContext());
            handler.setParent(this);
        }
        return handler;
    }

    /**
     * In picture imports the model list built in start stays empty, and the position and angle
     * lists receive one entry each per finished site, keeping them the same length.
     */
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
            if(tagName.equals("cxn")) {
                ConnectionSiteHandler csh = (ConnectionSiteHandler)subHandler;
                positions.add(csh.getPosition());
                angles.add(csh.getAngle());
            }
        } else {
            if(tagName.equals("cxn")) {
                ((DrawingMLCTConnectionSiteList)object).addSite((DrawingMLCTConnectionSite)subHandler.getObject());
            }
        }
    }

    /**
     * The model list is always created, while the parallel lists are created only when the import
     * type is PICTURE.
     */
    public void start(String tagName, Attributes attrs) {
        super.start(tagName, attrs);
        object = new DrawingMLCTConnectionSiteList();
        
        if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
            positions = new ArrayList();
            angles = new ArrayList();
        }
    }
}
