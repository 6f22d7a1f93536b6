package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ParentElementHandler;

/**
 * Base for handlers whose elements appear under compat; it supplies only that parent name.
 */
abstract class CompatHandler extends ParentElementHandler
{
	CompatHandler()
	{
		super(new String[] { "compat" });
	}
}
