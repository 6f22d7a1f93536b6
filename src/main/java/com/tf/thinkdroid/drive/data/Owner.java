package com.tf.thinkdroid.drive.data;

/**
 * An owner with a name.
 */
public final class Owner {

	/**
	 * The name is set only here and cannot be read outside the class.
	 */
	public Owner(String name) {
		super();
		this.name = name;
	}

	/** name */
	private String name;



}
