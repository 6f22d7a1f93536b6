/*
 * Builds revision properties for a change recorded inside tblPr, and both methods act only under
 * that parent. onStart creates RevisionProperties of type Word.Formatting, fills them from the
 * attributes through readRevisionInfo and makes them the frame of the table properties on top of
 * tableStack. onEnd pops the top of annotationStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

public final class TblPropsEndHandler extends TablePropsHandler {

    private final DocxImportContext _context;

    public TblPropsEndHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onEnd(final String elementName) {
        final String parentName = getParentName(_context.stateStack);

        if (parentName.equals("tblPr")) {
            // done with the revision properties of this tblPr
            _context.annotationStack.pop();
        }
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        if (parentName.equals("tblPr")) {
            // revision properties for the changes read inside tblPr
            final RevisionProperties revProps = new RevisionProperties();

            revProps.setType("Word.Formatting");
            final DocxImportContext context = _context;
            context.readRevisionInfo(revProps, attrs);

            final SectionProperties tableProps = (SectionProperties) _context.tableStack.peek();

            // chain to an earlier revision of the table properties, if any
            RevisionProperties parentFormat = tableProps.getFrame();

            // Any frame set earlier becomes the parent, so repeated changes form a chain: a second
            // change links to the first and replaces it as the frame.
            if (parentFormat != null) {
                revProps.setParentRevision(parentFormat);
            }

            tableProps.setFrame(revProps);
        }
    }

}
