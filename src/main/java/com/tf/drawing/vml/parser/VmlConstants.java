/*
 * Namespace prefixes and the VML element tags built from them; each VmlTag's qualified name joins
 * prefix and local name with a colon, so TAG_SHAPE is written as v:shape.
 */
package com.tf.drawing.vml.parser;

/**
 * Names of the VML shape elements.
 */
public final class VmlConstants {
    public static final String VML_PREFIX = "v";
    /**
     * The Office prefix, used by VmlAttributes and VmlAttributeNames to form o:spid and o:spt.
     */
    public static final String OFFICE_PREFIX = "o";

    public static final VmlTag TAG_GROUP = new VmlTag(VML_PREFIX, "group");
    public static final VmlTag TAG_SHAPE = new VmlTag(VML_PREFIX, "shape");
    public static final VmlTag TAG_SHAPETYPE = new VmlTag(VML_PREFIX, "shapetype");
    public static final VmlTag TAG_LINE = new VmlTag(VML_PREFIX, "line");
    public static final VmlTag TAG_OVAL = new VmlTag(VML_PREFIX, "oval");
    public static final VmlTag TAG_RECT = new VmlTag(VML_PREFIX, "rect");
    public static final VmlTag TAG_ROUNDRECT = new VmlTag(VML_PREFIX, "roundrect");
    public static final VmlTag TAG_SHADOW = new VmlTag(VML_PREFIX, "shadow");
    public static final VmlTag TAG_STROKE = new VmlTag(VML_PREFIX, "stroke");

    private VmlConstants() {
    }
}
