/*
 * Appends connection sites in insertion order; this class itself offers no way to read them back.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;

public class DrawingMLCTConnectionSiteList extends DrawingMLObject {

    private ArrayList cxns = new ArrayList();


    public final void addSite(DrawingMLCTConnectionSite site) {
        cxns.add(site);
    }

}
