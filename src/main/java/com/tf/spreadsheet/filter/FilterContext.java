package com.tf.spreadsheet.filter;

import com.tf.io.XFile;
import com.seltatec.io.RoBinary;

import java.util.Hashtable;

/**
 * The variable which need for a file filter.
 * 
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FilterContext {    
    /**
     * the XFile be loaded
     */
    public XFile stream;

    /**
     * the binary be loaded
     */
    public RoBinary binary;
    
    /**
     * the FileName
     */
    public String fileName;
    
    /**
     * the FilePath
     */
    public String filePath;
    
    /**
     * the FormatIndex
     */
    public int formatIndex = -1;

    /**
     * properties.
     */
    protected Hashtable properties = new Hashtable(3);
    
    public FilterContext()
    {
        
    }
    
    /**
     * stream may be null; getFileName then returns an empty string.
     */
    public FilterContext(XFile xfile)
    {
        stream = xfile;
    }
    
    /**
     * returns a value of and attribute of the document. 
     */
    public final Object getAttribute(final Object key) {
        // properties is a Hashtable, so a null key throws NullPointerException.
        return properties.get(key);
    }
    
    /**
     * get a file name of the XFile be loaded.
     */
    public final String getFileName() {
        if (stream == null) {
            return "";
        } else {
            // Despite the name this is the absolute path of the stream, not only the name.
            return this.stream.getAbsolutePath();
        }
    }

    /**
     * sets a value of and attribute of the document. 
     */
    public final void setAttribute(final Object key, final Object val) {        
        // Hashtable rejects null keys and null values with a NullPointerException.
        properties.put(key, val);
    }
}
