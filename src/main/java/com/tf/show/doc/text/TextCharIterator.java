package com.tf.show.doc.text;

import java.text.CharacterIterator;

/**
 * TextCharIterator.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TextCharIterator implements Cloneable, CharacterIterator {

    /**
     * Constructor
     */
    public TextCharIterator() {
    	// Starts with null text, offset 0 and length 0, so first() and last() return DONE until
    	// text and length are set.
    	this(null, 0, 0);
    }
	
    /**
     * The buffer arguments are not used; the fields keep their defaults.
     */
    private TextCharIterator(char[] chars, int offset, int length) {
        super();
    }
    
    /**
     *  Returns true when the text buffer is empty. 
     */
    private boolean isEmpty() {
    	// Any of these three conditions makes first() and last() return DONE instead of reading
    	// text.
    	return length == 0 || text == null || text.length == 0;
    }
	
	/**
	 * Returns a shallow copy of this iterator, or null if cloning fails.
	 *
	 * @return     a clone of this instance.
	 * @see java.lang.Cloneable
	 */
	public Object clone()  {
		Object obj = null;
        try {
        	// Shallow copy: the clone shares the text array with this iterator.
        	obj = super.clone();
        } catch (CloneNotSupportedException e) {
        	
        }
        return obj;
	}			/* clone */

	/**
	 * Get the char at the current index
	 */
	public char current() {
		// Indices are absolute positions in text. Readable positions are offset through offset +
		// length - 1.
		return index >= 0 && index < length + offset? text[index] : DONE;
	}

	/**
	 *  set the index to the begin index.
	 */
	public char first() {
		index = offset;
		return isEmpty() ? DONE : text[index];
	}

	/**
	 * @see java.text.CharacterIterator#getBeginIndex()
	 */
	public int getBeginIndex() {
		return offset;
	}

	/**
	 * @see java.text.CharacterIterator#getEndIndex()
	 */
	public int getEndIndex() {
		return offset + length;
	}

	/**
	 * @see java.text.CharacterIterator#getIndex()
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @see java.text.CharacterIterator#last()
	 */
	public char last() {
		char result;
		if (isEmpty()) {
			// With empty text the index rests at the end index.
			index = offset + length;
			result = DONE;
        } else {
            index = offset + length - 1;
            result = text[index];
		}
		return result;
	}			/* last */

	/**
	 * @see java.text.CharacterIterator#next()
	 */
	public char next() {
		char result;
		++index;
        if (index >= offset + length) {
            // Clamp at the end index so repeated next() calls stay there and keep returning DONE.
            index = offset + length;
            result = DONE;
		} else
            result = text[index];
		return result;
	}

	/**
	 * @see java.text.CharacterIterator#previous()
	 */
	public char previous() {
        return index == offset ? DONE : text[--index];
	}

	/**
	 * Set the current position to the index
	 */
	public char setIndex(int position)  {
        // Positions from offset through offset + length are accepted. The end index itself returns DONE
        // without reading text.
        if (position < offset || position > offset + length) {
        	throw new IllegalArgumentException("bad position: " + position);
		}
		index = position;
		return position == offset + length ? DONE : text[index];
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Covers text[offset] to text[offset + length - 1]. Null text gives an empty string.
		return text != null ? new String(text, offset, length) : "";
	}

	/** text. */
	public char[] text = null;
	
	/** offset */
	public int offset = 0;
	
	/** length */
	public int length = 0;
	
	/** index */
	private int index = 0;
	
	/** dirty */
	public boolean dirty = false;
	
}
