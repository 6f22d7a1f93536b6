package com.tf.common.framework.documentloader;

import com.tf.common.util.CommonResources;

import java.io.File;

/**
 * The {@code UntitledNameGenerator} class generates names of untitled documents for each document type.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(
        value = {"ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"},
        justification = "singleton")
public final class UntitledNameGenerator {
    /**
     * A instance of {@code UntitledNameGenerator} class.
     * 
     */
    private static UntitledNameGenerator instance = null;
    
    /**
     * A base number of count.
     * 
     */
    private final int baseCount = 1;
    
    /**
     * A count of document type.
     * 
     */
    private int documentCount = baseCount;
    
    /**
     * A count of workbook type.
     * 
     */
    private int bookCount = baseCount;
    
    /**
     * A count of presentation type.
     * 
     */
    private int presentationCount = baseCount;

    /**
     * Constructs a {@code UntitledNameGenerator} object.
     * 
     */
    private UntitledNameGenerator() {
    }
    
    /**
     * Returns an instance of {@code UntitledNameGenerator}.
     * 
     * @return an instance of {@code UntitledNameGenerator}.
     */
    public static UntitledNameGenerator getInstance() {
        if (instance == null) {
            instance = new UntitledNameGenerator();
        }
        
        return instance;
    }
    
    /**
     * Returns default renamed title.
     * 
     * @param type a selected document type.
     * @return a renamed ordered title of document.
     */
    private static String getDefaultTitle(int type) {
        String defaultTitle = null; 
        
        switch (type) {
        // Workbook type.
        case 1:
            defaultTitle = CommonResources.getBundle("com.tf.common.resources.CommonUIResource").getString("DOCUMENT_TITLE_CALC");
            break;
            
        // Document type.
        case 2:
            defaultTitle = CommonResources.getBundle("com.tf.common.resources.CommonUIResource").getString("DOCUMENT_TITLE_WRITE");
            break;
            
        // Presentation type.
        case 3:
            defaultTitle = CommonResources.getBundle("com.tf.common.resources.CommonUIResource").getString("DOCUMENT_TITLE_SHOW");
            break;
        }
        
        return defaultTitle;
    }
    
    /**
     * Generates a file name about the document.
     * 
     * @param type a selected document type.
     * @param path the document path, or null for an untitled document.
     * @return a generated file name.
     */
    public final String generateName(int type, String path) {
        StringBuilder name = new StringBuilder();
        
        // Counters start at 1, so the first untitled workbook is the title plus "1" and the next
        // is the title plus "2". A counter at 0 produces an empty name and moves the counter to 1.
        if (path == null) {
            switch (type) {
            case 1:
                if (bookCount == 0) {
                    bookCount++;
                } else {
                    name.append(getDefaultTitle(type));
                    name.append(bookCount++);
                }
                break;
                
            case 2:
                if (documentCount == 0) {
                    documentCount++;
                } else {
                    name.append(getDefaultTitle(type));
                    name.append(documentCount++);
                }
                break;
                
            case 3:
                if (presentationCount == 0) {
                    presentationCount++;
                } else {
                    name.append(getDefaultTitle(type));
                    name.append(presentationCount++);
                }
                break;
            }
        } else {
            // Platform separators are normalised first, so on Windows "C:\docs\a.doc" gives
            // "a.doc". A path without separators is returned whole.
            path = path.replace(File.separatorChar, '/');
            name.append(path.substring(path.lastIndexOf("/") + 1));
        }
        
        return name.toString();
    }
    
    /**
     * Decreases a count of document.
     * 
     * @param type a selected document type.
     */
    public final void releaseName(int type) {
        // The count is decremented with no lower bound. Going from 2 to 1 means the next untitled
        // name reuses "1". At 0 the next name is empty, and negative counts are appended as they
        // are.
        switch (type) {
        case 1:
            bookCount--;
            break;
            
        case 2:
            documentCount--;
            break;
            
        case 3:
            presentationCount--;
            break;
        }
    }
}
