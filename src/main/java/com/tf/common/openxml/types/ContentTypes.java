package com.tf.common.openxml.types;

import java.util.HashMap;
import java.util.Map;

/**
 * The [Content_Types].xml table: overrides by part name, defaults by extension.
 */
public final class ContentTypes {
	public final Map<String, ContentType> overrides = new HashMap<String, ContentType>();
	public final Map<String, ContentType> defaults = new HashMap<String, ContentType>();

	/** The content type of the part at path ("/word/document.xml"), or null. */
	public ContentType getContentType(String path) {
		ContentType type = overrides.get(path.toLowerCase());
		if (type == null) {
			int dot = path.lastIndexOf('.');
			if (dot >= 0 && dot > path.lastIndexOf('/')) {
				type = defaults.get(path.substring(dot + 1).toLowerCase());
			}
		}
		return type;
	}
}
