/*
 * Writes a simple field as one w:fldSimple element whose w:instr attribute joins a field-type
 * keyword with the instruction text, followed by optional w:fldData and the child elements.
 * setOption and setFlag mark the field to be wrapped in StartFragment and EndFragment processing
 * instructions, written before the opening tag and after the closing tag. With tracing on, write
 * first walks the children checking how their field characters nest.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.FilterTrace;

import java.util.Vector;

public final class SimpleField implements ContainerElement {
    /**
     * Must be non-null before write, which calls toString on it.
     */
    public StringBuffer instruction;
    public String fieldData;
    /**
     * Must be non-null; each entry is written in order after w:fldData.
     */
    public Vector children;
    private boolean startFragment;
    private boolean endFragment;
    private Boolean fieldLock;
    /**
     * Only 1 and 21 map to keywords; any other value gives an empty prefix.
     */
    private int fieldType;

    @Override
    public final void write(final DocumentContext documentContext, final TagTrackingSerializer tagTrackingSerializer) {
        if (FilterTrace.enabled) {
            // checks that begin/separate/end field characters are properly nested
            boolean b = false;
            for (int i = 0; i < this.children.size(); ++i) {
                final ContainerElement containerElement = (ContainerElement) this.children.elementAt(i);
                if (containerElement instanceof Run) {
                    final Run run = (Run)containerElement;
                    if (run.getLastContent() instanceof FieldChar) {
                        final FieldChar fieldChar = (FieldChar)run.getLastContent();
                        if (fieldChar.getFldCharType().intValue() == 0) {
                            if (FilterTrace.enabled) {
                                FilterTrace.check(!b);
                            }
                            b = true;
                        }
                        else if (fieldChar.getFldCharType().intValue() == 2) {
                            if (FilterTrace.enabled) {
                                FilterTrace.check(b);
                            }
                            b = false;
                        }
                        else if (fieldChar.getFldCharType().intValue() == 1 && FilterTrace.enabled) {
                            FilterTrace.check(b);
                        }
                    }
                }
                else if ((Object) containerElement instanceof FieldInstr && FilterTrace.enabled) {
                    FilterTrace.check(b);
                }
                FilterTrace.check(!b);
            }
        }
        // The StartFragment instruction comes before the element, so it sits outside w:fldSimple.
        if (this.startFragment) {
            tagTrackingSerializer.writeInstruction("StartFragment");
        }
        tagTrackingSerializer.beginTag("w:fldSimple");
        final StringBuilder sb = new StringBuilder();
        String s = null;
        switch (this.fieldType) {
            case 1: {
                s = "ADDRESSBLOCK";
                break;
            }
            case 21: {
                s = "FILENAME";
                break;
            }
            default: {
                s = "";
                break;
            }
        }
        // Example: fieldType 21 with instruction \p gives FILENAME \p, while fieldType 0 with the
        // same instruction gives a leading space before \p.
        tagTrackingSerializer.attributeWithoutNamespace("w:instr", sb.append(s).append(" ").append(this.instruction.toString()).toString());
        // Null writes no w:fldLock; true writes on, false writes off.
        if (this.fieldLock != null) {
            tagTrackingSerializer.attributeWithoutNamespace("w:fldLock", this.fieldLock ? "on" : "off");
        }
        // Field data, when present, is written before the children.
        if (this.fieldData != null) {
            tagTrackingSerializer.beginTag("w:fldData");
            tagTrackingSerializer.writeText(this.fieldData);
            tagTrackingSerializer.closeLastTag();
        }
        for (int j = 0; j < this.children.size(); ++j) {
            ((ContainerElement)this.children.elementAt(j)).write(documentContext, tagTrackingSerializer);
        }
        tagTrackingSerializer.closeLastTag();
        if (this.endFragment) {
            tagTrackingSerializer.writeInstruction("EndFragment");
        }
    }

    @Override
    public final void setFlag(boolean b) {
        // Sets endFragment whatever b is; nothing here clears it again.
        this.endFragment = true;
    }

    @Override
    public final void setOption(boolean b) {
        // Sets startFragment whatever b is; nothing here clears it again.
        this.startFragment = true;
    }
}
