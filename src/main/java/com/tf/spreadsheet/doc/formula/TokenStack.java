/*
 * Builds a tree bottom-up. Leaves are pushed, setMark records where a node's operands begin, and
 * reduce or finish pops those operands into a parent node that is pushed back. Marks nest through
 * markStack, so each setMark must be matched by one reduce, finish or clearMark.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.Stack;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class TokenStack {
	
	Stack tokens;
	Stack markStack;
	int size;

	int mark;
	private boolean           dirty;
	
	public TokenStack() {
		tokens    = new Stack();
		markStack = new Stack();
		size      = 0;
		mark      = 0;
	}

	private void push(TreeNode tnode) {
		tokens.push(tnode);
		size++;
	}
	
	final TreeNode pop() {
		size--;
		// Popping below the current mark restores the saved outer mark.
		if (size < mark) {
			mark = ((Integer)markStack.pop()).intValue();
		}
		return (TreeNode)tokens.pop();
	}
	
	final void setMark(TreeNode tnode) {
		markStack.push(new Integer(mark));
		mark = size;
	}
	
	final void reduce(TreeNode tnode, int count) {
		mark = ((Integer)markStack.pop()).intValue();
		while (count-- > 0) {
			TreeNode child = pop();
			child.setParent(tnode);
			// Children are popped last-first and stored at decreasing positions, so the first one
			// pushed ends at index 0.
			tnode.setChild(child, count);
		}
		push(tnode);
		dirty    = true;
	}

	final void finish(TreeNode tnode, boolean ok) {
		if (ok) {
			// finish adopts everything pushed since the mark; when ok is false, those items stay
			// on the stack.
			int count = size - mark;
			mark = ((Integer)markStack.pop()).intValue();
			while (count-- > 0) {
				TreeNode child = pop();
				child.setParent(tnode);
				tnode.setChild(child, count);
			}
			push(tnode);
			dirty    = true;
		} else {
			mark  = ((Integer)markStack.pop()).intValue();
			dirty    = false;
		}
	}

	final void clearMark() {
		while (size > mark) {
			pop();
		}
		mark = ((Integer)markStack.pop()).intValue();
	}
}
