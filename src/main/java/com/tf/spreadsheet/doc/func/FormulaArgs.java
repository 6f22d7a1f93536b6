/*
 * Turns raw formula arguments into a single ArrayFormulaNode of operands, one or more per
 * argument, for a function to read. buildArguments picks a conversion by each argument's runtime
 * type, mostly wrapping a value, a range or sheet cells in a RangeValue. Every operand passes
 * through appendOperand, which lets the evaluator visit it before it is added. Helpers also count
 * an argument's operands and remove escape sequences from a format string.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ArgumentRef;
import com.tf.spreadsheet.doc.formula.ArrayFormulaNode;
import com.tf.spreadsheet.doc.formula.FormulaIterator;
import com.tf.spreadsheet.doc.formula.MissingArgument;
import com.tf.spreadsheet.doc.formula.OperandSource;
import com.tf.spreadsheet.doc.formula.RangeValue;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.formula.SkipException;

/**
 * utility class for formula arguments.
 */
@SuppressWarnings("unchecked")
public final class FormulaArgs {

    /**
     * The loop's update step calls evaluateValue after each successful advance, so every operand
     * is evaluated while it is counted; the result is the number of advance calls that returned
     * true.
     */
    public static final int countOperands(ArgumentRef arg) {
        int n = 0;
        for (final FormulaIterator i = arg.iterator(); i.advance(); i.evaluateValue()) {
            n++;
        }
        return n;
    }

    /**
     * builds the arguments.
     * @param doc the sheet document.
     * @param currentTab the current value of tab.
     * @param arguments the arguments.
     * @param helper the helper.
     * @return the built argument.
     * @throws FunctionException if an error occured.
     */
    public static ArgumentRef buildArguments(SpreadsheetDocument doc,
            int currentTab, Object[] arguments, FormulaEvaluator helper) throws FunctionException {
        // With no second evaluator, operands from multi-sheet external ranges are visited by
        // helper.
        return buildArguments(doc, currentTab, arguments, helper, null);
    }
    
    /**
     * Operands keep the order of the arguments. An argument of a type not matched below adds
     * nothing, and one that throws SkipException is dropped while the rest continue. Any other
     * exception leaves the method, and no node is returned.
     */
    public static ArgumentRef buildArguments(SpreadsheetDocument doc,
            int currentTab, Object[] arguments, FormulaEvaluator helper,
            FormulaEvaluator helper2) throws FunctionException {

        ArrayFormulaNode args = new ArrayFormulaNode();
        ExternSheetEntry label;
        for (int i = 0; i < arguments.length; i++) {
            try {
                Object arg = arguments[i];

                if (arg instanceof ReferenceToken) {
                    // these kinds of operand are needed to be pre-evaluated
                    appendOperand(args, new RangeValue(helper
                            .evaluateReference((ReferenceToken) arg)), helper);
                    continue;
                }
                else if (arg instanceof CellRegion) {
                    // The region is resolved first, and each of its ranges becomes its own operand
                    // on the current tab's sheet.
                    CellRegion regions = helper.resolveRegion((CellRegion) arg);
                    Sheet sheet = doc.getSheetOrNull(currentTab);
                    for (int rangeIndex = 0; rangeIndex < regions.getRangeCount(); rangeIndex++) {
                        CellRange range = regions.getRange(rangeIndex);
                        appendOperand(args, new RangeValue(sheet,
                                range.getFirstRow(), range.getRowCount(), range
                                        .getFirstCol(), range.getColCount(),
                                true), helper);
                    }
                }
                else if (arg instanceof OperandSource) {
                    appendOperand(args, ((OperandSource) arg)
                            .sliceAll(true), helper);
                }
                else if (arg instanceof CellRange) {
                    CellRange range = null;
                    Object pre = helper.resolveRange((CellRange) arg);
                    // Resolving may produce a Double instead of a range, which is then passed on
                    // as a single value.
                    if(pre instanceof Double){
                        appendOperand(args, new RangeValue(pre), helper);
                    }else{
                        range = (CellRange) pre;

                        // Only an indexed range, and only when the evaluator expands sheet ranges,
                        // is looked up through the external sheet entries; any other range is read
                        // from the current tab.
                        if (!helper.expandsSheetRanges() || !(range instanceof IndexedCellRange)) {
                            appendOperand(args, new RangeValue(doc
                                    .getSheetOrNull(currentTab), range.getFirstRow(),
                                    range.getRowCount(), range.getFirstCol(),
                                    range.getColCount(), true), helper);
                        } else {
                            IndexedCellRange external = (IndexedCellRange) range;
                            label = (ExternSheetEntry) doc.sheetSet
                                    .get(external.getExternSheetIndex());
                            // An entry spanning exactly the current tab is treated like a local
                            // range.
                            if (label.firstSheet == label.lastSheet
                                    && currentTab == label.firstSheet) {
                                // The reference points to the current sheet only.
                                appendOperand(args,
                                        new RangeValue(doc
                                                .getSheetOrNull(currentTab),
                                                range.getFirstRow(), range.getRowCount(),
                                                range.getFirstCol(), range
                                                        .getColCount(), true),
                                        helper);
                            } else {
                                Sheet value;
                                final SheetTable table = (SheetTable) doc.sheetTable
                                        .get(label.getSupBookIndex());

                                // The second evaluator, when given, visits these operands taken
                                // from other sheets.
                                FormulaEvaluator sheetHelper = helper2 != null ? helper2 : helper;
                                // One operand is added per sheet in the inclusive span, all with
                                // the same row and column bounds; firstSheet 1 and lastSheet 3
                                // give three operands.
                                for (int sheet = label.firstSheet; sheet <= label.lastSheet; sheet++) {
                                    value = table.getCell(sheet, doc);
                                    appendOperand(args, new RangeValue(value,range.getFirstRow(), 
                                            range.getRowCount(),range.getFirstCol(), range.getColCount(), 
                                            true), sheetHelper);
                                }
                            }
                        }
                    }
                }
                else if (arg instanceof Object[][]) {                    
                    // Array constants follow the same rule: a Double result becomes one value, and
                    // otherwise the resolved array is wrapped.
                    Object pre = helper.resolveArray((Object[][])arg);

                    if(pre instanceof Double){
                        appendOperand(args, new RangeValue(pre), helper);
                    }else{
                        appendOperand(args, new RangeValue((Object[][])pre,true), helper);
                    }
                }
                else if (arg instanceof Number) {
                    appendOperand(args,new RangeValue((Number) arg), helper);
                }
                else if (arg instanceof Boolean) {
                    // Booleans, strings and missing arguments are each converted by the evaluator
                    // before wrapping.
                    appendOperand(args,new RangeValue(helper.convertBoolean((Boolean)arg)), helper);
                }
                else if (arg instanceof String) {
                    appendOperand(args,new RangeValue(helper.convertString((String)arg)), helper);
                }
                else if (arg instanceof MissingArgument) {
                    appendOperand(args,new RangeValue(helper.missingValue()), helper);
                }
            }
            catch (SkipException se) {   
                // The argument is skipped when evaluating it throws a SkipException.
            }
        }
        return args;

    }

    /**
     * Returns the input itself when it is null or holds no 65535 marker. Each marker and the code
     * character after it are dropped. After '_', the next character is also consumed and a space
     * is written; 'c' drops two more characters, '*' drops one more, and other codes drop nothing
     * else. For 'a', marker, '_', 'x', 'b' the result is "a b".
     */
    public static String stripEscapes(String fmt) {
        if ((fmt != null) && (fmt.indexOf(65535) >= 0)) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < fmt.length(); i++) {
                char c = fmt.charAt(i);
                if (c == 65535) {
                    c = fmt.charAt(++i);
                    switch (c) {
                        case '_':
                            buf.append(' ');
                            i++;
                            break;
                        case 'c':
                            i += 2;
                            break;
                        case '*':
                            i++;
                            break;
                    }
                }
                else {
                    buf.append(c);
                }
            }
            fmt = buf.toString();
        }
        return fmt;
    }

    /**
     * Each operand is visited by the evaluator here, before it joins the node.
     */
    private static final void appendOperand(ArrayFormulaNode args,
            ArgumentRef operand,
            FormulaEvaluator helper) {
        operand.accept(helper);
        args.addChild(operand);
    }
}
