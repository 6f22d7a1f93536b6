/*
 * Recursive-descent parser that reads a Reader's whole text into a char array and builds a node
 * tree under a NullToken root. Each precedence level calls the next tighter one: comparison,
 * concat, additive, multiplicative, power, percent, sign, range, primary. The binary loops
 * therefore build left-associative trees. The shared pos cursor is the only parse state, and
 * accept and expect skip whitespace before matching. On a syntax error, fail records errorStart
 * and errorEnd and throws ParseException.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.parser.ParseException;

import java.io.IOException;
import java.io.Reader;

/**
 * Parses formula text (English separators) into the node tree that the FormulaTreeBuilder
 * visitors walk: root NullToken, binary operators as ErrorToken (operator code), unary and
 * percent as BoolToken, A1:B2 as range operator 17 over two names, Sheet!A1 as AreaToken
 * (sheet name string, operand).
 */
public class FormulaGrammarParser {

    /**
     * Matched case-insensitively, and the node keeps this table's spelling, so '#n/a' becomes
     * '#N/A'.
     */
    private static final String[] ERRORS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};

    private char[] buf;
    private int pos;
    private int errorStart;
    private int errorEnd;
    private String errorMessage;

    public FormulaGrammarParser(Reader reader) {
        reInit(reader);
    }

    /**
     * Reads the whole Reader before any parsing and resets the cursor and error state, so a parser
     * can be reused. An IOException is rethrown as a TokenMgrError with it as the cause.
     */
    public void reInit(Reader reader) {
        StringBuilder sb = new StringBuilder();
        char[] chunk = new char[256];
        try {
            int n;
            while ((n = reader.read(chunk)) > 0) {
                sb.append(chunk, 0, n);
            }
        } catch (IOException e) {
            throw (TokenMgrError) new TokenMgrError().initCause(e);
        }
        buf = sb.toString().toCharArray();
        pos = 0;
        errorStart = errorEnd = 0;
        errorMessage = null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorStart() {
        return errorStart;
    }

    public int getErrorEnd() {
        return errorEnd;
    }

    /**
     * An optional leading '=' is skipped and one comparison is parsed. Any non-space text left
     * over fails at its offset, and empty text fails at 0 because primary finds nothing.
     */
    public NullToken parseFormula() throws ParseException {
        NullToken root = new NullToken(0);
        skipSpaces();
        if (pos < buf.length && buf[pos] == '=') {
            pos++;
        }
        add(root, comparison());
        skipSpaces();
        if (pos < buf.length) {
            fail(pos);
        }
        return root;
    }

    private static void add(FormulaNode parent, FormulaNode child) {
        child.setParent(parent);
        parent.setChild(child, parent.getChildCount());
    }

    private static FormulaNode binary(int code, FormulaNode left, FormulaNode right) {
        ErrorToken node = new ErrorToken(code);
        node.errorCode = (byte) code;
        add(node, left);
        add(node, right);
        return node;
    }

    private static FormulaNode unary(int code, FormulaNode operand) {
        BoolToken node = new BoolToken(code);
        node.boolValue = (byte) code;
        add(node, operand);
        return node;
    }

    /**
     * The span runs from at to the last char, never ending before at: in '1+*' a failure at 2
     * gives 2..2, and for empty text 0..0.
     */
    private void fail(int at) throws ParseException {
        errorStart = at;
        errorEnd = Math.max(at, buf.length - 1);
        throw new ParseException();
    }

    private void skipSpaces() {
        while (pos < buf.length && Character.isWhitespace(buf[pos])) {
            pos++;
        }
    }

    /**
     * Whitespace is skipped even when the match fails, so pos may move. Matching is exact and
     * case-sensitive.
     */
    private boolean accept(String s) {
        skipSpaces();
        if (pos + s.length() > buf.length) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (buf[pos + i] != s.charAt(i)) {
                return false;
            }
        }
        pos += s.length();
        return true;
    }

    private FormulaNode comparison() throws ParseException {
        FormulaNode left = concat();
        while (true) {
            int code;
            // Two-char operators are tried before their one-char prefixes, or '<=' would read as
            // '<' and then fail on '='. '1<2<3' builds (1<2)<3.
            if (accept("<>")) code = 14;
            else if (accept("<=")) code = 10;
            else if (accept(">=")) code = 12;
            else if (accept("<")) code = 9;
            else if (accept(">")) code = 13;
            else if (accept("=")) code = 11;
            else return left;
            left = binary(code, left, concat());
        }
    }

    private FormulaNode concat() throws ParseException {
        FormulaNode left = additive();
        while (accept("&")) {
            left = binary(8, left, additive());
        }
        return left;
    }

    private FormulaNode additive() throws ParseException {
        FormulaNode left = multiplicative();
        while (true) {
            if (accept("+")) left = binary(3, left, multiplicative());
            else if (accept("-")) left = binary(4, left, multiplicative());
            else return left;
        }
    }

    private FormulaNode multiplicative() throws ParseException {
        FormulaNode left = power();
        while (true) {
            if (accept("*")) left = binary(5, left, power());
            else if (accept("/")) left = binary(6, left, power());
            else return left;
        }
    }

    /**
     * '^' is left-associative and calls percent and sign below it, so '2^3^2' is (2^3)^2 and
     * '-2^2' squares -2.
     */
    private FormulaNode power() throws ParseException {
        FormulaNode left = percent();
        while (accept("^")) {
            left = binary(7, left, percent());
        }
        return left;
    }

    /**
     * Postfix '%' repeats: '5%%' nests two code-20 nodes.
     */
    private FormulaNode percent() throws ParseException {
        FormulaNode node = sign();
        while (accept("%")) {
            node = unary(20, node);
        }
        return node;
    }

    /**
     * Prefix signs recurse: '--1' is code 19 over code 19 over 1, and '+' gives 18.
     */
    private FormulaNode sign() throws ParseException {
        if (accept("-")) return unary(19, sign());
        if (accept("+")) return unary(18, sign());
        return range();
    }

    /**
     * ':' binds tighter than every other operator, so in 'A1:B2+1' the range node is the left
     * operand of '+'.
     */
    private FormulaNode range() throws ParseException {
        FormulaNode left = primary();
        while (accept(":")) {
            left = binary(17, left, primary());
        }
        return left;
    }

    private FormulaNode primary() throws ParseException {
        skipSpaces();
        if (pos >= buf.length) {
            fail(pos);
        }
        char c = buf[pos];
        // Inside parentheses, ',' unions whole comparisons with code 16, and the result is always
        // wrapped in a ParenthesesToken.
        if (c == '(') {
            pos++;
            FormulaNode inner = comparison();
            // inside parentheses a comma is the union operator
            while (accept(",")) {
                inner = binary(16, inner, comparison());
            }
            expect(')');
            ParenthesesToken paren = new ParenthesesToken(4);
            add(paren, inner);
            return paren;
        }
        if (c == '"') {
            return string();
        }
        if (c == '{') {
            return array();
        }
        if (c == '#') {
            return error();
        }
        // A following ':' or name char rewinds and rereads the text as an identifier. So '1A' is
        // one name, and in '1:3' the '1' is a name while '3' stays a NumberToken. Number text is
        // kept unconverted.
        if (Character.isDigit(c) || c == '.' && pos + 1 < buf.length && Character.isDigit(buf[pos + 1])) {
            int start = pos;
            String number = number();
            if (pos < buf.length && (buf[pos] == ':' || isNameChar(buf[pos]))) {
                // a row reference such as 1:3
                pos = start;
                return name(identifier());
            }
            NumberToken node = new NumberToken(10);
            node.name = number;
            return node;
        }
        if (c == '\'') {
            String sheet = quoted('\'');
            expect('!');
            return sheetRef(sheet);
        }
        if (isNameChar(c)) {
            int start = pos;
            String id = identifier();
            if (id.length() == 0) {
                fail(start);
            }
            // '!' and '(' must follow the identifier directly. 'SUM (1)' reads the name SUM and
            // then fails on the leftover '(' in parseFormula.
            if (pos < buf.length && buf[pos] == '!') {
                pos++;
                return sheetRef(id);
            }
            if (pos < buf.length && buf[pos] == '(') {
                pos++;
                return function(id);
            }
            if (id.equalsIgnoreCase("TRUE") || id.equalsIgnoreCase("FALSE")) {
                BooleanLiteralToken bool = new BooleanLiteralToken(12);
                bool.value = id.equalsIgnoreCase("TRUE");
                return bool;
            }
            return name(id);
        }
        fail(pos);
        return null;
    }

    /**
     * 'Sheet1!A1' becomes AreaToken(sheet string, name). In 'Sheet1!A1:B2', range() uses this area
     * as its left operand.
     */
    private FormulaNode sheetRef(String sheet) throws ParseException {
        AreaToken area = new AreaToken(8);
        StringLiteralToken name = new StringLiteralToken(7);
        name.text = sheet;
        add(area, name);
        skipSpaces();
        if (pos < buf.length && buf[pos] == '#') {
            add(area, error());
        } else {
            int start = pos;
            String id = identifier();
            if (id.length() == 0) {
                fail(start);
            }
            add(area, name(id));
        }
        return area;
    }

    /**
     * A missing argument before ',' or ')' becomes a RefToken placeholder, so 'IF(,1)' has two
     * children while 'F()' has none. Commas here only separate arguments.
     */
    private FormulaNode function(String name) throws ParseException {
        FuncToken func = new FuncToken(5);
        func.name = name;
        skipSpaces();
        if (pos < buf.length && buf[pos] == ')') {
            pos++;
            return func;
        }
        while (true) {
            skipSpaces();
            if (pos < buf.length && (buf[pos] == ',' || buf[pos] == ')')) {
                add(func, new RefToken(6));
            } else {
                add(func, comparison());
            }
            if (accept(",")) {
                continue;
            }
            expect(')');
            return func;
        }
    }

    /**
     * ',' adds to the current row node and ';' starts another, so '{1,2;3}' gives rows of two and
     * one items. A minus before TRUE, or any other identifier, fails at the item's start.
     */
    private FormulaNode array() throws ParseException {
        pos++;
        MissingArgToken array = new MissingArgToken(13);
        FormulaNode row = new FormulaNode(1);
        add(array, row);
        while (true) {
            skipSpaces();
            FormulaNode item;
            if (pos < buf.length && buf[pos] == '"') {
                item = string();
            } else if (pos < buf.length && buf[pos] == '#') {
                item = error();
            } else {
                int start = pos;
                boolean negative = accept("-");
                skipSpaces();
                if (pos < buf.length && (Character.isDigit(buf[pos]) || buf[pos] == '.')) {
                    NumberToken number = new NumberToken(10);
                    number.name = (negative ? "-" : "") + number();
                    item = number;
                } else {
                    String id = identifier();
                    if (negative || !(id.equalsIgnoreCase("TRUE") || id.equalsIgnoreCase("FALSE"))) {
                        fail(start);
                    }
                    BooleanLiteralToken bool = new BooleanLiteralToken(12);
                    bool.value = id.equalsIgnoreCase("TRUE");
                    item = bool;
                }
            }
            add(row, item);
            if (accept(",")) {
                continue;
            }
            if (accept(";")) {
                row = new FormulaNode(1);
                add(array, row);
                continue;
            }
            expect('}');
            return array;
        }
    }

    private FormulaNode string() throws ParseException {
        StringLiteralToken node = new StringLiteralToken(7);
        node.text = quoted('"');
        return node;
    }

    /**
     * A doubled quote stands for one quote, so "a""b" reads as a"b. Reaching the end unclosed
     * fails at the opening quote.
     */
    private String quoted(char quote) throws ParseException {
        int start = pos;
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= buf.length) {
                fail(start);
            }
            char c = buf[pos++];
            if (c == quote) {
                if (pos < buf.length && buf[pos] == quote) {
                    sb.append(quote);
                    pos++;
                    continue;
                }
                return sb.toString();
            }
            sb.append(c);
        }
    }

    private FormulaNode error() throws ParseException {
        for (int i = 0; i < ERRORS.length; i++) {
            String e = ERRORS[i];
            if (pos + e.length() <= buf.length && new String(buf, pos, e.length()).equalsIgnoreCase(e)) {
                pos += e.length();
                FunctionNameToken node = new FunctionNameToken(11);
                node.name = e;
                return node;
            }
        }
        fail(pos);
        return null;
    }

    /**
     * The exponent is kept only when a digit follows the E and its optional sign. '1E+' returns
     * '1' with pos left on the 'E', which primary then treats as a name char.
     */
    private String number() {
        int start = pos;
        while (pos < buf.length && Character.isDigit(buf[pos])) pos++;
        if (pos < buf.length && buf[pos] == '.') {
            pos++;
            while (pos < buf.length && Character.isDigit(buf[pos])) pos++;
        }
        if (pos < buf.length && (buf[pos] == 'E' || buf[pos] == 'e')) {
            int mark = pos++;
            if (pos < buf.length && (buf[pos] == '+' || buf[pos] == '-')) pos++;
            if (pos < buf.length && Character.isDigit(buf[pos])) {
                while (pos < buf.length && Character.isDigit(buf[pos])) pos++;
            } else {
                pos = mark;
            }
        }
        return new String(buf, start, pos - start);
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$' || c == '\\' || c == '?';
    }

    /**
     * A '[' right after R or C is taken up to its ']', so 'R[-1]C[2]' is one identifier. With no
     * ']', the identifier ends before the '['.
     */
    private String identifier() {
        int start = pos;
        while (pos < buf.length) {
            char c = buf[pos];
            if (isNameChar(c)) {
                pos++;
            } else if (c == '[' && pos > start && (buf[pos - 1] == 'R' || buf[pos - 1] == 'r' ||
                    buf[pos - 1] == 'C' || buf[pos - 1] == 'c')) {
                // R1C1 relative part, e.g. R[-1]C[2]
                int close = pos;
                while (close < buf.length && buf[close] != ']') close++;
                if (close >= buf.length) break;
                pos = close + 1;
            } else {
                break;
            }
        }
        return new String(buf, start, pos - start);
    }

    /**
     * Names and references stay raw text; nothing is resolved here.
     */
    private FormulaNode name(String text) {
        IdentifierToken node = new IdentifierToken(9);
        node.name = text;
        return node;
    }

    private void expect(char c) throws ParseException {
        skipSpaces();
        if (pos >= buf.length || buf[pos] != c) {
            fail(pos);
        }
        pos++;
    }
}
