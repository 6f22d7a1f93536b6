/*
 * Models one text paragraph: optional paragraph properties, the runs collected in order by
 * addTextRun, and optional end-of-paragraph character properties.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Text Paragraph.
 */
public class DrawingMLCTTextParagraph extends DrawingMLObject {

    public DrawingMLCTTextParagraphProperties pPr = null; // optional
    private ArrayList _EG_TextRuns = new ArrayList(); // optional
    public DrawingMLCTTextCharacterProperties endParaRPr = null; // optional
    
    public DrawingMLCTTextParagraph() {}
    
    /**
     * Returns a live iterator over the run list, so adding a run during iteration makes its next
     * step throw ConcurrentModificationException.
     */
    public final Iterator getTextRuns() {
        return _EG_TextRuns.iterator();
    }
    
    /** The runs; the same as getTextRuns. */
    public final Iterator getRuns() {
        return getTextRuns();
    }

    public final void addTextRun (DrawingMLEGTextRun textRun) {
        _EG_TextRuns.add(textRun);
    }
}
