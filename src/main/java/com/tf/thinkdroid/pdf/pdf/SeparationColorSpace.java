/*
 * Models a single-component Separation color space: parse checks a four-item array holding a name,
 * an alternate color space and a tint function, and transformColor maps a tint through that
 * function into the alternate space. Components are fixed point with 65536 as 1.0, so the initial
 * color is full tint. The name None is flagged for isNone.
 */
package com.tf.thinkdroid.pdf.pdf;

final class SeparationColorSpace extends ColorSpace
{
    private String name;
    private ColorSpace alternateSpace;
    private Function tintTransform;
    private boolean isNone;
    
    SeparationColorSpace() {
    }
    
    private SeparationColorSpace(final String s, final ColorSpace alternateSpace, final Function tintTransform) {
        this.name = s;
        this.alternateSpace = alternateSpace;
        this.tintTransform = tintTransform;
        this.isNone = this.name.equals("None");
    }
    
    static ColorSpace parse(final PdfArray pdfArray) {
        // On any bad entry parse returns null, logging the cause except when the function cannot
        // be created.
        if (pdfArray.items.size() != 4) {
            ErrorLog.log(-1, "Bad Separation color space");
            return null;
        }
        final Object value = pdfArray.get(1);
        String substring;
        if (value instanceof String && ((String)value).startsWith("/")) {
            // The name arrives as a string with a leading slash, which is stripped, so /Cyan
            // becomes Cyan.
            substring = ((String)value).substring(1);
        }
        else {
            ErrorLog.log(-1, "Bad Separation color space (name)");
            return null;
        }
        final ColorSpace parse = ColorSpace.parse(pdfArray.get(2));
        if (parse == null) {
            ErrorLog.log(-1, "Bad Separation color space (alternate color space)");
            return null;
        }
        final Function create = Function.create(pdfArray.get(3));
        if (create == null) {
            return null;
        }
        return new SeparationColorSpace(substring, parse, create);
    }
    
    @Override
    final int getSpaceType() {
        return 8;
    }
    
    @Override
    final Color2 transformColor(final ColorValue colorValue) {
        final double[] array = new double[1];
        // Holds up to 32 function outputs; only as many as the alternate space has components are
        // read back.
        final double[] array2 = new double[32];
        // Converts fixed point to the 0 to 1 range, e.g. 32768 becomes 0.5, and scales the outputs
        // back by 65536 below.
        array[0] = colorValue.components[0] / 65536.0;
        this.tintTransform.evaluate(array, array2);
        final ColorValue colorValue2 = new ColorValue();
        for (int i = 0; i < this.alternateSpace.getComponentCount(); ++i) {
            colorValue2.components[i] = (int)(array2[i] * 65536.0);
        }
        return this.alternateSpace.transformColor(colorValue2);
    }
    
    @Override
    final int getComponentCount() {
        return 1;
    }
    
    @Override
    final ColorValue getInitialColor() {
        final ColorValue colorValue = new ColorValue();
        colorValue.components[0] = 65536;
        return colorValue;
    }
    
    @Override
    public final Object clone() {
        final SeparationColorSpace separationColorSpace = new SeparationColorSpace();
        separationColorSpace.name = this.name;
        // The alternate space and tint function are cloned rather than shared with the original.
        separationColorSpace.alternateSpace = (ColorSpace)this.alternateSpace.clone();
        separationColorSpace.tintTransform = (Function)this.tintTransform.clone();
        separationColorSpace.isNone = this.isNone;
        return separationColorSpace;
    }
    
    @Override
    final boolean isNone() {
        return this.isNone;
    }
    
    final String getName() {
        return this.name;
    }
    
    final ColorSpace getAlternateSpace() {
        return this.alternateSpace;
    }
    
    final Function getTintTransform() {
        return this.tintTransform;
    }
}
