/*
 * Holds typography settings as public fields: punctuation kerning, spacing control, kinsoku level,
 * a language code and two character arrays of characters that forbid a line break before or after
 * them. getLanguageId turns the language code into another numeric id, and logOptions writes every
 * field to the trace output.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

public final class TypographyOptions {
    public byte punctuationKerning;  // _fKerningPunct
    public short characterSpacingControl; // _iJustification
    public short levelOfKinsoku; // _iLevelOfKinsoku
    public byte printTwoOnOne; //_f2on1
    public short language; //lang

    public byte strictFirstAndLastChars; // _fStrictFirstAndLastChars
    public short reserved; // _reserved
    public short followingPunctCount; // _cchFollowingPunct
    public short leadingPunctCount; // _cchLeadingPunct

    public char[] noLineBreaksBeforeChars; // _rgxchFPunct
    public char[] noLineBreaksAfterChars; // _rgxchLPunct

    public TypographyOptions() {
    }

    public final int getLanguageId() {
        int result;

        // Maps 0 to 0, 2 to 1041, 4 to 2052, 6 to 1042 and 8 to 1028; any other code, such as 3,
        // is traced and gets 1042, the same result as 6.
        switch (language) {
            case 0:
                result = 0;
                break;
            case 2:
                result = 1041;
                break;
            case 4:
                result = 2052;
                break;
            case 6:
                result = 1042;
                break;
            case 8:
                result = 1028;
                break;
            default:
                if (FilterTrace.enabled) {
                    FilterTrace.checkMessageTrace(false, "lang 값이 적절하지 않네요. " + (int)language, true );
                }

                result = 1042;
        }

        return result;
    }

    public final void logOptions () {

        // Runs only when trace dumping is on; both char arrays must be non-null then, because new
        // String on a null array throws NullPointerException.
        if (FilterTrace.dump) {
            FilterTrace.writeLine(1, "DOPTYPOGRAPHY : " );
            FilterTrace.writeLine(2, "_fKerningPunct(punctuationKerning) : " + (int)punctuationKerning );
            FilterTrace.writeLine(2, "_iJustification(characterSpacingControl) : " + (int)characterSpacingControl );
            FilterTrace.writeLine(2, "_iLevelOfKinsoku : " + (int)levelOfKinsoku );
            FilterTrace.writeLine(2, "_f2on1(printTwoOnOne) : " + (int)printTwoOnOne );
            FilterTrace.writeLine(2, "_lang(noLineBreaksAfter/Before - lang) : " + (int)language );
            FilterTrace.writeLine(2, "_fStrictFirstAndLastChars: " + (int)strictFirstAndLastChars );
            FilterTrace.writeLine(2, "_reserved : " + (int)reserved );
            FilterTrace.writeLine(2, "_cchFollowingPunct : " + (int)followingPunctCount );
            FilterTrace.writeLine(2, "_cchLeadingPunct : " + (int)leadingPunctCount );
            FilterTrace.writeLine(2, "_rgxchFPunct(noLineBreaksBefore - val) : " + new String(noLineBreaksBeforeChars) );
            FilterTrace.writeLine(2, "_rgxchLPunct(noLineBreaksAfter - val) : " + new String(noLineBreaksAfterChars) );
        }
    }
}
