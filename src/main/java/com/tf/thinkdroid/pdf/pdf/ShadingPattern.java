/*
 * Pairs a Shading with a six-value float matrix as a Pattern2; clone copies the pattern number
 * through the superclass and clones both the shading and the matrix.
 */
package com.tf.thinkdroid.pdf.pdf;

final class ShadingPattern extends Pattern2
{
    private Shading shading;
    private float[] matrix;
    
    ShadingPattern() {
        this.matrix = new float[6];
    }
    
    ShadingPattern(final Shading shading, final float[] array) {
        super(2);
        this.matrix = new float[6];
        this.shading = shading;
        // Copies the first six values, so the passed array needs at least six entries and later
        // changes to it do not reach this pattern.
        for (int i = 0; i < 6; ++i) {
            this.matrix[i] = array[i];
        }
    }
    
    final Shading getShading() {
        return this.shading;
    }
    
    final float[] getMatrix() {
        return this.matrix;
    }
    
    @Override
    public final Object clone() {
        final ShadingPattern shadingPattern = new ShadingPattern();
        super.copyPatternNumberTo(shadingPattern);
        shadingPattern.shading = (Shading)this.shading.clone();
        shadingPattern.matrix = this.matrix.clone();
        return shadingPattern;
    }
}
