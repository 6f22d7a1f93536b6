/*
 * Exposes document summary fields as thin accessors over the DocumentProperties object given to
 * the constructor. Each getter and setter hands the call straight to the matching property, with
 * no caching of its own. Only title, subject, author, keywords and comments can be set here; every
 * other field is read-only.
 */
package com.tf.write.model;

import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.DocumentProperties;

import java.util.Date;

/**
 * The summary information of a document (title, author, dates, counts) read from the slots the
 * loaders fill in its {@link DocumentProperties}.
 */
public final class DocumentSummary {
    private final DocumentProperties props;

    /**
     * Package-private, so only classes in com.tf.write.model can create a summary.
     */
    DocumentSummary(DocumentProperties props) {
        this.props = props;
    }

    public String getTitle() { return props.getTitle(); }
    public void setTitle(String s) { props.setTitle(s); }
    public String getSubject() { return props.getSubject(); }
    public void setSubject(String s) { props.setSubject(s); }
    public String getAuthor() { return props.getAuthor(); }
    public void setAuthor(String s) { props.setAuthor(s); }
    public String getKeywords() { return props.getKeywords(); }
    public void setKeywords(String s) { props.setKeywords(s); }
    /**
     * The comments field is stored as the description property, and setComments writes to the same
     * place.
     */
    public String getComments() { return props.getDescription(); }
    public void setComments(String s) { props.setDescription(s); }
    /**
     * Last saved by is read from the last-author property.
     */
    public String getLastSavedBy() { return props.getLastAuthor(); }
    public String getCategory() { return props.getCategory(); }
    public String getCompany() { return props.getCompany(); }
    /**
     * Manager has no typed getter, so it is read through getObject with this key and cast to
     * String.
     */
    public String getManager() { return (String) props.getObject(AbstractProperties.OBJECT_PRIORITY | 7); }
    public String getHyperlinkBase() { return props.getHyperlinkBase(); }
    public int getRevisionNumber() { return props.getRevision(); }
    public int getCharacterCount() { return props.getCharacters(); }
    public int getCharacterCountWithSpaces() { return props.getCharactersWithSpaces(); }
    public Date getLastPrinted() { return props.getLastPrinted(); }
    public Date getCreateTime() { return props.getCreated(); }
    public Date getLastSavedTime() { return props.getLastSaved(); }
}
