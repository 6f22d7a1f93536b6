/*
 * Models one field character of a WordprocessingML field and writes it as a w:fldChar element,
 * keeping every value in a keyed Hashtable rather than in fields. The constructor records the
 * begin, separate or end kind, and setFldData stores raw field data. Nothing here sets fldLock or
 * ffData, so they arrive through the public properties table. The write method picks at most one
 * body from XmlText's escape mode: the stored fldData as text, a binary form-field record packed
 * from FormFieldProperties and written as Base64 inside w:fldData, or the same properties spelled
 * out as a w:ffData element tree.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.common.util.algo.Base64Encoder;
import com.tf.io.ByteUtils;
import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.xmlmodel.util.XmlText;
import com.tf.write.model.formfield.FormFieldBits;
import com.tf.write.model.formfield.FormFieldData;
import com.tf.write.model.formfield.SttbTable;
import com.tf.write.model.formfield.TerminatedString;
import com.tf.write.model.properties.CheckBoxProperties;
import com.tf.write.model.properties.DropDownProperties;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.TextProperties;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.List;

public final class FieldChar implements XmlNode {
    /**
     * Keys read here are fldCharType (Integer), fldData (String), fldLock (Boolean) and ffData
     * (FormFieldProperties); the getters cast on read, so a value of another type under one of
     * these keys fails with ClassCastException during write.
     */
    public Hashtable properties;

    /**
     * Leaves fldCharType unset, in which case write emits no w:fldCharType attribute.
     */
    public FieldChar() {
        this.properties = new Hashtable();
    }

    /**
     * Types 0, 1 and 2 map to begin, separate and end in write; any other value is still stored,
     * and is only reported when tracing is on.
     */
    public FieldChar(final int type) {
        this.properties = new Hashtable();
        if (FilterTrace.enabled) {
            boolean b = false;
            switch (type) {
                case 0:
                case 1:
                case 2: {
                    b = true;
                    break;
                }
            }
            FilterTrace.checkMessageTrace(b, "Invalid fldCharType...", true);
        }
        this.properties.put("fldCharType", new Integer(type));
    }

    public final Integer getFldCharType() {
        return (Integer) this.properties.get("fldCharType");
    }

    /**
     * Writes the w:fldChar attributes before any child element, then at most one body chosen by
     * fldData, ffData and the escape mode.
     */
    @Override
    public final void write(final DocumentContext documentContext, final TagTrackingSerializer tagTrackingSerializer) {
        try {
            // Every branch below nests inside this tag, which the last closeLastTag in the try
            // block closes.
            tagTrackingSerializer.beginTag("w:fldChar");
            String s = null;
            // The switch unboxes the Integer, so this null check is what keeps a missing type from
            // throwing NullPointerException.
            if (this.getFldCharType() != null) {
                switch (this.getFldCharType()) {
                    case 0: {
                        s = "begin";
                        break;
                    }
                    case 1: {
                        s = "separate";
                        break;
                    }
                    case 2: {
                        s = "end";
                        break;
                    }
                    // An out-of-range type is only reported when tracing is on; s stays null.
                    default: {
                        if (FilterTrace.enabled) {
                            FilterTrace.checkMessageTrace(false, "Invalid fldCharType...", true);
                        }
                        break;
                    }
                }
                tagTrackingSerializer.attributeWithoutNamespace("w:fldCharType", s);
            }
            // fldLock is tri-state: absent means no attribute, true writes on and false writes
            // off.
            if (this.getFldLock() != null) {
                tagTrackingSerializer.attributeWithoutNamespace("w:fldLock", this.getFldLock() ? "on" : "off");
            }
            final String fldData = this.getFldData();
            // Stored fldData takes precedence over form-field data unless the escape mode is 2; in
            // mode 2 stored data is never written and only the w:ffData branch can produce a body,
            // and in modes other than 1 or 2 without fldData no body is written.
            if (fldData != null && XmlText.getEscapeMode() != 2) {
                tagTrackingSerializer.beginTag("w:fldData");
                tagTrackingSerializer.writeText(fldData);
                tagTrackingSerializer.closeLastTag();
            }
            else if (this.getFormFieldProps() != null && XmlText.getEscapeMode() == 1) {
                // binary form field data, written as encoded text
                tagTrackingSerializer.beginTag("w:fldData");
                // In escape mode 1 the FormFieldProperties are first copied into a FormFieldData
                // with its FormFieldBits, and that structure is then serialized byte by byte
                // further down.
                final FormFieldProperties formFieldProperties = this.getFormFieldProps();
                final FormFieldData formFieldData = new FormFieldData();
                final FormFieldBits bits = new FormFieldBits();
                // Check box: fieldType 1; a null checkedState gives fieldCode 25, true gives 1 and
                // false gives 0, and only an autoSize of true turns readOnly on.
                if (formFieldProperties.type instanceof CheckBoxProperties) {
                    bits.fieldType = 1;
                    final CheckBoxProperties checkBoxProperties = (CheckBoxProperties)formFieldProperties.type;
                    if (checkBoxProperties.checkedState == null) {
                        bits.fieldCode = 25;
                    }
                    else if (checkBoxProperties.checkedState) {
                        bits.fieldCode = 1;
                    }
                    else {
                        bits.fieldCode = 0;
                    }
                    if (checkBoxProperties.autoSize != null) {
                        if (checkBoxProperties.autoSize) {
                            bits.readOnly = true;
                        }
                        else {
                            bits.readOnly = false;
                        }
                    }
                    else {
                        bits.readOnly = false;
                    }
                }
                else if (formFieldProperties.type instanceof DropDownProperties) {
                    // Drop-down: fieldType 2, fieldCode taken from defaultIndex or 25 when it is
                    // absent, and autoSize always set.
                    bits.fieldType = 2;
                    final DropDownProperties dropDownProperties = (DropDownProperties)formFieldProperties.type;
                    if (dropDownProperties.defaultIndex != null) {
                        bits.fieldCode = dropDownProperties.defaultIndex;
                    }
                    else {
                        bits.fieldCode = 25;
                    }
                    bits.autoSize = true;
                }
                else if (formFieldProperties.type instanceof TextProperties) {
                    // Text input: fieldType 0 with fieldCode 0; a typeIndex becomes justification,
                    // which the packing below keeps in three bits, so only 0 to 7 survive intact.
                    bits.fieldType = 0;
                    final TextProperties textProperties = (TextProperties)formFieldProperties.type;
                    bits.fieldCode = 0;
                    if (textProperties.typeIndex != null) {
                        bits.justification = textProperties.typeIndex;
                    }
                }
                // These four flags are set for every kind: a present helpText sets hasDefault, a
                // present statusText sets calcOnExit, an enabled of exactly false sets fillIn, and
                // a non-null editable is copied into locked.
                if (formFieldProperties.helpText != null) {
                    bits.hasDefault = true;
                }
                else {
                    bits.hasDefault = false;
                }
                if (formFieldProperties.statusText != null) {
                    bits.calcOnExit = true;
                }
                else {
                    bits.calcOnExit = false;
                }
                if (formFieldProperties.enabled != null && !formFieldProperties.enabled) {
                    bits.fillIn = true;
                }
                else {
                    bits.fillIn = false;
                }
                if (formFieldProperties.editable != null) {
                    bits.locked = formFieldProperties.editable;
                }
                formFieldData.bits = bits;
                // With no type object none of the kind-specific FormFieldData members below are
                // filled in.
                if (formFieldProperties.type != null) {
                    // For text inputs calculationIndex becomes helpId, defaulting to 0.
                    if (formFieldProperties.type instanceof TextProperties) {
                        final Integer calculationIndex = ((TextProperties)formFieldProperties.type).calculationIndex;
                        if (calculationIndex != null) {
                            formFieldData.helpId = calculationIndex;
                        }
                        else {
                            formFieldData.helpId = 0;
                        }
                    }
                    // For check boxes size becomes statusId; when size is null statusId keeps
                    // whatever FormFieldData starts with.
                    if (formFieldProperties.type instanceof CheckBoxProperties) {
                        final Integer size = ((CheckBoxProperties)formFieldProperties.type).size;
                        if (size != null) {
                            formFieldData.statusId = size;
                        }
                    }
                    // An absent format still yields an empty TerminatedString, so the text-field
                    // slot always has a value for text inputs.
                    if (formFieldProperties.type instanceof TextProperties) {
                        final String format = ((TextProperties)formFieldProperties.type).format;
                        if (format != null) {
                            formFieldData.textField = new TerminatedString(format);
                        }
                        else {
                            formFieldData.textField = new TerminatedString("");
                        }
                    }
                    // dropdownIndex is 1 for a default-checked box and 0 otherwise; for a
                    // drop-down it is selectedIndex, or 0 when that is null.
                    if (formFieldProperties.type instanceof CheckBoxProperties) {
                        final CheckBoxProperties checkBoxProperties2 = (CheckBoxProperties)formFieldProperties.type;
                        if (checkBoxProperties2.defaultChecked != null) {
                            if (checkBoxProperties2.defaultChecked) {
                                formFieldData.dropdownIndex = 1;
                            }
                            else {
                                formFieldData.dropdownIndex = 0;
                            }
                        }
                        else {
                            formFieldData.dropdownIndex = 0;
                        }
                    }
                    else if (formFieldProperties.type instanceof DropDownProperties) {
                        final DropDownProperties dropDownProperties2 = (DropDownProperties)formFieldProperties.type;
                        if (dropDownProperties2.selectedIndex != null) {
                            formFieldData.dropdownIndex = dropDownProperties2.selectedIndex.intValue();
                        }
                        else {
                            formFieldData.dropdownIndex = 0;
                        }
                    }
                    // entryField is the calculation string for text inputs and an empty string for
                    // the other kinds.
                    if (formFieldProperties.type instanceof TextProperties) {
                        final String calculation = ((TextProperties)formFieldProperties.type).calculation;
                        if (calculation != null) {
                            formFieldData.entryField = new TerminatedString(calculation);
                        }
                        else {
                            formFieldData.entryField = new TerminatedString("");
                        }
                    }
                    else {
                        formFieldData.entryField = new TerminatedString("");
                    }
                    // The drop-down list becomes an SttbTable whose lengths come from
                    // String.length, so each counts UTF-16 chars; for example items Yes and No
                    // give stringCount 2 and lengths 3 and 2. Every item must be a String or the
                    // cast fails.
                    if (formFieldProperties.type instanceof DropDownProperties) {
                        final DropDownProperties dropDownProperties3 = (DropDownProperties)formFieldProperties.type;
                        final SttbTable dropDownList = new SttbTable();
                        dropDownList.extendedMarker = new byte[] { -1, -1 };
                        if (dropDownProperties3.items != null) {
                            dropDownList.stringCount = dropDownProperties3.items.size();
                        }
                        dropDownList.extraLength = 0;
                        dropDownList.stringLengths = new int[dropDownList.stringCount];
                        dropDownList.strings = new String[dropDownList.stringCount];
                        for (int i = 0; i < dropDownList.stringCount; ++i) {
                            dropDownList.stringLengths[i] = ((String) dropDownProperties3.items.get(i)).length();
                            dropDownList.strings[i] = (String) dropDownProperties3.items.get(i);
                        }
                        formFieldData.dropDownList = dropDownList;
                    }
                }
                // The field name in the record comes from title.
                if (formFieldProperties.title != null) {
                    formFieldData.nameField = new TerminatedString(formFieldProperties.title);
                }
                // exitField holds helpText and tooltipField holds statusText, each an empty string
                // when the property is null.
                if (formFieldProperties.helpText != null) {
                    final String text = formFieldProperties.helpText;
                    if (text != null) {
                        formFieldData.exitField = new TerminatedString(text);
                    }
                    else {
                        formFieldData.exitField = new TerminatedString("");
                    }
                }
                else {
                    formFieldData.exitField = new TerminatedString("");
                }
                if (formFieldProperties.statusText != null) {
                    final String text2 = formFieldProperties.statusText;
                    if (text2 != null) {
                        formFieldData.tooltipField = new TerminatedString(text2);
                    }
                    else {
                        formFieldData.tooltipField = new TerminatedString("");
                    }
                }
                else {
                    formFieldData.tooltipField = new TerminatedString("");
                }
                // Entry and exit macro names fill defaultField and a local string; the exit macro
                // has no FormFieldData member and is written straight from this local.
                if (formFieldProperties.entryMacro != null) {
                    formFieldData.defaultField = new TerminatedString(formFieldProperties.entryMacro.macroName);
                }
                else {
                    formFieldData.defaultField = new TerminatedString("");
                }
                final TerminatedString exitMacroField;
                if (formFieldProperties.exitMacro != null) {
                    exitMacroField = new TerminatedString(formFieldProperties.exitMacro.macroName);
                }
                else {
                    exitMacroField = new TerminatedString("");
                }
                // The record is laid out in this order: four bytes of 255, two flag bytes, helpId,
                // statusId, the name, then the kind-specific slot, five strings, and for fieldType
                // 2 the drop-down table last.
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
                final byte[] header = new byte[4];
                ByteUtils.writeByte(header, 0, 255);
                ByteUtils.writeByte(header, 1, 255);
                ByteUtils.writeByte(header, 2, 255);
                ByteUtils.writeByte(header, 3, 255);
                byteArrayOutputStream.write(header);
                final FormFieldBits bitsToWrite = formFieldData.bits;
                // pack the flags and codes into two bytes
                final byte[] flagBytes = new byte[2];
                // First flag byte, high to low: hasDefault in bit 7, fieldCode in bits 2 to 6,
                // fieldType in bits 0 and 1. Example: hasDefault true, fieldCode 1 and fieldType 1
                // give 1, shifted to 32, or 1 is 33, shifted to 132, or 1 is 133 (0x85). A
                // fieldCode above 31 or a fieldType above 3 overlaps the neighbouring bits.
                if (bitsToWrite.hasDefault) {
                    flagBytes[0] |= 1;
                }
                flagBytes[0] <<= 5;
                flagBytes[0] |= (byte) bitsToWrite.fieldCode;
                flagBytes[0] <<= 2;
                flagBytes[0] |= (byte) bitsToWrite.fieldType;
                // Second flag byte, high to low: autoSize bit 7, locked bit 6, justification bits
                // 3 to 5, readOnly bit 2, fillIn bit 1, calcOnExit bit 0. Example: only locked
                // true and justification 2 give 1, shifted to 8, or 2 is 10, then 20, 40 and 80
                // (0x50).
                if (bitsToWrite.autoSize) {
                    flagBytes[1] |= 1;
                }
                flagBytes[1] <<= 1;
                if (bitsToWrite.locked) {
                    flagBytes[1] |= 1;
                }
                flagBytes[1] <<= 3;
                flagBytes[1] |= (byte) bitsToWrite.justification;
                flagBytes[1] <<= 1;
                if (bitsToWrite.readOnly) {
                    flagBytes[1] |= 1;
                }
                flagBytes[1] <<= 1;
                if (bitsToWrite.fillIn) {
                    flagBytes[1] |= 1;
                }
                flagBytes[1] <<= 1;
                if (bitsToWrite.calcOnExit) {
                    flagBytes[1] |= 1;
                }
                byteArrayOutputStream.write(flagBytes);
                final byte[] helpIdBytes = new byte[2];
                // helpId, statusId and later dropdownIndex go out as two-byte unsigned shorts
                // through ByteUtils, so their values are expected to lie in 0 to 65535.
                ByteUtils.writeUShort(helpIdBytes, 0, formFieldData.helpId);
                byteArrayOutputStream.write(helpIdBytes);
                final byte[] statusIdBytes = new byte[2];
                ByteUtils.writeUShort(statusIdBytes, 0, formFieldData.statusId);
                byteArrayOutputStream.write(statusIdBytes);
                byteArrayOutputStream.write(formFieldData.nameField.toBytes());
                // Only one of the text-field string (fieldType 0) or the two-byte dropdownIndex
                // (fieldType 1 or 2) is written, so reading the record back depends on the
                // fieldType bits in the first flag byte.
                if (formFieldData.bits.fieldType == 0) {
                    byteArrayOutputStream.write(formFieldData.textField.toBytes());
                }
                if (formFieldData.bits.fieldType == 1 || formFieldData.bits.fieldType == 2) {
                    final byte[] dropdownIndexBytes = new byte[2];
                    ByteUtils.writeUShort(dropdownIndexBytes, 0, formFieldData.dropdownIndex);
                    byteArrayOutputStream.write(dropdownIndexBytes);
                }
                // These five strings follow in fixed order for every kind; the exit, tooltip and
                // both macro strings are empty rather than absent when their property is null.
                byteArrayOutputStream.write(formFieldData.entryField.toBytes());
                byteArrayOutputStream.write(formFieldData.exitField.toBytes());
                byteArrayOutputStream.write(formFieldData.tooltipField.toBytes());
                byteArrayOutputStream.write(formFieldData.defaultField.toBytes());
                byteArrayOutputStream.write(exitMacroField.toBytes());
                // The SttbTable writes itself into its own buffer, which is then appended, so only
                // drop-downs carry the list at the end of the record.
                if (formFieldData.bits.fieldType == 2) {
                    final SttbTable sttbTable = formFieldData.dropDownList;
                    final ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(1024);
                    sttbTable.write(byteArrayOutputStream2);
                    byteArrayOutputStream.write(byteArrayOutputStream2.toByteArray());
                }
                final byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                // The whole record is written as Base64 text inside w:fldData.
                tagTrackingSerializer.writeText(new Base64Encoder().encode(byteArray));
                tagTrackingSerializer.closeLastTag();
            }
            else if (this.getFormFieldProps() != null && XmlText.getEscapeMode() == 2) {
                // Escape mode 2 writes the same properties as child elements of w:ffData, each
                // emitted only when its value is non-null.
                tagTrackingSerializer.beginTag("w:ffData");
                final FormFieldProperties formFieldProperties2 = this.getFormFieldProps();
                if (formFieldProperties2.title != null) {
                    tagTrackingSerializer.beginTag("w:name");
                    tagTrackingSerializer.attributeWithoutNamespace("w:val", formFieldProperties2.title);
                    tagTrackingSerializer.closeLastTag();
                }
                // w:enabled is written only for an explicit true; false and null both produce
                // nothing.
                if (formFieldProperties2.enabled != null && formFieldProperties2.enabled) {
                    tagTrackingSerializer.writeEmptyTag("w:enabled");
                }
                // editable maps to w:calcOnExit: true writes the bare element, false writes it
                // with w:val 0.
                if (formFieldProperties2.editable != null) {
                    if (formFieldProperties2.editable) {
                        tagTrackingSerializer.writeEmptyTag("w:calcOnExit");
                    }
                    else {
                        tagTrackingSerializer.beginTag("w:calcOnExit");
                        tagTrackingSerializer.attributeWithoutNamespace("w:val", "0");
                        tagTrackingSerializer.closeLastTag();
                    }
                }
                if (formFieldProperties2.entryMacro != null) {
                    tagTrackingSerializer.beginTag("w:entryMacro");
                    tagTrackingSerializer.attributeWithoutNamespace("w:val", formFieldProperties2.entryMacro.macroName);
                    tagTrackingSerializer.closeLastTag();
                }
                if (formFieldProperties2.exitMacro != null) {
                    tagTrackingSerializer.beginTag("w:exitMacro");
                    tagTrackingSerializer.attributeWithoutNamespace("w:val", formFieldProperties2.exitMacro.macroName);
                    tagTrackingSerializer.closeLastTag();
                }
                if (formFieldProperties2.helpText != null) {
                    tagTrackingSerializer.beginTag("w:helpText");
                    // The text is stored without its type, so it is written as "text".
                    tagTrackingSerializer.attributeWithoutNamespace("w:type", "text");
                    tagTrackingSerializer.attributeWithoutNamespace("w:val", formFieldProperties2.helpText);
                    tagTrackingSerializer.closeLastTag();
                }
                if (formFieldProperties2.statusText != null) {
                    tagTrackingSerializer.beginTag("w:statusText");
                    // The text is stored without its type, so it is written as "text".
                    tagTrackingSerializer.attributeWithoutNamespace("w:type", "text");
                    tagTrackingSerializer.attributeWithoutNamespace("w:val", formFieldProperties2.statusText);
                    tagTrackingSerializer.closeLastTag();
                }
                if (formFieldProperties2.type != null) {
                    if (formFieldProperties2.type instanceof CheckBoxProperties) {
                        tagTrackingSerializer.beginTag("w:checkBox");
                        final CheckBoxProperties checkBoxProperties3 = (CheckBoxProperties)formFieldProperties2.type;
                        boolean booleanValue;
                        // A true autoSize writes w:sizeAuto; a false or null one writes the size
                        // value as w:size instead.
                        if (checkBoxProperties3.autoSize != null) {
                            booleanValue = checkBoxProperties3.autoSize;
                        }
                        else {
                            booleanValue = false;
                        }
                        if (booleanValue) {
                            tagTrackingSerializer.beginTag("w:sizeAuto");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", "true");
                            tagTrackingSerializer.closeLastTag();
                        }
                        else {
                            tagTrackingSerializer.beginTag("w:size");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", String.valueOf(checkBoxProperties3.size));
                            tagTrackingSerializer.closeLastTag();
                        }
                        if (checkBoxProperties3.defaultChecked != null) {
                            tagTrackingSerializer.beginTag("w:default");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", checkBoxProperties3.defaultChecked.toString());
                            tagTrackingSerializer.closeLastTag();
                        }
                        if (checkBoxProperties3.checkedState != null) {
                            tagTrackingSerializer.beginTag("w:checked");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", checkBoxProperties3.checkedState.toString());
                            tagTrackingSerializer.closeLastTag();
                        }
                        tagTrackingSerializer.closeLastTag();
                    }
                    else if (formFieldProperties2.type instanceof DropDownProperties) {
                        tagTrackingSerializer.beginTag("w:ddList");
                        final DropDownProperties dropDownProperties4 = (DropDownProperties)formFieldProperties2.type;
                        // defaultIndex is written as w:result and selectedIndex as w:default, the
                        // same pairing the binary record uses for fieldCode and dropdownIndex.
                        if (dropDownProperties4.defaultIndex != null) {
                            tagTrackingSerializer.beginTag("w:result");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", String.valueOf(dropDownProperties4.defaultIndex));
                            tagTrackingSerializer.closeLastTag();
                        }
                        if (dropDownProperties4.selectedIndex != null) {
                            tagTrackingSerializer.beginTag("w:default");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", String.valueOf(dropDownProperties4.selectedIndex));
                            tagTrackingSerializer.closeLastTag();
                        }
                        // Entries are written in list order, one w:listEntry each.
                        if (dropDownProperties4.items != null) {
                            for (String entry : (List<String>) dropDownProperties4.items) {
                                tagTrackingSerializer.beginTag("w:listEntry");
                                tagTrackingSerializer.attributeWithoutNamespace("w:val", entry);
                                tagTrackingSerializer.closeLastTag();
                            }
                        }
                        tagTrackingSerializer.closeLastTag();
                    }
                    else if (formFieldProperties2.type instanceof TextProperties) {
                        tagTrackingSerializer.beginTag("w:textInput");
                        final TextProperties textProperties2 = (TextProperties)formFieldProperties2.type;
                        String typeName = null;
                        // Indices 0..5 pick a name from typeNames and leave the block early. Any
                        // other index falls through to reset typeName, so no w:type is written.
                        typeLookup:
                        {
                            if (textProperties2.typeIndex != null) {
                                switch (textProperties2.typeIndex) {
                                    case 0: {
                                        typeName = TextProperties.typeNames[0];
                                        break typeLookup;
                                    }
                                    case 1: {
                                        typeName = TextProperties.typeNames[1];
                                        break typeLookup;
                                    }
                                    case 2: {
                                        typeName = TextProperties.typeNames[2];
                                        break typeLookup;
                                    }
                                    case 3: {
                                        typeName = TextProperties.typeNames[3];
                                        break typeLookup;
                                    }
                                    case 4: {
                                        typeName = TextProperties.typeNames[4];
                                        break typeLookup;
                                    }
                                    case 5: {
                                        typeName = TextProperties.typeNames[5];
                                        break typeLookup;
                                    }
                                }
                                typeName = null;
                            }
                        }
                        if (typeName != null) {
                            tagTrackingSerializer.beginTag("w:type");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", typeName);
                            tagTrackingSerializer.closeLastTag();
                        }
                        // format, calculationIndex and calculation become w:default, w:maxLength
                        // and w:format, matching the textField, helpId and entryField slots of the
                        // binary record.
                        if (textProperties2.format != null) {
                            tagTrackingSerializer.beginTag("w:default");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", textProperties2.format);
                            tagTrackingSerializer.closeLastTag();
                        }
                        if (textProperties2.calculationIndex != null) {
                            tagTrackingSerializer.beginTag("w:maxLength");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", String.valueOf(textProperties2.calculationIndex));
                            tagTrackingSerializer.closeLastTag();
                        }
                        if (textProperties2.calculation != null) {
                            tagTrackingSerializer.beginTag("w:format");
                            tagTrackingSerializer.attributeWithoutNamespace("w:val", textProperties2.calculation);
                            tagTrackingSerializer.closeLastTag();
                        }
                        tagTrackingSerializer.closeLastTag();
                    }
                }
                // Closes w:ffData; the closeLastTag after this branch closes w:fldChar.
                tagTrackingSerializer.closeLastTag();
            }
            tagTrackingSerializer.closeLastTag();
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, including the IOException that
            // ByteArrayOutputStream.write(byte[]) declares, without wrapping it; the throw keyword
            // is there only because sneakyThrow's return type demands it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hashtable.put throws NullPointerException for a null value, so stored data cannot be cleared
     * through this setter.
     */
    public final void setFldData(final String s) {
        this.properties.put("fldData", s);
    }

    public final String getFldData() {
        return (String) this.properties.get("fldData");
    }

    /**
     * Null means no lock state was given, and write then omits w:fldLock.
     */
    public final Boolean getFldLock() {
        return (Boolean) this.properties.get("fldLock");
    }

    /**
     * Read from the ffData key; nothing in this class puts a value there.
     */
    public final FormFieldProperties getFormFieldProps() {
        return (FormFieldProperties) this.properties.get("ffData");
    }

    // rethrows checked exceptions (stream I/O) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
