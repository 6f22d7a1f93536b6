package com.tf.show.filter;

import com.tf.show.doc.DocumentProperties;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.event.ReaderListener;
import com.seltatec.io.RoBinary;

/**
 * Interface for all Show reader classes.
 */
public interface ShowReader {

    /**
     * Reads document stream and builds Show Document in memory.
     * 
     * @param in
     *            stream to read document
     * @param doc
     *            Show Document to build up
     */
    void read(RoBinary in, ShowDoc doc);
    
    /**
     * 
     * @return parsed document properties.
     */
    DocumentProperties getDocument();
    
    /**
     * Add ReaderListener to listen for loading status.
     * 
     * @param listener to add
     */
    void addListener(ReaderListener listener);
    
    /**
     * Remove ReaderListener
     * 
     * @param listener to remove
     */
    void removeListener(ReaderListener listener);
}
