/*
 * Reduces a shape's fill, line, soft-edge, inner-shadow, glow, bitmap, outer-shadow and 3D
 * settings, plus its ID, rotation, position and flips, to an immutable set of plain values that
 * can serve as a hash key. The private constructor reads every format from the shape once and
 * resolves each color to a Color with an alpha derived from an opacity-like value. The public
 * constructor then adds the position and flip values. Optional effects are recorded only when the
 * shape enables them and otherwise keep default values. equals compares these values, and hashCode
 * mixes them with the inherited combineHash helpers and caches the result.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowAlignType;

import java.awt.Color;

/**
 * Cache key holding the fill, line and effect attributes of a shape.
 */
public final class ShapeFillKey extends CacheKeyBase {
    
    public int width;
    
    public int height;
    
    //////// Fill Format starts /////////
    private Color fillColor;
    
    private Color backColor;
    
    //////// GradientProperty starts /////////
    private int gradientShape;
    
    private RatioBounds tileRect;
    
    private RatioBounds fillToRect;
    
    private int gradientPath;
    
    private Color[] gradientColors;
    
    private float[] gradientPositions;
    //////// GradientProperty ends /////////
    
    //////// Line Format starts /////////
    private Color lineColor;
    
    private int lineType;
    
    private int lineEndType;
    
    private double miterLimit;
    
    private int lineFillStyle;
    
    private int tailType;
    
    private int headWidth;
    
    private int tailWidth;
    
    private int headLength;
    
    private int tailLength;
    
    private int lineAlign;
    
    private Color lineBackColor;
    //////// Line Format ends /////////
    
    //////// Soft Edges Format starts /////////
    boolean hasSoftEdges;

    /**
     * This stays 0 unless the constructor sets hasSoftEdges.
     */
    long softEdgesRadius;
    //////// Soft Edges Format ends /////////
    
    //////// Inner Shadow starts /////////
    boolean hasInnerShadow;

    float innerShadowDistance;

    long innerShadowBlur;

    long innerShadowDir;

    Color innerShadowColor;
    //////// Inner Shadow ends /////////
    
    //////// Glow starts /////////
    boolean hasGlow;
    
    /**
     * The glow fields stay null or 0 unless hasGlow is set. A null color mixes into the hash as a
     * 0 term.
     */
    public Color glowColor;
    
    public long glowRadius;
    
    public int glowAlpha;
    //////// Glow ends /////////
    
    //////// BitmapFill starts /////
    private int blipHash;
    //////// BitmapFill ends /////
    
    //////// Outer Shadow starts /////////
    boolean hasOuterShadow;
    
    /**
     * The outer-shadow fields are set only when hasOuterShadow is set; otherwise they keep null or
     * 0.
     */
    public Color outerShadowColor;
    
    /**
     * This holds an alignment code from 0 to 8: TopLeft 0, Top 1, TopRight 2, Left 3, Center 4,
     * Right 5, BottomLeft 6, Bottom 7, BottomRight 8.
     */
    public int shadowAlign;
    
    public long shadowOffset;
    
    public float shadowScaleX;

    public float shadowScaleY;

    public float shadowBlur;

    public float shadowDistance;

    public float shadowSkewX;

    public float shadowSkewY;

    public int shadowFlipX;

    public int shadowFlipY;
    //////// Outer Shadow ends /////////
    
    private long shapeId;
    
    private double rotation;
    
    //////// 3D starts /////////
    public boolean has3D;
    
    /**
     * A value of 0 means no recognised material, and the constructor then clears has3D.
     */
    int shape3DKind;
    //////// 3D ends /////////
    
    public boolean isTextBox;
    
    /**
     * These are set only by the public constructor, and both take part in equals and hashCode.
     */
    public float x, y;
    
    private boolean flipH;
    
    private boolean flipV;
    
    private ShapeFillKey(IShape shape) {
        // FillFormat
        FillFormat ff = shape.getFillFormat();
        // The opacity is multiplied by 255 and truncated to give the alpha. An opacity of 0.5
        // gives (int) 127.5 = 127, and 1.0 gives 255.
        fillColor = ff.getColor().toColor(shape, (int)(ff.getOpacity() * 255.0D));
        backColor = ff.getSecondaryColor().toColor(shape, (int)(ff.getSecondaryOpacity() * 255.0D));
        // Without a gradient, the gradient fields keep 0 and null. With one, the color and
        // position arrays share one length, which hashCode relies on when it walks both by the
        // same index.
        if (ff.getGradient() != null) {
            GradientProperty gp = ff.getGradient();
            GradientColorElement[] gce = gp.getColorElements();
            gradientShape = gp.getFlipMode();
            tileRect = gp.getTileRect();
            
            fillToRect = gp.fillToRect;
            
            gradientPath = gp.path;
           
            if (gce != null) {
                gradientColors = new Color[gce.length];
                gradientPositions = new float[gce.length];
                for (int i = 0; i < gce.length; i++) {
                    gradientColors[i] = gce[i].color.toColor(shape);
                    gradientPositions[i] = (float)gce[i].getPos();
                }
            }
        }
        // FillFormat done
        // LineFormat
        final LineFormat lf = shape.getLineFormat();
        // A shape with no line format leaves every line field at 0 or null. Those defaults still
        // compare and hash consistently.
        if (lf != null) {
            // Both line colors take the same alpha: getBeginArrowScale() times 255, truncated.
            this.lineColor = lf.getColor().toColor(shape, (int)(lf.getBeginArrowScale() * 255.0D));
            this.lineType = lf.getCompoundType();
            this.lineEndType = lf.getDashStyle();
            this.miterLimit = lf.getTransparency();
            this.lineFillStyle = lf.getFillStyle();
            this.tailType = lf.getBeginArrowWidth();
            this.headWidth = lf.getBeginArrowLength();
            this.tailWidth = lf.getStrokeFlag();
            this.headLength = lf.getEndArrowWidth();
            this.tailLength = lf.getEndArrowLength();
            this.lineAlign = lf.getBeginArrowhead();
            this.lineBackColor = lf.getBackColor().toColor(shape, (int)(lf.getBeginArrowScale() * 255.0D));
        }
        // LineFormat done
        
        // SoftEdges
        SoftEdgesFormat sef = shape.getSoftEdgesFormat();
        // Soft edges count only when the format exists and is enabled. Otherwise hasSoftEdges
        // stays false and the radius stays 0.
        if (sef != null && sef.isEnabled()) {
            hasSoftEdges = true;
            softEdgesRadius = sef.getRadius();
        }
        // soft edges done
        
        // Inner shadow
        InnerShadowFormat isf = shape.getInnerShadowFormat();
        // As with soft edges, the detail fields are filled only for a visible inner shadow.
        if (isf != null && isf.isVisible()) {
            hasInnerShadow = true;
            // The alignment value is divided by 60000, so 120000 gives 2.0.
            innerShadowDistance = isf.getAlignment() / 60000f;
            innerShadowBlur = isf.getDistance();
            innerShadowDir = isf.getDirection();
            innerShadowColor = isf.getColor().toColor(shape, (int)(isf.getOpacity() * 255.0D));
        }
        // Inner shadow done
        
        // Glow
        GlowFormat gf = shape.getGlowFormat();
        if (gf != null && gf.isVisible()) {
            hasGlow = true;
            // The glow color's alpha is the radius value times 255, truncated.
            glowColor = gf.getColor().toColor(shape, (int)(gf.getRadius() * 255.0D));
            glowRadius = gf.getDistance();
            glowAlpha = gf.getAlpha();
        }
        // Glow done
        
        // bitmap
        if (shape.getBlipFormat() != null) {
            // Without a blip format, blipHash stays 0.
            blipHash = shape.getBlipFormat().getBlipId();
        }
        
        // outer shadow
        OuterShadowFormat osf = shape.getOuterShadowFormat();
        // The outer shadow is recorded only when the format exists and getRotateWithShape()
        // returns true. In every other case hasOuterShadow stays false and the shadow fields keep
        // their defaults.
        boolean rws;
        if (osf != null) {
           rws = osf.getRotateWithShape();
        } else {
            rws = false;
        }
        if (osf != null && rws) {
            hasOuterShadow = true;
            outerShadowColor = osf.getColor().toColor(shape, (int)(osf.getOpacity() * 255.0D));
            ShadowAlignType align = ShadowAlignType.findByOffset(osf.getSize(), osf.getDistance());
            // If findByOffset returns null, shadowAlign stays 0, the same code as TopLeft.
            if (align != null) {
                switch (align) {
                case Left:
                    shadowAlign = 3;
                    break;
                case Right:
                    shadowAlign = 5;
                    break;
                case Top:
                    shadowAlign = 1;
                    break;
                case Bottom:
                    shadowAlign = 7;
                    break;
                case Center:
                    shadowAlign = 4;
                    break;
                case TopLeft:
                    shadowAlign = 0;
                    break;
                case TopRight:
                    shadowAlign = 2;
                    break;

                case BottomLeft:
                    shadowAlign = 6;
                    break;
                case BottomRight:
                    shadowAlign = 8;
                    break;
                // Any other constant gets 2, the same code as TopRight.
                default:
                    shadowAlign = 2;
                }
            }
            // These values are copied from the getters as they stand, and the double results are
            // narrowed to float.
            shadowOffset = osf.getEffectFlags();
            shadowScaleX = (float)osf.getDirection();
            shadowScaleY = (float)osf.getRadius();
            shadowBlur = (float)osf.getSpread();
            shadowDistance = (float)osf.getAngleYTangent();
            shadowSkewX = (float)osf.getAngle();
            shadowSkewY = (float)osf.getAngleX();
            shadowFlipX = osf.getSkewX();
            shadowFlipY = osf.getSkewY();
        }
        
        this.shapeId = shape.getShapeID();
        this.rotation = shape.getRotation();
        
        // Only five material names are recognised, and they map to 1, 2, 4, 5 and 6. Any other
        // name leaves shape3DKind at 0, and the check below then clears has3D, so the shape is
        // keyed as having no 3D.
        if (shape.isDefined(IShape.SHAPE_3D_FORMAT)) {
            Shape3DFormat s3f = shape.getShape3DFormat();
            this.has3D = true;
            String s = s3f.getMaterial();
            this.shape3DKind =
                s.equals("circle") ? 1
                        : s.equals("relaxedInset") ? 2
                                : s.equals("coolSlant") ? 4
                                        : s.equals("angle") ? 5
                                                : s.equals("softRound") ? 6
                                                        : 0;
            if (this.shape3DKind == 0) {
                this.has3D = false;
            }
        }
        this.isTextBox = shape.getShapeType() == 20;
    }
    
    /**
     * Adds the position and flip values, which the private constructor does not read from the
     * shape.
     */
    public ShapeFillKey(IShape shape, float x, float y, boolean flipH, boolean flipV) {
        this(shape);
        this.x = x;
        this.y = y;
        this.flipH = flipH;
        this.flipV = flipV;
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
     * Values match by bit pattern, the same form hashCode mixes, so NaN equals NaN while 0.0f and
     * -0.0f differ. Two null arrays are equal, and arrays of different length are not.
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
     * Returns <code>true</code> if this <code>ShapeFillKey</code> is
     * equivalent to the argument; <code>false</code> otherwise.
     * 
     * @param obj the <code>ShapeFillKey</code> to compare with this
     *            <code>ShapeFillKey</code>
     * @return <code>true</code> if the <code>ShapeFillKey</code>s are equal;
     *         <code>false</code> otherwise
     */
    @Override
    public final boolean equals(Object obj) {
        // width and height do not take part. Each optional effect's flag must match first, and its
        // detail fields are compared only when this key has the effect.
        boolean result = false;
        if (obj instanceof ShapeFillKey) {
            ShapeFillKey kf = (ShapeFillKey)obj;
            // Glow and soft edges put the negated flag test first, while inner shadow, 3D and
            // outer shadow put it last. Each term still means the same thing: the flags match, and
            // either the details match or this key lacks the effect.
            if (shapeId == kf.shapeId && blipHash == kf.blipHash &&

            colorsEqual(fillColor, kf.fillColor) && colorsEqual(backColor, kf.backColor) &&

            colorArraysEqual(gradientColors, kf.gradientColors) && floatArraysEqual(gradientPositions, kf.gradientPositions) &&
                    gradientShape == kf.gradientShape && gradientPath == kf.gradientPath &&

                    (fillToRect != null ? fillToRect.equals(kf.fillToRect) : kf.fillToRect == null) && (tileRect != null ? tileRect.equals(kf.tileRect) : kf.tileRect == null) &&

                    colorsEqual(lineColor, kf.lineColor) && colorsEqual(lineBackColor, kf.lineBackColor) &&

                    lineFillStyle == kf.lineFillStyle && lineType == kf.lineType && tailType == kf.tailType &&
                    headWidth == kf.headWidth && lineAlign == kf.lineAlign && lineEndType == kf.lineEndType &&
                    tailWidth == kf.tailWidth && headLength == kf.headLength && tailLength == kf.tailLength &&
                    miterLimit == kf.miterLimit &&

                    Double.doubleToLongBits(rotation) == Double.doubleToLongBits(kf.rotation) &&

                    Float.floatToIntBits(x) == Float.floatToIntBits(kf.x) && Float.floatToIntBits(y) == Float.floatToIntBits(kf.y) &&

                    flipH == kf.flipH && flipV == kf.flipV &&

                    ((hasGlow == kf.hasGlow) && (!hasGlow || colorsEqual(glowColor, kf.glowColor) && glowRadius == kf.glowRadius && glowAlpha == kf.glowAlpha)) &&

                    (hasSoftEdges == kf.hasSoftEdges) && (!hasSoftEdges || softEdgesRadius == kf.softEdgesRadius) &&

                    ((hasInnerShadow == kf.hasInnerShadow) && (colorsEqual(innerShadowColor, kf.innerShadowColor) &&
                            Float.floatToIntBits(innerShadowDistance) == Float.floatToIntBits(kf.innerShadowDistance) &&
                            innerShadowDir == kf.innerShadowDir && innerShadowBlur == kf.innerShadowBlur || !hasInnerShadow)) &&

                    ((has3D == kf.has3D) && (shape3DKind == kf.shape3DKind || !has3D)) &&

                    (hasOuterShadow == kf.hasOuterShadow) &&
                    ((colorsEqual(outerShadowColor, kf.outerShadowColor) && shadowAlign == kf.shadowAlign && shadowOffset == kf.shadowOffset &&

                            Float.floatToIntBits(shadowScaleX) == Float.floatToIntBits(kf.shadowScaleX) &&

                            Float.floatToIntBits(shadowScaleY) == Float.floatToIntBits(kf.shadowScaleY) &&

                            Float.floatToIntBits(shadowBlur) == Float.floatToIntBits(kf.shadowBlur) &&

                            Float.floatToIntBits(shadowDistance) == Float.floatToIntBits(kf.shadowDistance) &&

                            Float.floatToIntBits(shadowSkewX) == Float.floatToIntBits(kf.shadowSkewX) &&

                            Float.floatToIntBits(shadowSkewY) == Float.floatToIntBits(kf.shadowSkewY) &&

                            shadowFlipX == kf.shadowFlipX && shadowFlipY == kf.shadowFlipY) || !hasOuterShadow)) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Computes a hashcode for this <code>ShapeFillKey</code>.
     * 
     * @return a hashcode for this <code>ShapeFillKey</code>
     */
    @Override
    public final int hashCode() {
        // The hash is computed once and cached in cachedHash. A hash that comes out as 0 is
        // recomputed on later calls, with the same result.
        if (cachedHash == 0) {
            int result = 23;
            // Null colors mix in as 0, so a missing color and a color whose hashCode is 0 add the
            // same amount.
            result = combineHash(result, fillColor);
            result = combineHash(result, backColor);
            if (gradientColors != null) {
                for (int i = 0; i < gradientColors.length; i++) {
                    result = combineHash(result, gradientColors[i]);
                    result = combineHash(result, gradientPositions[i]);
                }
            }
            
            // result * 37 + n is the same step as combineHash(result, n), written inline.
            result = result * 37 + gradientShape;
            result = result * 37 + gradientPath;
            
            // Null bounds add nothing, while a null Color adds a 0 term. Both ways still give
            // equal keys equal hashes, because equals treats null bounds as matching only null.
            if (fillToRect != null) {
                result = result * 37 + fillToRect.hashCode();
            }
            
            if (tileRect != null) {
                result = result * 37 + tileRect.hashCode();
            }
            
            result = combineHash(result, lineColor);
            result = combineHash(result, lineBackColor);
            result = result * 37 + lineFillStyle;
            result = result * 37 + tailType;
            result = result * 37 + headWidth;
            result = result * 37 + lineAlign;
            result = result * 37 + lineEndType;
            result = result * 37 + tailWidth;
            result = result * 37 + headLength;
            result = result * 37 + tailLength;
            result = combineHash(result, miterLimit);
            result = result * 37 + this.lineType;

            // Effect details are mixed even when their flag is false. The constructor leaves them
            // at their defaults in that case, so keys that equals treats as equal still produce
            // the same hash.
            result = combineHash(result, hasSoftEdges);
            result = combineHash(result, softEdgesRadius);
            result = combineHash(result, hasGlow);
            result = combineHash(result, glowColor);
            result = combineHash(result, glowRadius);
            result = result * 37 + this.glowAlpha;
            result = combineHash(result, hasInnerShadow);
            result = combineHash(result, innerShadowColor);
            result = combineHash(result, innerShadowDistance);
            result = combineHash(result, innerShadowDir);
            result = combineHash(result, innerShadowBlur);
            // blipHash is an int and joins the hash directly, so two shapes with no blip format
            // both add 0 here.
            result = result * 37 + blipHash;

            // outer shadow
            result = combineHash(result, hasOuterShadow);
            result = combineHash(result, outerShadowColor);
            result = result * 37 + shadowAlign;
            result = combineHash(result, shadowOffset);
            result = combineHash(result, shadowScaleX);
            result = combineHash(result, shadowScaleY);
            result = combineHash(result, shadowBlur);
            result = combineHash(result, shadowDistance);
            result = combineHash(result, shadowSkewX);
            result = combineHash(result, shadowSkewY);
            result = result * 37 + shadowFlipX;
            result = result * 37 + shadowFlipY;
            
            // shapeId is a long and is folded by XOR of its two halves. rotation is a double and
            // is folded the same way after Double.doubleToLongBits.
            result = combineHash(result, shapeId);
            result = combineHash(result, rotation);
            // x and y are hashed by bit pattern, matching the Float.floatToIntBits comparison in
            // equals.
            result = combineHash(result, x);
            result = combineHash(result, y);
            result = combineHash(result, has3D);
            result = result * 37 + shape3DKind;

            result = combineHash(result, flipH);
            result = combineHash(result, flipV);
            
            // Dont include height for the hash.
            cachedHash = result;
        }
        return cachedHash;
    }
}
