package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.SoftEdgesFormat;

import java.io.Serializable;

/**
 * SoftEdgesFormatContext class makes it easy to create SoftEdgesFormat interface and stores needed informations.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SoftEdgesFormatContext implements Serializable, Cloneable {

    private static final long serialVersionUID = 3275309948698427236L;

    /** The soft edge radius. */
    public Long radius = 0l;

    /** The soft edge effect format. */
    private SoftEdgesFormat softEdgeFormat;

    /**
     * Returns the SoftEdgeFormat instance.
     * 
     * @return the SoftEdgeFormat instance
     */
    public final SoftEdgesFormat toSoftEdgesFormat() {
        // Built only on the first call and cached. Later radius changes do not reach the returned
        // instance.
        if (softEdgeFormat == null) {
            softEdgeFormat = new SoftEdgesFormat();
            // The format is always enabled, even with a null radius.
            softEdgeFormat.setEnabled(true);

            final SoftEdgesFormat softEdges = softEdgeFormat;

            if (radius != null) {
                softEdges.setRadius(radius.longValue());
            }

            softEdgeFormat = softEdges;
        }

        return softEdgeFormat;
    }

    /**
     * Returns a copy of this context.
     * 
     * @return the soft edge format context
     */
    public final SoftEdgesFormatContext copy() {
        SoftEdgesFormatContext context = new SoftEdgesFormatContext();
        // A null radius is not copied, so the copy keeps the default 0L. The cached format is not
        // carried over.
        if (radius != null) {
            context.radius = radius;
        }

        return context;
    }

    /**
     * Calls {@link #copy()}
     * 
     * @return the soft edge format context
     */
    @Override
    public Object clone() {
        return copy();
    }

}
