package com.tf.common.openxml;

/**
 * A fast namespace lookup. The array is from a list of most common namespaces in OOXML files.<br>
 * The array MUST be sorted for the binary search to work.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings ({"UPM_UNCALLED_PRIVATE_METHOD", "SC_START_IN_CTOR"})
public final class NamespaceIndex 
{
	/** Precached namespaces in OOXML files. The array MUST be sorted. */
	private static final String [] namespaces = new String[15];

	private static String lastNamespace;
	private static int lastIndex = -1;

	static 
	{
		int i = 0;
		/* Be sure to keep the array sorted */
		namespaces[i++] = "http://schemas.microsoft.com/office/drawing/2008/diagram";
		namespaces[i++] = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";
		namespaces[i++] = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
		namespaces[i++] = "http://schemas.openxmlformats.org/drawingml/2006/chart";
		namespaces[i++] = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
		namespaces[i++] = "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas";
		namespaces[i++] = "http://schemas.openxmlformats.org/drawingml/2006/main";
		namespaces[i++] = "http://schemas.openxmlformats.org/drawingml/2006/picture";
		namespaces[i++] = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
		namespaces[i++] = "http://schemas.openxmlformats.org/markup-compatibility/2006";
		namespaces[i++] = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		namespaces[i++] = "urn:schemas-microsoft-com:office:office";
		namespaces[i++] = "urn:schemas-microsoft-com:office:word";
		namespaces[i++] = "urn:schemas-microsoft-com:vml";
		namespaces[i++] = "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas";
	}

	/**
	 * @return The index of given namespace from the namespace array. If the given namespace is not
	 *         in the array, the return value will be a negative number.
	 */
	public static int indexOfNamespace (String namespace)
	{
		/* The same string instance? */
		if (lastNamespace == namespace) return (lastIndex);

		lastNamespace = namespace;
		int low = 0, middle = 0, high = namespaces.length - 1;
		int cmp = 0;

		while (low <= high)
		{
			middle = (low + high) >>>  1;
			cmp = namespaces[middle].compareTo(namespace);

			/* Less than. Set the low value */
			if (cmp < 0) low = middle + 1;
			/* Greater than. Set the high value */
			else if (cmp > 0) high = middle - 1;
			/* Found it! */
			else return (lastIndex = middle);
		}

		/* Unknown */
		lastIndex = -1;
		return (~low);
	}
}
