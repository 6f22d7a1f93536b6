/*
 * Splits a number format code in CharInput.buffer into Tokens, starting at input.position and
 * moving it past each token. getNextToken calls scan, which leaves kind, image and length in
 * fields that getNextToken then copies into a new Token. These three fields are scratch state
 * valid only right after a scan. Special tokens are never returned alone; they are chained onto
 * the next regular token.
 */
package com.tf.spreadsheet.doc.format.parser;

import com.tf.spreadsheet.doc.parser.Token;
import com.tf.spreadsheet.doc.util.CharUtils;

/**
 * Lexer of number format codes for RawFormatParser. Regular kinds: 0 EOF, 1 '\n' end, 2 '@',
 * 3 General, 4 ';', 5 '#', 6 '0', 7 '?', 8 '%', 9 '/', 10 E/e before a sign, 23 m, 24 d, 25 y,
 * 26 h, 27 s, 28 aaa, 29 e, 30 g, 31 B1/B2, 32 AM/PM, 33 A/P, 34 上午/下午, 35 ':', 36-38 [h] [m]
 * [s], 50 [condition], 63 digit 1-9. Special kinds, chained before the next regular token: 11 ',',
 * 12 '-', 13 '+', 14 '.', 15 ' ', 16 other [..], 21 [DBNumN] (image N), 22 [$..], 40-47 colors,
 * 65 '_x', 67 '*x', 69 literal or escaped char (image the char), 73 quoted text (image the text).
 */
public class TokenManager implements RawFormatParserConstants {
    /**
     * Index i gives color kind 40 + i, so this order fixes the kinds: Red at index 5 is kind 45.
     */
    private static final String[] COLORS = { "Black", "Blue", "Cyan", "Green", "Magenta", "Red", "White", "Yellow" };

    private CharInput input;
    private int kind;
    private String image;
    private int length;

    public TokenManager(CharInput input) {
        reInit(input);
    }

    public void reInit(CharInput input) {
        this.input = input;
    }

    /**
     * At limit it returns kind 0 with an empty image and does not advance position.
     */
    public Token getNextToken() {
        Token special = null;
        for (;;) {
            Token t = new Token();
            if (input.position >= input.limit) {
                t.kind = 0;
                t.image = "";
            } else {
                scan(input.buffer, input.position, input.limit);
                t.kind = kind;
                t.image = image;
                // Columns are absolute indexes into buffer, not offsets from start.
                t.beginColumn = input.position;
                input.position += length;
                t.endColumn = input.position - 1;
            }
            // Specials link forward through next and back through specialToken: for ',' '-' '0'
            // the '0' token's specialToken is '-', whose specialToken is ','.
            if (isSpecial(t.kind)) {
                if (special != null) {
                    t.specialToken = special;
                    special.next = t;
                }
                special = t;
                continue;
            }
            t.specialToken = special;
            return t;
        }
    }

    private static boolean isSpecial(int kind) {
        return (kind >= 11 && kind <= 16) || kind == 21 || kind == 22 || (kind >= 40 && kind <= 47) || kind == 65
                || kind == 67 || kind == 69 || kind == 73;
    }

    private void set(int kind, String image, int length) {
        this.kind = kind;
        this.image = image;
        this.length = length;
    }

    /**
     * Counts chars from p that equal lower after CharUtils.normalize and lower-casing: 'yyYy' with
     * 'y' gives 4, and a differing first char gives 0.
     */
    private static int run(char[] b, int p, int limit, char lower) {
        int q = p;
        while (q < limit && Character.toLowerCase(CharUtils.normalize(b[q])) == lower) {
            q++;
        }
        return q - p;
    }

    private static boolean startsWith(char[] b, int p, int limit, String s) {
        return p + s.length() <= limit && new String(b, p, s.length()).equalsIgnoreCase(s);
    }

    private void scan(char[] b, int p, int limit) {
        char raw = b[p];
        char c = CharUtils.normalize(raw);
        char lc = Character.toLowerCase(c);
        // Past limit the next char reads as the '\n' sentinel, so the buffer's end acts like the
        // end marker.
        char next = p + 1 < limit ? CharUtils.normalize(b[p + 1]) : '\n';
        switch (c) {
        case '\n': set(1, "\n", 1); return;
        case '@': set(2, "@", 1); return;
        case ';': set(4, ";", 1); return;
        case '#': set(5, "#", 1); return;
        case '0': set(6, "0", 1); return;
        case '?': set(7, "?", 1); return;
        case '%': set(8, "%", 1); return;
        case '/': set(9, "/", 1); return;
        case ',': set(11, ",", 1); return;
        case '-': set(12, "-", 1); return;
        case '+': set(13, "+", 1); return;
        case '.': set(14, ".", 1); return;
        case ' ': set(15, " ", 1); return;
        case ':': set(35, ":", 1); return;
        // The image excludes the quotes. A closed '"ab"' takes 4 chars, while an unterminated
        // '"ab' stops before the '\n' or limit and takes 3.
        case '"': {
            int q = p + 1;
            while (q < limit && b[q] != '"' && b[q] != '\n') {
                q++;
            }
            set(73, new String(b, p + 1, q - p - 1), q < limit && b[q] == '"' ? q - p + 1 : q - p);
            return;
        }
        case '\\':
        case '!':
        case '_':
        case '*':
            // An escape takes the raw char after it as its image, so '_)' is kind 65 with image
            // ')'. Before the sentinel it is a literal of itself.
            if (next != '\n') {
                set(c == '_' ? 65 : c == '*' ? 67 : 69, String.valueOf(b[p + 1]), 2);
            } else {
                set(69, String.valueOf(raw), 1);
            }
            return;
        case '[':
            scanBracket(b, p, limit);
            return;
        default:
            break;
        }
        // Order matters: E/e before a sign is exponent kind 10, while a lone 'e' later becomes a
        // kind-29 run. 'General' is tested before 'G' becomes kind 30, and AM/PM and A/P before
        // 'a' becomes a literal.
        if (c >= '1' && c <= '9') {
            set(63, String.valueOf(c), 1);
        } else if ((c == 'E' || c == 'e') && (next == '+' || next == '-')) {
            set(10, String.valueOf(c), 1);
        } else if (startsWith(b, p, limit, "General")) {
            set(3, new String(b, p, 7), 7);
        } else if (startsWith(b, p, limit, "AM/PM")) {
            set(32, new String(b, p, 5), 5);
        } else if (startsWith(b, p, limit, "A/P")) {
            set(33, new String(b, p, 3), 3);
        } else if (startsWith(b, p, limit, "\u4e0a\u5348/\u4e0b\u5348")) {
            set(34, new String(b, p, 5), 5);
        } else if (lc == 'b' && (next == '1' || next == '2')) {
            set(31, "B" + next, 2);
        } else if (lc == 'a' && run(b, p, limit, 'a') >= 3) {
            // Three or more a's form one kind-28 token. 'aa' instead yields two literal 'a' tokens
            // of kind 69.
            int n = run(b, p, limit, 'a');
            set(28, new String(b, p, n), n);
        } else {
            // m, d, y, h, s, e and g take the whole same-letter run ignoring case, so 'mmM' is one
            // kind-23 token of length 3.
            int k = lc == 'm' ? 23 : lc == 'd' ? 24 : lc == 'y' ? 25 : lc == 'h' ? 26 : lc == 's' ? 27 : lc == 'e' ? 29
                    : lc == 'g' ? 30 : 69;
            int n = k == 69 ? 1 : run(b, p, limit, lc);
            set(k, new String(b, p, n), n);
        }
    }

    private void scanBracket(char[] b, int p, int limit) {
        int q = p + 1;
        while (q < limit && b[q] != ']' && b[q] != '\n') {
            q++;
        }
        // A '[' with no ']' before '\n' or limit becomes a one-char literal, and the text after it
        // is scanned normally.
        if (q >= limit || b[q] != ']') {
            set(69, "[", 1);
            return;
        }
        String whole = new String(b, p, q - p + 1);
        String body = whole.substring(1, whole.length() - 1);
        int n = whole.length();
        for (int i = 0; i < COLORS.length; i++) {
            if (body.equalsIgnoreCase(COLORS[i])) {
                set(40 + i, whole, n);
                return;
            }
        }
        char first = body.length() > 0 ? Character.toLowerCase(body.charAt(0)) : ' ';
        // '[DBNum2]' yields kind 21 with image '2'. An elapsed bracket must hold only its letter:
        // '[hh]' is kind 36 but '[hm]' is 16. An empty '[]' is also 16.
        if (first == '$') {
            set(22, whole, n);
        } else if (body.length() == 6 && body.regionMatches(true, 0, "DBNum", 0, 5) && Character.isDigit(body.charAt(5))) {
            set(21, body.substring(5), n);
        } else if ((first == 'h' || first == 'm' || first == 's') && body.length() == run(b, p + 1, limit, first)) {
            set(first == 'h' ? 36 : first == 'm' ? 37 : 38, whole, n);
        } else if (first == '<' || first == '>' || first == '=') {
            set(50, whole, n);
        } else {
            set(16, whole, n);
        }
    }
}
