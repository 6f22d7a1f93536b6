/*
 * Gathers the paragraphs and tables of a note body into the Footnote held in box, which each
 * subclass builds in createBox. The hooks work on the shared parse state in inner. onStart files
 * the pending paragraph, onClose files the pending table, and onEnd drops any open border group.
 * isDone always answers false.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DelegatingBaseDestination;
import com.tf.write.filter.xmlmodel.wordml.Footnote;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Table;

public abstract class AbstractNoteBoxDestination extends DelegatingBaseDestination {

    protected Footnote box = null;

    public AbstractNoteBoxDestination(RTFReader reader) {
        super(reader);
        // createBox is called from inside this constructor, before any subclass constructor body
        // runs, so it should only assign box.
        createBox();
    }

    @Override
    public void onStart(){
        // A missing paragraph is replaced by an empty one, so a note that opens with no text still
        // gets a paragraph.
        if (inner.currentBody == null) {
            inner.currentBody = new Paragraph();
        }

        // When footnoteFlag is set, the paragraph goes to the table being built rather than
        // straight into box.
        if(inner.footnoteFlag){
            inner.commitTableParagraph();
        } else {
            box.addElement(inner.currentBody);
        }
        // Clearing currentBody keeps the next call from adding the same paragraph twice.
        inner.currentBody = null;
    }

    @Override
    public final void onEnd(){
        // close a pBdr group that is still open
        if (box.hasOpenBdrGroup()) {
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(box.hasOpenBdrGroup(), "No pBdrGroup is opened", true);
            if (box.hasOpenBdrGroup()) {
                box.openBdrGroup = null;
            }
        }
        inner.borderProps = null;
    }

    @Override
    public final void onClose(){
        box.addElement(inner.tableState.table);
        // Dropping the table reference means a later onClose will not add this table to box again.
        inner.clearTableRef(null);
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    public final Footnote getBox() {
        return box;
    }

    protected abstract void createBox();
}
