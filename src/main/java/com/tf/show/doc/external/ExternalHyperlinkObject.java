/*
 * Wraps one hyperlink action record as an external object and reads it back as a URI, either by
 * parsing its action string or by taking a custom object that already is a URI. The media check
 * builds on the parsed form, while cloning and equality both work through the wrapped record.
 */
package com.tf.show.doc.external;

import com.tf.base.TFLog;
import com.tf.show.doc.anim.CTHyperlink;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * ppt의 하이퍼링크는 액션에 대해서 하나의 인터페이스로 접근한다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ExternalHyperlinkObject extends ExternalObject implements Serializable, Cloneable {
    
    private static final long serialVersionUID = -5099871877379645844L;

    /**
     * 액션에 대한 모든 것이 들어있다.
     */
    public CTHyperlink hyperlink;
    
    public ExternalHyperlinkObject(CTHyperlink hyperlink){
        this.hyperlink = hyperlink;
    }
    
    /**
     * Parses the action string; the result is null when there is no action or the string is not
     * valid URI syntax, the error being logged rather than thrown.
     */
    public final URI getUri() {
        URI uri = null;
        
        String action = hyperlink.getAction();
        if (action != null) {
            try {
                uri = new URI(action);
            } catch (URISyntaxException e) {
                TFLog.d(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
        
        return uri;
    }
    
    public final URI getCustomUri() {
        URI uri = null;
        
        Object customObject = hyperlink.getCustomObject();
        if (customObject instanceof URI) {
            uri = (URI) customObject;
        }
        
        return uri;
    }

    /**
     * 미디어 쇼를 구동하기 위한 ppaction이 찍혀있는지 확인한다.
     */
    public final boolean isMediaAction() {
        URI uri = getUri();
        return (uri != null && "ppaction".equals(uri.getScheme()) && "media".equals(uri.getHost()));
    }
    
    @Override
    public Object clone() {
        return new ExternalHyperlinkObject((CTHyperlink)this.hyperlink.clone());
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        
        if (obj instanceof ExternalHyperlinkObject){
            ExternalHyperlinkObject other = (ExternalHyperlinkObject) obj;
            equal = this.hyperlink.equals(other.hyperlink);
        }
        
        return equal;
    }
    
    @Override
    public int hashCode() {
        // Every instance returns the same value, so equal objects always agree on hash code.
        return ExternalHyperlinkObject.class.hashCode();
    }
}
