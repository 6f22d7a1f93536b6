/*
 * Collects reflection settings in nullable boxed fields that callers fill in directly, and turns
 * them into a ReflectionFormat. toReflectionFormat builds an enabled format once, passes each
 * non-null field to one setter on it, and caches the result. Changing a field after that first
 * call does not change the returned object. copy and clone give a new context with the same field
 * values but no cached format, so the copy builds its own ReflectionFormat on first use.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.ReflectionFormat;

import java.io.Serializable;

/**
 * ReflectionFormatContext class makes it easy to create ReflectionFormat interface and stores needed informations.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ReflectionFormatContext implements Serializable, Cloneable {

    private static final long serialVersionUID = -7386316867998701523L;

    /** The reflection radius. */
    public Long radius = 0L;

    public String alignment;

    public Integer direction;

    public Long distance;

    public Integer endAlpha;

    public Integer endPosition;

    public Integer fadeDirection;

    public Integer horizontalSkew;

    public Integer verticalSkew;

    public Boolean rotateWithShpe;

    public Integer startAlpha;

    public Integer startPosition;

    public Integer horizontalRatio;

    public Integer verticalRatio;

    /** The reflection effect format. */
    private ReflectionFormat reflectionFormat;

    /**
     * Returns the ReflectionFormat instance.
     * 
     * @return the ReflectionFormat instance
     */
    public final ReflectionFormat toReflectionFormat() {
        // The format is built only on the first call. Every later call returns this same instance,
        // even if fields have changed since.
        if (reflectionFormat == null) {
            reflectionFormat = new ReflectionFormat();
            // The format is enabled whatever fields are set, so a context that keeps only its
            // defaults still yields an active reflection.
            reflectionFormat.setEnabled(true);

            final ReflectionFormat rgf = reflectionFormat;
            // radius starts at 0, so a duration of 0 is always written unless a caller has set
            // radius to null.
            if (radius != null) {
                rgf.setDuration(radius.longValue());
            }

            if (alignment != null) {
                rgf.setName(alignment);
            }

            if (direction != null) {
                rgf.setWidth(direction.intValue());
            }

            if (distance != null) {
                rgf.setDelay(distance.longValue());
            }

            if (endAlpha != null) {
                rgf.setHeight(endAlpha.intValue());
            }

            if (endPosition != null) {
                rgf.setLeftMargin(endPosition.intValue());
            }

            if (fadeDirection != null) {
                rgf.setTopMargin(fadeDirection.intValue());
            }

            if (horizontalSkew != null) {
                rgf.setRightMargin(horizontalSkew.intValue());
            }

            if (verticalSkew != null) {
                rgf.setBottomMargin(verticalSkew.intValue());
            }

            if (rotateWithShpe != null) {
                rgf.setVisible(rotateWithShpe.booleanValue());
            }

            if (startAlpha != null) {
                rgf.setGutter(startAlpha.intValue());
            }

            if (startPosition != null) {
                rgf.setSpacing(startPosition.intValue());
            }

            if (horizontalRatio != null) {
                rgf.setIndent(horizontalRatio.intValue());
            }

            if (verticalRatio != null) {
                rgf.setTabStop(verticalRatio.intValue());
            }

            reflectionFormat = rgf;
        }

        return reflectionFormat;
    }

    /**
     * Returns a copy of this context.
     * 
     * @return the reflection format context
     */
    public final ReflectionFormatContext copy() {
        // The new context starts with the field defaults and no cached format, and skipping null
        // values keeps those defaults. For example, a source whose radius is null gives a copy
        // with radius 0, while its other null fields stay null. The boxed values and the alignment
        // string are shared references, and neither context can change them through the other
        // because wrappers and String are immutable.
        ReflectionFormatContext context = new ReflectionFormatContext();
        if (radius != null) {
            context.radius = radius;
        }

        if (alignment != null) {
            context.alignment = alignment;
        }

        if (direction != null) {
            context.direction = direction;
        }

        if (distance != null) {
            context.distance = distance;
        }

        if (endAlpha != null) {
            context.endAlpha = endAlpha;
        }

        if (endPosition != null) {
            context.endPosition = endPosition;
        }

        if (fadeDirection != null) {
            context.fadeDirection = fadeDirection;
        }

        if (horizontalSkew != null) {
            context.horizontalSkew = horizontalSkew;
        }

        if (verticalSkew != null) {
            context.verticalSkew = verticalSkew;
        }

        if (rotateWithShpe != null) {
            context.rotateWithShpe = rotateWithShpe;
        }

        if (startAlpha != null) {
            context.startAlpha = startAlpha;
        }

        if (startPosition != null) {
            context.startPosition = startPosition;
        }

        if (horizontalRatio != null) {
            context.horizontalRatio = horizontalRatio;
        }

        if (verticalRatio != null) {
            context.verticalRatio = verticalRatio;
        }

        return context;
    }

    /**
     * Calls {@link #copy()}
     * 
     * @return the reflection format context
     */
    @Override
    public Object clone() {
        // Returns the copy without calling super.clone, so no CloneNotSupportedException can arise
        // here. The result never carries the cached format.
        return copy();
    }
}
