package com.tf.write.model.field;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.StatusProperties;

/**
 * {@link FieldCursor} is a tool for all field engines to parse the field instructions simple.
 */
public final class FieldCursor {
    /** current position */
    private int position = -1;
    /** story which holds the field code */
    private Story story;
    /** plain text of field instruction */
    private String text;
    /**
     * Corresponding field code of parsed field
     */
    FieldCode range;

    /**
     * Create a field cursor for a source field code range.
     */
    public FieldCursor(FieldCode fieldCodeRange, Story story) throws com.tf.write.model.BadLocationException {
        // Both arguments are required, because the cursor reads its text and its run properties
        // from this story relative to the range start.
        if (fieldCodeRange == null || story == null) {
            throw new NullPointerException();
        }
        this.story = story;
        // Cursor offsets are relative to fieldCodeRange.start. For example, a range from 10 to 25
        // gives 15 characters, and cursor offset 0 is story offset 10.
        text = story.getText(fieldCodeRange.start, fieldCodeRange.end - fieldCodeRange.start);
        range = fieldCodeRange;
    }

    /**
     * set pointer in range of field code range
     */
    public final void setPosition(int position) {
        // Valid positions run from 0 to text.length() - 1, so an empty instruction text rejects
        // every position.
        if (position < 0) {
            throw new StringIndexOutOfBoundsException("negative offset : " + position);
        }
        else if (position >= text.length()) {
            throw new StringIndexOutOfBoundsException("offset out of bounds : " + position);
        }
        this.position = position;
    }

    /**
     * return {@code true} if current pointed character in range of field code range is a field start.
     */
    public final boolean isStart() {
        // Field markers are recognised from the run's character properties, not from the text. The
        // first string slot of the field property holds "start", "end" or "separate". The position
        // starts at -1, so the cursor must be moved before these checks.
        ModelNode run = story.getElement(position + range.start, WordElementTag.r);
        CharacterProperties cp = run.getLayout().getCharacterProperties(run.index);
        if(cp != null) {
            StatusProperties sp = cp.getFieldProp();
            if(sp != null && sp != null && sp.getFieldPart().equals("start")) {
                return true;
            }
        }
        return false;
    }

    /**
     * return {@code true} if current pointed character in range of field code range is a field end
     */
    public final boolean isEnd() {
        ModelNode run = story.getElement(position + range.start, WordElementTag.r);
        if(run.getLayout().getCharacterProperties(run.index) != null &&
           run.getLayout().getCharacterProperties(run.index).getFieldProp() != null) {
            StatusProperties sp = run.getLayout().getCharacterProperties(run.index).getFieldProp();
            if(sp != null && sp.getFieldPart().equals("end")) {
                return true;
            }
        }
        return false;
    }

    /**
     * return {@code true} if current pointed character in range of field code range
     * is a field separator
     */
    public final boolean isSeparate() {
        ModelNode run = story.getElement(position + range.start, WordElementTag.r);
        if(run.getLayout().getCharacterProperties(run.index) != null &&
           run.getLayout().getCharacterProperties(run.index).getFieldProp() != null) {
            StatusProperties sp = run.getLayout().getCharacterProperties(run.index).getFieldProp();
            if(sp != null && sp.getFieldPart().equals("separate")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves cursor position to the previous character and return a character of current position
     */
    public final char previousChar() {
        if (0 < this.position) {
            --position;
        }
        return text.charAt(position);
    }

    /**
     * Moves cursor position to the next character and return a character of current position
     */
    public final char nextChar() {
        // There is no bound check here, so callers test hasNext() first. Stepping past the last
        // character makes charAt throw StringIndexOutOfBoundsException.
        ++position;
        return text.charAt(position);
    }

    /**
     * Return {@code true} if there is any text after cursor position.
     */
    public final boolean hasNext() {
        // This is true while at least one character follows the position. From the initial -1 it
        // is true for any non-empty text.
        return position < text.length() - 1;
    }

    /**
     * get cursor position, after {@link FieldCursor#nextChar()} or {@link FieldCursor#setPosition(int)}
     */
    public final int getOffset() {
        // Converts the cursor offset to a story offset. For example, range start 10 and position 3
        // give 13.
        return range == null ? position : position + range.start;
    }

    /** get run on position. */
    public final ModelNode getRun() {
        return story.getElement(getOffset(), WordElementTag.r);
    }
}
