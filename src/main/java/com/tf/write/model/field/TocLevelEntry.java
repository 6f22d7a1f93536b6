/*
 * Pairs a table of contents level with its entry text; toString shows only the level.
 */
package com.tf.write.model.field;

//[TOC LEVEL] class
final class TocLevelEntry
{
	int level;
	String text;
	
	TocLevelEntry(int level, String text)
	{
		this.level = level;
		this.text = text;
	}
	
	@Override
	public final String toString()
	{
		return "[TOC LEVEL] : " + level;
	}
}
