/*
 * Connector locks, the start and end connections (stCxn and endCxn), and an extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualConnectorProperties extends DrawingMLObject {
    public DrawingMLCTConnectorLocking cxnSpLocks;
    public DrawingMLCTConnection endCxn;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTConnection stCxn;
}
