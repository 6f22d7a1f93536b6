/*
 * An Endnote body destination that builds a group of type 2. Before filing a paragraph, it reads
 * the current character properties and resets the paragraph state.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.wordml.Endnote;

public final class NoteGroupType2Destination extends AbstractNoteGroupDestination {
    public NoteGroupType2Destination(RTFReader reader) {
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
    protected final void createGroup() {
        group = new Endnote();
        group.setType(2);
    }
}
