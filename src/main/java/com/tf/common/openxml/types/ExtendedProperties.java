package com.tf.common.openxml.types;

/**
 * docProps/app.xml: application, template, company, manager and the document statistics
 * (0 when absent).
 */
public class ExtendedProperties {
	public String application;
	public String template;
	public String company;
	public String manager;
	public int totalTime;
	public int pages;
	public int words;
	public int characters;
	public int charactersWithSpaces;
	public int lines;
	public int paragraphs;
}
