/*
 * Chains the iterators of a group's children into one sequence. Each evaluate call goes to the
 * current child's iterator, and advance moves on to the next child when the current one is
 * exhausted. Every child must be an ArgumentRef.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class OperandIterator implements FormulaIterator {

	private final ArrayFormulaNode group;
	private int index;
	private FormulaIterator current;
	
	public OperandIterator(ArrayFormulaNode group) {
		this.group = group;
        // With no children, current stays null and advance returns false at once.
        if (this.group.children.size() > 0) {
		    current = ((ArgumentRef)this.group.children.get(this.index)).iterator();
        }
	}
	/**
	 * @see com.tf.spreadsheet.doc.formula.FormulaIterator#evaluateBoolean()
	 */
	@Override
	public final boolean evaluateBoolean() throws SkipException, FunctionException {
		return current.evaluateBoolean();
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.FormulaIterator#evaluateNumber()
	 */
	@Override
	public final double evaluateNumber() {
		return current.evaluateNumber();
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.FormulaIterator#evaluateValue()
	 */
	@Override
	public final Object evaluateValue() {
		return current.evaluateValue();
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.FormulaIterator#advance()
	 */
	@Override
	public final boolean advance() {
		// Each child's iterator is tried before moving on, so empty children are skipped: for
		// children A (empty) and B (two items), A returns false, index becomes 1, B's iterator is
		// taken and its advance returns true.
		while (current != null) {
			if (current.advance())  return true;
            index++;
            if (index >= group.children.size()) return false;
            current = ((ArgumentRef)group.children.get(this.index)).iterator();
		}
		return false;
	}
}
