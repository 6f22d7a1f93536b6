package com.tf.spreadsheet.doc.parser;

/**
 * This exception is thrown when parse errors are encountered. The message lists the tokens that were encountered and the token sequences that
 * were expected.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The end of line string for this machine.
     */
    protected String eol = System.getProperty("line.separator", "\n");

    /**
     * This is the last token that has been consumed successfully. The token following this token is the first error token.
     */
    public Token currentToken;

    /**
     * Each entry in this array is an array of integers. Each array of integers represents a sequence of tokens (by their ordinal values) that is
     * expected at this point of the parse.
     */
    public int[][] expectedTokenSequences;

    /**
     * The token images of the parser within which the parse error occurred.
     */
    public String[] tokenImage;

    public ParseException() {
        super();
    }

    /**
     * Creates the exception with the fields "currentToken", "expectedTokenSequences", and "tokenImage" and a message built from them.
     */
    public ParseException(Token currToken, int[][] expectedTokSequences, String[] tokImage) {
        // The message is built before the fields are set, so it depends only on the arguments.
        super(buildMessage(currToken, expectedTokSequences, tokImage));
        currentToken = currToken;
        expectedTokenSequences = expectedTokSequences;
        tokenImage = tokImage;
    }

    /**
     * Builds the message: the tokens found after currToken, their position, and each expected
     * sequence on its own line. currToken and currToken.next must be non-null.
     */
    private static String buildMessage(Token currToken, int[][] expectedTokSequences, String[] tokImage) {
        String eol = System.getProperty("line.separator", "\n");
        StringBuffer message = new StringBuffer();
        int maxSize = 0;
        for (int i = 0; i < expectedTokSequences.length; i++) {
            if (maxSize < expectedTokSequences[i].length) {
                maxSize = expectedTokSequences[i].length;
            }
            for (int j = 0; j < expectedTokSequences[i].length; j++) {
                message.append(tokImage[expectedTokSequences[i][j]]).append(' ');
            }
            // A sequence that does not end in kind 0 can continue with more input, so "..." marks
            // that more tokens may follow.
            if (expectedTokSequences[i][expectedTokSequences[i].length - 1] != 0) {
                message.append("...");
            }
            message.append(eol).append("    ");
        }
        Token tok = currToken.next;
        String retval = "Encountered \"";
        // Shows at most as many found tokens as the longest expected sequence. It stops at kind 0,
        // whose image comes from tokImage[0] and which has no following token.
        for (int i = 0; i < maxSize; i++) {
            if (i != 0)
                retval += " ";
            if (tok.kind == 0) {
                retval += tokImage[0];
                break;
            }
            retval += " " + tokImage[tok.kind];
            retval += " \"";
            retval += escape(tok.image);
            retval += " \"";
            tok = tok.next;
        }
        // The position reported is that of the first error token, not of the last consumed one.
        retval += "\" at line " + currToken.next.beginLine + ", column " + currToken.next.beginColumn;
        retval += "." + eol;
        // Singular wording for a single expected sequence, plural otherwise.
        if (expectedTokSequences.length == 1) {
            retval += "Was expecting:" + eol + "    ";
        } else {
            retval += "Was expecting one of:" + eol + "    ";
        }
        retval += message.toString();
        return retval;
    }

    /**
     * Used to convert raw characters to their escaped version when these raw version cannot be used as part of an ASCII string literal.
     */
    private static String escape(String str) {
        StringBuffer retval = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            switch (str.charAt(i)) {
                // NUL characters are dropped rather than escaped.
                case 0:
                    break;
                case '\b':
                    retval.append("\\b");
                    break;
                case '\t':
                    retval.append("\\t");
                    break;
                case '\n':
                    retval.append("\\n");
                    break;
                case '\f':
                    retval.append("\\f");
                    break;
                case '\r':
                    retval.append("\\r");
                    break;
                case '\"':
                    retval.append("\\\"");
                    break;
                case '\'':
                    retval.append("\\\'");
                    break;
                case '\\':
                    retval.append("\\\\");
                    break;
                default:
                    char ch = str.charAt(i);
                    if ((ch < 0x20) || (ch > 0x7e)) {
                        String s = "0000" + Integer.toString(ch, 16);
                        retval.append("\\u" + s.substring(s.length() - 4, s.length()));
                    } else {
                        retval.append(ch);
                    }
                    break;
            }
        }
        return retval.toString();
    }

}
