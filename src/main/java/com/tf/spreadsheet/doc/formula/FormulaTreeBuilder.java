package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CalcMessages;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellReferenceParser;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionInfo;
import com.tf.spreadsheet.doc.func.FunctionTable;

import java.util.Locale;

/**
 * {@link FormulaToken} tree를 build 한다.<br>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class FormulaTreeBuilder implements ObjectFormulaVisitor {

    /**
     * 읽어들인 formulaToken의 결과를 저장하는 변수이다.
     */
    protected ArrayFormulaToken2 rootTokens;
    /**
     * formula Token 의 read 시, current parent node 에 대한 정보를 담고 있는 변수.
     */
    protected FormulaToken currentToken;
    protected boolean useR1C1;
    protected boolean hasFunction;
    /*
     * 새로운 node가 생성될 sheet의 번호
     */
    protected int sheetIndex;
    /*
     * 새로운 node가 생성될때 base로 삼기위한 위치.
     */
    protected int baseRow;
    protected int baseCol;
    /**
     * varianum args 를 가지는지 여부
     */
    public boolean varArgs;
    protected byte mode;
    protected SpreadsheetDocument book;
    protected FormulaTable context;
    protected FormulaByteReadWriter writer;

    /**
     * One writer is created per builder and reused by every array constant it encodes.
     */
    FormulaTreeBuilder(SpreadsheetDocument book, FormulaTable context2) {
        this.book = book;
        this.context = context2;
        writer = new FormulaByteReadWriter(book);
    }

    /**
     * 인자가 함수스펙에 맞는지 체크한다.
     */
    private void checkArgCount(int functionIndex, String functionName, int argCount) {

        // A negative maximum from the function table is treated as 30. With varArgs one argument
        // more than the maximum is allowed and no minimum is checked. Otherwise the value from
        // getReturnType serves as the minimum count.
        FunctionTable functions = book.getFunctions();

        int maxArgs = functions.getArgFlags(functionIndex, functionName);
        if (maxArgs < 0) {
            maxArgs = 30;
        }
        
        if (varArgs) {
            if (argCount > maxArgs + 1) {
                throw new IllegalArgumentException(CalcMessages.getString("ID_MSG_MANY_ARGUMENTS_FOR_FUNCTION"));
            }
        } else {
            if (argCount > maxArgs) {
                throw new IllegalArgumentException(CalcMessages.getString("ID_MSG_MANY_ARGUMENTS_FOR_FUNCTION"));
            }
            int minArgs = functions.getReturnType(functionIndex, functionName);
            if (argCount < minArgs) {
                throw new IllegalArgumentException(CalcMessages.getString("ID_MSG_FEW_ARGUMENTS_FOR_FUNCTION"));
            }
        }
    }

    /**
     * True only for a FuncPtg whose function is non-null and whose return class is not 3.
     */
    protected static boolean isFunctionReference(FormulaToken token) {
        if (token instanceof FuncPtg) {
            FunctionBase function = ((FuncPtg) token).function;
            if (function != null && function.getReturnClass() != 3) {
                return true;
            }
        }
        return false;
    }

    protected CellRange parseFormula(String formula) {
        CellRange ref = new CellRange();
        // The reference is parsed against origin 0,0, so relative parts are not shifted by the
        // base cell.
        CellReferenceParser.parseReference(book, ref, 0, 0, formula, useR1C1);
        return ref;
    }

    protected final IndexedCellRange createFunctionInfo(int sheetIndex, String formula) {
        CellRange ref = parseFormula(formula);
        // The sheet span comes from the extern sheet entry at sheetIndex. The relative flags
        // passed on are the negation of each absolute flag.
        ExternSheetEntry extsheet = (ExternSheetEntry) book.sheetSet.get(sheetIndex);

        IndexedCellRange sheet = new IndexedCellRange(extsheet.firstSheet, !ref.isFirstRowAbsolute(), ref
            .getFirstRow(), !ref.isFirstColAbsolute(), ref.getFirstCol(), extsheet.lastSheet, !ref.isLastRowAbsolute(),
            ref.getLastRow(), !ref.isLastColAbsolute(), ref.getLastCol());
        return sheet;
    }

    final ArrayFormulaToken2 getRootTokens() {
        return rootTokens;
    }

    /** 
     * {@link MissingArgToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public Object visit(MissingArgToken missingArgToken, Object obj) {
        FormulaToken parentToken = currentToken;
        // column Size -1, row Size -1, data
        writer.position = 0;
        int rowSize = missingArgToken.getChildCount();
        // The width is taken from row 0, so at least one row is required and every row is read as
        // that wide.
        int columnSize = missingArgToken.getChild(0).getChildCount();

        // The header stores both dimensions minus one, a byte for columns and a short for rows. A
        // 2-row, 3-column array writes 2 and then 1.
        writer.write((byte) (columnSize - 1));
        writer.write((short) (rowSize - 1));

        for (int r = 0; r < rowSize; r++) {
            ParseNode row = missingArgToken.getChild(r);
            for (int c = 0; c < columnSize; c++) {
                ParseNode item = row.getChild(c);

                // Each element is written as a type byte followed by its value. Any element that
                // is not a number, string or boolean must be a FunctionNameToken, or the cast
                // fails.
                if (item instanceof NumberToken) {
                    writer.write((byte) 1);
                    writer.write(((NumberToken) item).getValue());
                } else if (item instanceof StringLiteralToken) {
                    writer.write((byte) 2);
                    writer.writeString(((StringLiteralToken) item).text, "UTF-16LE");
                } else if (item instanceof BooleanLiteralToken) {
                    writer.write((byte) 4);
                    writer.write((byte) (((BooleanLiteralToken) item).getValue() ? 1 : 0));
                    writer.write(7);
                } else {
                    writer.write((byte) 16);
                    writer.write(((FunctionNameToken) item).getFunctionCode());
                    writer.write(7);
                }
            }
        }
        // Dimensions are passed minus one, matching the header written above.
        currentToken = new ExtraDataToken2(TokenUtils.toBytes(writer), rowSize - 1, columnSize - 1);
        currentToken.appendAttributes(missingArgToken);
        // After attaching the node, currentToken goes back to the parent so the next sibling
        // attaches to the same parent. Every leaf visit below follows this pattern.
        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link BooleanLiteralToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public final Object visit(BooleanLiteralToken boolToken, Object obj) {
        FormulaToken parentToken = currentToken;
        currentToken = new BooleanToken(boolToken.getValue());
        currentToken.appendAttributes(boolToken);
        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link FunctionNameToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public Object visit(FunctionNameToken byteToken, Object obj) {
        FormulaToken parentToken = currentToken;
        // Code 23 becomes a PaddedToken. The area visit handles PaddedToken and a ByteToken of 23
        // alike.
        if (byteToken.getFunctionCode() == 23) {
            currentToken = new PaddedToken();
        } else {
            currentToken = new ByteToken(byteToken.getFunctionCode());
        }
        currentToken.appendAttributes(byteToken);
        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link FuncToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public final Object visit(FuncToken funcToken, Object obj) {
        FormulaToken parentToken = currentToken;
        String func = funcToken.name;
        // Locale.US keeps the upper-casing, and so the function lookup, independent of the default
        // locale (for example the Turkish dotless i).
        String picFunc = func.toUpperCase(Locale.US);
        int num = funcToken.getArgCount();

        int index;
        FunctionTable functions = book.getFunctions();

        if ((index = functions.getNumericCode(picFunc)) != -1) {
            this.checkArgCount(index, picFunc, num);

            FunctionInfo fi = FunctionTable.getInfo(index, picFunc);
            if (fi.enabled) {
                FunctionBase function = functions.getFunction(index);
                if (function.hasFixedArgs()) {
                    currentToken = new FuncPtg(index, function);
                } else {
                    // An enabled function is chosen as fixed or variable from the loaded
                    // FunctionBase.
                    currentToken = new FuncVarPtg(index, function, num);
                }
            } else {// NOT enabled
                // For a disabled function, a FuncPtg is used only when the two table values that
                // checkArgCount treats as minimum and maximum are equal. It carries no
                // FunctionBase.
                if (fi.getReturnType() == fi.getArgFlags()) {
                    currentToken = new FuncPtg(index, null);
                } else {
                    currentToken = new FuncVarPtg(index, null, num);
                }
            }
        } else { /* user defined function */
            FunctionBase function = functions.loadFunction(picFunc);
            // Code 255 marks a call by name. The count is num + 1 because the name child added
            // next is counted as an argument.
            currentToken = new FuncVarPtg(255, function, num + 1);
            // macro일때는 function이 없다.
            if (function == null) {
                //매크로 함수는 그대로 name으로 추가한다.
                NameToken token = new NameToken(func);
                currentToken.addChild(token);
            } else {
                // Index -1 makes checkArgCount look the function up by name only.
                int funcIndex = -1;
                boolean useExternName = false;
                // These four names are registered as extern names. Any other loaded function gets
                // a new temporary sheet and an extern sheet entry pointing at it.
                if (picFunc.equals("COUNTIFS") || picFunc.equals("SUMIFS") || picFunc.equals("AVERAGEIF") ||
                    picFunc.equals("AVERAGEIFS")) {
                    useExternName = true;
                }

                if (useExternName) {
                    this.checkArgCount(funcIndex, picFunc, num);
                    // 함수 이름을 extern name 으로 등록한다.
                    int externNameIndex = book.getCache().setDefinedName(picFunc, new byte[] {2, 0, 28, 29}, 0xfffe, 
                        (short) 0xb, true);
                    NameToken token = new NameToken(externNameIndex, picFunc);
                    currentToken.addChild(token);
                } else {
                    this.checkArgCount(funcIndex, picFunc, num);
                    // 쉬트를 등록시킨다.
                    SheetTable sheet = new SheetTable(book);
                    sheet.temporary = true;
                    int sheetIndex = book.sheetTable.add(sheet);
                    ExternSheetEntry externSheetEntry =
                        new ExternSheetEntry(sheetIndex, 65534, 65534);
                    int externSupbookIndex = book.sheetSet.add(externSheetEntry);
                    ExternalRefToken token = new ExternalRefToken(externSupbookIndex, picFunc);
                    currentToken.addChild(token);
                }
            }
        }

        // Arguments are visited after the name child is added, so the name always stays child 0.
        funcToken.acceptChildren(this, obj);

        currentToken.appendAttributes(funcToken);
        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link RefToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public final Object visit(RefToken refToken, Object obj) {
        FormulaToken parentToken = currentToken;
        currentToken = new RefPtg();
        currentToken.appendAttributes(refToken);
        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link IdentifierToken} 의 경우, 이것을 {@link NameToken} 혹은 {@link RefToken2} 로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.
     * <ul>
     * <li> cellRef - Name , cellRef 가 주어지면 RefTokne 2, 아니면 NameToken 를 리턴한다.
     * </ul>
     */
    @Override
    public Object visit(IdentifierToken nameToken, Object obj) {
    	
        FormulaToken parentToken = currentToken;
        CellRange cellRef = new CellRange();
        try {
            // The text is tried as a cell reference relative to the base cell. Any parse exception
            // makes it a name bound to the current sheet index.
            CellReferenceParser.parseReference(book, cellRef, baseCol, baseRow, nameToken.name, useR1C1);
            // 이 경우는 Cell Reference 이다..
            currentToken = new RefToken2(cellRef);
        } catch (Exception e) {
            // 이 경우는 Name 이다..
            currentToken = new NameToken(nameToken.name);
            ((NameToken) currentToken).cachedIndex = sheetIndex;
        }
        currentToken.appendAttributes(nameToken);

        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link NullToken} 의 경우, 이것을 {@link ArrayFormulaToken2} 으로 변환 후, current node 를 ArrayFormulaToken2 로 하여 tree 구조로 구성한다.<p> 
     */
    @Override
    public Object visit(NullToken root, Object obj) {
        // Each root visit replaces rootTokens, so a builder holds only the last formula it built.
        currentToken = rootTokens = new ArrayFormulaToken2();
        return root.acceptChildren(this, obj);
    }

    /**
     * {@link NumberToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public final Object visit(NumberToken number, Object obj) {
        FormulaToken parentToken = this.currentToken;

        double item = number.getValue();
        // Whole values from 0 to 65536 inclusive become IntegerToken. For example, 3.0 gives
        // IntegerToken(3), while 2.5, -1 and 65537 give DoubleToken.
        if (item % 1.0 == 0.0 && item >= 0.0 &&
            item <= 65536.0) {
            currentToken = new IntegerToken((int) item);
        } else {
            currentToken = new DoubleToken(item);
        }

        parentToken.addChild(currentToken);
        currentToken.appendAttributes(number);

        // Under a BoolToken of code 18 or 19, the number replaces that operator node in the
        // grandparent and the operator node is dropped. Code 19 also negates the value into a
        // DoubleToken, so 5 becomes DoubleToken(-5.0).
        FormulaNode node = (FormulaNode) number.getParent();

        FormulaToken last = parentToken;
        if (node instanceof BoolToken) {
            byte tempToken = ((BoolToken) node).boolValue;
            if (tempToken == 18 || tempToken == 19) {

                if (currentToken.getChildCount() == 0) {
                    if (tempToken == 19) {
                        DoubleToken token = new DoubleToken(-((NumericToken) currentToken).value);
                        for (int childIndex = 0; childIndex < currentToken.getChildCount(); childIndex++) {
                            token.addChild(currentToken.getChild(childIndex));
                        }
                        currentToken = token;
                    }

                    // The operator node already holds this number, added above. Removing the
                    // operator node from its parent takes the number out with it, and the number
                    // is then re-added directly.
                    last = parentToken.getParent();
                    if (last != null) {
                        last.removeChild(parentToken);
                    }
                    currentToken.appendAttributes(node);
                    node.flagA = 0x0;
                    node.flagB = 0x0;
                    last.addChild(currentToken);
                }
            }
        }
        // When folded, currentToken ends at the grandparent rather than the operator node.
        currentToken = last;
        return obj;
    }

    /**
     * {@link ParenthesesToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public final Object visit(ParenthesesToken parenthesesToken, Object obj) {

        FormulaToken parentToken = currentToken;
        currentToken = new ParenPtg();
        // The node is attached before its children are visited, so they nest under it.
        parentToken.addChild(currentToken);
        parenthesesToken.acceptChildren(this, obj);
        currentToken.appendAttributes(parenthesesToken);
        currentToken = parentToken;
        return obj;
    }

    @Override
    public Object visit(AreaToken areaToken, Object obj) {
        FormulaToken parentToken = currentToken;
        // Code 26 is a placeholder. If its first child turns out to be a sheet name, it is
        // replaced below by a sheet-qualified token.
        currentToken = new PtgBase((byte) 26);
        parentToken.addChild(currentToken);
        areaToken.acceptChildren(this, obj);
        currentToken.appendAttributes(areaToken);

        // 3D 참조 포함 - external sheet name area or local name area
        FormulaToken arg1 = currentToken.getChild(0);
        if (arg1 instanceof StringToken) {

            // create new indexed token
            String exSheetName = ((StringToken) arg1).text;
            FormulaToken arg2 = currentToken.getChild(1);

            FormulaToken ftoken = null;
            int sheetIndex = context.getExternSheetIndex(exSheetName);
            boolean isAbsoluteReference = context.absolute;

            if (arg2 instanceof RefToken2) {
                CellRange ref = ((RefToken2) arg2).getRef();
                ExternSheetEntry extsheet = (ExternSheetEntry) book.sheetSet.get(sheetIndex);

                // Only the first cell of the reference is used, for both corners.
                IndexedCellRange indexedCellRange = new IndexedCellRange(extsheet.firstSheet,
                    !ref.isFirstRowAbsolute(), ref.getFirstRow(), !ref.isFirstColAbsolute(), ref.getFirstCol(),
                    extsheet.lastSheet,
                    !ref.isFirstRowAbsolute(), ref.getFirstRow(), !ref.isFirstColAbsolute(), ref.getFirstCol());
                indexedCellRange.setSheetIndex(sheetIndex);
                ftoken = new CellRefToken(indexedCellRange);

            } else if (arg2 instanceof NameToken) {
                ExternSheetEntry extsheet = (ExternSheetEntry) book.sheetSet.get(sheetIndex);

                ExternalRefToken token;

                // An absolute reference is built without the entry's first sheet; otherwise that
                // sheet is included.
                if (isAbsoluteReference) {
                    token = new ExternalRefToken(sheetIndex, ((NameToken) arg2).name);
                } else {
                    token =
                        new ExternalRefToken(sheetIndex, extsheet.firstSheet, ((NameToken) arg2).name);

                }
                token.absolute = isAbsoluteReference;

                ftoken = token;
            } else if (arg2 instanceof PaddedToken) {
                ftoken = new IntRefToken(sheetIndex);
            } else if (arg2 instanceof ByteToken) {
                if (((ByteToken) arg2).value == 23) {
                    ftoken = new IntRefToken(sheetIndex);
                } else
                    throw new RuntimeException();
            }

            if (ftoken != null) {
                // Children from index 2 onward move to the replacement. Children 0 and 1, the
                // sheet name and the reference, are consumed.
                for (int childIndex = 2; childIndex < currentToken.getChildCount(); childIndex++) {
                    ftoken.addChild(currentToken.getChild(childIndex));
                }
                parentToken.removeChild(currentToken);
                currentToken = ftoken;
                parentToken.addChild(currentToken);
            }
            // Set for every sheet-qualified area, even when no replacement was built.
            hasFunction = true;

        }
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link StringLiteralToken} 의 경우, 이것을 {@link StringToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p>
     */
    @Override
    public final Object visit(StringLiteralToken stringToken, Object obj) {
        FormulaToken parentToken = currentToken;
        currentToken = new StringToken(stringToken.text);
        currentToken.appendAttributes(stringToken);
        parentToken.addChild(currentToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * {@link BoolToken} 의 경우, 이것을 {@link FormulaToken} 으로 변환 후, current node 를 parent node 로 하여 tree 구조로 구성한다.<p> 
     */
    @Override
    public final Object visit(BoolToken boolToken, Object obj) {
        FormulaToken parentToken = currentToken;
        // The operator byte is the node code, and operands are visited after it is attached.
        currentToken = new PtgBase(boolToken.boolValue);

        parentToken.addChild(currentToken);
        boolToken.acceptChildren(this, obj);
        currentToken.appendAttributes(boolToken);
        currentToken = parentToken;
        return obj;
    }

    /**
     * 그 밖의 {@link FormulaNode} 는 null 를 반환한다.<p>
     */
    @Override
    public final Object visit(FormulaNode node) {
        // Other node types add nothing to the tree.
        return null;
    }

    /**
     * @param mode   
     * @param sheetIdx 현재 수식이 중식될 Sheet 의 index.
     * @param col  new node 가 생성될 때 상대참조의 기준이 될 수식을 포함하는 Cell 의 열좌표.
     * @param row  new node 가 생성될 때 상대참조의 기준이 될 수식을 포함하는 Cell 의 행좌표.
     * @param useR1C1 현재 수식이 R1C1 Format 형태로 표현되었는지.
     * @param contextR1C1 
     */
    void reset(byte mode, int sheetIdx, int col, int row, boolean useR1C1, boolean contextR1C1) {
        // Must be called before each build. It clears hasFunction and sets the R1C1 mode of both
        // this builder and the shared FormulaTable.
        this.mode = mode;
        this.useR1C1 = useR1C1;
        this.context.useR1C1 = contextR1C1;
        this.hasFunction = false;
        this.baseCol = col;
        this.baseRow = row;
        this.sheetIndex = sheetIdx;
    }

    protected final void appendToken(FormulaToken token, FormulaToken nextToken) {

        // 이미 함수로 등록된 이름 뒤에 괄호가 오는 경우는 허용하지 않는다.
        if (token instanceof NameToken && nextToken instanceof ParenPtg) {
            String name = ((NameToken) token).name.toUpperCase(Locale.US);
            FunctionTable functions = book.getFunctions();
            if(functions.getNumericCode(name) != -1){
                throw new RuntimeException();
            }
            FunctionBase function = functions.loadFunction(name);
            if(function != null){
                throw new RuntimeException();
            }
        }

        // when 'ExtraData' has moved, we have to delete last token to prevent of duplication.
        TokenUtils.moveExtraTokens(nextToken, currentToken);
        // currentToken must have at least one child here. Kind 1 appends a new kind-0 marker. Kind
        // 0 counts down and is removed once its count would drop below 1.
        FormulaToken lastChild = currentToken.getChild(currentToken
            .getChildCount() - 1);
        if ((lastChild instanceof ExtraDataToken)) {
            ExtraDataToken edt = (ExtraDataToken)lastChild;
            if (edt.kind == 1) {
                edt = new ExtraDataToken((byte)0, 256);
                currentToken.addChild(edt);                     
            } else if (edt.kind == 0) {
                if(edt.count > 1){
                    edt.count--;                    
                }else{
                    currentToken.removeChild(lastChild);
                }
            }
        }
    }
    
    /**
     * token 이 값이 0x17 이 아닌 {@link ByteToken} 인지 확인한다.
     */
    protected final boolean isPlainValue(FormulaToken token){
        
        // 0x17 is the same code 23 that becomes a PaddedToken, so it is not treated as a plain
        // value.
        return token instanceof ByteToken && ((ByteToken) token).value != (byte)0x17;
    }
}
