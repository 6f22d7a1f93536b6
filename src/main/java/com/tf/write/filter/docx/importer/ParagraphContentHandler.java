/*
 * Writes the runs of a simple field into the current paragraph. When the parent is p or hyperlink,
 * onStart appends a start mark, the instr text and a separator, using the pool indexes prepared by
 * ensureFieldCharProps, then sets inFieldResult. onEnd appends the end mark and clears that flag.
 * A fldLock attribute produces a variant of the start properties with a lock state. An annotation
 * open on annotationStack is set on each of the four runs.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;

import org.xml.sax.Attributes;

/**
 * Handles a simple field inside a paragraph or hyperlink: writes the field start, instruction and
 * separator runs on open and the field end run on close.
 */

final class ParagraphContentHandler extends ElementPathHandler {

    private final DocxImportContext context;
    /**
     * The document model serves as the property pool; runs store the indexes that are read from it
     * and added to it.
     */
    private final PropertyPool pool;

    ParagraphContentHandler(DocxImportContext context) {
        super(new String[]{"p", "hyperlink", "fldSimple", "sdtContent", "smartTag", "customXml"});
        this.context = context;
        this.pool = context.documentModel;
    }

    /**
     * Only a p or hyperlink parent produces output; other parents in the path are ignored. Runs
     * are written in the order start, instruction text, separator, and inFieldResult then stays set
     * until onEnd writes the end run.
     */
    @Override
    public void onStart(String name, Attributes attributes) {
        // Runs before the parent check; onEnd reads fieldEndIndex without calling it, so it relies
        // on this call having been made in onStart.
        context.ensureFieldCharProps();
        
        String parentTag = getParentName(context.stateStack);
        if (parentTag.equals("p") || parentTag.equals("hyperlink")) {
            ModelNode parent = (ModelNode) context.paragraphStack.peek();
            Story story = parent.story;
            
            // Starts as the shared start index and is replaced only when fldLock asks for a lock
            // state.
            int fieldStartProp = context.fieldStartIndex;
            String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock");
            if (val != null) {
                CharacterProperties copyProps = pool.getCharacterProperties(fieldStartProp).duplicate2();
                // The lock state is set on the status returned by copy(), which then becomes the
                // field property of the duplicated start properties.
                StatusProperties status = (StatusProperties) copyProps.getFieldProp().copy();
                
                boolean b = ST_OnOff.parse(val).isOn();
                if (b) {
                    status.setLockState("lock-on");
                } else {
                    status.setLockState("lock-off");
                }

                copyProps.setFieldProp(status);
                // The locked variant is added to the pool, so this field start gets its own index.
                fieldStartProp = pool.addCharacterPropertiesCopy(copyProps);
            }

            // With no annotation open, the prepared indexes are used as they are; otherwise each
            // run gets a duplicate of its prepared properties with the annotation set, added as a
            // new pool entry.
            if (context.annotationStack.isEmpty()) {
                PositionedRange fieldStart = story.createRange(parent);
                fieldStart.index = fieldStartProp;
                context.appendTextRun(parent, fieldStart, BorderConstants.MARK_CHAR);
                
                PositionedRange fieldInstruction = story.createRange(parent);
                fieldInstruction.index = context.fieldInstructionIndex;
                // The instr value becomes the run text between the start and separator marks.
                context.appendTextRun(parent, fieldInstruction,
                        attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instr"));
                
                PositionedRange fieldSeparator = story.createRange(parent);
                fieldSeparator.index = context.fieldSeparateIndex;
                context.appendTextRun(parent, fieldSeparator, BorderConstants.MARK_CHAR);
            } else {
                // The annotation is peeked, not popped, so it is still open for the field result
                // and the end run.
                RevisionProperties annotation = (RevisionProperties) context.annotationStack.peek(); //<== 기존의 annotation 정보....

                PositionedRange fieldStart = story.createRange(parent);
                // Duplicates the possibly lock-adjusted start properties, so both the lock state
                // and the annotation apply to this run.
                CharacterProperties props = pool.getCharacterProperties(fieldStartProp).duplicate2();
                props.setAnnotationProp(annotation);
                fieldStart.index = pool.addCharacterPropertiesCopy(props);
                context.appendTextRun(parent, fieldStart, BorderConstants.MARK_CHAR);

                PositionedRange fieldInstruction = story.createRange(parent);
                props = pool.getCharacterProperties(context.fieldInstructionIndex).duplicate2();
                props.setAnnotationProp(annotation);
                fieldInstruction.index = pool.addCharacterPropertiesCopy(props);
                context.appendTextRun(parent, fieldInstruction,
                        attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instr"));

                PositionedRange fieldSeparator = story.createRange(parent);
                props = pool.getCharacterProperties(context.fieldSeparateIndex).duplicate2();
                props.setAnnotationProp(annotation);
                fieldSeparator.index = pool.addCharacterPropertiesCopy(props);
                context.appendTextRun(parent, fieldSeparator, BorderConstants.MARK_CHAR);
            }
            context.inFieldResult = true;
        }
    }

    @Override
    public void onEnd(String name) {
        String parentTag = getParentName(context.stateStack);
        if (parentTag.equals("p") || parentTag.equals("hyperlink")) {
            ModelNode parent = (ModelNode) context.paragraphStack.peek();
            Story story = parent.story;
            PositionedRange fieldEnd = story.createRange(parent);
            // Mirrors onStart: under an open annotation the end run gets an annotated duplicate of
            // the end properties instead of the shared index.
            if (!context.annotationStack.isEmpty()) {
                RevisionProperties annotation = (RevisionProperties) context.annotationStack.peek();
                CharacterProperties props = pool.getCharacterProperties(context.fieldEndIndex).duplicate2();
                props.setAnnotationProp(annotation);
                fieldEnd.index = pool.addCharacterPropertiesCopy(props);
            } else {
                fieldEnd.index = context.fieldEndIndex;
            }
            context.appendTextRun(parent, fieldEnd, BorderConstants.MARK_CHAR);
            context.inFieldResult = false;
        }
    }

}
