/*
 * Keeps slide show settings in public fields: five ints start at zero and namedShow at null until
 * assigned; the constructor only passes the header to MAtom.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/** The slide show settings of a binary presentation (SSDocInfoAtom). */
public class SSDocInfoAtom extends MAtom {
    private static final long serialVersionUID = 1L;

    public int penColor;
    public int restartTime;
    public int startSlide;
    public int endSlide;
    public String namedShow;
    public int flags;

    public SSDocInfoAtom(MHeader header) {
        super(header);
    }
}
