/*
 * Handles an insertion mark only when its parent, taken from stateStack, is one that
 * context.isIgnoredElement accepts: on start it builds a RevisionProperties of type Word.Insertion
 * and passes it with the attributes to readRevisionInfo, and on end it pops annotationStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class InsertionHandler extends SettingsHandler2
{
    private final DocxImportContext context;

    InsertionHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onEnd(String name)
    {
        String parentName = getParentName(context.stateStack);
        // The same parent test as onStart is repeated here, so annotationStack is popped only for
        // parents for which onStart read revision info.
        if (context.isIgnoredElement(parentName)) {
            context.annotationStack.pop();
        }
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String parentName = getParentName(context.stateStack);
        if (context.isIgnoredElement(parentName)) {
            RevisionProperties revProp = new RevisionProperties();
            revProp.setType("Word.Insertion");
            context.readRevisionInfo(revProp, attrs);
        }
    }
}
