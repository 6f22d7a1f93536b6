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

    DocumentSummary(DocumentProperties props) {
        this.props = props;
    }

    public String getTitle() { return props.getStringSlot0(); }
    public void setTitle(String s) { props.setStringSlot0(s); }
    public String getSubject() { return props.getStringSlot1(); }
    public void setSubject(String s) { props.setStringSlot1(s); }
    public String getAuthor() { return props.getStringSlot2(); }
    public void setAuthor(String s) { props.setStringSlot2(s); }
    public String getKeywords() { return props.getStringSlot3(); }
    public void setKeywords(String s) { props.setStringSlot3(s); }
    public String getComments() { return props.getStringSlot4(); }
    public void setComments(String s) { props.setStringSlot4(s); }
    public String getLastSavedBy() { return props.getStringSlot5(); }
    public String getCategory() { return props.getStringSlot6(); }
    public String getManager() { return (String) props.getObject(AbstractProperties.OBJECT_PRIORITY | 7); }
    public String getHyperlinkBase() { return props.getStringSlot9(); }
    public int getRevisionNumber() { return props.getIntSlot0(); }
    public int getCharacterCount() { return props.getIntSlot4(); }
    public int getCharacterCountWithSpaces() { return props.getIntSlot8(); }
    public Date getLastPrinted() { return props.getDateSlot12(); }
    public Date getCreateTime() { return props.getDateSlot13(); }
    public Date getLastSavedTime() { return props.getDateSlot14(); }
}
