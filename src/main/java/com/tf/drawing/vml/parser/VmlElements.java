/*
 * Tags of the VML child elements of a shape, all under the v prefix, so FORMULA is written as v:f
 * and FORMULAS as v:formulas.
 */
package com.tf.drawing.vml.parser;

/**
 * Names of the VML sub-elements of a shape.
 */
public final class VmlElements {
    public static final VmlTag FILL = new VmlTag(VmlConstants.VML_PREFIX, "fill");
    public static final VmlTag FORMULAS = new VmlTag(VmlConstants.VML_PREFIX, "formulas");
    public static final VmlTag FORMULA = new VmlTag(VmlConstants.VML_PREFIX, "f");
    public static final VmlTag IMAGE_DATA = new VmlTag(VmlConstants.VML_PREFIX, "imagedata");

    private VmlElements() {
    }
}
