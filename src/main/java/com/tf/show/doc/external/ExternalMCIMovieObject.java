/*
 * Holds the URI string of a movie opened through mci and compares instances by that string.
 */
package com.tf.show.doc.external;

/**
 * mci 동영상 처리를 위한 외부 객체.
 * 
 * {@link ExternalObject} 
 */
public class ExternalMCIMovieObject extends ExternalObject {
    
    /** mci로 열리는 movie의 URI  */
    private String uri;
    
    public ExternalMCIMovieObject(String uri) {
        this.uri = uri;
    }

    public final String getUri() {
        return uri;
    }    
    
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        
        if (obj instanceof ExternalMCIMovieObject){
        	ExternalMCIMovieObject other = (ExternalMCIMovieObject) obj;
            // Calls equals on this object's uri, so it must not be null here; every instance
            // shares one hash code.
            equal = this.uri.equals(other.uri);
        }
        
        return equal;
    }

    @Override
    public int hashCode() {
        return ExternalMCIMovieObject.class.hashCode();
    }    
}
