package com.tf.ni;

/**
 * It wraps the native data for a hyperlink field.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class HyperlinkInfo {

    //
    // Constants
    //
    
    public static final int TYPE_NONE       = 0;
    
    /**
     * type is a plain public int, so nothing here keeps it to these three values; compare against
     * the constants rather than assume a range.
     */
    public static final int TYPE_URL        = 1;
    public static final int TYPE_BOOKMARK   = 2;
    
    //
    // Fields
    //

    /**
     * The text of the hyperlink.
     */
    @SuppressWarnings("unused")
    public String text;

    /**
     * The target of the hyperlink.
     */
    @SuppressWarnings("unused")
    public String data;
    
    /**
     * The tooltip of the hyperlink.
     */
    @SuppressWarnings("unused")
    public String tooltip;

    /**
     * The type of the result of the field. Should be one of {@link #TYPE_NONE}, {@link #TYPE_URL}, {@link #TYPE_BOOKMARK}.
     */
    @SuppressWarnings("unused")
    public int type;

    /**
     * Indicate the result if valid or not.
     */
    @SuppressWarnings("unused")
    private boolean valid;
    
    /*
     * The flag which indicate the result is complex field or not.
     */
    @SuppressWarnings("unused")
    private boolean resultComplex;

    /**
     * Indicate whether the hyperlink is in the selection or not.
     */
    @SuppressWarnings("unused")
    private boolean inSelection;
    
    /*
     * The flag which indicate this hyperlink is single or not.
     */
    @SuppressWarnings("unused")
    private boolean isSingle;
    
    //
    // Getters and setters.
    //
    
    public boolean IsInSelection() {
        return inSelection;
    }

    /**
     * The flag setters accept any value without checks; until set, each flag reads false, the Java
     * default for boolean fields.
     */
    public void SetInSelection(final boolean inSelection) {
        this.inSelection = inSelection;
    }

    public void SetResultComplex(final boolean resultComplex) {
        this.resultComplex = resultComplex;
    }

    public void SetSingle(final boolean single) {
        this.isSingle = single;
    }

    public void SetValid(final boolean valid) {
        this.valid = valid;
    }

    public boolean isResultComplex() {
        return resultComplex;
    }

    /**
     * Reads the isSingle field that SetSingle writes; the names differ, so rename both together.
     */
    public boolean isSingle() {
        return isSingle;
    }

    public boolean isValid() {
        return valid;
    }
}
