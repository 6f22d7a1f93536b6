/*
 * Reads an insertion revision and hooks it into whichever properties object the parent element
 * names: the default character properties under rPr, the top row properties under trPr, or the
 * list instance properties under numPr. Any revision already held there becomes the new one's
 * parent revision before it is replaced. onEnd pops annotationStack for every element, whatever
 * the parent.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

final class InsertionRunHandler extends SettingsHandler2
{
    private final DocxImportContext context;

    InsertionRunHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onEnd(String name)
    {
        context.annotationStack.pop();
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        RevisionProperties revProp = new RevisionProperties();
        revProp.setType("Word.Insertion");
        RevisionProperties parentRev = null;
        String parentName = getParentName(context.stateStack);
        if (parentName.equals("rPr")) {
            CharacterProperties charProp = context.defaultProps;
            parentRev = charProp.getAnnotationProp();
            charProp.setAnnotationProp(revProp);
        } else if (parentName.equals("trPr")) {
            CellBorderProperties borderProp = (CellBorderProperties)context.rowPropsStack.peek();
            parentRev = borderProp.getOwner();
            borderProp.setOwner(revProp);
        } else if (parentName.equals("numPr")) {
            parentRev = context.listInstanceProps.getRevisionRef();
            context.listInstanceProps.setRevisionRef(revProp);
        }
        if (null != parentRev) {
            revProp.setParentRevision(parentRev);
        }
        // Revision info is read for any parent, including ones outside the three above, in which
        // case the revision is attached nowhere.
        context.readRevisionInfo(revProp, attrs);
    }
}
