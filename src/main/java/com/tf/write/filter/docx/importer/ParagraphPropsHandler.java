/*
 * Resolves a style reference in w:val to a numeric style id and writes it to a paragraph or to a
 * list level. Under pPr, inside the styles part the style is registered with the current style's
 * name and visibility; elsewhere it is looked up by type 0. Under lvl, the lookup result goes to
 * listLevelProps through setSuffix. For any other parent nothing happens.
 */
package com.tf.write.filter.docx.importer;

import java.util.Stack;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.ParagraphProperties;

final class ParagraphPropsHandler extends ElementPathHandler
{
    private final DocxImportContext context;
    private final TextDocument document;
    private final PropertyPool propertyPool;

    ParagraphPropsHandler(DocxImportContext context)
    {
        // The constructor passes the two parent names that onStart tests with getParentName.
        super(new String[]
        { "pPr", "lvl" });
        this.context = context;
        this.document = context.document;
        this.propertyPool = context.documentModel;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        DocxImportContext importContext = this.context;
        String parentName = getParentName(importContext.stateStack);
        int id;
        if (parentName.equals("pPr"))
        {
            Stack stateStack = importContext.stateStack;
            // Index 0 of stateStack is the outermost open element, so "styles" there distinguishes
            // the styles part from document content. The isEmpty check keeps get(0) from throwing.
            if (!stateStack.isEmpty() && "styles".equals(stateStack.get(0)))
                id = importContext.registerStyle(importContext.currentStyle.getName(), attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"), importContext.currentStyle.isVisible(), 0, this.document, this.propertyPool);
            else
                id = importContext.getStyleIdForType(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"), 0, this.document, this.propertyPool);
            // An id of -1 is skipped, so the paragraph properties keep whatever style id they
            // already had.
            if (id != -1)
                ((ParagraphProperties) importContext.paraPropsStack.peek()).setStyleId(id);
        } else if (parentName.equals("lvl"))
        {
            // Under lvl the id always comes from getStyleIdForType with type 0, even inside the
            // styles part.
            id = importContext.getStyleIdForType(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"), 0, this.document, this.propertyPool);
            if (id != -1)
                importContext.listLevelProps.setSuffix(id);
        }
    }
}
