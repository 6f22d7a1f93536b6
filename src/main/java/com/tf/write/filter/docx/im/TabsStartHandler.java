/*
 * Gives the paragraph properties on top of paraPropsStack a new empty Tabs for TabsHandler to fill
 * with one Tab per stop; any tabs set earlier on those properties are replaced.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.struct.Tabs;

import org.xml.sax.Attributes;

public final class TabsStartHandler extends ParagraphPrHandler {

    private final DocxImportContext _context;

    public TabsStartHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        final ParagraphProperties paraProps = (ParagraphProperties) _context.paraPropsStack.peek();

        paraProps.setTabs(new Tabs());
    }

}
