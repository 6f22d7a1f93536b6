/*
 * Turns a typed number string such as "($12)", "50%" or "1.5E+10" into a double and, when a
 * NumberFormatTable is passed, also picks the number format the string implies. parse reads the
 * characters once, folding full-width forms to ASCII first. It rejects any layout it does not
 * accept by throwing NumberFormatException, and copies the sign, digits, decimal point and
 * exponent into a plain string that Double.valueOf can read. Significant digits beyond the
 * fifteenth are not copied but are restored as zeros afterwards; then parentheses negate the value
 * and a percent sign divides it by 100. Results stay in this instance's fields for getValue and
 * getFormat, while the separators and currency symbol come from one static LocaleSeparators shared
 * by every parser.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.format.FillStyleListHandler;
import com.tf.spreadsheet.doc.format.LocaleFormatStrings;
import com.tf.spreadsheet.doc.format.LocaleSeparators;
import com.tf.spreadsheet.doc.format.NumberFormatTable;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class is a parser of a number string.
 */
public final class NumberParser {

    /**
     * Shared by every instance: parse takes the decimal separator, grouping separator, currency
     * symbol and prefix/suffix rule from here, and getGeneralFormat hands out this same object.
     */
    private static final LocaleSeparators generalFormat = new LocaleSeparators();

    private static final NumberFormat numberFormat = NumberFormat.getNumberInstance(LocaleUtils.getFormatLocale());

    // parsed value
    private double value = 0.0;

    // Index of the number format.
    private short format = 0;

    // true if the parsed string used parentheses, a currency symbol or grouping.
    private boolean formatDefined = true;

    
    /**
     * Checks whether the currency symbol appears at an index.
     * @param token characters to check
     * @param index index where the symbol is expected
     * @return true if the currency symbol is found at the index
     */
    private static boolean matchesCurrencyAt(char[] token, int index) {
        // Compares the symbol one character at a time from index onward; an empty symbol runs no
        // loop and so matches anywhere.
        String sym = generalFormat.getCurrencySymbol();
        boolean result = true;
        int length = sym.length();
        for (int i = 0; i < length; ++i) {
            char c = token[index];
            // A backslash in the input may stand for the symbol: under the Korean, Japanese or
            // traditional Chinese display locale it is swapped for a fixed character before the
            // comparison, so "\5" can match there.
            if (c == '\\') {
                Locale formatLocale = LocaleUtils.getDisplayLocale();
                if (formatLocale.equals(Locale.KOREA)) {
                    c = (char) 8361;
                } else if (formatLocale.equals(Locale.JAPAN)) {
                    c = (char) 165;
                } else if (formatLocale.equals(Locale.TRADITIONAL_CHINESE)) {
                    c = (char) 65509;
                }
            }

            // Any mismatch stops the scan with false; true only when every symbol character
            // matched in order.
            if (index >= token.length || c != sym.charAt(i)) {
                result = false;
                break;
            }
            ++index;
        }

        return result;
    }
    /**
     * finds an index of the first digit.
     * @param token char array to be recognized
     * @param length the last index to check
     * @return index of the first digit, or -1 if the number is not found.
     */
    private static int indexOfDigit(char[] token, int length) {
        // Scans positions 0 through length inclusive, and Character.isDigit also accepts
        // full-width digits, so the returned index may point at one.
        int ret = -1;
        for (int index = 0; index <= length; ++index) {
            if (Character.isDigit(token[index])) {
                ret = index;
                break;
            }
        }

        return ret;
    }

    /**
     * Throws if a currency symbol was already read or if anything other than
     * a leading sign precedes it.
     * @param parenStart true if a leading sign has been read
     * @param currencyIndex index of an earlier currency symbol, or -1
     * @param numberSize number of output characters so far
     */
    private static void checkFormat(boolean parenStart, int currencyIndex, int numberSize) {
        // Only a sign may precede a currency symbol: with a sign read, one output character (the
        // sign) is allowed, e.g. "-$5" gives numberSize 1, 1 - 1 = 0, pass, while "5$" gives 1 and
        // throws. A second symbol always throws, and '(' is never written, so "($5)" passes.
        if (currencyIndex != -1 || ((parenStart) ? numberSize - 1 : numberSize) != 0) {
            throw new NumberFormatException();
        }
    }

    public static LocaleSeparators getGeneralFormat() {
        return generalFormat;
    }

    /**
     * Get the parsed value.
     * @return value
     */
    public final double getValue() {
        return value;
    }

    /**
     * parse a number string element.
     * @param fmtCoder    storage of styles to manipulate format
     * @param token    tokens to be parsed
     */
    public final void parse(NumberFormatTable fmtCoder, char[] token) {
        // Callers see only NumberFormatException; value is written before some later checks, so
        // read getValue and getFormat only after parse returns normally.
        try {

            // Each input character adds at most one output character (separators, currency and
            // parentheses add none), so the token length always suffices.
            char[] outputChars = new char[token.length];

            // Stays -1 until an exponent is read, then holds the output position of the 'e', which
            // splits mantissa from exponent.
            int intDigitEndIndex = -1;

            // intTokenLength counts mantissa digits from the first nonzero digit on, on both sides
            // of the decimal point; decTokenLength counts exponent digits, ignoring leading zeros.
            int intTokenLength = 0;
            int decTokenLength = 0;

            // Next write position in outputChars, which is also the output length so far.
            int digitStart = 0;
            // true once a leading sign has been read
            boolean isNegative = false;

            // Output position at which '%' was seen, so the end can tell a leading percent from a
            // trailing one.
            int percentIndex = -1;
            boolean isGrouped = false;

            // currencyIndex is the input index of the currency symbol; parenStart is 0 with no
            // '(', 1 after '(' and 2 after the matching ')'.
            int currencyIndex = -1;
            int parenStart = 0;

            // 1 once the decimal separator has been read
            int positiveSign = 0;

            // Input index of the decimal separator; used when digits past the fifteenth must be
            // restored.
            int decIndex = -1;

            // Becomes true with the first nonzero mantissa digit; a grouping separator is refused
            // before that.
            boolean start0 = false;
            boolean end0 = false;

            int index = 0;
            while (index < token.length) {

                // Folding first lets full-width digits, signs, '%' and parentheses follow the same
                // rules as ASCII.
                char currentChar = CharUtils.toHalfWidth(token[index]);
                if (FillStyleListHandler.isDigit(currentChar)) {

                    // No digit may follow the closing parenthesis.
                    if (parenStart == 2)
                        throw new NumberFormatException();

                    // Exponent digits: "e0005" counts one digit, but a fourth counted digit such
                    // as "e1000" throws.
                    if (intDigitEndIndex >= 0) {
                        if (decTokenLength != 0 || currentChar != '0') {
                            decTokenLength++;
                            end0 = true;
                        }

                        if (decTokenLength > 3)
                            throw new NumberFormatException();

                        outputChars[digitStart++] = currentChar;
                    } else {
                        // Leading zeros are written but not counted; only the first 15 counted
                        // digits are written, e.g. a 17-digit integer writes 15.
                        if (intTokenLength != 0 || currentChar != '0') {
                            intTokenLength++;
                            start0 = true;
                        }

                        if (intTokenLength <= 15) {
                            outputChars[digitStart++] = currentChar;
                        }
                    }

                    ++index;
                } else if (currentChar == generalFormat.getDecimalSeparator()) {

                    // A second decimal separator is rejected.
                    if (positiveSign == 1) {
                        throw new NumberFormatException();
                    }

                    // Once 15 counted digits exist, the point is left out; later fraction digits
                    // are not written either, so the fraction is dropped.
                    if (intTokenLength < 15) {
                        outputChars[digitStart++] = '.';
                    }

                    decIndex = index;
                    ++index;

                    positiveSign = 1;
                } else if (currentChar == generalFormat.getGroupingSeparator()) {
                    // Exactly 3 digits must follow.

                    final int OK = 1;
                    final int FAILED = 2;

                    // The first digit of the input must not be '0' and exactly three digits must
                    // follow: "1,234" yields output "1234", while "0,123" and "1,23" throw. The
                    // separator itself is never written.
                    if (!start0)
                        throw new NumberFormatException();

                    ++index;

                    int groupingSepState = 0;

                    if (digitStart == 0) {
                        groupingSepState = FAILED;
                    } else {
                        int firstDigit = indexOfDigit(token, index - 1);

                        if (firstDigit != -1 && token[firstDigit] != '0') {
                            groupingSepState = OK;
                        }
                    }

                    if (groupingSepState == OK) {
                        for (int i = 0; i < 3; ++i) {
                            // Running past the end of the input raises an index error, which the
                            // outer catch turns into NumberFormatException.
                            char digit = CharUtils.toHalfWidth(token[index]);
                            if (FillStyleListHandler.isDigit(digit)) {
                                outputChars[digitStart++] = digit;
                                ++index;
                            } else {
                                groupingSepState = FAILED;
                                break;
                            }
                        }
                    }

                    if (groupingSepState != OK) {
                        throw new NumberFormatException();
                    }

                    isGrouped = true;
                } else if (currentChar == '$') {
                    // '$' and a backslash act as currency prefixes; they are recorded but not
                    // written.
                    checkFormat(isNegative, currencyIndex, digitStart);
                    currencyIndex = index++;
                } else if (currentChar == '\\') {
                    checkFormat(isNegative, currencyIndex, digitStart);

                    currencyIndex = index++;
                } else if (matchesCurrencyAt(token, index) && generalFormat.isCurrencyPrefixed()) {
                    checkFormat(isNegative, currencyIndex, digitStart);
                    // A symbol longer than one character must be followed by a space, which is
                    // consumed too: with a two-character symbol at index 0, token[2] must be ' ',
                    // step becomes 3, and reading resumes at index 3.
                    int step = generalFormat.getCurrencySymbol().length();
                    if (step > 1) {
                        if (CharUtils.toHalfWidth(token[index + step++]) != ' ')
                            throw new NumberFormatException();
                    }

                    currencyIndex = index;
                    index += step;
                } else if (currentChar == 'e' || currentChar == 'E') {
                    // An exponent needs a counted mantissa digit and no earlier exponent, so "0e5"
                    // and "1e2e3" throw. The character is copied unfolded.
                    if (intTokenLength == 0 || intDigitEndIndex >= 0)
                        throw new NumberFormatException();

                    outputChars[digitStart] = token[index];
                    ++digitStart;
                    ++index;

                    if (index != token.length && (token[index] == '+' || token[index] == '-')) {
                        outputChars[digitStart] = token[index];

                        ++index;
                        ++digitStart;
                        // After "e+" or "e-", digitStart - 2 points back past the sign to the 'e',
                        // the same position as in the unsigned case.
                        intDigitEndIndex = digitStart - 2;
                        continue;
                    }

                    intDigitEndIndex = digitStart - 1;

                } else if (currentChar == '+' || currentChar == '-') {
                    // Only one sign, and only as the first output character, so "0-5" throws; '+'
                    // also sets isNegative, which here means a sign has been read.
                    if (isNegative || digitStart != 0)
                        throw new NumberFormatException();

                    outputChars[digitStart++] = currentChar;
                    ++index;

                    isNegative = true;
                } else if (currentChar == '(') {
                    // '(' must come first, alone, and is not written; the negation is applied once
                    // the value is known.
                    if (digitStart > 0 || isNegative || parenStart != 0)
                        throw new NumberFormatException();

                    parenStart++;
                    ++index;
                } else if (currentChar == ')') {
                    // When indexOfToken finds nothing after ')', parsing ends here; otherwise the
                    // character it points at must be '%'. Either way parenStart becomes 2.
                    int spaceIndex = FillStyleListHandler.indexOfToken(token, index + 1);
                    if (parenStart == 1 && spaceIndex == -1) {
                        parenStart++;
                        index = token.length;
                    } else {
                        if (token[spaceIndex] != '%')
                            throw new NumberFormatException();

                        parenStart++;
                        ++index;
                    }
                } else if (currentChar == ' ' && digitStart == 0) {
                    // Before any output, a space jumps to the position indexOfToken gives.
                    index = FillStyleListHandler.indexOfToken(token, index + 1);
                } else if (currentChar == ' ' && digitStart != 0) {
                    // With a prefixed currency, a space after output is allowed only when
                    // indexOfToken finds nothing further.
                    if (generalFormat.isCurrencyPrefixed()) {
                        int lastSpaceStart = FillStyleListHandler.indexOfToken(token, index + 1);
                        if (lastSpaceStart == -1) {
                            index = token.length;
                        } else {
                            throw new NumberFormatException();
                        }
                    } else {
                        // Otherwise a space after output is either trailing or must be exactly one
                        // space directly before the currency symbol, e.g. "5 " plus the symbol,
                        // which is recorded as a suffix currency.
                        int spaceStart = FillStyleListHandler.indexOfToken(token, index + 1);

                        if (spaceStart == -1) {
                            index = token.length;
                        } else {
                            currencyIndex = index + 1;

                            if (currencyIndex != spaceStart || !matchesCurrencyAt(token, spaceStart)) {
                                throw new NumberFormatException();
                            }

                            // The currency symbol must directly follow a single space.
                            int currencyPrefixedLength = generalFormat.getCurrencySymbol().length();
                            index = currencyIndex + currencyPrefixedLength;
                        }
                    }
                } else if (currentChar == '%') {
                    // Only one '%' is allowed; where it sat is checked after the loop.
                    if (percentIndex != -1)
                        throw new NumberFormatException();

                    ++index;
                    percentIndex = digitStart;

                } else
                    throw new NumberFormatException();
            }

            // outputLength is the last output index, or -1 when nothing was written; an empty
            // output later fails in Double.valueOf(""), so a string of symbols alone throws.
            int outputLength = digitStart - 1;
            if (outputLength > 0) {
                if (outputChars[outputLength] == 'e')
                    throw new NumberFormatException();
            }

            // Tracing "1.5e+10": output "1.5e+10", intDigitEndIndex 3, outputLength 6, so expChars
            // holds the 3 characters "+10"; an exponent of magnitude above 308, or a bare "+",
            // throws.
            if (intDigitEndIndex >= 0) {
                char[] expChars = new char[outputLength - intDigitEndIndex];

                System.arraycopy(outputChars, intDigitEndIndex + 1, expChars, 0, expChars.length);

                try {
                    double expValue = Double.parseDouble(new String(expChars));
                    if (expValue > 308 || expValue < -308) {
                        throw new NumberFormatException();
                    }
                } catch (Exception e) {
                    throw new NumberFormatException();
                }

                value = Double.valueOf(new String(outputChars, 0, digitStart));
            }

            else {
                // sigStart skips a sign, leading zeros and '.' to reach the first digit 1-9; a
                // written span shorter than intTokenLength means digits were dropped.
                int sigStart = 0;
                while (sigStart < digitStart && (outputChars[sigStart] < '1' || outputChars[sigStart] > '9')) {
                    sigStart++;
                }
                if (digitStart - sigStart < intTokenLength) {

                    StringBuilder builder = new StringBuilder();
                    builder.append(outputChars, 0, digitStart);

                    // For "12345678901234567", 15 digits were written and intTokenLength is 17, so
                    // 2 zeros are appended to give back the 17-digit magnitude.
                    int tokenFillLength = intTokenLength - (digitStart - sigStart);

                    // With a decimal point before input index 15, one more zero is added because
                    // the written '.' took a place in the span. Otherwise the point was dropped,
                    // and decIndex - digitStart zeros rebuild the integer part: 17 digits then
                    // ".5" gives 17 - 15 = 2, and the fraction is lost.
                    if (positiveSign == 1) {
                        if (decIndex < 15)
                            tokenFillLength++;
                        else {
                            int count = decIndex - (outputLength + 1);

                            for (int i = 0; i < count; ++i) {
                                builder.append('0');
                            }
                            tokenFillLength = 0;
                        }

                        if (tokenFillLength > 308)
                            throw new NumberFormatException();
                    }

                    if (tokenFillLength > 0) {
                        for (int i = 0; i < tokenFillLength; ++i) {
                            builder.append('0');
                        }
                    }

                    value = Double.valueOf(builder.toString());
                } else {
                    value = Double.valueOf(new String(outputChars, 0, digitStart));
                }
            }

            // Overflow to infinity, or NaN, is rejected.
            if (Double.isInfinite(value) || Double.isNaN(value)) {
                throw new NumberFormatException();
            }

            // An unclosed '(' throws; a closed pair makes the value negative.
            if (parenStart == 1) {
                throw new NumberFormatException();
            }

            if (parenStart == 2) {
                value = -value;
            }

            boolean isPercent = false;

            // A percent is accepted only first, right after a sign, or last: for "50%",
            // percentIndex 2 equals digitStart 2, so 50 later becomes 0.5.
            if (percentIndex == 0) {
                isPercent = true;
            } else if (percentIndex == 1 && (outputChars[0] == '-' || outputChars[0] == '+')) {
                isPercent = true;
            } else if (percentIndex == digitStart) {
                isPercent = true;
            } else if (percentIndex != -1)
                throw new NumberFormatException();

            // The format is only picked when a table is given; an exponent wins, then percent
            // (which may not carry a currency), then currency, then grouping, else index 0. A
            // decimal point selects the second variant of each pair of fixed indexes.
            if (fmtCoder != null)   {

                // Scientific form first, then percent, currency and grouped forms.

                if (intDigitEndIndex >= 0) {
                    format = 11;
                } else if (isPercent) {
                    if (currencyIndex != -1) {
                        throw new NumberFormatException();
                    }

                    if (positiveSign == 1) {
                        format = 10;
                    } else {
                        format = 9;
                    }
                } else if (currencyIndex != -1) {

                    // The currency branches register a layout with findOrAddFormat.
                    // matchesCurrencyAt is tried before the backslash case, so a backslash it
                    // accepts takes the locale branch.
                    if (token[currencyIndex] == '$') {
                        if (positiveSign == 1) {
                            format = fmtCoder.findOrAddFormat("\\$#,##0.00_);[Red]\\(\\$#,##0.00\\)");
                        } else {
                            format = fmtCoder.findOrAddFormat("\\$#,##0_);[Red]\\(\\$#,##0\\)");
                        }
                    } else if (matchesCurrencyAt(token, currencyIndex)) {
                        LocaleFormatStrings layouts = new LocaleFormatStrings();

                        if (positiveSign == 1) {
                            format = fmtCoder.findOrAddFormat(layouts.getDateFormat());
                        } else {
                            format = fmtCoder.findOrAddFormat(layouts.getTimeFormat());
                        }
                    } else if (token[currencyIndex] == '\\') {
                        if (positiveSign == 1) {
                            format = fmtCoder.findOrAddFormat("\\\\#,##0.00_);[Red]\\(\\\\#,##0.00\\)");
                        } else {
                            format = fmtCoder.findOrAddFormat("\\\\#,##0_);[Red]\\(\\\\#,##0\\)");
                        }

                    } else {
                        throw new NumberFormatException();
                    }

                } else {
                    if (isGrouped) {
                        if (positiveSign == 1) {
                            format = 4;
                        } else {
                            format = 3;
                        }
                    } else {
                        format = 0;
                    }
                }
                // Parentheses, currency or grouping set formatDefined; percent or an exponent
                // alone clear it.
                formatDefined = parenStart == 2 || currencyIndex != -1 || isGrouped;
            }

            // The division comes last, after negation and after the format was picked.
            if (isPercent) {
                value /= 100.0;
            }
        } catch (NumberFormatException nfe) {
            throw nfe;
        } catch (Exception e) {
            throw new NumberFormatException();
        }
    }

    /**
     * Without a table, format and formatDefined keep whatever an earlier parse left.
     */
    public final void parse(char[] token) {
        parse(null, token);
    }

    /**
     * @return index of the format
     */
    public final short getFormat() {
        return format;
    }
}
