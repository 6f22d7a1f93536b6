/*
 * Evaluates stored formula token bytes to one value with a value stack. evaluate sets the current
 * cell, and operand walks the tokens pushing constants, ranges and name markers. Operators and
 * functions pop their operands; value reduces a reference to its top-left cell, and resolveName
 * replaces a defined name by its own definition's operand. Codes without a case of their own go to
 * the document's function classes, which read row and col. The MISSING and UNSUPPORTED markers and
 * the UnsupportedName exception carry "empty argument" and "no value here" back to evaluate, which
 * then answers null.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.NamedBlob;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionInfo;
import com.tf.spreadsheet.doc.func.FunctionTable;

import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * Evaluates formula bytes (the token form FormulaCompiler writes) for one cell: constants, cell
 * references, the arithmetic, text and comparison operators, the built-in functions the function
 * table lists without a class (SUM, AVERAGE, IF, VLOOKUP, AND, ROUND, LEFT...), and the functions whose class the function table
 * names. A formula that holds anything else (names, array constants) has no value here (null). Errors are ErrorValues of
 * their error type (1 #DIV/0!, 2 #VALUE!, 3 #REF!, 5 #NUM!).
 */
public final class FormulaValueEvaluator {
    /**
     * Pushed for a missing-argument token (0x16). IF and the aggregate cases read it as 0, COUNTA
     * skips it, and function classes get a MissingArgument in its place.
     */
    private static final Object MISSING = new Object();
    /**
     * Returned by function when neither a case nor a function class gives a value; operand then
     * returns null for the whole formula, so it does not become a cell result.
     */
    private static final Object UNSUPPORTED = new Object();
    private final SpreadsheetDocument doc;
    /** The cell being evaluated, which the function classes read relative references from. */
    private int row;
    /**
     * Both are overwritten at the start of every evaluate(byte[], ...) call; only the
     * function-class branch of function passes them on.
     */
    private int col;
    /** Defined names being resolved inside each other. */
    private int nameDepth;

    public FormulaValueEvaluator(SpreadsheetDocument doc) {
        this.doc = doc;
    }

    /** Value of a formula of the given type on a sheet, read at its top-left cell. */
    public Object evaluate(int formulaType, byte[] formula, int sheetIndex) throws LabelFormulaException {
        // Reads the formula as if it sat in row 0, column 0. The inner evaluate already turns
        // UnsupportedName into null, so only other runtime failures reach the
        // LabelFormulaException wrapping, such as popping an empty stack on malformed bytes.
        try {
            return evaluate(formula, sheetIndex, 0, 0);
        } catch (RuntimeException e) {
            throw new LabelFormulaException(e);
        }
    }

    public Object getValue(byte[] formula, int sheetIndex, int row, int col) {
        return evaluate(formula, sheetIndex, row, col);
    }

    public Object evaluate(byte[] formula, int sheetIndex, int row, int col) {
        // Three bytes is the least a formula can have: the two-byte length prefix and one token.
        if (formula == null || formula.length < 3) {
            return null;
        }
        this.row = row;
        this.col = col;
        try {
            // A reference left on the stack becomes the value of its top-left cell here. An
            // UnsupportedName thrown by any nested name resolution unwinds to the catch below.
            return value(operand(formula, sheetIndex), sheetIndex);
        } catch (UnsupportedName e) {
            return null;
        }
    }

    /** The operand a formula leaves (a reference stays a reference), null when it has none here. */
    private Object operand(byte[] formula, int sheetIndex) {
        if (formula == null || formula.length < 3) {
            return null;
        }
        FormulaByteReadWriter in = new FormulaByteReadWriter(doc, formula);
        // The first two bytes give the length of the token bytes that follow. The loop stops there
        // or at the array's end, whichever comes first; a prefix of 7 ends the loop at position 9,
        // and any bytes after that are not read.
        int end = Math.min(formula.length, 2 + (in.readShort() & 0xFFFF));
        Stack stack = new Stack();
        while (in.position < end) {
            int type = in.readByte() & 0xFF;
            // Arithmetic, concatenation and comparison operators (0x03 to 0x0E). The right operand
            // is on top, so it is popped first, and each side is reduced to a value before binary
            // combines them.
            if (type >= 0x03 && type <= 0x0E) {
                Object right = value(stack.pop(), sheetIndex);
                Object left = value(stack.pop(), sheetIndex);
                stack.push(binary(type, left, right));
                continue;
            }
            switch (type) {
                case 0x12:
                case 0x15:
                    break;
                case 0x16:
                    stack.push(MISSING);
                    break;
                case 0x19: {
                    // Attribute token: a flag byte, then a two-byte count. With flag 0x04 the
                    // count+1 two-byte offsets that follow are skipped, so count 2 skips 6 bytes.
                    // Flags other than 0x04 and 0x10 only consume these three bytes; since every
                    // token runs in order, jump offsets are never followed.
                    int ops = in.readByte();
                    int count = in.readShort() & 0xFFFF;
                    if ((ops & 0x04) != 0) {
                        in.position += 2 * (count + 1);
                    } else if ((ops & 0x10) != 0) {
                        // SUM of one argument
                        Object r = function(4, new Object[] {resolveName(stack.pop(), sheetIndex)}, sheetIndex);
                        stack.push(r);
                    }
                    break;
                }
                case 0x13:
                case 0x14: {
                    // Unary minus (0x13) and percent (0x14) act on the number form of the operand,
                    // so -TRUE gives -1 and 50% gives 0.5. An ErrorValue passes through unchanged.
                    Object v = number(value(stack.pop(), sheetIndex));
                    stack.push(v instanceof Double ? (Object) Double.valueOf(type == 0x13
                            ? -((Double) v).doubleValue() : ((Double) v).doubleValue() / 100) : v);
                    break;
                }
                case 0x17:
                    try {
                        stack.push(in.readString(in.readShort() & 0xFFFF, "UTF-16LE"));
                    } catch (UnsupportedEncodingException e) {
                        return null;
                    }
                    break;
                case 0x1C:
                    stack.push(ErrorValue.fromCode((byte) in.readByte()));
                    break;
                case 0x1D:
                    stack.push(Boolean.valueOf(in.readByte() != 0));
                    break;
                case 0x1E:
                    // The integer constant is masked to the range 0 to 65535, so it never reads as
                    // negative.
                    stack.push(Double.valueOf(in.readShort() & 0xFFFF));
                    break;
                case 0x1F:
                    stack.push(Double.valueOf(in.readDouble()));
                    break;
                default:
                    // Any other token below 0x20, including the intersection, union and range
                    // operators, leaves the formula without a value.
                    if (type < 0x20) {
                        return null;
                    }
                    CellRange range;
                    // Folds the class bits away so that all classes of one operand share a kind.
                    // For example, 0x24, 0x44 and 0x64 all become 0x24, and 0x42 becomes 0x22, the
                    // variable-argument function.
                    int kind = (type & 0x1F) | 0x20;
                    if (kind == 0x21 || kind == 0x22) {
                        // a function: fixed ones take the argument count of their table entry
                        int argc = kind == 0x22 ? in.readByte() & 0x7F : -1;
                        // The top bit of the code is masked off, so 0x8004 reads as 4 (SUM). A
                        // variable argument count keeps the low seven bits of its byte.
                        int code = in.readShort() & 0x7FFF;
                        if (argc < 0) {
                            FunctionInfo info = FunctionTable.getInfo(code, null);
                            // A fixed-argument code that the table does not know leaves the
                            // formula without a value.
                            if (info == null) {
                                return null;
                            }
                            argc = info.getArgFlags();
                        }
                        Object[] args = new Object[argc];
                        // Arguments are popped last first, so args[0] is the first argument. Each
                        // is name-resolved except the first argument of code 255, which stays a
                        // NameRef because it names the function.
                        for (int i = argc - 1; i >= 0; i--) {
                            args[i] = code == 255 && i == 0 ? stack.pop() : resolveName(stack.pop(), sheetIndex);
                        }
                        Object r = function(code, args, sheetIndex);
                        // A function with no value here makes the whole formula valueless, even
                        // inside an IF branch that is not taken, since every token is evaluated.
                        if (r == UNSUPPORTED) {
                            return null;
                        }
                        stack.push(r);
                        continue;
                    }
                    if (kind == 0x23) {
                        // a defined name; as the first argument of function 255 it names the function
                        stack.push(new NameRef(in.readShort() & 0xFFFF));
                        // The name stays unresolved on the stack. Function arguments, the SUM
                        // attribute and value() resolve it when used, so a name standing for a
                        // range can still feed a range function.
                        continue;
                    }
                    if (kind == 0x39) {
                        // an add-in function name: its index in the book's add-in name list
                        in.readShort();
                        // The first short is read and dropped, and the second indexes
                        // doc.sheetNameIndex. An index outside that list leaves the formula
                        // without a value.
                        int index = in.readShort() & 0xFFFF;
                        if (doc.sheetNameIndex == null || index >= doc.sheetNameIndex.size()) {
                            return null;
                        }
                        stack.push(new NameRef(((NamedBlob) doc.sheetNameIndex.get(index)).name));
                        continue;
                    }
                    if (kind >= 0x26 && kind <= 0x29) {
                        // a memory token before its sub-expression: the sub-expression is evaluated
                        in.position += kind == 0x27 ? 7 : 6;
                        continue;
                    }
                    switch (kind) {
                        // Kinds 0x24 and 0x25 build a plain CellRange, which value() and values()
                        // read on the formula's own sheet. Kinds 0x3A and 0x3B build an
                        // IndexedCellRange, whose firstIndex selects the sheet.
                        case 0x24:
                            range = new CellRange();
                            in.readArea2d(range);
                            break;
                        case 0x25:
                            range = new CellRange();
                            in.readArea3dCoords(range);
                            break;
                        case 0x3A:
                            range = new IndexedCellRange();
                            in.readExternalArea((IndexedCellRange) range);
                            break;
                        case 0x3B:
                            range = new IndexedCellRange();
                            in.readArea3dWithFlag((IndexedCellRange) range);
                            break;
                        // Every other operand kind, for example 0x20 or 0x2A to 0x2D, leaves the
                        // formula without a value.
                        default:
                            return null;
                    }
                    stack.push(range);
            }
        }
        // A well-formed formula leaves exactly one operand; an empty or overfull stack means no
        // value.
        return stack.size() == 1 ? stack.pop() : null;
    }

    private Object function(int code, Object[] args, int sheetIndex) {
        switch (code) {
            // One pass collects the sum, min, max and count of numbers for all five functions;
            // only the final switch differs between them.
            case 0: // COUNT
            case 4: // SUM
            case 5: // AVERAGE
            case 6: // MIN
            case 7: { // MAX
                double sum = 0;
                double min = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                int count = 0;
                for (int i = 0; i < args.length; i++) {
                    Object[] values = values(args[i], sheetIndex);
                    for (int v = 0; v < values.length; v++) {
                        Object value = values[v];
                        if (value instanceof ErrorValue) {
                            // COUNT skips errors; the other four return the first error met, in
                            // argument order.
                            if (code == 0) continue;
                            return value;
                        }
                        // A value read from a range counts only when it is a number, so text and
                        // booleans in cells are ignored. A value given directly is converted
                        // instead: SUM("3", TRUE) gives 4 and an empty argument counts as 0.
                        // SUM("x") gives error type 2, while COUNT("x") skips it.
                        if (!(args[i] instanceof CellRange)) {
                            // a value given directly counts when it reads as a number
                            value = number(value == MISSING ? Double.valueOf(0) : value);
                            if (value instanceof ErrorValue) {
                                if (code == 0) continue;
                                return value;
                            }
                        }
                        if (value instanceof Double) {
                            double d = ((Double) value).doubleValue();
                            sum += d;
                            min = Math.min(min, d);
                            max = Math.max(max, d);
                            count++;
                        }
                    }
                }
                // When no numbers were found, AVERAGE returns error type 1, while MIN and MAX
                // return 0 rather than the untouched infinities.
                switch (code) {
                    case 0: return Double.valueOf(count);
                    case 4: return Double.valueOf(sum);
                    case 5: return count == 0 ? (Object) new ErrorValue((byte) 1) : Double.valueOf(sum / count);
                    case 6: return Double.valueOf(count == 0 ? 0 : min);
                    default: return Double.valueOf(count == 0 ? 0 : max);
                }
            }
            case 1: { // IF
                // The test reads a reference's top-left cell, with an empty cell as 0 and so
                // false. Text that does not parse as a number gives error type 2.
                Object test = value(args[0], sheetIndex);
                if (test instanceof ErrorValue) {
                    return test;
                }
                Object flag = test instanceof Boolean ? test : number(test);
                if (flag instanceof ErrorValue) {
                    return flag;
                }
                boolean yes = flag instanceof Boolean ? ((Boolean) flag).booleanValue() : ((Double) flag).doubleValue() != 0;
                // The token walk has already evaluated both branches, and IF only picks one. A
                // missing third argument gives FALSE and an empty chosen argument gives 0, so
                // IF(1=2,5) is FALSE and IF(1=1,,5) is 0.
                Object chosen = yes ? args[1] : args.length > 2 ? args[2] : Boolean.FALSE;
                return chosen == MISSING ? Double.valueOf(0) : value(chosen, sheetIndex);
            }
            case 36: // AND
            case 37: { // OR
                int seen = 0;
                boolean all = true;
                boolean any = false;
                for (int i = 0; i < args.length; i++) {
                    Object[] values = values(args[i], sheetIndex);
                    for (int v = 0; v < values.length; v++) {
                        Object value = values[v];
                        if (value instanceof ErrorValue) return value;
                        boolean flag;
                        if (value instanceof Boolean) {
                            flag = ((Boolean) value).booleanValue();
                        } else if (value instanceof Double) {
                            flag = ((Double) value).doubleValue() != 0;
                        } else if (!(args[i] instanceof CellRange) && value instanceof String
                                && ("TRUE".equalsIgnoreCase((String) value) || "FALSE".equalsIgnoreCase((String) value))) {
                            flag = "TRUE".equalsIgnoreCase((String) value);
                        } else if (args[i] instanceof CellRange) {
                            continue; // text in a range takes no part
                        } else {
                            // Direct text other than TRUE or FALSE gives error type 2, and so does
                            // an empty argument.
                            return new ErrorValue((byte) 2);
                        }
                        seen++;
                        all &= flag;
                        any |= flag;
                    }
                }
                // Ranges holding only text or empty cells leave nothing counted, so AND over two
                // text cells gives error type 2.
                if (seen == 0) return new ErrorValue((byte) 2);
                return Boolean.valueOf(code == 36 ? all : any);
            }
            case 19: // PI
                return Double.valueOf(Math.PI);
            case 34: // TRUE
            case 35: // FALSE
                return Boolean.valueOf(code == 34);
            case 20: // SQRT
            case 24: // ABS
            case 25: { // INT
                // INT rounds toward negative infinity, so INT(-2.5) is -3. SQRT of a negative
                // number gives error type 5.
                Object a = number(value(args[0], sheetIndex));
                if (a instanceof ErrorValue) return a;
                double d = ((Double) a).doubleValue();
                if (code == 20) return d < 0 ? (Object) new ErrorValue((byte) 5) : Double.valueOf(Math.sqrt(d));
                return Double.valueOf(code == 24 ? Math.abs(d) : Math.floor(d));
            }
            case 27: // ROUND
            case 39: // MOD
            case 337: { // POWER
                // Both arguments are converted before either is checked, and the first argument's
                // error wins.
                Object a = number(value(args[0], sheetIndex));
                Object b = number(value(args[1], sheetIndex));
                if (a instanceof ErrorValue) return a;
                if (b instanceof ErrorValue) return b;
                double x = ((Double) a).doubleValue();
                double y = ((Double) b).doubleValue();
                if (code == 27) {
                    // Rounding goes through the shortest decimal text of x, so ROUND(2.675, 2)
                    // gives 2.68 although the stored double lies just below 2.675. A negative
                    // digit count rounds left of the point: ROUND(125, -1) gives 130.
                    return Double.valueOf(new java.math.BigDecimal(Double.toString(x))
                            .setScale((int) y, java.math.RoundingMode.HALF_UP).doubleValue());
                }
                if (code == 39) {
                    // The result takes the sign of the divisor: MOD(-7, 3) is -7 - 3*floor(-2.33)
                    // = -7 + 9 = 2.
                    return y == 0 ? (Object) new ErrorValue((byte) 1) : Double.valueOf(x - y * Math.floor(x / y));
                }
                // POWER shares the path of the ^ operator, so a NaN or infinite result becomes
                // error type 5.
                return binary(0x07, a, b);
            }
            case 169: { // COUNTA
                int count = 0;
                for (int i = 0; i < args.length; i++) {
                    // Empty arguments are skipped. A range counts its cells that have a value, and
                    // a direct value counts once, errors included.
                    if (args[i] == MISSING) continue;
                    count += values(args[i], sheetIndex).length;
                }
                return Double.valueOf(count);
            }
            case 32: // LEN
            case 112: // LOWER
            case 113: { // UPPER
                Object a = value(args[0], sheetIndex);
                if (a instanceof ErrorValue) return a;
                // Numbers are turned into text first, so LEN(12) is 2 and LEN(2.5) is 3.
                String t = text(a);
                return code == 32 ? (Object) Double.valueOf(t.length()) : code == 112 ? t.toLowerCase() : t.toUpperCase();
            }
            case 31: // MID
            case 115: // LEFT
            case 116: { // RIGHT
                Object a = value(args[0], sheetIndex);
                if (a instanceof ErrorValue) return a;
                String t = text(a);
                // The count or start defaults to 1 when absent or empty and is truncated toward
                // zero, so LEFT("abc", 1.9) is "a".
                Object n1 = args.length > 1 && args[1] != MISSING ? number(value(args[1], sheetIndex)) : Double.valueOf(1);
                if (n1 instanceof ErrorValue) return n1;
                int k = (int) ((Double) n1).doubleValue();
                if (code == 31) {
                    Object n2 = number(value(args[2], sheetIndex));
                    if (n2 instanceof ErrorValue) return n2;
                    int len = (int) ((Double) n2).doubleValue();
                    if (k < 1 || len < 0) return new ErrorValue((byte) 2);
                    // The start is clamped to the text length, so MID("abcdef", 3, 2) gives "cd"
                    // and MID("abc", 5, 2) gives an empty string.
                    int from = Math.min(k - 1, t.length());
                    return t.substring(from, Math.min(t.length(), from + len));
                }
                if (k < 0) return new ErrorValue((byte) 2);
                // A count beyond the text takes all of it: LEFT("abc", 5) is "abc" and
                // RIGHT("abcdef", 2) is "ef".
                k = Math.min(k, t.length());
                return code == 115 ? t.substring(0, k) : t.substring(t.length() - k);
            }
            case 336: { // CONCATENATE
                // Each argument reads as a single value, so a range contributes only its top-left
                // cell; the first error stops the join.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    Object a = value(args[i], sheetIndex);
                    if (a instanceof ErrorValue) return a;
                    sb.append(text(a));
                }
                return sb.toString();
            }
            case 102: { // VLOOKUP
                Object key = value(args[0], sheetIndex);
                Object column = number(value(args[2], sheetIndex));
                if (key instanceof ErrorValue) return key;
                if (column instanceof ErrorValue) return column;
                // The table must be a reference, which it is when a name has already been resolved
                // to one; anything else gives error type 6. The key's error is returned before the
                // column's.
                if (!(args[1] instanceof CellRange)) return new ErrorValue((byte) 6);
                CellRange table = (CellRange) args[1];
                // This local col is the one-based column index and hides the field col inside this
                // case.
                int col = (int) ((Double) column).doubleValue();
                if (col < 1) return new ErrorValue((byte) 2);
                if (col > table.getLastCol() - table.getFirstCol() + 1) return new ErrorValue((byte) 3);
                // Without a fourth argument, or with an empty one, the match is approximate. A
                // boolean decides directly and a number means approximate when non-zero; text that
                // is not a number also means approximate.
                boolean approximate = true;
                if (args.length > 3 && args[3] != MISSING) {
                    Object a = value(args[3], sheetIndex);
                    approximate = a instanceof Boolean ? ((Boolean) a).booleanValue()
                            : !(number(a) instanceof Double) || ((Double) number(a)).doubleValue() != 0;
                }
                int found = -1;
                // The first column is read top down, and an equal value of the same kind stops the
                // scan at once. In approximate mode the last same-kind value below the key is kept
                // and the first larger one ends the scan, so first-column values 1, 3, 5 with key
                // 4 select the row of 3. Values of another kind are passed over, and empty cells
                // read as 0.
                for (int r = table.getFirstRow(); r <= table.getLastRow(); r++) {
                    Object cell = value(cellAt(table, r, table.getFirstCol()), sheetIndex);
                    int c = compare(cell, key);
                    if (c == 0 && rank(cell) == rank(key)) {
                        found = r;
                        break;
                    }
                    if (approximate) {
                        if (rank(cell) == rank(key) && c < 0) found = r;
                        else if (rank(cell) == rank(key)) break;
                    }
                }
                return found < 0 ? (Object) new ErrorValue((byte) 6)
                        : value(cellAt(table, found, table.getFirstCol() + col - 1), sheetIndex);
            }
            default: {
                // a function the workbook's function table has a class for; code 255 calls the
                // function named by its first argument
                FunctionBase function;
                // The NameRef carries either an add-in name or a one-based index into the
                // defined-name cache, whose name is loaded as a function. That first argument is
                // then dropped, so the function receives only the rest.
                if (code == 255) {
                    if (args.length == 0 || !(args[0] instanceof NameRef)) {
                        return UNSUPPORTED;
                    }
                    NameRef ref = (NameRef) args[0];
                    DefinedName name = ref.name != null ? null : doc.getCache().getAt(ref.index - 1);
                    function = ref.name != null ? doc.getFunctions().loadFunction(ref.name)
                            : name == null ? null : doc.getFunctions().loadFunction(name.getName());
                    Object[] rest = new Object[args.length - 1];
                    System.arraycopy(args, 1, rest, 0, rest.length);
                    args = rest;
                } else {
                    function = doc.getFunctions().getFunction(code);
                }
                if (function == null) {
                    return UNSUPPORTED;
                }
                // Empty arguments become MissingArgument objects. All others are passed as
                // resolved, so references stay CellRanges for the function class to read.
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = args[i] == MISSING ? new MissingArgument() : args[i];
                }
                Object result = function.evaluate(doc, values, sheetIndex, row, col, sheetIndex, row, (byte) 1, false);
                // An array result is reduced to its top-left element; an empty array counts as no
                // value.
                if (result instanceof Object[][]) {
                    Object[][] array = (Object[][]) result;
                    result = array.length > 0 && array[0].length > 0 ? array[0][0] : null;
                }
                // Any Number becomes a Double, so compare, rank and text, which test for Double,
                // treat it as a number.
                if (result instanceof Number) {
                    result = Double.valueOf(((Number) result).doubleValue());
                }
                return result == null ? UNSUPPORTED : result;
            }
        }
    }

    /** A defined name whose definition has no value here: the formula that uses it has none either. */
    private static final class UnsupportedName extends RuntimeException {
        UnsupportedName() {
            // With both flags false, this constructor turns off suppression and stack-trace
            // capture, so throwing it only unwinds to evaluate.
            super(null, null, false, false);
        }
    }

    /** What a defined name stands for (a reference or a value); #NAME? for a name without a definition. */
    private Object resolveName(Object v, int sheetIndex) {
        // Plain operands and add-in names (a NameRef with a name) pass through untouched.
        if (!(v instanceof NameRef) || ((NameRef) v).name != null) {
            return v;
        }
        // The NameRef index is one-based, hence the minus one. A name without formula bytes yields
        // error type 4.
        DefinedName name = doc.getCache().getAt(((NameRef) v).index - 1);
        byte[] bytes = name == null ? null : name.getFormulaBytes();
        if (bytes == null) {
            return new ErrorValue((byte) 4);
        }
        Object result = null;
        // Beyond 16 nested names, operand is not called and the result stays null, so a name that
        // refers to itself ends in UnsupportedName instead of endless recursion. The finally
        // restores nameDepth when a nested resolution throws.
        if (nameDepth < 16) {
            nameDepth++;
            try {
                result = operand(bytes, sheetIndex);
            } finally {
                nameDepth--;
            }
        }
        // A definition with no value here, or one that is only an empty argument, makes the whole
        // formula valueless. A CellRange result lets the name act as a reference.
        if (result == null || result == UNSUPPORTED || result == MISSING) {
            throw new UnsupportedName();
        }
        return result;
    }

    /** A defined name token: its one-based index in the workbook's name list, or an add-in function's name. */
    private static final class NameRef {
        final int index;
        final String name;

        NameRef(int index) {
            this.index = index;
            this.name = null;
        }

        NameRef(String name) {
            this.index = 0;
            this.name = name;
        }
    }

    /** A one-cell reference at (row, col) on the sheet of the range. */
    private static CellRange cellAt(CellRange range, int row, int col) {
        // The copy keeps firstIndex so that the single cell is read on the same sheet as the
        // range.
        CellRange cell = range instanceof IndexedCellRange ? new IndexedCellRange() : new CellRange();
        if (range instanceof IndexedCellRange) {
            ((IndexedCellRange) cell).firstIndex = ((IndexedCellRange) range).firstIndex;
        }
        cell.setAll(false, row, false, col, false, row, false, col);
        return cell;
    }

    /** The values of an argument: each cell of a range (empty cells left out), or the one value. */
    private Object[] values(Object arg, int sheetIndex) {
        // A non-range argument comes back as a one-element array, including an error or the
        // MISSING marker.
        if (!(arg instanceof CellRange)) {
            return new Object[] {arg};
        }
        CellRange range = (CellRange) arg;
        // Plain ranges use the formula's sheet, and indexed ranges use their firstIndex. A missing
        // sheet gives a single error of type 3.
        int sheet = range instanceof IndexedCellRange ? ((IndexedCellRange) range).firstIndex : sheetIndex;
        Sheet s = doc.getSheetOrNull(sheet);
        if (s == null) {
            return new Object[] {new ErrorValue((byte) 3)};
        }
        java.util.List list = new java.util.ArrayList();
        // Cells are read row by row. Cells without a value are left out, so COUNTA and the
        // aggregates never see them, and Numbers become Doubles.
        for (int r = range.getFirstRow(); r <= range.getLastRow(); r++) {
            for (int c = range.getFirstCol(); c <= range.getLastCol(); c++) {
                CellValueAccessor cell = s.getCellAt(r, c);
                Object value = cell == null ? null : cell.getValue(doc);
                if (value != null) {
                    list.add(value instanceof Number ? (Object) Double.valueOf(((Number) value).doubleValue()) : value);
                }
            }
        }
        return list.toArray();
    }

    /**
     * Two numbers or two strings compare by value, with strings ignoring case. Otherwise only the
     * kinds are ordered, so any two values of rank 2 compare equal.
     */
    private static int compare(Object a, Object b) {
        if (a instanceof Double && b instanceof Double) {
            return Double.compare(((Double) a).doubleValue(), ((Double) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        return rank(a) - rank(b);
    }

    /** A reference stands for the value of its top-left cell; an empty cell counts as 0. */
    private Object value(Object v, int sheetIndex) {
        // Names are resolved first, so a name standing for a range also reads its top-left cell; a
        // reference to A1:B2 reads A1.
        v = resolveName(v, sheetIndex);
        if (!(v instanceof CellRange)) {
            return v;
        }
        CellRange range = (CellRange) v;
        int sheet = range instanceof IndexedCellRange ? ((IndexedCellRange) range).firstIndex : sheetIndex;
        Sheet s = doc.getSheetOrNull(sheet);
        if (s == null) {
            return new ErrorValue((byte) 3);
        }
        CellValueAccessor cell = s.getCellAt(range.getFirstRow(), range.getFirstCol());
        Object value = cell == null ? null : cell.getValue(doc);
        // An empty cell reads as 0 here, whereas values() leaves it out.
        if (value == null) {
            return Double.valueOf(0);
        }
        return value instanceof Number ? (Object) Double.valueOf(((Number) value).doubleValue()) : value;
    }

    /**
     * Converts a value to a Double or an ErrorValue. Booleans become 1 or 0, and anything else is
     * parsed from its trimmed text, so " 12 " gives 12 and "1e3" gives 1000; unparsable text gives
     * error type 2.
     */
    private static Object number(Object v) {
        if (v instanceof Double || v instanceof ErrorValue) {
            return v;
        }
        if (v instanceof Boolean) {
            return Double.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
        }
        try {
            return Double.valueOf(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return new ErrorValue((byte) 2);
        }
    }

    /**
     * The left error wins over the right one. Op 0x08 joins texts, ops 0x09 to 0x0E compare, and
     * the rest are arithmetic on converted numbers.
     */
    private static Object binary(int op, Object left, Object right) {
        if (left instanceof ErrorValue) {
            return left;
        }
        if (right instanceof ErrorValue) {
            return right;
        }
        if (op == 0x08) {
            return text(left) + text(right);
        }
        // Comparisons never convert their operands. Numbers sort before text and text before
        // booleans, so 1 < "a" and "a" < TRUE are both TRUE, and "a" = "A" is TRUE.
        if (op >= 0x09) {
            int c;
            if (left instanceof Double && right instanceof Double) {
                c = Double.compare(((Double) left).doubleValue(), ((Double) right).doubleValue());
            } else if (left instanceof String && right instanceof String) {
                c = ((String) left).compareToIgnoreCase((String) right);
            } else {
                // numbers sort before text, text before booleans
                c = rank(left) - rank(right);
                if (c == 0) {
                    // Same rank but not two numbers or two strings, for example two booleans:
                    // FALSE sorts before TRUE.
                    c = Boolean.valueOf(String.valueOf(left)).compareTo(Boolean.valueOf(String.valueOf(right)));
                }
            }
            switch (op) {
                case 0x09: return Boolean.valueOf(c < 0);
                case 0x0A: return Boolean.valueOf(c <= 0);
                case 0x0B: return Boolean.valueOf(c == 0);
                case 0x0C: return Boolean.valueOf(c >= 0);
                case 0x0D: return Boolean.valueOf(c > 0);
                default: return Boolean.valueOf(c != 0);
            }
        }
        // Operands are converted for arithmetic, so "3"+1 gives 4 and TRUE+1 gives 2.
        Object l = number(left);
        Object r = number(right);
        if (l instanceof ErrorValue) {
            return l;
        }
        if (r instanceof ErrorValue) {
            return r;
        }
        double a = ((Double) l).doubleValue();
        double b = ((Double) r).doubleValue();
        switch (op) {
            case 0x03: return Double.valueOf(a + b);
            case 0x04: return Double.valueOf(a - b);
            case 0x05: return Double.valueOf(a * b);
            case 0x06: return b == 0 ? (Object) new ErrorValue((byte) 1) : Double.valueOf(a / b);
            default: {
                // Op 0x07 is the power operator. A NaN or infinite result, such as (-8)^(1/3) or
                // 10^400, gives error type 5.
                double p = Math.pow(a, b);
                return Double.isNaN(p) || Double.isInfinite(p) ? (Object) new ErrorValue((byte) 5) : Double.valueOf(p);
            }
        }
    }

    private static int rank(Object v) {
        return v instanceof Double ? 0 : v instanceof String ? 1 : 2;
    }

    private static String text(Object v) {
        if (v instanceof Double) {
            double d = ((Double) v).doubleValue();
            // Whole numbers below 1e15 in size print without a fraction: 3.0 gives "3" and -2.0
            // gives "-2". 2.5 stays "2.5", and 2e15 prints as "2.0E15".
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue() ? "TRUE" : "FALSE";
        }
        return String.valueOf(v);
    }
}
