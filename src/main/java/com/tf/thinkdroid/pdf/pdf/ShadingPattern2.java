/*
 * Holds the parameters of a shading pattern: its type, color space type, four colors, start and
 * end radii, dictionary, six-entry matrix and function stream. The full constructor copies the
 * color and matrix arrays in. clone copies those arrays but shares the dictionary and function
 * with the original.
 */
package com.tf.thinkdroid.pdf.pdf;

final class ShadingPattern2 extends Pattern2 {
    private int shadingType;
    private int colorSpaceType;
    private float colors[];
    private float startRadius, endRadius;
    private PDFDict dictionary;
    private float matrix[];
    private PdfStream function;

    final int getShadingType() {
        return shadingType;
    }

    /**
     * Returns the internal array, so a caller's writes change this pattern.
     */
    final float[] getColors() {
        return colors;
    }

    @Override
    public final Object clone() {
        // The no-arg constructor gives an empty shell; super copies the pattern number before the
        // fields are filled.
        ShadingPattern2 newShadingPattern = new ShadingPattern2();
        super.copyPatternNumberTo(newShadingPattern);
        newShadingPattern.shadingType = shadingType;
        newShadingPattern.colorSpaceType = colorSpaceType;
        // Cloned arrays keep the copy independent of later edits to the original's colors or
        // matrix.
        newShadingPattern.colors = colors.clone();
        newShadingPattern.startRadius = startRadius;
        newShadingPattern.endRadius = endRadius;
        // Dictionary and function are shared references, not copies.
        newShadingPattern.dictionary = dictionary;
        newShadingPattern.matrix = matrix.clone();
        newShadingPattern.function = function;
        return newShadingPattern;
    }

    final float getStartRadius() {
        return startRadius;
    }

    final float getEndRadius() {
        return endRadius;
    }

    final PDFDict getDictionary() {
        return dictionary;
    }

    final float[] getFunctionMatrix() {
        return matrix;
    }

    final PdfStream getFunction() {
        return function;
    }

    ShadingPattern2() {
        // Zero-filled arrays sized like the full constructor's copies; clone then replaces them.
        colors = new float[4];
        matrix = new float[6];
    }

    /**
     * Only the first four colors and six matrix entries are copied, so shorter arrays throw and
     * longer ones are cut. The copies keep the caller's arrays separate.
     */
    ShadingPattern2(int shadingType, int colorSpaceType, float colors[], float startRadius,
            float endRadius, PDFDict dictionary, float matrix[], PdfStream function) {
        super(1);
        int i;

        this.colors = new float[4];
        this.matrix = new float[6];
        this.shadingType = shadingType;
        this.colorSpaceType = colorSpaceType;
        for (i = 0; i < 4; i++)
            this.colors[i] = colors[i];
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.dictionary = dictionary;
        for (i = 0; i < 6; i++)
            this.matrix[i] = matrix[i];
        this.function = function;
    }
}
