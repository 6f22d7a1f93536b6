package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.model.struct.TableGrid;

import org.xml.sax.Attributes;

public final class TblGridStartHandler extends TableHandler2 {

    private final DocxImportContext _context;

    public TblGridStartHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        // Grids under tblGridChange are skipped. Otherwise an empty grid is mapped to the table on
        // top of tableContainerStack, for StoryContainerHandler to read.
        if (!parentName.equals("tblGridChange"))//$NON-NLS-1$
        {
            final Object tableNode = _context.tableContainerStack.peek();

            final TableGrid tg = new TableGrid();

            _context.tableGrids.put(tableNode, tg);
        }
    }

}
