package com.tf.thinkdroid.drive.data;

/**
 * A UserInfo class is the data object of user information.
 * 
 */
public final class UserInfo {

	public String kind;
	/** name */
	public String name;
	public String id;
	/** display name */
	public String displayName;

	public Owner[] owners;


	@Override
	public final String toString() {
		// kind and owners are left out of the text.
		return new StringBuilder("name=").append(name)
		                        .append(", id=").append(id)
		                        .append(", displayName=").append(displayName).toString();
		
	}
}
