/*
 * Pairs a cell range with an int of flag bits and the text values stored for it. Each setter sets
 * its flag bit and stores its value, and clone reads those bits to decide which values to copy.
 * equals looks only at the range.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings()
public final class CellRecord implements Cloneable {

    public static byte[] SEED_A = new byte[] { -48, -55, -22, 121, -7, -70, -50, 17, -116, -126, 0,
            -86, 0, 75, -87, 11 };
    public static byte[] SEED_B = new byte[] { -32, -55, -22, 121, -7, -70, -50, 17, -116, -126, 0,
            -86, 0, 75, -87, 11 };
    public static byte[] DEFAULT_BYTES = new byte[] { 3, 3, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0,
            70 };
    public static int VERSION = 2;
    public static byte[] ZERO_BLOCK = new byte[] { -1, -1, -83, -34, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0 };
    public com.tf.spreadsheet.doc.CellRange document;
    /**
     * Bit 1 is set by every value setter through markDirty and read by hasFormula. Bit 2 is set by
     * setHidden, 8 by setNote, 0x14 by setAlias and 0x100 by setExtraText. Bit 0x80 is read by
     * hasStringValue() and comes only from the flags passed to the constructor.
     */
    private int flags;
    private String noteText;
    private String extraText;
    /**
     * Starts false; only markSynced sets it, and clone copies it.
     */
    private boolean synced;

    public String comment;
    private String textValue;
    private String aliasValue;
    private int sheetIndex;
    private String formulaValue;
    private String defaultValue;
    public String alias;
    public boolean hasStringValue;

    public CellRecord(com.tf.spreadsheet.doc.CellRange document, int flags) {
        this.document = document;
        this.flags = flags;
        this.synced = false;
    }

    /**
     * Sets bit 1 whatever its argument, so after setText, setDefaultValue, setExtraText or
     * setFormulaValue, hasFormula returns true.
     */
    private void markDirty(boolean shouldSync /* redundant parameter */) {
        flags = flags | 1;
    }

    public final boolean hasFormula() {
        return ((flags & 1) == 1);
    }

    public final String getFormulaValue() {
        return this.formulaValue;
    }

    public final void setFormulaValue(int sheetIndex, String formula) {
        this.markDirty(true);
        this.hasStringValue = false;
        this.sheetIndex = sheetIndex;
        this.formulaValue = formula;
    }

    public final boolean hasAlias() {
        // Both 0x04 and 0x10 must be set; flags holding only 0x10 give false.
        return (flags & 0x14) == 0x14;
    }

    public final void setAlias(String alias) {
        flags |= 0x14;
        this.aliasValue = alias;
    }

    public final void setHidden(boolean hidden) {
        this.flags |= 2;
    }

    public final void setNote(String noteText) {
        this.flags |= 8;
        this.noteText = noteText;
    }

    public final boolean hasNote() {
        return ((this.flags & 8) == 8);
    }

    public final void setExtraText(String text) {
        markDirty(true);
        this.flags = this.flags | 0x100;
        this.extraText = text;
    }

    public final String getExtraText() {
        return this.extraText;
    }

    public final boolean hasExtra() {
        return ((flags & 0x100) == 0x100);
    }

    public final void setText(String textValue) {
        this.markDirty(true);
        this.hasStringValue = true;
        this.textValue = textValue;
    }

    /**
     * Reads bit 0x80 of flags, not the hasStringValue field that setText, setFormulaValue and
     * setDefaultValue write.
     */
    public final boolean hasStringValue() {
        return ((this.flags & 0x80) == 0x80);
    }

    public final String getText() {
        return this.textValue;
    }

    public final void markSynced(boolean recalculate) {
        this.synced = true;
    }

    public final boolean isSynced() {
        return this.synced;
    }

    public final void setDefaultValue(String value) {
        this.markDirty(true);
        this.hasStringValue = false;
        this.defaultValue = value;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object clone() {
        // The copy starts with this record's flags and a copy of the range, so the setters below
        // add no new bits; they only copy the stored values.
        CellRecord clone = new CellRecord(document.copy(), flags);

        if (hasAlias()) {
            clone.setAlias(aliasValue);
        }
        // comment is copied only when bit 0x80 of flags is set.
        if (hasStringValue()) {
            clone.comment = comment;
        }
        if (hasNote()) {
            clone.setNote(noteText);
        }
        if (hasFormula()) {
            // Only one value group is copied: extra text first; otherwise text, when the
            // hasStringValue field is true; otherwise the formula with its sheet index, plus the
            // default value.
            if (hasExtra()) {
                clone.setExtraText(extraText);
            } else if (hasStringValue) {
                clone.setText(textValue);
            } else {
                clone.setFormulaValue(sheetIndex, formulaValue);
                clone.setDefaultValue(defaultValue);
            }
        }

        // Copied directly, because no setter changes synced.
        clone.synced = this.synced;

        return clone;
    }

    @Override
    public final boolean equals(Object object) {
        // Only the range is compared; a null or another type is never equal.
        if (!(object instanceof CellRecord)) {
            return false;
        }
        CellRecord cr = (CellRecord) object;
        return this.document.equals(cr.document);
    }
}
