/*
 * A Footnote body destination that builds a box of footnote type 1. Before filing a paragraph, it
 * reads the current character properties and resets the paragraph state.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.wordml.Footnote;

public final class NoteBoxType1Destination extends AbstractNoteBoxDestination {

    public NoteBoxType1Destination(RTFReader reader) {
        super(reader);
    }

    @Override
    public final void onStart(){
        // These two calls run before super.onStart, so the paragraph state is reset before the
        // pending paragraph is filed.
        inner.getCurrentCharProps();
        inner.resetParagraphState();
        super.onStart();
    }

    @Override
    protected final void createBox(){
        box = new Footnote();
        box.setFootnoteType(1);
    }

}
