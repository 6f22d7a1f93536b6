package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.doc.util.ArrayItem;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * An object for managing the external name token data in a Spreadsheet document.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ExternalNameToken extends ArrayItem {

    // ---- Data members

    public String name;
    public short type;
    public TextRun[] tokens;

    // ---- Methods

    /**
     * Constructs an external name token using the specified name.
     * 
     * @param name
     *            The name for the external name token.
     */
    public ExternalNameToken(String name) {
        this.name = name;
    }
    
    /**
     * Used only by clone so that the copy also carries type; the public constructors leave type at
     * 0.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    private ExternalNameToken(String name, short type, TextRun[] nameTokens) {
        this(name, nameTokens);
        this.type = type;
    }

    /**
     * Constructs an external name token using the specified name and tokens array.
     * 
     * @param name
     *            The name for the external name token.
     * @param nameTokens
     *            An array containing tokens used in the name.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public ExternalNameToken(String name, TextRun[] nameTokens) {
        this(name);
        tokens = nameTokens;
    }
    
    /**
     * Returns a new instance with the same name, type and tokens; the tokens array is shared.
     * 
     */
    @Override
    public final Object clone() {
        // The tokens array is shared, not copied.
        return new ExternalNameToken(this.name, this.type, this.tokens);
    }
    
    /**
     * Compares this instance with the specified instance for equality.
     * 
     * @return true if the two objects are equal; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {

        boolean isEqual = true;
        // obj must be a non-null ExternalNameToken; anything else throws instead of returning
        // false.
        final ExternalNameToken other = (ExternalNameToken) obj;

        final boolean isNameEqual = (name == null ? (other.name == null) : name.equals(other.name));
        final boolean isTypeEqual = type == other.type;
        // Tokens match when both arrays are null, or both have the same length with pairwise
        // equal, non-null elements. One null and one not is unequal.
        boolean isTextRunEqual = (tokens == null) && (other.tokens == null);
        if ((tokens != null) && (other.tokens != null) && (tokens.length == other.tokens.length)) {
            isTextRunEqual = true;
            for (int i = 0; i < tokens.length; i++) {
                if (!tokens[i].equals(other.tokens[i])) {
                    isTextRunEqual = false;
                }
            }
        }
        if (!isNameEqual || !isTypeEqual || !isTextRunEqual) {
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * Returns the name followed by the position and font index of each token.
     */
    @Override
    public String toString() {

        // A null name prints as "null". Example output: "Rate >> [0, 2]  [5, 7]  ".
        String buf = name + " >> ";

        if (tokens != null) {
            for (int i = 0; i < tokens.length; i++) {
                buf += "[" + (int) tokens[i].charPos + ", " + (int) tokens[i].fontIndex + "]  ";
            }
        }

        return buf;
    }
}
