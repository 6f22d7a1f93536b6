package com.tf.thinkdroid.drive.data;

import com.tf.thinkdroid.drive.sync.SyncEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collection File class.
 * 
 */
public class CollectionFile  implements SyncEntry{

	/**
	 * These fields are protected so that the ClientCollectionFile Parcel constructor can fill them
	 * directly.
	 */
	protected String onlineId;
	protected String name;
	protected String path;
	protected long size;
	protected long lastModified;
	protected long createdTime;
    protected String alternateLink;


    /**
     * Constructor
     */
    public CollectionFile() {
		super();
	}

	/**
	 * Converts json to Collection file.
	 *
	 */
	public static CollectionFile fromJson(JSONObject collectionFileData) throws JSONException {
		// Requires "id", "gmtModified", "name" and "size", or a JSONException is thrown. Path,
		// createdTime and alternateLink are left unset: null or 0.
		CollectionFile collectionFile = new CollectionFile();

        collectionFile.onlineId = collectionFileData.getString("id");
        // lastModified comes from "gmtModified". Collection2 instead reads "createdGmt".
        collectionFile.lastModified = collectionFileData.getLong("gmtModified");
        collectionFile.name = collectionFileData.getString("name");
        collectionFile.size = collectionFileData.getLong("size");

		return collectionFile;
	}

    public final long getSize() {
    	return size;
    }

	/**
	 * @param size the size to set
	 */
	public final void setSize(long size) {
		this.size = size;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public final void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param onlineId the onlineId to set
	 */
	public final void setOnlineId(String onlineId) {
		this.onlineId = onlineId;
	}

	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	public final long getCreatedTime() {
		return createdTime;
	}

	/**
	 * @param path the path to set
	 */
	public final void setPath(String path) {
		this.path = path;
	}

	@Override
	public final long getLastModified() {
		return lastModified;
	}

	/**
	 * @param alternateLink the alternateLink to set
	 */
	public final void setAlternateLink(String alternateLink) {
		this.alternateLink = alternateLink;
	}

	@Override
	public final String getOnlineId() {
		return onlineId;
	}

	public String getName()
	{
		return name;
	}

	public String getPath()
	{
		return path;
	}

	@Override
	public String toString() {
		// Size and time are boxed to Long for the %d conversions.
		return String.format(
			"[id=%s, name=%s, path=%s, size=%d, lastModified=%d]",
			onlineId, name, path, Long.valueOf(size), Long.valueOf(lastModified)
		);
	}
	
}
