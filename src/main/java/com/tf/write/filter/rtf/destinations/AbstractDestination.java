package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.util.CodePage;

import java.util.Stack;

// ----------------------------------------------------------------------------

/**
 * this class represents an RTF group that contains text and style properties.
 * it is the base class for sub-destinations that handle more specific
 * RTF groups.
 */
public abstract class AbstractDestination {
	
	/** the reader that owns this destination */
	public RTFReader reader = null;
	
	/** nesting depth of groups inside this destination */
	private int depth = 0;
	
	/**
	 * this is the field that accumulates the text found in our
	 * associated RTF group.
	 */
	public StringBuffer text = new StringBuffer();
	
	/**
	 * if the contents of this destination are ignored.
	 */
	boolean ignored = false;
	
	/** one value per nesting depth */
	public Stack stack = new Stack();
	
	/**
	 * when set, the first character of the next decoded byte block is skipped.
	 */
	private boolean binary = false;
	
  //---------------------------------------------------------------------------
  
	/**
	 * constructor. sets the owner RTFReader object, which enables this class
	 * to access the the complete state of the RTF reader.
	 * @param reader
	 */
	public AbstractDestination(RTFReader reader) {
		// A null reader fails at construction rather than on first use.
		if (reader == null) {
			throw new IllegalArgumentException();
		}
		this.reader = reader;
	}
	
  //---------------------------------------------------------------------------
	
	/**
	 * appends text to the accumulated text.
	 */
	public final void appendText(final String txt) {
		this.text.append(txt);
	}
	
	public void setBinary(boolean binary) {
		this.binary = binary;
	}
	
	/**
	 * decodes the bytes with the reader's encoding and appends them.
	 */
	public void appendBytes(byte[] bytes) {
		// The whole block is decoded before the first character is dropped, so the binary skip
		// removes a decoded character, not a byte; it needs at least one decoded character.
		String str = CodePage.decode(bytes, reader.getEncoding());
		
		if (this.isBinary()) { // binary 인 경우 0번째 글자 skip
			appendText(str.substring(1));
			setBinary(false);
		} else {
			appendText(str);
		}
	}
	
	/**
	 * The base destination accepts no values; subclasses override this.
	 */
	public boolean acceptsValue(int value) {
		boolean acceptsValue = false;
		return acceptsValue;
	}
	
	/**
	 * invoked for every control word without a value found within the
	 * associated group. returns whether the control word was handled.
	 */
	public boolean handleControl(ControlToken token) {
		return false;
	}
	
	/**
	 * invoked for every control word that is accompanied by an operand.
	 * returns whether the control word was handled.
	 */
	public boolean handleControlValue(ControlToken token, int value) {
		return false;
	}
	
	public final void pushValue(int v) {
		stack.push(v);
	}
	
	/**
	 * invoked for character data found within the associated group.
	 */
	public void handleText(String txt) {
	}
	
	public void appendChar(int c) {
		appendText(Character.toString((char) c));
	}
	
	/**
	 * called when a group is entered inside this destination.
	 */
	public void onEnterDepth() {
	}
	
	/**
	 * called when a group inside this destination is left.
	 */
	public void onLeaveDepth() {
	}
	
	/**
	 * enters a group; the outermost one triggers onFirstOpen.
	 */
	public final void beginGroup() {
		// onFirstOpen runs before onEnterDepth and before depth is raised, so it sees depth 0.
		if (depth == 0) {
			onFirstOpen();
		}
		onEnterDepth();
		depth++;
		// Each new depth inherits the enclosing depth's value. For example, stack [1,5] entering
		// depth 3 pushes 5 again. Values already pushed with pushValue are kept.
		if (stack.size() < depth) {
			pushValue(peekValue());
		}
	}
	
	/**
	 * leaves a group; the outermost one triggers onLastClose.
	 */
	public final void endGroup() {
		// onLastClose runs once depth reaches 0, before onLeaveDepth. The stack is then trimmed by
		// one entry while it is longer than depth. A negative depth pops nothing.
		depth--;
		if (depth == 0) {
			onLastClose();
		}
		onLeaveDepth();
		if ((depth >= 0) && (stack.size() > depth)) {
			popValue();
		}
	}
	
	public final void clearText() {
		this.text.setLength(0);
	}

	public boolean isIgnored() {
		return this.ignored;
	}
	
	public void onFirstOpen() {
	}
	
	public void onLastClose() {
	}
	
	/**
	 * pops the top value, or returns 1 if the stack is empty.
	 */
	public final int popValue() {
		// An empty stack yields 1, the same default peekValue returns, so an unbalanced pop does
		// not throw.
		if (!stack.empty()) {
			// Entries must be Integer; pushValue autoboxes its int.
			Integer i = (Integer) stack.pop();
			return i.intValue();
		}
		return 1;
	}
	
	/**
	 * returns the top value, or 1 if the stack is empty.
	 */
	public final int peekValue() {
		if (stack.empty()) {
			return 1;
		}
		Integer i = (Integer) stack.peek();
		return i.intValue();
	}
	
	public boolean isBinary() {
		return this.binary;
	}
	
}
