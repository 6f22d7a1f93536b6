package com.tf.common.openxml;

import java.util.HashSet;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Base class for the paths. Because
 * all start and end element do the same
 * thing. We put it here.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings ("UUF_UNUSED_FIELD")
public abstract class ElementPathHandler
{
	private static final HashSet<String> skippedTags = new HashSet<String>();
	static
	{
		skippedTags.add("sdtContent");
		skippedTags.add("customXml");
		skippedTags.add("smartTag");
		skippedTags.add("sdt");
	}

	private String[] namespaces;

	/**
	 * Constructor.
	 * 
	 * @param namespaces Namespaces of this handler. If the namespace list is null, the parent
	 *            lookups return an empty string.
	 */
	public ElementPathHandler (String[] namespaces)
	{
		this.namespaces = namespaces;
	}

	public void onStart (String path, Attributes atts)
	{
	}

	public void onEnd (String path)
	{
	}

	public final String getParentName (Stack<String> path)
	{
		if(this.namespaces != null)
		{
			for (int i = path.size() - 2; i >= 0; i--)
			{
				String name = path.get(i);
				if (!skippedTags.contains(name))
				{
					return (name);
				}
			}
		}
		return ("");
	}

	public final String getGrandparentName (Stack<String> path)
	{
		if (namespaces != null)
		{
			int parentCount = 0;
			for (int i = path.size() - 2; i >= 0; i--)
			{
				String name = path.get(i);
				if (skippedTags.contains(name))
				{
					continue;
				}
				parentCount++;
				if (parentCount == 2)
				{
					return (name);
				}
			}
		}
		return ("");
	}

}
