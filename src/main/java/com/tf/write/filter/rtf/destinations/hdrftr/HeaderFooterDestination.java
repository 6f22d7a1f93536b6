/*
 * Fills the HeaderFooter in border with the paragraphs and tables found in the group, using the
 * shared parse state in inner. border is never assigned here, so a caller must set it before any
 * hook runs. isDone always answers true.
 */
package com.tf.write.filter.rtf.destinations.hdrftr;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DelegatingBaseDestination;
import com.tf.write.filter.xmlmodel.wordml.HeaderFooter;
import com.tf.write.filter.xmlmodel.wordml.Table;

public final class HeaderFooterDestination extends DelegatingBaseDestination{
    /**
     * This must be non-null before onStart, onEnd or onClose is called.
     */
    public HeaderFooter border = null;

    public HeaderFooterDestination(RTFReader reader){
        super(reader);
    }
    
    @Override
    public final void onStart(){
        // Unlike the note destinations, no empty paragraph is created when inner.currentBody is
        // null.
        if(inner.footnoteFlag){
            inner.commitTableParagraph();
        } else {
            // inner.currentBody is added as it stands, even if it is null.
            border.addElement(inner.currentBody);
        }
        // Clearing currentBody keeps the next call from adding the same paragraph twice.
        inner.currentBody = null;
    }

    @Override
    public final void onEnd(){
        // close a pBdr group that is still open
        if (border.hasOpenBdrGroup()) {
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(border.hasOpenBdrGroup(), "No pBdrGroup is opened", true);
            if (border.hasOpenBdrGroup()) {
                border.m_pBdrGroup = null;
            }
        }
        inner.borderProps = null;
    }

    @Override
    public final void onClose(){
        border.addElement(inner.tableState.table);
        // Dropping the table reference means a later onClose will not add this table to border
        // again.
        inner.clearTableRef(null);
    }

    @Override
    public final boolean isDone(){
        return true;
    }
}
