/*
 * Rebuilds a binary operator token while a formula tree is copied, and for the range operator
 * (code 17) folds the two operands into one reference token where it can. The visit puts a new
 * operator node into currentToken, lets the children append their copies to it, inspects the two
 * resulting children, and may replace currentToken. It then attaches the result to the previous
 * currentToken and restores that token. Operand pairs such as name:name, number:number or
 * sheet:number are joined back into text and reparsed through parseFormula or createFunctionInfo.
 * Many combinations that cannot be expressed throw a RuntimeException.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public final class RangeOperatorBuilder extends FormulaTreeBuilder {

	RangeOperatorBuilder(byte baseTokenClass, SpreadsheetDocument spreadsheetDoc,
							FormulaTable table, boolean isArray, boolean hasClosure,
							int dataType, int formulaRow, int formulaCol) {

		super(spreadsheetDoc, table);
		reset(baseTokenClass, dataType, formulaRow, formulaCol,
			  isArray, hasClosure);
	}

	/**
	 * Returns arg unchanged; the result is the subtree added to the enclosing node. Operator codes
	 * that match the token class become a ValueOperandToken, and all other codes become a PtgBase.
	 */
	@Override
	public final Object visit(ErrorToken token, Object arg) {

		// The enclosing node is saved so that the rebuilt operator, or whatever replaces it, can
		// be appended to it at the end and the builder can return to it.
		FormulaToken oldToken = currentToken;

		if (FormulaTokenClass.matchesTokenClass(token.errorCode)) {
			currentToken = new ValueOperandToken(token.errorCode);
		} else {
			currentToken = new PtgBase(token.errorCode);
		}

		// Visiting the children appends the copied operands to the new currentToken, so
		// getChild(0) and getChild(1) below read the operands that have already been rebuilt.
		token.acceptChildren(this, arg);
      	// Attributes are copied for every operator except the range operator.
      	if(token.errorCode != 17) {
      	    currentToken.appendAttributes(token);
      	}

		FormulaToken leftNode = currentToken.getChild(0);
		FormulaToken rightNode = currentToken.getChild(1);

    	if (FormulaTokenClass.matchesTokenClass(token.errorCode)) {

			// Plain values and function references are rejected as operands of an operator that
			// matches the token class.
			if (isPlainValue(leftNode)) {throw new RuntimeException();}
			if (isPlainValue(rightNode)) {throw new RuntimeException();}
			if (isFunctionReference(leftNode)) {throw new RuntimeException();}
			if (isFunctionReference(rightNode)) {throw new RuntimeException();}

			int leftToken = leftNode.getType();
			int rightToken = rightNode.getType();

			if (token.errorCode == 17) {

				// Here the left operand is itself a range node whose child 1 holds the name and
				// whose child 0 holds the external part.
				if (leftNode.getType() == 17 &&
					rightNode instanceof IndexedRefToken) {
					// A name followed by a reference to a single external sheet:
					// rebind the reference to the combined external sheet entry.

					FormulaToken externalNode = leftNode.getChild(0);
					FormulaToken extNameNode  = leftNode.getChild(1);

					if (extNameNode instanceof NameToken) {
						NameToken    extName = (NameToken)extNameNode;
						IndexedRefToken existRef =
							(IndexedRefToken)rightNode;
						ExternSheetEntry supEntry =
							(ExternSheetEntry)book.sheetSet.getEntry(existRef.getIndex());

						// Only an entry that covers exactly one sheet qualifies, meaning
						// firstSheet is not negative and equals lastSheet.
						if (supEntry.firstSheet >= 0 &&
							supEntry.firstSheet == supEntry.lastSheet) {

							SheetTable sheetTable =
								(SheetTable)book.sheetTable.getSheet(supEntry.getSupBookIndex());
							if (sheetTable.external) {
								String sheetName = book.getSheetOrNull(supEntry.firstSheet).getName();
								// The "#REF" check ignores case.
								if (!sheetName.equalsIgnoreCase("#REF") &&
									book.indexOfSheet(extName.name) >= 0) {
									// The joined text, for example "A:B" for name A and sheet B,
									// must already have an extern sheet entry, and its index
									// replaces the right reference's index.
									int index = context.findIndex(extName.name + ":" + sheetName);
									if (index >= 0) {
										ExternSheetEntry existEntry =
											(ExternSheetEntry)book.sheetSet.getEntry(index);
										sheetTable =
											(SheetTable)book.sheetTable.getSheet(existEntry.getSupBookIndex());
										if (sheetTable.indexOfString(sheetName) >= 0) {
											// The nested range node is replaced at the same child
											// position by its external part, so the operand order
											// is kept.
											int i = currentToken.indexOfChild(leftNode);
											currentToken.removeChild(leftNode);
											currentToken.setChild(i, externalNode);
											existRef.setIndex(index);
										}
									}
								}
							}
						}
					}

				} else if (leftNode instanceof CellRefToken && rightToken == 36) {

					// The left range is widened to cover the right one. Its last-row and last-col
					// flags become the inverse of the right range's last-row flag and all-rows
					// state. The pair becomes a single ArrayFormulaToken, and moveExtraTokens
					// carries over any extra tokens from the left operand.
					IndexedCellRange ref1 = (IndexedCellRange)((CellRefToken)leftNode).getRef();
					CellRange ref2 = ((RefToken2)rightNode).getRef();
					ref1.unionWith(ref2);
					ref1.setLastRowFlag(!ref2.hasLastRowFlag());
					ref1.setLastColFlag(!ref2.isAllRows());
					currentToken = new ArrayFormulaToken(ref1);
					TokenUtils.moveExtraTokens(leftNode, currentToken);

				} else if (leftToken == 36 &&
						   rightToken == 36) {

						CellRange ref1 = ((RefToken2)leftNode).getRef();
						CellRange ref2 = ((RefToken2)rightNode).getRef();
						ref1.unionWith(ref2);
						ref1.setLastRowFlag(!ref2.hasLastRowFlag());
						ref1.setLastColFlag(!ref2.isAllRows());
						ref1.setTokenClass((byte)37);
						currentToken = new AreaRefToken(ref1);
						TokenUtils.moveExtraTokens(leftNode, currentToken);

				} else if (leftNode instanceof NameToken) {

					NameToken ntleft  = (NameToken)leftNode;
					// When the left name has a cached sheet (index >= 0), that sheet is mapped to
					// a global index and the result is built as an indexed range.
					int leftCacheIndex = ntleft.cachedIndex;

					if (rightNode instanceof NameToken) {
						//name:name
						NameToken ntright = (NameToken)rightNode;
						String formulaText = ntleft.name + ":" + ntright.name;
						// Names A and C are reparsed as "A:C". If the parse fails, the exception
						// is ignored and the operator node is kept.
						try {
							CellRange rng = parseFormula(formulaText);
							if (leftCacheIndex >= 0) {
								int sheetIndex =
									book.sheetSet.getGlobalIndex(leftCacheIndex);
								IndexedCellRange irng =
									new IndexedCellRange((short)sheetIndex, rng);
								currentToken = new ArrayFormulaToken(irng);
							} else {
								currentToken = new AreaRefToken(rng);
							}
						} catch (Exception e) {
						}
					} else if (rightToken == 36) {
						// a cell reference on the right is left as it is
					} else if (rightNode instanceof IndexedRefToken) {
						//name:external sheet reference
						if (leftCacheIndex == -1) {
							IndexedRefToken rightRef = (IndexedRefToken)rightNode;
							ExternSheetEntry supEntry =
								(ExternSheetEntry)book.sheetSet.getEntry(rightRef.getIndex());
							if (supEntry.firstSheet >= 0 &&
								supEntry.firstSheet == supEntry.lastSheet) {
								SheetTable sheetTable =
									(SheetTable)book.sheetTable.getSheet(supEntry.getSupBookIndex());
								if (sheetTable.external) {
									String sheetName = book.getSheetOrNull(supEntry.firstSheet).getName();
									if (!sheetName.equalsIgnoreCase("#REF") &&
										book.indexOfSheet(ntleft.name) >= 0) {
										int index = context.findIndex(ntleft.name + ":" + sheetName);
										if (index >= 0) {
											ExternSheetEntry existEntry =
												(ExternSheetEntry)book.sheetSet.getEntry(index);
											sheetTable =
												(SheetTable)book.sheetTable.getSheet(existEntry.getSupBookIndex());
											if (sheetTable.indexOfString(sheetName) >= 0) {
												rightRef.setIndex(index);
												currentToken = rightNode;
											}
										}
									}
								}
							}
						}
					} else if (rightNode instanceof IntegerToken) {
						//name:number
						IntegerToken rightInt = (IntegerToken)rightNode;
						// For example, name A and number 5 give "A:5"; a parse failure throws.
						String formulaText = ntleft.name + ":" + (int)rightInt.value;
						try {
							CellRange rng = parseFormula(formulaText);
							currentToken = new AreaRefToken(rng);
						} catch (Exception e) {
							throw new RuntimeException();
						}
					} else {
						throw new RuntimeException(); // unhandled operand
					}
				} else if (leftNode instanceof IntegerToken) {

					IntegerToken left = (IntegerToken)leftNode;
					if (rightNode instanceof IntegerToken) {
						// number:number
						IntegerToken right = (IntegerToken)rightNode;

						// Both row numbers must lie within 0..getMaxRow(). For example, 3 and 7
						// give the text "3:7"; any other values throw.
						int firstRow = (int)left.value;
						int lastRow = (int)right.value;
						if (firstRow >= 0 && firstRow <= book.getMaxRow() &&
							lastRow >= 0 && lastRow <= book.getMaxRow()) {

							String firstRowStr = String.valueOf(firstRow);
							String lastRowStr = String.valueOf(lastRow);

							String formulaText = firstRowStr + ":" + lastRowStr;
							try {
								CellRange rng = parseFormula(formulaText);
								currentToken = new AreaRefToken(rng);
							} catch (Exception error) {
								throw new RuntimeException();
							}
						} else {
							throw new RuntimeException();
						}
					} else if (rightNode instanceof NameToken) {
						// number:name
						String formulaText = (int)left.value + ":" +
											 ((NameToken)rightNode).name;
						try {
							CellRange rng = parseFormula(formulaText);
							currentToken = new AreaRefToken(rng);
						} catch (Exception e) {
							throw new RuntimeException();
						}
					} else if (rightNode instanceof CellRefToken) {
						// number:sheet reference
						IndexedCellRange cellRef =
							(IndexedCellRange)((CellRefToken)rightNode).getRef();
						// The number is prefixed to the sheet's reference text to find an extern
						// sheet entry. If one is found, the right reference is rebound to it and
						// used alone; otherwise the operator node is kept.
						short sheetIndex = cellRef.getSheetIndex();
						String sheetName = book.sheetSet.getNameTable().getReferenceText(sheetIndex);
						int index = context.findIndex((int)left.value + ":" + sheetName);
						if (index >= 0) {
							cellRef.setSheetIndex(index);
							currentToken = rightNode;
						}
					} else {
						throw new RuntimeException();
					}
				} else if (leftNode instanceof ExternalRefToken) {
					// An external sheet name followed by a name or a number is resolved within
					// that external index through createFunctionInfo. For a name, a failure is
					// ignored; for a number, it throws.
					ExternalRefToken leftRef = (ExternalRefToken)leftNode;
					if (rightNode instanceof NameToken) {
						// sheet name:name
						NameToken rightName = (NameToken)rightNode;
						String formulaText = leftRef.name + ":" + rightName.name;
						try {
							IndexedCellRange cellRef =
								createFunctionInfo(leftRef.externalIndex, formulaText);
							currentToken = new ArrayFormulaToken(cellRef);
						} catch (Exception e) {
						}
					} else if (rightNode instanceof IntegerToken) {
						// sheet name:number
						IntegerToken rightInt = (IntegerToken)rightNode;
						String formulaText = leftRef.name + ":" + (int)rightInt.value;
						try {
							IndexedCellRange cellRef =
								createFunctionInfo(leftRef.externalIndex, formulaText);
							currentToken = new ArrayFormulaToken(cellRef);
						} catch (Exception e) {
							throw new RuntimeException();
						}
					} else {
						throw new RuntimeException();
					}
				} else if (leftNode.getType() == 26) {
					FormulaToken cellNode = leftNode.getChild(1);
					if (cellNode instanceof IntegerToken) {
						if (rightNode instanceof IntegerToken) {
							FormulaToken externalNode = leftNode.getChild(0);
							if (externalNode instanceof StringToken) {
								String bookName = ((StringToken)externalNode).text;
								int externalIndex = context.findIndex(bookName);
								if (externalIndex >= 0) {
									IntegerToken leftRow = (IntegerToken)cellNode;
									IntegerToken rightRow = (IntegerToken)rightNode;
									String formulaText = (int)leftRow.value + ":" + (int)rightRow.value;
									try {
										IndexedCellRange rng = createFunctionInfo(externalIndex, formulaText);
										currentToken = new ArrayFormulaToken(rng);
									} catch (Exception exception) {
									}
								}
							}
						} else {
							throw new RuntimeException();
						}
					}
				} else if (leftToken == 17 && rightToken == 36) {
					FormulaToken cellNode = leftNode.getChild(1);
					if (cellNode.getType() == 36) {
						CellRange cellRef1 = ((RefToken2)cellNode).getRef();
						CellRange cellRef2 = ((RefToken2)rightNode).getRef();
						cellRef1 = cellRef1.copy();
						cellRef1.unionWith(cellRef2);
						cellRef1.setTokenClass((byte)37);
						AreaRefToken areaToken = new AreaRefToken(cellRef1);
						FormulaToken externalNode = leftNode.getChild(0);
						currentToken.removeChild(leftNode);
						currentToken.removeChild(rightNode);
						currentToken.addChild(externalNode);
						currentToken.addChild(areaToken);
					}
				}
			} else {
				// For operators that do not match the token class, code 15 passes both operands to
				// appendToken, and double operands are rejected.
				if (token.errorCode == 15) {
					appendToken(leftNode, rightNode);
				}
				if (leftNode instanceof DoubleToken) {
					throw new RuntimeException(); // unhandled operand
				}
				if (rightNode instanceof DoubleToken) {
					throw new RuntimeException(); // unhandled operand
				}
			}
		}
		// Restoring the saved node lets the next sibling's visit append to the correct parent.
		oldToken.addChild(currentToken);
		currentToken = oldToken;
		return arg;
	}
}
