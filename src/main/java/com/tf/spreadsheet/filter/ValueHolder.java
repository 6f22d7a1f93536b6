package com.tf.spreadsheet.filter;

/**
 * The Class which hold string or {@link TextSource}.
 * This class is not synchronized. 
 *
 */
public final class ValueHolder {

    private String text;
    private TextSource source;
    
    /**
     * A non-null source takes precedence over text; with neither set the result is null.
     */
    @Override
    public final String toString() {
        String str = text;
        
        if (source != null) {
            str = source.getText();
        }
        return str; 
    }
}
