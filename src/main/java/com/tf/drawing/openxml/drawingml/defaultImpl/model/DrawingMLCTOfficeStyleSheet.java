/*
 * A theme document root: its name, theme elements, object defaults, extra color schemes, custom
 * colors and extension list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeStyleSheet extends DrawingMLObject {
    public DrawingMLCTCustomColorList custClrLst;
    public DrawingMLCTOfficeArtExtensionList extLst;
    public DrawingMLCTColorSchemeList extraClrSchemeLst;
    public String name;
    public DrawingMLCTObjectStyleDefaults objectDefaults;
    public DrawingMLCTBaseStyles themeElements;
}
