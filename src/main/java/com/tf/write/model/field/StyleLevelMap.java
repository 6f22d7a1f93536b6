/*
 * Parses a comma separated style list into a map from style names to levels once, at construction,
 * and answers whether a paragraph's style name appears in it. matches checks only the names, not
 * the levels.
 */
package com.tf.write.model.field;

import com.tf.write.model.ModelNode;
import com.tf.write.model.properties.PropertyResolver2;

import java.util.HashMap;
import java.util.StringTokenizer;

// Maps style names to levels, parsed from a comma separated "name, level" list.
final class StyleLevelMap
{
	private String spec;
	HashMap levels;

	public StyleLevelMap(String spec)
	{
		if (spec==null)
			throw new NullPointerException();
		this.spec = spec;
		parse();
	}

	private void parse()
	{
		if (levels == null)
		{
			StringTokenizer st = new StringTokenizer(spec, ",");
			levels = new HashMap();

			String current = null;
			while (st.hasMoreTokens())
			{
				String next = st.nextToken().trim();

				// A digit from 1 to 9 sets the level of the pending name, while a digit with no
				// pending name is itself kept as a name. A name followed by another name gets
				// level 1. Example: "Title,2,Body,Note" gives Title=2, Body=1 and Note=1.
				if (isSingleDigit(next))
				{
					if (current != null)
					{
						levels.put(current, new Integer(Integer.parseInt(next)));
						current = null;
					}
					else
					{
						current = next;
					}
				}
				else
				{
					if (current == null)
					{
						current = next;
					}
					else
					{
						levels.put(current, new Integer(1));
						current = next;
					}
				}
			}

			if (current != null)
			{
				levels.put(current, new Integer(1));
			}
		}
	}

	private static boolean isSingleDigit(String next)
	{
		try
		{
			int num = Integer.parseInt(next);
			if (num <= 0 || num > 9)
			{
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		return true;
	}

	public final boolean matches(ModelNode node)
	{
		String name = PropertyResolver2.getParagraphStyle(node).getName();
		
		return levels.containsKey(name);
	}
	
	@Override
	public final String toString()
	{
		return levels.toString();
	}
}
