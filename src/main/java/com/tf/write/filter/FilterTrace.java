package com.tf.write.filter;

import java.io.StringWriter;

/**
 * Debug trace output of the write filter, switched on through system properties.
 */
public final class FilterTrace extends DebugLog
{
	/**
	 * Each flag is read once, when the class loads, and is true only if its system property equals
	 * "true", ignoring case.
	 */
	public static boolean enabled = Boolean.getBoolean("tfo.writefilter.trace");

	public static boolean xtreeEnabled = Boolean.getBoolean("tfo.writefilter.xtree");

	public static boolean testEnabled = Boolean.getBoolean("tfo.writefilter.test");

	public static boolean binaryEnabled = Boolean.getBoolean("tfo.writefilter.binary");

	public static boolean saveImageEnabled = Boolean.getBoolean("tfo.writefilter.saveimage");

	/**
	 * Shared static buffers that every caller appends to and that grow until something replaces
	 * them.
	 */
	public static StringWriter treeOutput = new StringWriter();

	public static StringWriter textOutput = new StringWriter();

	public static StringWriter auxOutput = new StringWriter();

	private static int indentLevel = 0;

	/**
	 * Writes a line to the tree output, indented by the given level.
	 *
	 * @param  indentLevel number of indent steps
	 * @param  sLine the text to write
	 */
	public static final void writeLine(int indentLevel, String sLine)
	{
		// Each indent step is five spaces; a level of zero or below writes no indent. The line
		// ends with "\n" on every platform.
		for (int i = 0; i < indentLevel; i++)
		{
			treeOutput.write("     ");
		}
		treeOutput.write(sLine + "\n");
	}

	/**
	 * Writes text to the tree output, indented by the given level, without a line break.
	 *
	 * @param  indentLevel number of indent steps
	 * @param  sLine the text to write
	 */
	public static final void writeIndented(int indentLevel, String sLine)
	{
		for (int i = 0; i < indentLevel; i++)
		{
			treeOutput.write("     ");
		}
		treeOutput.write(sLine);
	}

	/**
	 * Writes text to the text output.
	 *
	 * @param  sText the text to write
	 */
	public static final void writeText(String sText)
	{
		textOutput.write(sText);
	}
}
