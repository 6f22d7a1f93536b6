/*
 * onStart pushes new SectionProperties on tableStack, which other handlers fill while the element
 * is open, and onEnd routes them by parent. Under tbl they stay on the stack for
 * StoryContainerHandler to pop at the table's end. Under tblStylePr, style and tblPrChange they
 * are popped and stored, and under any other parent they are popped and dropped.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;

import lombok.SneakyThrows;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TblEndHandler extends ElementPathHandler {

    private final DocxImportContext _context;

    public TblEndHandler(final DocxImportContext context) {
        super(new String[]{"tbl", "tblStylePr", "style", "tblPrChange"});
        this._context = context;
    }

    @Override
    @SneakyThrows
    public void onEnd(final String elementName) {
        final String parentName = getParentName(_context.stateStack);

        if ("tbl".equals(parentName)) {
            return;
        }

        final SectionProperties tableProps = (SectionProperties) _context.tableStack.pop();

        if (parentName.equals("tblStylePr")) {
            final int tablePropsIndex = _context.documentModel.addSectionProperties(tableProps);

            _context.styleOverrideProps.setRight(tablePropsIndex);
        } else if (parentName.equals("style")) {
            // only a table style may carry table properties
            if (null == _context.currentStyle || _context.currentStyle.getStyleType() != 2) {
                throw new SAXException();
            }
            // store the table properties
            final int tablePropsIndex = _context.documentModel.addSectionProperties(tableProps);

            // set on the table style properties
            _context.currentStyle.setInt(CellLayoutProperties.MARGIN_INDEX, tablePropsIndex);
        } else if (parentName.equals("tblPrChange")) {
            ((RevisionProperties) _context.annotationStack.peek()).setRevisionData(tableProps);
        }
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final SectionProperties tableProps = new SectionProperties();

        _context.tableStack.push(tableProps);
    }

}
