package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Merge;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class VMergeHandler extends TempFiles {

    private final DocxImportContext context;

    VMergeHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Only a value that parses to restart opens a new vertical merge. Every other parse result
        // continues the merge from the cell above.
        switch (ST_Merge.parse(value) == ST_Merge.restart ? 1 : 2) {
            case 2:
                ((TableCellProperties) this.context.cellStack.peek()).setVmerge(TableCellProperties.Vmerge.Continue);
                break;
            default:
                ((TableCellProperties) this.context.cellStack.peek()).setVmerge(TableCellProperties.Vmerge.Restart);
        }

    }
}
