package com.tf.common.openxml.types;

/**
 * docProps/core.xml: the text of each property, null when absent.
 */
public class CoreProperties {
	public String title;
	public String subject;
	public String creator;
	public String keywords;
	public String description;
	public String lastModifiedBy;
	public String revision;
	public String created;
	public String modified;
	public String lastPrinted;
	public String category;
}
