package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.TextAttributes;

/**
 * Defines the selection or highlighted range of text that is currently shown.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SelectionRange {
	
	/** The document position of the start of the selection */
	public int start;
	
	/** The document position direction of the start of the selection */
	public Direction startBias;

	/** Reference to the document position of the end of the selection */
	public int end;
	
	/** The document position direction of the end of the selection */
	public Direction endBias;
	
	/** The state or offset type of the start of the selection */
	public int startState;
	
	/** The state or offset type of the end of the selection */
	public int endState;
	
	/**
	 * Creates a new selection range object.
	 * 
	 * @param startOffset Integer offset that indicates the start position.
	 * @param startDirection Direction of the start location selection.
	 * @param endOffset Integer offset that indicates the end position.
	 * @param endDirection Direction of the end location selection.
	 * @param startOffsetState Offset type indication of the start location.
	 * @param endOffsetState Offset type indication of the end location.
	 */
	public SelectionRange(int startOffset, Direction startDirection,
			int endOffset, Direction endDirection, int startOffsetState,
			int endOffsetState) {
		// No ordering is enforced, so start may be greater than end. getStart and getEnd return
		// the ordered bounds.
		start = startOffset;
		startBias = startDirection;
		end = endOffset;
		endBias = endDirection;
		startState = startOffsetState;
		endState = endOffsetState;
	}
	
    /** Returns the character class. */
    private static int charClass(char ch) {
        // Classes: 0 is whitespace or any char at or below 32, 1 is letters, digits and the
        // apostrophe (39), 2 is everything else. A word is a maximal run of one class.
        if (Character.isWhitespace(ch) || ch <= 32) {
            return 0;
        } else if (ch == 39 || Character.isLetterOrDigit(ch)) {
            return 1;
        } else {
            return 2;
        }
    }

	/**
	 * Returns the document position for the start of the selection.
	 * 
	 * @return Integer document document position.
	 */
	public final int getStart() {
		return Math.min(start, end);
	}
	
    /**
     * Returns the selection range for a word at given position.
     * 
     * @param text The concerned document of the word.
     * @return Selection range.
     */
	public final SelectionRange getWordRange(DefaultStyledDocument text) {
		try {
			// Only a start at or past length + 1 is clamped to length - 1. A start equal to the
			// length is used as is.
			int p0 = start >= text.getLength() + 1 ? text.getLength() - 1 : start;
			Element para = text.getBranchElementAt(p0);
			// A paragraph holding only its terminator has no word.
			if (para.getEndOffset() - para.getStartOffset() <= 1) {
				return null;
			}
			// At the paragraph terminator the position steps back one, so the class comes from
			// real text.
			if (para.getEndOffset() - 1 == p0) {
				--p0;
			}
			int p1 = p0 + 1;
			// The paragraph's final character (its terminator) is left out of the scanned text.
			String word = text.getText(para.getStartOffset(),
					para.getEndOffset() - para.getStartOffset() - 1);
			char ch = word.charAt(p0 - para.getStartOffset());
			int cclass = charClass(ch);
			
			// The scan stops one before the first character of another class, which the increment
			// after the loop undoes.
			while (p0 >= para.getStartOffset()) {
				ch = word.charAt(p0 - para.getStartOffset());
				if (cclass != charClass(ch)) {
					break;
				}
				p0--;
			}
			p0++;

			// p1 becomes an exclusive end and never passes the terminator.
			while (p1 < para.getEndOffset() - 1) {
				ch = word.charAt(p1 - para.getStartOffset());
				if (charClass(ch) != cclass) {
					break;
				}
				p1++;
			}
			
			// Adjust the range at field boundaries.
			boolean p0Field = TextAttributes.getFieldData(text.getAttributesAt(p0)) != null;
			// If only one end is in a field, p0 moves to the previous boundary or p1 to the next.
			// If both ends are in fields, p0 moves to the next boundary and p1 to the previous.
			boolean p1Field = TextAttributes.getFieldData(text.getAttributesAt(p1)) != null;			
			if (p0Field != p1Field) {
				if (p0Field) {
					p0 = text.getFieldStart(p0, null);
				} else if (p1Field) {
					p1 = text.getFieldEnd(p1, null);
				}
			} else if (p0Field) {
				p0 = text.getFieldEnd(p0, null);
				p1 = text.getFieldStart(p1, null);
			}
			
			// An empty range gives null. Otherwise start gets state 0 and end gets state 2.
			if (p0 != p1) {
			    return new SelectionRange(p0, Direction.FORWARD, p1,
			            Direction.BACKWARD, 0, 2);
			}
		} catch (BadLocationException bl) {
			// A bad location is only printed, and the method returns null.
			bl.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Returns the other end of the selection bound.
	 * 
	 * @return Integer document position corresponding to the end point.
	 */
	public final int getEnd() {
		return Math.max(start, end);
	}

	/**
	 * Check for hasSelection.
	 * 
	 * @return True if the range has a valid selection highlight.
	 */
    public final boolean hasSelection() {
        // True whenever the ends differ, whichever is larger.
        return start != end;
    }
    
    /**
     * Makes default comparison with another object. 
     * 
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (obj.getClass() != getClass())
            return false;
        
        SelectionRange range = (SelectionRange) obj;
        // startState and endState are not compared.
        return range.start == this.start
                && range.startBias == this.startBias
                && range.end == this.end
                && range.endBias == this.endBias;
    }

    /**
     * Returns a hash code consistent with equals.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        int h = 31 * start + (startBias == null ? 0 : startBias.hashCode());
        h = 31 * h + end;
        return 31 * h + (endBias == null ? 0 : endBias.hashCode());
    }
    
    /**
     * Returns a readable description of the range.
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // start is printed as "mark" and end as "dot".
        return String.format("Range[mark:%d, mark-bias:%s, dot:%d, dot-bias:%s, mark-state:%d, dot-state:%d]", //$NON-NLS-1$
                start, startBias.toString(), end, endBias.toString(), startState, endState);
    }
}
