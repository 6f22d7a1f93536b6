/*
 * Keeps the animation settings of one shape record in twelve public int fields that start at zero
 * until assigned; the constructor only hands the record header to MAtom and sets no field.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/** The animation of a shape in a binary presentation (AnimationInfoAtom). */
public class AnimationInfoAtom extends MAtom {
    private static final long serialVersionUID = 1L;

    public int dimColor;
    public int flags;
    public int soundRef;
    public int delayTime;
    public int orderId;
    public int slideCount;
    public int buildType;
    public int flyMethod;
    public int flyDirection;
    public int afterEffect;
    public int subEffect;
    public int oleVerb;

    public AnimationInfoAtom(MHeader header) {
        super(header);
    }
}
