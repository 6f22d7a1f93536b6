package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * The colors last used in the drawing UI (split menu colors record, 0xF11E): fill, line, shadow
 * and 3-D colors.
 */
public class MsofbtSplitMenuColors extends MAtom {
    public long fillColor;
    public long lineColor;
    public long shadowColor;
    public long _3dColor;

    public MsofbtSplitMenuColors(MHeader header) {
        super(header);
    }
}
