package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/** The action of a shape on click or mouse-over in a binary presentation (InteractiveInfoAtom). */
public class InteractiveInfoAtom extends MAtom {
    private static final long serialVersionUID = 1L;

    public int _soundRef;
    public int _exHyperlinkId;
    public int _action;
    public int _oleVerb;
    public int _jump;
    public int _flags;
    /** 0xFF when the action is no hyperlink */
    public int _hyperlinkType = 0xFF;

    /** The hyperlink type byte (0xFF: none; 6: a media action). */
    public final int getHyperlinkType() {
        return _hyperlinkType;
    }

    public InteractiveInfoAtom(MHeader header) {
        super(header);
    }
}
