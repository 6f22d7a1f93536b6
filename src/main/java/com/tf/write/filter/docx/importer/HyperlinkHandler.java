/*
 * Turns a hyperlink element into field marks in the current paragraph's story. onStart reads the
 * attributes, lets a relationship target from r:id replace docLocation, and builds the Hyperlink
 * instruction text. When the parent is p, hyperlink or fldSimple, it appends three runs: a begin
 * field char, the instruction and a separate field char. onEnd appends the end field char for the
 * same parents. Each run takes its character properties from shared indices in the context. When
 * an annotation is open on annotationStack, each run instead gets a new pool entry duplicated from
 * that index and tagged with the annotation. inFieldResult is true from onStart until the next
 * onEnd.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

/** Emits the field marks of a Hyperlink field. */
final class HyperlinkHandler extends ElementPathHandler
{
    private final DocxImportContext handler;
    /**
     * The shared document model, used as the pool from which character properties are read and to
     * which annotated entries are added by index.
     */
    private final PropertyPool propertyPool;

    HyperlinkHandler(DocxImportContext docxImportHandler)
    {
        super(new String[] {"p", "hyperlink", "fldSimple", "sdtContent", "smartTag", "customXml"});
        handler = docxImportHandler;
        propertyPool = handler.documentModel;
    }

    @Override
    public final void onEnd(String localName)
    {
        // inFieldResult is cleared on every end, even when no end mark is written.
        handler.inFieldResult = false;

        String parentName = getParentName(handler.stateStack);
        ModelNode frame = (ModelNode)handler.paragraphStack.peek();
        Story story = frame.story;

        // Uses the same parent test as onStart, so an end mark is written only where a begin and a
        // separate mark were.
        if (parentName.equals("p") || parentName.equals("hyperlink") || parentName.equals("fldSimple"))
        {
            PositionedRange position = story.createRange(frame);
            // With an open annotation, the properties at fieldEndIndex are duplicated with
            // duplicate2 and tagged with the top annotation, and the run points at the new pool
            // entry.
            if (!handler.annotationStack.isEmpty())
            {
                RevisionProperties annotation = (RevisionProperties)handler.annotationStack.peek();
                CharacterProperties props = propertyPool.getCharacterProperties(handler.fieldEndIndex).duplicate2();
                props.setAnnotationProp(annotation);
                position.index = propertyPool.addCharacterPropertiesCopy(props);
            }
            else
            {
                // Without an annotation, the end run uses the shared fieldEndIndex entry directly.
                position.index = handler.fieldEndIndex;
            }
            handler.appendTextRun(frame, position, BorderConstants.FIELD_CHAR);
        }
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        // Called before fieldStartIndex, fieldInstructionIndex and fieldSeparateIndex are read
        // below.
        handler.ensureFieldCharProps();

        // Emit field marks: begin+instruction...separate
        String parentName = getParentName(handler.stateStack);
        ModelNode frame = (ModelNode)handler.paragraphStack.peek();
        Story story = frame.story;
        String targetName = null;
        String toolTip = null;
        String bookmark = null;
        String rid = null;
        // Attributes are matched by local name only, so "id" is taken as the relationship id
        // whatever its namespace. For a repeated name, the last value wins.
        int alen = attributes.getLength();
        for (int idx = 0; idx < alen; idx++)
        {
            String name = attributes.getLocalName(idx);
            String value = attributes.getValue(idx);
            if (name.equals("id"))
            {
                rid = value; // r:id
            }
            else if (name.equals("tooltip"))
            {
                toolTip = value;
            }
            else if (name.equals("docLocation"))
            {
                targetName = value;
            }
            else if (name.equals("anchor"))
            {
                bookmark = value;
            }
        }
        // A resolved relationship target replaces any docLocation value. If rels is null or the id
        // is unknown, docLocation stays the target.
        if (rid != null)
        {
            PartRelationships rels = handler.importContext.getRelationships();
            if (rels != null)
            {
                Relationship relationship = rels.getRelationship(rid);
                if (relationship != null)
                {
                    targetName = relationship.target.toString();
                }
            }
        }
        if (parentName.equals("p") || parentName.equals("hyperlink") || parentName.equals("fldSimple"))
        {
            // Example: target a.htm, anchor top and tooltip Go give ` Hyperlink "a.htm" \l "top"
            // \o "Go" `, with a space at each end. Any part whose attribute is absent is left out.
            StringBuilder sb = new StringBuilder();
            sb.append(" Hyperlink");
            if (targetName != null)
            {
                sb.append(" \"" + targetName + "\"");
            }
            if (bookmark != null)
            {
                sb.append(" \\l \"" + bookmark + "\"");
            }
            if (toolTip != null)
            {
                sb.append(" \\o \"" + toolTip + "\"");
            }
            sb.append(' ');

            // Each of the three runs gets its own duplicated, annotation-tagged pool entry based
            // on its shared index.
            if (!handler.annotationStack.isEmpty())
            {
                RevisionProperties annotation = (RevisionProperties)handler.annotationStack.peek();
                CharacterProperties props = propertyPool.getCharacterProperties(handler.fieldStartIndex).duplicate2();
                PositionedRange r = story.createRange(frame);
                props.setAnnotationProp(annotation);
                r.index = propertyPool.addCharacterPropertiesCopy(props);
                handler.appendTextRun(frame, r, BorderConstants.FIELD_CHAR);

                props = propertyPool.getCharacterProperties(handler.fieldInstructionIndex).duplicate2();
                r = story.createRange(frame);
                props.setAnnotationProp(annotation);
                r.index = propertyPool.addCharacterPropertiesCopy(props);
                handler.appendTextRun(frame, r, sb.toString());

                props = propertyPool.getCharacterProperties(handler.fieldSeparateIndex).duplicate2();
                r = story.createRange(frame);
                props.setAnnotationProp(annotation);
                r.index = propertyPool.addCharacterPropertiesCopy(props);
                handler.appendTextRun(frame, r, BorderConstants.FIELD_CHAR);
            }
            else
            {
                // Without an annotation, the three runs use the shared start, instruction and
                // separate indices directly.
                PositionedRange position = story.createRange(frame);
                position.index = handler.fieldStartIndex;
                handler.appendTextRun(frame, position, BorderConstants.FIELD_CHAR);

                position = story.createRange(frame);
                position.index = handler.fieldInstructionIndex;
                handler.appendTextRun(frame, position, sb.toString());

                position = story.createRange(frame);
                position.index = handler.fieldSeparateIndex;
                handler.appendTextRun(frame, position, BorderConstants.FIELD_CHAR);
            }
        }
        // Set whatever the parent is, even when no marks were written. It stays true until onEnd
        // clears it.
        handler.inFieldResult = true;
    }
}
