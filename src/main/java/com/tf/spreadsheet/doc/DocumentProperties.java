package com.tf.spreadsheet.doc;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that stores document properties by name.
 */
public final class DocumentProperties {
    // Map of properties
    private Map properties;

    /**
     * Keys are set once in the static block below. "description" starts lowercase while the other
     * keys start uppercase, so lookups must use that exact spelling.
     */
    private static String companyKey;
    private static String managerKey;
    private static String mmClipsKey;
    private static String categoryKey;
    private static String creatorKey;
    private static String createdKey;

    private static String descriptionKey;

    private static String keywordsKey;
    private static String lastSavedByKey;
    private static String lastPrintedKey;

    private static String modifiedKey;
    private static String revisionKey;

    private static String subjectKey;
    private static String titleKey;

    static {
        companyKey = "Company";
        managerKey = "Manager";
        mmClipsKey = "MMClips";
        categoryKey = "Category";
        creatorKey = "Creator";
        createdKey = "Created";
        descriptionKey = "description";
        keywordsKey = "Keywords";
        lastSavedByKey = "LastSavedBy";
        lastPrintedKey = "LastPrinted";
        modifiedKey = "Modified";
        revisionKey = "Revision";
        subjectKey = "Subject";
        titleKey = "Title";
    }

    /**
     * Constructs an empty set of document properties.
     */
    public DocumentProperties() {
        // A HashMap accepts null values, so a setter called with null stores null under its key
        // rather than removing it.
        this.properties = new HashMap();
    }

    private void putProperty(String key, Object value) {
        // Setting the same key again replaces the earlier value.
        this.properties.put(key, value);
    }

    /**
     * This sets the revisionKey property
     * 
     * @param revision
     */
    public final void setRevision(Integer revision) {
        // Values keep their types: Integer for revision and mmClips, Date for created, modified
        // and lastPrinted, and String for the rest.
        putProperty(DocumentProperties.revisionKey, revision);
    }

    /**
     * This sets the categoryKey property
     * 
     * @param category
     */
    public final void setCategory(String category) {
        putProperty(DocumentProperties.categoryKey, category);
    }

    /**
     * This sets the createdKey property
     * 
     * @param created
     */
    public final void setCreated(Date created) {
        // The Date object itself is stored, so later changes to it by the caller show in the
        // property.
        putProperty(DocumentProperties.createdKey, created);
    }

    /**
     * This sets the mmClips property
     * 
     * @param mmClips
     */
    public final void setMmClips(Integer mmClips) {
        putProperty(DocumentProperties.mmClipsKey, mmClips);
    }

    /**
     * This sets the creatorKey property
     * 
     * @param creator
     */
    public final void setCreator(String creator) {
        putProperty(DocumentProperties.creatorKey, creator);
    }

    /**
     * This sets the lastPrintedKey property
     * 
     * @param lastPrinted
     */
    public final void setLastPrinted(Date lastPrinted) {
        putProperty(DocumentProperties.lastPrintedKey, lastPrinted);
    }

    /**
     * This sets the keywordsKey property
     * 
     * @param keywords
     */
    public final void setKeywords(String keywords) {
        putProperty(DocumentProperties.keywordsKey, keywords);
    }

    /**
     * This sets the modifiedKey property
     * 
     * @param modified
     */
    public final void setModified(Date modified) {
        putProperty(DocumentProperties.modifiedKey, modified);
    }

    /**
     * This sets the descriptionKey property
     * 
     * @param description
     */
    public final void setDescription(String description) {
        putProperty(DocumentProperties.descriptionKey, description);
    }

    /**
     * This sets the lastSavedByKey property
     * 
     * @param lastSavedBy
     */
    public final void setLastSavedBy(String lastSavedBy) {
        putProperty(DocumentProperties.lastSavedByKey, lastSavedBy);
    }

    /**
     * This sets the subjectKey property
     * 
     * @param subject
     */
    public final void setSubject(String subject) {
        putProperty(DocumentProperties.subjectKey, subject);
    }

    /**
     * This sets the titleKey property
     * 
     * @param title
     */
    public final void setTitle(String title) {
        putProperty(DocumentProperties.titleKey, title);
    }

    /**
     * This sets the companyKey property
     * 
     * @param company
     */
    public final void setCompany(String company) {
        putProperty(DocumentProperties.companyKey, company);
    }

    /**
     * This sets the managerKey property
     * 
     * @param manager
     */
    public final void setManager(String manager) {
        putProperty(DocumentProperties.managerKey, manager);
    }
}
