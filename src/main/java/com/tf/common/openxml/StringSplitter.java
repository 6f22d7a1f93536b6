package com.tf.common.openxml;

import java.util.ArrayList;

/**
 *  Faster implementation of String split(),
 *  uses a plain substring search instead of a regex.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings ("SIC_INNER_SHOULD_BE_STATIC")
public final class StringSplitter
{
	public static String[] split (String s, String sep)
	{
		if (s == null || sep == null) throw (new NullPointerException());

		/* Empty split */
		if (sep.isEmpty()) return (new String[]{s});

		int pos = 0;
		ArrayList<String> list = new ArrayList<String>();
		int nextpos = 0;

		while ((nextpos = s.indexOf(sep, pos)) >= 0)
		{
			list.add(s.substring(pos, nextpos));
			pos = nextpos + sep.length();
		}
		/* Add last token */
		list.add(s.substring(pos));

		/* Convert to array */
		String [] out = new String[list.size()];
		list.toArray(out);

		return (out);
	}
	
	/** Splits by outerSep first, then splits each part by sep. */
	public static String[][] splitNested(String s, String sep, String outerSep)
	{
		String[] outer = split(s, outerSep);
		String[][] out = new String[outer.length][];
		
		for (int i = 0; i < outer.length; ++i)
		{
			out[i] = split(outer[i], sep);
		}
		
		return out;
	}
}
