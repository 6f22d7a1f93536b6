/*
 * Splits a format pattern into a linked list of tokens after converting it to half-width
 * characters. A token is a run of digits, a single '.', '-', '/' or ':', one token per run of
 * spaces, or the text between them. head is an empty sentinel, and the constructor resets tail to
 * it after tokenizing. Each nextToken call then steps one node forward and returns the next token
 * in order.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CharUtils;

public final class FormatTokenizer {
    FormatToken head = new FormatToken("");
    /**
     * tail marks the append point while tokenizing and serves as the read cursor afterwards.
     */
    FormatToken tail = head;

    public FormatTokenizer(String pattern) {
        this.tokenize(pattern);
        this.tail = this.head;
    }

    private static int skipDigits(char[] chars, int from) {
        for(int pos = from; pos < chars.length; ++pos) {
            if (!Character.isDigit(chars[pos])) {
                return pos;
            }
        }

        // Returns the index of the first non-digit at or after from, or chars.length if there is
        // none.
        return chars.length;
    }

    private void appendToken(FormatToken token) {
        this.tail.next = token;
        this.tail = token;
    }

    private void tokenize(String pattern) {
        char[] chars = CharUtils.toHalfWidthChars(pattern);
        int start = 0;

        int pos;
        int len;
        for(pos = 0; pos < chars.length; ++pos) {
            char ch = chars[pos];
            int next;
            // Example: 12/3 ab yields the tokens 12, /, 3, a single space and ab.
            if (ch != '-' && ch != '/' && ch != ':' && ch != ' ') {
                if (ch >= '0' && ch <= '9') {
                    if (start < pos) {
                        len = pos - start;
                        String token = new String(chars, start, len);
                        this.appendToken(new FormatToken(token));
                    }

                    start = skipDigits(chars, pos + 1);
                    len = start - pos;
                    String token = new String(chars, pos, len);
                    this.appendToken(new FormatToken(token));
                    // Moves pos to the last digit so the loop increment lands on the first
                    // non-digit.
                    pos = start - 1;
                } else if (ch == '.') {
                    if (start < pos) {
                        len = pos - start;
                        String token = new String(chars, start, len);
                        this.appendToken(new FormatToken(token));
                    }

                    String token = new String(chars, pos, 1);
                    this.appendToken(new FormatToken(token));
                    start = pos + 1;
                }
            } else {
                if (start < pos) {
                    len = pos - start;
                    String token = new String(chars, start, len);
                    this.appendToken(new FormatToken(token));
                }

                next = pos;
                String token = new String(chars, pos, 1);
                this.appendToken(new FormatToken(token));
                // a run of spaces is emitted as a single separator token
                if (ch == ' ') {
                    next = FillStyleListHandler.skipSpaces(chars, pos + 1);
                    // -1 means only spaces remain, so scanning ends; otherwise next steps back to
                    // the last space so start and pos advance to the first non-space.
                    if (next == -1) {
                        next = chars.length;
                    } else {
                        --next;
                    }
                }

                start = next + 1;
                pos = next;
            }
        }

        // Emits any trailing text that was not ended by a digit, dot or separator.
        if (start < pos) {
            len = pos - start;
            String token = new String(chars, start, len);
            this.appendToken(new FormatToken(token));
        }

    }

    public final FormatToken nextToken() {
        this.tail = this.tail.next;
        return this.tail;
    }
}
