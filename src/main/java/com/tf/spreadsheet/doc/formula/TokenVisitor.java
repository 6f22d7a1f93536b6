package com.tf.spreadsheet.doc.formula;

/**
 * Visitor over the formula tokens; the accept method of a token calls
 * the matching visit method of this interface.
*/
public interface TokenVisitor {

    /**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>FuncPtg</code>, you can query the token information from it.
	 */
	void visit(FuncPtg token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>FuncVarPtg</code>, you can query the token information from it.
	 */
	void visit(FuncVarPtg token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>MemAreaToken</code>, you can query the token information from it.
	 */
	void visit(MemAreaToken token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>CachedIndexToken</code>, you can query the token information from it.
	 */
	void visit(CachedIndexToken token);
	
	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>NameToken</code>, you can query the token information from it.
	 */
	void visit(NameToken token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>ExternalRefToken</code>, you can query the token information from it.
	 */
	void visit(ExternalRefToken token);
	
	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>ValueOperandToken</code>, you can query the token information from it.
	 */
	void visit(ValueOperandToken token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>ArrayFormulaToken2</code>, you can query the token information from it.
	 */	
	void visit(ArrayFormulaToken2 token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>ExtraDataToken</code>, you can query the token information from it.
	 */	
	void visit(ExtraDataToken token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>ExtraDataToken2</code>, you can query the token information from it.
	 */	
	void visit(ExtraDataToken2 token);

	/**
	 * This method will be called by an implementation of <code>FormulaToken</code>.
	 * In this method, you can process the token information.
	 * @param token The instance of <code>ParentToken</code>, you can query the token information from it.
	 */	
	void visit(ParentToken token);
}
