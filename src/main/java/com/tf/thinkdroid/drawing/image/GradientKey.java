/*
 * Captures a shape's gradient fill settings, its shape ID, its blip index and an origin point as
 * an immutable set of values, so that two keys built from equal settings compare equal and hash
 * alike. The constructor copies everything from the shape's fill format once. equals then compares
 * every field, using bit patterns for floating-point values. hashCode mixes the same fields
 * through the inherited combineHash helpers and keeps the result in cachedHash.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;

import java.awt.Color;

/**
 * Cache key holding the gradient fill attributes of a shape.
 */
public final class GradientKey extends CacheKeyBase {
    
    private long shapeId;
    
    private float originX;
    
    private float originY;
    
    //////// GradientProperty starts /////////
    private int fillKind;
    
    private int gradientShape;
    
    private RatioBounds tileRect;
    
    private RatioBounds fillToRect;
    
    private boolean rotateWithShape;
    
    private double gradientAngle;
    
    private boolean tileFlag;
    
    private int gradientPath;
    
    private Color[] gradientColors;
    
    private float[] gradientPositions;
    //////// GradientProperty ends /////////
    
    public GradientKey(IShape shape, float originX, float originY) {
        shapeId = shape.getShapeID();
        this.originX = originX;
        this.originY = originY;

        // FillFormat
        fillKind = shape.getFillFormat().getBlipIndex();
        // When the fill has no gradient, every gradient field below keeps its default of 0, false
        // or null, and equals and hashCode treat that default as one more value.
        GradientProperty gp = shape.getFillFormat().getGradient();
        if (gp != null) {
            GradientColorElement[] gce = gp.getColorElements();
            gradientShape = gp.getFlipMode();
            tileRect = gp.getTileRect();
            fillToRect = gp.fillToRect;
            rotateWithShape = gp.isRotWithShape();
            gradientAngle = gp.angle;
            tileFlag = gp.isScaled();
            gradientPath = gp.path;
            
            // The color and position arrays are created together with one length, so hashCode may
            // read gradientPositions at each index of gradientColors.
            if (gce != null) {
                gradientColors = new Color[gce.length];
                gradientPositions = new float[gce.length];
                for (int i = 0; i < gce.length; i++) {
                    // Each color is resolved through the shape at construction time, so the key
                    // holds Color objects that equals can compare directly.
                    gradientColors[i] = gce[i].color.toColor(shape);

                    gradientPositions[i] = (float)gce[i].getPos();
                }
            }
        }
    }
    
    /**
     * Two nulls are equal and a null and a non-null are not; otherwise RatioBounds.equals decides.
     */
    private static boolean boundsEqual(RatioBounds a, RatioBounds b) {
        return (a == null && b == null) ? true : (a != null && b != null) ? a.equals(b) : false;
    }
    
    // Element-wise comparison; elements of the first array must not be null.
    private static boolean colorArraysEqual(Color[] colors, Color[] colors1) {
        if (colors == null && colors1 == null) {
            return true;
        }
        if (colors != null && colors1 != null && colors.length == colors1.length) {
            for (int i = 0; i < colors.length; i++) {
                if (!colors[i].equals(colors1[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Values match by raw bit pattern, as hashCode mixes them, so NaN equals NaN but 0.0f and
     * -0.0f differ. Arrays of different length are unequal, and two null arrays are equal.
     */
    private static boolean floatArraysEqual(float[] values, float[] values1) {
        if (values1 != null && values.length == values1.length) {
            for (int i = 0; i < values.length; i++) {
                if (Float.floatToIntBits(values[i]) != Float.floatToIntBits(values1[i])) {
                    return false;
                }
            }
            return true;
        }
        return values == null && values1 == null;
    }
    
    /**
     * Returns <code>true</code> if this <code>GradientKey</code> is equivalent
     * to the argument; <code>false</code> otherwise.
     * 
     * @param obj the <code>GradientKey</code> to compare with this
     *            <code>GradientKey</code>
     * @return <code>true</code> if the <code>GradientKey</code>s are equal;
     *         <code>false</code> otherwise
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof GradientKey) {
            GradientKey kf = (GradientKey)obj;
            // Comparison stops at the first field that differs. The double and float fields are
            // compared by bit pattern, so equal keys get equal hashes from the bit-based
            // combineHash overloads.
            if (shapeId == kf.shapeId && fillKind == kf.fillKind &&

            colorArraysEqual(gradientColors, kf.gradientColors) && floatArraysEqual(gradientPositions, kf.gradientPositions) &&

                    boundsEqual(tileRect, kf.tileRect) && boundsEqual(fillToRect, kf.fillToRect) &&

                    Double.doubleToLongBits(gradientAngle) == Double.doubleToLongBits(kf.gradientAngle) &&
                    gradientShape == kf.gradientShape && rotateWithShape == kf.rotateWithShape && tileFlag == kf.tileFlag &&
                    gradientPath == kf.gradientPath &&

                    Float.floatToIntBits(originX) == Float.floatToIntBits(kf.originX) && Float.floatToIntBits(originY) == Float.floatToIntBits(kf.originY))

            {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Computes a hashcode for this <code>GradientKey</code>.
     * 
     * @return a hashcode for this <code>GradientKey</code>
     */
    @Override
    public final int hashCode() {
        // The hash is computed once and reused. Because 0 marks a hash not yet computed, a key
        // whose hash comes out as 0 is recomputed on every call, with the same result.
        if (cachedHash == 0) {
            int result = 23;
            // The long shape ID is folded to an int by XOR of its high and low halves before
            // mixing. For example, starting from 23, an ID of 5 gives 23 * 37 + 5 = 856.
            result = combineHash(result, shapeId);
            result = combineHash(result, fillKind);
            result = combineHash(result, originX);
            result = combineHash(result, originY);
            if (gradientColors != null) {
                for (int i = 0; i < gradientColors.length; i++) {
                    result = combineHash(result, gradientColors[i]);
                    result = combineHash(result, gradientPositions[i]);
                }
            }
            
            // This is the same step as combineHash(int, int), written inline.
            result = result * 37 + gradientShape;
            result = combineHash(result, rotateWithShape);
            result = combineHash(result, gradientAngle);
            result = combineHash(result, tileFlag);
            result = result * 37 + gradientPath;
            
            // Null bounds add nothing here, unlike a null Color, which combineHash mixes in as a 0
            // term.
            if (fillToRect != null) {
                result = result * 37 + fillToRect.hashCode();
            }
            
            if (tileRect != null) {
                result = result * 37 + tileRect.hashCode();
            }
            
            cachedHash = result;
        }
        return cachedHash;
    }
}
