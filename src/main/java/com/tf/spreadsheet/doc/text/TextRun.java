/*
 * Holds one formatted run of text: the character position where it starts, an optional end
 * position and the index of the font applied. Copies keep all three fields, but equality compares
 * only the start position and the font index.
 */
package com.tf.spreadsheet.doc.text;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextRun {
    public short charPos;

    public short fontIndex;

    public short endPos;

    /**
     * This two-argument form leaves endPos at 0.
     */
    public TextRun(short charPos, short fontIndex) {
        this.charPos = charPos;
        this.fontIndex = fontIndex;
    }

    public TextRun(short charPos, short endPos, short fontIndex) {
        this.charPos = charPos;
        this.endPos = endPos;
        this.fontIndex = fontIndex;
    }

    @Override
    public final Object clone() {
        return new TextRun(charPos, endPos, fontIndex);
    }

    @Override
    public final boolean equals(Object obj) {
        TextRun other = (TextRun) obj;
        return this.charPos == other.charPos && this.fontIndex == other.fontIndex;
    }

    @Override
    public final String toString() {
        return new StringBuffer().append("Strun[c:").append(charPos).append(",f:").append(fontIndex).append("]").toString();
    }
}
