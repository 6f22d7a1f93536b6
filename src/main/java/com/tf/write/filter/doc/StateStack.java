/*
 * Wraps a Stack of ParseState entries and classifies the charSet of the top entry. The two
 * classification methods return false on an empty stack, while peekStructure needs at least one
 * entry.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.CharSetFlags;

import java.util.Stack;

public final class StateStack {
	
	public Stack stack = new Stack();
	
	public final boolean isTopSpecial() {
		boolean isSpecial = false;
		if (this.stack.empty()) {
			isSpecial = false;
		} else { // stack is not empty
    		ParseState state = (ParseState) this.stack.peek();
    		byte charSet = state.structure.charSet;
    		// Six charSet values count as special. Both values that isTopTableRow accepts (2 and
    		// 95) are in this set, so a table-row top is always special too.
    		switch (charSet) {
    			case 2:
    			case 58:
    			case 67:
    			case 87:
    			case 91:
    			case 95:
    				isSpecial = true;
    				break;
    			default:
    				isSpecial = false;
    				break;
    		}
    	}
		return isSpecial;
	}
	
	public final boolean isTopTableRow() {
        boolean isTableRow = false;
        if(this.stack.empty()) {
            isTableRow = false;
        } else {
            ParseState state = (ParseState)this.stack.peek();
            byte charSet = state.structure.charSet;
            switch(charSet) {
                case 2:
                case 95:
                    isTableRow = true;
                    break;
                default:
                    isTableRow = false;
                    break;
            }
        }
        return isTableRow;
    }
	
	/**
	 * pop 하지 않고 stack 꼭대기에 있는 것의 structure를 가져온다.
	 * @return CharSetFlags
	 */
	public final CharSetFlags peekStructure() {
		// Stack.peek throws EmptyStackException on an empty stack, so check isNested or isEmpty
		// before calling this.
		return ((ParseState) this.stack.peek()).structure;
	}
	
	/** True while a field is open, so what is read now lies inside a field. */
	public final boolean isNested() {
		return !this.stack.empty();
	}

	public final boolean isEmpty() {
        // A null stack also counts as empty here.
        return stack == null || stack.size() == 0;
    }
}
