package com.tf.thinkdroid.drive.data;

/**
 * A content request built from a query.
 */
public final class ContentRequest {
    
    /** title */
    public String title;
    /** description */
    public String description;
    /** mime type */
    public String mimeType;
    /** query for requesting contents */
    public String query;
    
    /**
     * Constructor.
     * @param query query for requesting contents
     */
    private ContentRequest(String query) {
		super();
		this.query = query;
	}
	
	/**
	 * Only the query is set. Title, description and mimeType stay null until they are assigned.
	 */
	public static ContentRequest of(String query) {
		return new ContentRequest(query);
	}
}
