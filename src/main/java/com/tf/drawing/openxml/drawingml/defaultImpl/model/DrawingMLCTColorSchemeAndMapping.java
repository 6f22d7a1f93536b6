/*
 * Pairs a color scheme, clrScheme, with a color mapping, clrMap.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorSchemeAndMapping extends DrawingMLObject {
    public DrawingMLCTColorMapping clrMap;
    public DrawingMLCTColorScheme clrScheme;
}
