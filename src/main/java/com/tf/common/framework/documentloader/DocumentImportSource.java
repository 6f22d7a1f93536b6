/*
 * Contract that DocumentImporter drives: it supplies the target document, the default format, load
 * listeners and options. It resolves paths, detects a format from the binary, builds import
 * settings, and either imports a binary or creates an empty document.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.api.Element;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.util.List;

public interface DocumentImportSource {
    public int getFormat();
    
    /**
     * Returning -1 makes importDocument fail with code 1001.
     */
    public int detectFormat(String string, RoBinary binary, DocumentSession session);
    
    public String resolvePath(String string);
    
    public ImportProperties createSettings(RoBinary binary, DocumentSession session, int format);
    
    public ImportResult importBinary(Element doc, String string, RoBinary binary, DocumentSession session, int format);
    
    public ImportResult createEmptyDocument(Element doc, int format);
    
    public Element getDocument();
    
    public List getListeners();
    
    public List getOptions();
}
