/*
 * Rebuilds a parsed formula tree so that its references are bound to one extern sheet entry for
 * the target sheet. reset registers that entry and keeps its index in tokenIndex, and buildRef,
 * visit(IdentifierToken), visit(FunctionNameToken) and convertTokens all bind to that index. Each
 * visit saves the parent held in currentToken, makes its own new token current so that visited
 * children attach beneath it, then adds the result to the saved parent and restores currentToken.
 * Operator nodes with code 17 fold pairs of operands into single range tokens. After the
 * superclass has visited a NullToken, convertTokens sweeps the whole tree and binds the references
 * that are still unbound.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellReferenceParser;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.util.CellRangeUtil;

/**
 * Builds a formula token tree whose references are bound to an extern sheet entry
 * registered for the given sheet.
 */
public final class FormulaRewriter extends FormulaTreeBuilder {

    /**
     * Index in book.sheetSet returned when reset added rangeRef; references built without an
     * explicit sheet index point at it.
     */
    private int tokenIndex;
    /**
     * Extern entry built from the document's own table index (sheetTable.getSelfIndex) with the
     * target sheet index passed as both sheet bounds.
     */
    private ExternSheetEntry rangeRef;
    
    /**
     * The base column and row are set to zero, and reset registers this rewriter's extern entry.
     */
    FormulaRewriter(byte operator, SpreadsheetDocument doc, FormulaTable table, int sheetIndex, boolean stringLocale, boolean r1c1) {
        super(doc, table);
        reset(operator, sheetIndex, 0, 0, stringLocale, r1c1);
    }

    FormulaRewriter(byte operator, SpreadsheetDocument doc, FormulaTable table, int sheetIndex, boolean stringLocale, boolean r1c1, byte tableIndex) {
        super(doc, table);
        reset(operator, sheetIndex, 0, 0, stringLocale, r1c1);
    }

    /**
     * Binds the range to this rewriter's own entry.
     */
    private FormulaToken buildRef(CellRange range) {
        return buildRef(range, tokenIndex);
    }
    
    /**
     * Looks up the extern entry at the given index. A single cell keeps only its first corner on
     * firstSheet, and any other range spans firstSheet to lastSheet with both corners. Every row
     * and column flag is passed negated. The result is always an ArrayFormulaToken, even for one
     * cell, and is tagged with the index. The cast expects an ExternSheetEntry at that position in
     * the sheet set.
     */
    private FormulaToken buildRef(CellRange range, int tokenIndex) {
        ExternSheetEntry entry =
            (ExternSheetEntry) this.book.sheetSet.get(tokenIndex);
        IndexedCellRange cellRange;
        if (range.isSingleCell()) {
            cellRange = new IndexedCellRange(
                entry.firstSheet,
                !range.getFirstRowFlag(),
                range.getFirstRow(),
                !range.getFirstColFlag(),
                range.getFirstCol());
        }
        else {
            cellRange = new IndexedCellRange(entry.firstSheet,
                !range.getFirstRowFlag(), range.getFirstRow(),
                !range.getFirstColFlag(), range.getFirstCol(),
                entry.lastSheet,
                !range.getLastRowFlag(), range.getLastRow(),
                !range.getLastColFlag(), range.getLastCol());
        }
        cellRange.setSheetIndex(tokenIndex);
        return new ArrayFormulaToken(cellRange);
    }
    
    /**
     * Post-order walk: children are converted before their parent is examined. A matching node is
     * replaced in its parent's child list at its old position, and its children move in order to
     * the new token. Because a replacement keeps its slot, the childIndex loop still reaches the
     * next sibling.
     */
    private void convertTokens(FormulaToken parent) {
        // Start index for moving children; whichever branch runs copies all of them from 0.
        int i = 0;
        for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
            FormulaToken child = parent.getChild(childIndex);
            convertTokens(child);
        }
        
        // Only references that still hold a plain CellRange are rebound to this rewriter's entry;
        // IndexedCellRange ones keep their sheet.
        if (parent instanceof RefToken2) {
            RefToken2 refToken = (RefToken2) parent;
            CellRange ref = refToken.getRef();
            if (!(ref instanceof IndexedCellRange)) {
                // tokenIndex is narrowed to short here.
                IndexedCellRange isRange = 
                    new IndexedCellRange((short) tokenIndex, ref);
                FormulaToken triple = parent.getParent();
                // The slot is read before removal so that the new token lands where the old one
                // was.
                int index = triple.indexOfChild(parent);
                FormulaToken newToken;
                // A single cell becomes a CellRefToken, and anything larger becomes an
                // ArrayFormulaToken.
                if (isRange.isSingleCell()) {
                    newToken = new CellRefToken(isRange);
                }
                else {
                    newToken = new ArrayFormulaToken(isRange);
                }                
                
                for (; i < parent.getChildCount(); i++) {
                    newToken.addChild(parent.getChild(i));
                }
                triple.removeChild(parent);
                triple.setChild(index, newToken);
            }
        }
        // PaddedToken --> IntRefToken
        else if (parent instanceof PaddedToken &&
            parent.getType() == 42) {
            FormulaToken triple = parent.getParent();
            int index = triple.indexOfChild(parent);
            // The IntRefToken carries only the entry index; ExpNameToken nodes of type 43 are
            // swapped in the same way for ReferenceToken2 below.
            FormulaToken intRef = new IntRefToken(tokenIndex);
            for (; i < parent.getChildCount(); i++) {
                intRef.addChild(parent.getChild(i));
            }
            triple.removeChild(parent);
            triple.setChild(index, intRef);
        }
        else if (parent instanceof ExpNameToken &&
            parent.getType() == 43) {
            FormulaToken triple = parent.getParent();
            int index = triple.indexOfChild(parent);
            FormulaToken expName = new ReferenceToken2(tokenIndex);
            for (; i < parent.getChildCount(); i++) {
                expName.addChild(parent.getChild(i));
            }
            triple.removeChild(parent);
            triple.setChild(index, expName);
        }
    }

    /**
     * Every range parsed here, including the operand texts assembled in visit(ErrorToken), goes
     * through CellRangeUtil.deleteRange with the base column and row before it is returned, as
     * identifiers do in visit(IdentifierToken).
     */
    @Override
    protected final CellRange parseFormula(String formula) {
        CellRange cellrange = super.parseFormula(formula);
        CellRangeUtil.deleteRange(book, cellrange, baseCol, baseRow);
        return cellrange;
    }
    
    /**
     * Handles operator nodes, whose code is held in errorCode. After the children are visited, the
     * operands are checked, and for the range operator the whole operator may be replaced by one
     * reference token. The saved parent receives whatever currentToken holds at the end, so
     * assigning currentToken is how a replacement takes effect.
     */
    @Override
    public final Object visit(ErrorToken token, Object data) {
        FormulaToken oldInFlag = null;
        oldInFlag = currentToken;

        // Binary operators get a ValueOperandToken, and every other code gets a PtgBase.
        if (FormulaTokenClass.isBinaryOperator(token.errorCode)) {
            currentToken = new ValueOperandToken(token.errorCode);
        }
        else {
            currentToken = new PtgBase(token.errorCode);
        }
        token.acceptChildren(this, data);

        currentToken.appendAttributes(token);
        
        // The operands are read after acceptChildren, so they are already rewritten tokens and not
        // parse nodes.
        FormulaToken arg1 = currentToken.getChild(0);
        FormulaToken arg2 = currentToken.getChild(1);
        if (FormulaTokenClass.isBinaryOperator(token.errorCode)) {
            // A binary operand that is a plain value or a function reference aborts with a
            // RuntimeException before any folding.
            if (isPlainValue(arg1)) {
                throw new RuntimeException();
            }
            if (isPlainValue(arg2)) {
                throw new RuntimeException();
            }
            if (isFunctionReference(arg1)) {
                throw new RuntimeException();
            }
            if (isFunctionReference(arg2)) {
                throw new RuntimeException();
            }

            byte left = arg1.getType();
            byte right = arg2.getType();
            // range operator (':')
            if (token.errorCode == 17) {
                // Case (X : SheetName) : external reference. For example, in X:Sheet1:Sheet3!B2
                // the right operand points at Sheet3. If context.findIndex finds Sheet1:Sheet3 and
                // that entry's table lists Sheet3, the right operand is moved to that entry and X
                // replaces the left operand. The result is X : Sheet1:Sheet3!B2.
                if ((arg1.getType() == 17) && (arg2 instanceof SheetIndexed)) {
                    FormulaToken left_arg1 = arg1.getChild(0);
                    FormulaToken left_arg2 = arg1.getChild(1);

                    if (left_arg2 instanceof NameToken) {
                        NameToken sheet = (NameToken) left_arg2;
                        SheetIndexed external = (SheetIndexed) arg2;
                        
                        ExternSheetEntry entry = (ExternSheetEntry)
                            book.sheetSet.get(external.getSheetIndex());
                        // This applies only to an entry with a non-negative first sheet equal to
                        // its last sheet, from a table flagged external.
                        if (entry.firstSheet >= 0 && entry.firstSheet == entry.lastSheet &&
                            ((SheetTable) book.sheetTable.get(entry.getSupBookIndex())).external) {
                            String sheet2 = book.getSheetOrNull(
                                entry.firstSheet).getName();
                            // A sheet named #REF, in any case, is not folded.
                            if (!sheet2.equalsIgnoreCase("#REF")) {
                                if (book.indexOfSheet(sheet.name) >= 0) {
                                    int index = context.findIndex(sheet.name + ":" + sheet2);
                                    if (index >= 0) {
                                        ExternSheetEntry entryRange =
                                            (ExternSheetEntry) this.book.sheetSet.get(index);
                                        SheetTable st = (SheetTable)
                                            book.sheetTable.get(entryRange.getSupBookIndex());
                                        int offset = st.indexOfString(sheet2);
                                        if (offset >= 0) {
                                            // The slot is taken before removal so that left_arg1
                                            // lands where arg1 was; the operator token itself
                                            // stays.
                                            int transIndex = currentToken.indexOfChild(arg1);
                                            currentToken.removeChild(arg1);
                                            currentToken.setChild(transIndex, left_arg1);
                                            
                                            external.setSheetIndex(index);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if ((arg1 instanceof CellRefToken) && (right == 36)) {
                    // Case cell : type-36 reference, which is cast to RefToken2. The left cell's
                    // range object is widened in place by unionWith, and its last-corner flags are
                    // taken negated from the right range. The operator is then replaced by one
                    // ArrayFormulaToken, and moveExtraTokens carries the rest of arg1's tokens
                    // over.
                    IndexedCellRange arg_left =  
                        (IndexedCellRange) ((CellRefToken) arg1).getRef();
                    RefToken2 ref3dR = (RefToken2) arg2;
                    CellRange arg_right = ref3dR.getRef();
                    arg_left.unionWith(arg_right);
                    boolean isSingleRowFlag = !arg_right.getLastRowFlag();
                    arg_left.setLastRowFlag(isSingleRowFlag); 
                    boolean isSingleColFlag = !arg_right.getLastColFlag();
                    arg_left.setLastColFlag(isSingleColFlag);
                    
                    currentToken = new ArrayFormulaToken(arg_left);
                    TokenUtils.moveExtraTokens(arg1, currentToken);
                }
                else if ((left == 36) && 
                    (right == 36)) {
                    // Both operands have type 36: the left range is widened the same way and then
                    // rebuilt by buildRef on this rewriter's entry.
                    RefToken2 ref3dL = (RefToken2) arg1;
                    CellRange arg_left2 = ref3dL.getRef();
                    RefToken2 ref3dR = (RefToken2) arg2;
                    CellRange arg_right2 = ref3dR.getRef();
                    
                    arg_left2.unionWith(arg_right2);
                    boolean isSingleRowFlag = !arg_right2.getLastRowFlag();
                    arg_left2.setLastRowFlag(isSingleRowFlag); 
                    boolean isSingleColFlag = !arg_right2.getLastColFlag();
                    arg_left2.setLastColFlag(isSingleColFlag);
                    
                    currentToken = buildRef(arg_left2);
                }
                else if (arg1 instanceof NameToken) {
                    NameToken name1 = (NameToken) arg1;
                    // Name : name. For example, A and C give the text A:C, which is parsed as a
                    // range. A name with a non-negative cachedIndex is mapped through
                    // getGlobalIndex and the range is built on that entry instead of tokenIndex. A
                    // parse failure keeps the operator.
                    if (arg2 instanceof NameToken) {
                        NameToken name2 = (NameToken) arg2;

                        String exp = name1.name + ":" + name2.name;
                        try {
                            CellRange cellRange = parseFormula(exp);
                            FormulaToken refToken;
                            int sheetIndex = name1.cachedIndex;
                            if (sheetIndex >= 0) {
                                sheetIndex = book.sheetSet.getGlobalIndex(name1.cachedIndex);
                                refToken = buildRef(cellRange, sheetIndex);
                            }
                            else {
                                refToken = buildRef(cellRange);
                            }
                            currentToken = refToken;
                        }
                        catch (Exception e) {
                            // leave the operator token unchanged
                        }
                    }
                    else if (arg2 instanceof SheetIndexed) {
                        // Name : external reference works like the first case, but the name
                        // operand is dropped and the repointed external token replaces the
                        // operator.
                        SheetIndexed external = (SheetIndexed) arg2;
                        ExternSheetEntry entry = (ExternSheetEntry)
                            book.sheetSet.get(external.getSheetIndex());
                        
                        if (entry.firstSheet >= 0 && entry.firstSheet == entry.lastSheet &&
                            ((SheetTable) book.sheetTable.get(entry.getSupBookIndex())).external) {
                            String sheet = book.getSheetOrNull(entry.firstSheet).getName();
                            if (!sheet.equalsIgnoreCase("#REF")) {
                                if (book.indexOfSheet(name1.name) >= 0) {
                                    
                                    // find extern sheet by 'Name:Sheet'
                                    int index = context.findIndex(name1.name + ":" + sheet);
                                    if (index >= 0) {
                                        ExternSheetEntry e =
                                            (ExternSheetEntry) this.book.sheetSet.get(index);
                                        SheetTable st = (SheetTable)
                                            book.sheetTable.get(e.getSupBookIndex());
                                        int offset = st.indexOfString(sheet);
                                        if (offset >= 0) {
                                            external.setSheetIndex(index);
                                            currentToken = arg2;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Otherwise the right operand must be an integer. For example, A and 5
                        // give A:5. The value is cast to int, and a parse failure becomes a
                        // RuntimeException.
                        if (!(arg2 instanceof IntegerToken)) {
                            throw new RuntimeException();
                        }
                        IntegerToken arg_right = (IntegerToken) arg2;
                        String exp = name1.name + ":" + (int) arg_right.value;
                        try {
                            CellRange range = parseFormula(exp);
                            currentToken = new AreaRefToken(range);
                        }
                        catch (Exception e) {
                            throw new RuntimeException();
                        }
                    }
                }
                else if (arg1 instanceof IntegerToken) {
                    // Integer : integer. For example, 3 and 7 give 3:7, which is built on this
                    // rewriter's entry.
                    IntegerToken arg_left = (IntegerToken) arg1;
                    if (arg2 instanceof IntegerToken) {
                        IntegerToken arg_right2 = (IntegerToken) arg2;
                        int row1 = (int) arg_left.value;
                        int row2 = (int) arg_right2.value;
                        // Only rows from 0 to book.getMaxRow() qualify. A value outside that range
                        // silently leaves the operator unchanged, whereas a parse failure throws.
                        if ((row1 >= 0) && (row1 <= book.getMaxRow())) {
                            if ((row2 >= 0) && (row2 <= book.getMaxRow())) {
                                String exp = row1 + ":" + row2;
                                CellRange range;
                                try {
                                    range = parseFormula(exp);
                                    FormulaToken ref;
                                    ref = buildRef(range);
                                    currentToken = ref;
                                }
                                catch (Exception e) {
                                    throw new RuntimeException();
                                }
                            }
                        }
                    }
                    else {
                        // Integer : name must have a NameToken on the right and yields an
                        // AreaRefToken.
                        if (!(arg2 instanceof NameToken)) {
                            throw new RuntimeException();
                        }
                        NameToken arg_right2 = (NameToken) arg2;
                        String exp = (int) arg_left.value + ":" + arg_right2.name;
                        try {
                            CellRange range = parseFormula(exp);
                            currentToken = new AreaRefToken(range);
                        }
                        catch (Exception e) {
                            throw new RuntimeException();
                        }
                    }
                }
                else if (arg1 instanceof ExternalRefToken) {
                    // External name : name or integer goes through createFunctionInfo with the
                    // external token's index. Only the name form keeps the operator on failure;
                    // the integer form throws.
                    ExternalRefToken ext = (ExternalRefToken) arg1;
                    if (arg2 instanceof NameToken) {
                        NameToken name = (NameToken) arg2;
                        String exp = ext.name + ":" + name.name;
                        try {
                            IndexedCellRange ref = 
                                createFunctionInfo(ext.externalIndex, exp);
                            currentToken = new ArrayFormulaToken(ref);
                        }
                        catch (Exception e) {
                            // leave the operator token unchanged
                        }
                    }
                    else {
                        if (!(arg2 instanceof IntegerToken)) {
                            throw new RuntimeException();
                        }
                        IntegerToken rc = (IntegerToken) arg2;
                        String exp = ext.name + ":" + (int) rc.value;
                        try {
                            IndexedCellRange ref = 
                                createFunctionInfo(ext.externalIndex, exp);
                            currentToken = new ArrayFormulaToken(ref);
                        }
                        catch (Exception e) {
                            throw new RuntimeException();
                        }
                    }
                }
                else if (arg1.getType() == 26) {
                    // The left operand has type 26 and an integer second child. Its first child
                    // must be a string that context.findIndex resolves, and the two integers, for
                    // example 2 and 4 giving 2:4, go to createFunctionInfo with that index. An
                    // integer second child with a non-integer right operand throws.
                    FormulaToken bl = arg1.getChild(1);
                    if (bl instanceof IntegerToken) {
                        if (arg2 instanceof IntegerToken) {
                            FormulaToken cmp = arg1.getChild(0);
                            if (cmp instanceof StringToken) {
                                StringToken cmp2 = (StringToken) cmp;
                                int i = context.findIndex(cmp2.text);
                                if (i >= 0) {
                                    IntegerToken rc1 = (IntegerToken) bl;
                                    IntegerToken rc2 = (IntegerToken) arg2;
                                    String exp = (int) rc1.value + ":" + (int) rc2.value;
                                    try {
                                        IndexedCellRange ref = createFunctionInfo(i,
                                            exp);
                                        currentToken = new ArrayFormulaToken(ref);
                                    }
                                    catch (Exception e) {
                                        // leave the operator token unchanged
                                    }
                                }
                            }
                        }
                        else {
                            throw new RuntimeException();
                        }
                    }
                }
            }
            else {
                // Code 15 combines its operands through appendToken. For any non-range binary
                // operator, a DoubleToken operand is then rejected.
                if (token.errorCode == 15) {
                    appendToken(arg1, arg2);
                }
                if (arg1 instanceof DoubleToken) {
                    throw new RuntimeException();
                }
                if (arg2 instanceof DoubleToken) {
                    throw new RuntimeException();
                }
            }
        }

        // The folded or original token goes to the parent saved on entry, which becomes current
        // again.
        oldInFlag.addChild(currentToken);
        currentToken = oldInFlag;

        return data;
    }
    
    /**
     * Code 23 becomes a sheet-bound token. Under an operator other than codes 17 and 26 it becomes
     * an IntRefToken on tokenIndex right away; otherwise it becomes a PaddedToken, which
     * convertTokens replaces if its type is 42. Every other code, including -1 for an unmatched
     * name, becomes a ByteToken carrying that code.
     */
    @Override
    public final Object visit(FunctionNameToken token, Object data) {
        FormulaToken oldInFlag = null;
        oldInFlag = currentToken;

        if (token.getFunctionCode() == 23) {
            FormulaNode parentNode = (FormulaNode) token.getParent();
            if (parentNode instanceof ErrorToken
                    && ((ErrorToken) parentNode).errorCode != 17
                    && ((ErrorToken) parentNode).errorCode != 26) {
                currentToken = new IntRefToken(tokenIndex);
            }
            else {
                currentToken = new PaddedToken();
            }
        }
        else {
            currentToken = new ByteToken(token.getFunctionCode());
        }
        currentToken.appendAttributes(token);
        oldInFlag.addChild(currentToken);
        currentToken = oldInFlag;
        return data;
    }
    
    /**
     * Tries to read the identifier as a cell reference parsed from base 0,0 and then shifted by
     * deleteRange, as parseFormula's ranges are. Under an operator other than codes 17 and 26 it
     * becomes a CellRefToken on the first sheet of this rewriter's entry and keeps only the first
     * corner. Elsewhere it stays an unbound RefToken2 for a range fold or convertTokens to bind.
     * Text that fails to parse becomes a NameToken, which range folding can still combine.
     */
    @Override
    public final Object visit(IdentifierToken token, Object data) {
        FormulaToken oldInFlag = null;
        oldInFlag = currentToken;

        CellRange range = new CellRange();
        try {
            CellReferenceParser.parseReference(book,
                    range, 
                    0, 
                    0, 
                    token.name, 
                    useR1C1);

            CellRangeUtil.deleteRange(book, range, baseCol, baseRow); 

            FormulaNode parentNode = (FormulaNode) token.getParent();
            if (parentNode instanceof ErrorToken
                    && ((ErrorToken) parentNode).errorCode != 17
                    && ((ErrorToken) parentNode).errorCode != 26) {
                int firstSheet = ((ExternSheetEntry) book.sheetSet.get(tokenIndex)).firstSheet;
                IndexedCellRange crange = new IndexedCellRange(firstSheet,
                    !range.getFirstRowFlag(),
                    range.getFirstRow(),
                    !range.getFirstColFlag(),
                    range.getFirstCol());
                crange.setSheetIndex(tokenIndex);
                currentToken = new CellRefToken(crange);
            }
            else {
                currentToken = new RefToken2(range);
            }
        }
        catch (Exception e) {
            // text that is not a cell reference is kept as a name
            currentToken = new NameToken(token.name);
        }
        currentToken.appendAttributes(token);
        oldInFlag.addChild(currentToken);
        currentToken = oldInFlag;
        return data;
    }

	/**
	 * The superclass visit builds the tree first, and convertTokens then runs once over rootTokens
	 * to bind what is still unbound.
	 */
	@Override
    public final Object visit(NullToken token, Object data) {
        Object result = super.visit(token, data);
        convertTokens(this.rootTokens);
        return result;
    }
    
    /**
     * Each call registers an extern entry covering only sheetIndex and moves tokenIndex to the
     * index that add returns; tokens already built keep the index they were given.
     */
    @Override
    final void reset(byte tabIndex, int sheetIndex, int column, int row, boolean locale, boolean r1c1) {
        super.reset(tabIndex, sheetIndex, column, row, locale, r1c1);
        int index = book.sheetTable.getSelfIndex();
        rangeRef = new ExternSheetEntry(
            index,
            sheetIndex,
            sheetIndex);
        tokenIndex = book.sheetSet.add(rangeRef);
    }
}
