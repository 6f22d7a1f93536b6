package com.tf.thinkdroid.drive.data;

/**
 * FileInfo class.
 */
public final class FileInfo {
    
    /** Flag which represents whether this entry is dir. or not. */
    public boolean directory;
    /** file name of the entry */
    public String fileName;
    /** source of the entry */
    public String source;
    /** description of the entry */
    public String description;
    /** path of the entry */
    public String path;
    /**
     * Tags and albums are kept as raw strings with no parsing.
     */
    public String tags;
    public String albums;
    /** last modified */
    public long lastModified;
    /** type of the entry */
    public String type;
    /** alternate link */
    public String alternateLink;
    /** URL of the thumbnail link */
    public String thumbnailLink;
    /** URL of embedding link */
    public String embedLink;
    /** size of the entry */
    public long size;
    
    /**
     * Debug text listing every field. Null fields print as "null". The label reads "FileInfoVO",
     * not the class name.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileInfoVO [");
        sb.append("isdir=").append(directory);
        sb.append(", fileName=").append(fileName);
        sb.append(", source=").append(source);
        sb.append(", description=").append(description);
        sb.append(", path=").append(path);
        sb.append(", tags=").append(tags);
        sb.append(", albums=").append(albums);
        sb.append(", lastModified=").append(lastModified);
        sb.append(", type=").append(type);
        sb.append(", alternateLink=").append(alternateLink);
        sb.append(", thumbnailLink=").append(thumbnailLink);
        sb.append(", embedLink=").append(embedLink);
        sb.append(", size=").append(size);
        sb.append("]");
        return sb.toString();
    }
}
