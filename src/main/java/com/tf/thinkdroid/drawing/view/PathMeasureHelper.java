package com.tf.thinkdroid.drawing.view;

import android.graphics.PathMeasure;

/**
 * Helper for querying positions on a PathMeasure.
 * 
 * The tangent values are written to a shared scratch array and discarded.
 */
final class PathMeasureHelper
{
    // Scratch array receiving the unused tangent values.
    private static final float[] posTan = new float[2];

    /**
     * Returns getPosTan's result. pos receives the point; the tangent goes into one static array
     * shared by all callers.
     */
    static boolean getPosTan(PathMeasure pathMeasure, float distance, float[] pos)
    {
        return pathMeasure.getPosTan(distance, pos, posTan);
    }
    
    static boolean getPosTan(PathMeasure pathMeasure, float[] pos)
    {
        return getPosTan(pathMeasure, 0.0f, pos);
    }
    
    static boolean getPosTanAtEnd(PathMeasure pathMeasure, float[] pos)
    {
        // Uses the full length as the distance, which gives the point at the path's end.
        return getPosTan(pathMeasure, pathMeasure.getLength(), pos);
    }
}
