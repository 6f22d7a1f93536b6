/*
 * Turns a field character element into a hidden one-character mark run in the current paragraph.
 * onStart builds status properties for the field part named by fldCharType and applies any fldLock
 * value. It also updates the field state shared through the context: fieldMarkProps for a begin
 * mark, inFieldResult for separate and end. The status and any open annotation are set on the
 * shared default character properties only while the run's pool entry is added, and are then taken
 * off again.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.docx.types.ST_FldCharType;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;

import lombok.SneakyThrows;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles field characters: writes a begin, separate or end mark run with the current run properties.
 */

final class FieldCharHandler extends RunHandler2 {
    
    private final DocxImportContext context;
    
    FieldCharHandler(DocxImportContext context) {
        this.context = context;
    }

    @Override
    @SneakyThrows
    public void onStart(String uri, Attributes attributes) {
        StatusProperties props = new StatusProperties();
        // Every field mark run is hidden, whichever part it is.
        props.setVisible(false);

        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldCharType");
        // Value 0 is the begin mark, 1 the separator that opens the field result, 2 the end mark;
        // any other value stops the import with a SAXException.
        switch (ST_FldCharType.parse(val).getValue()) {
        case 0:
            props.setFieldPart("start");
            // Only the begin mark's properties are remembered, so form field data read afterwards
            // can be attached to them.
            context.fieldMarkProps = props;
            break;
        case 1:
            props.setFieldPart("separate");
            context.inFieldResult = true;
            break;
        case 2:
            props.setFieldPart("end");
            context.inFieldResult = false;
            break;
        default:
            throw new SAXException("일치하는 필드유형이 없습니다");
        }
        
        val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock");
        // Without fldLock no lock state is set at all, which differs from an explicit lock-off.
        if (val != null) {
            boolean v = ST_OnOff.parse(val).isOn();
            if (v) {
                props.setLockState("lock-on");
            } else {
                props.setLockState("lock-off");
            }
        }

        // These are the defaults themselves, not a copy. The annotation and field properties set
        // here are undone again once the mark run's properties have been copied.
        CharacterProperties copyProps = context.defaultProps;
        // Saved so the defaults can be put back once the pool entry for this run exists.
        RevisionProperties previousAnnotation = copyProps.getAnnotationProp();
        if (!context.annotationStack.isEmpty()) {
            RevisionProperties annotation = (RevisionProperties) context.annotationStack.peek();
            copyProps.setAnnotationProp(annotation);
        }
        copyProps.setFieldProp(props);

        ModelNode parent = (ModelNode) context.paragraphStack.peek();
        Story story = parent.story;
        PositionedRange run = story.createRange(parent);

        // The pool index is taken while the defaults hold the field and annotation; the next two
        // lines restore them so runs built later from the defaults carry neither.
        run.index = context.documentModel.addCharacterPropertiesCopy(copyProps);
        copyProps.setAnnotationProp(previousAnnotation);
        copyProps.setFieldProp(null);
        context.appendTextRun(parent, run, BorderConstants.MARK_CHAR);
    }

    @Override
    public void onEnd(String uri) {
        super.onEnd(uri);
        
        if (context.fieldMarkProps != null) {
            String fieldType = context.fieldMarkProps.getFieldPart();
            if (fieldType != null && fieldType == "start") {
                context.fieldMarkProps = null;
            }
        }
    }

}
