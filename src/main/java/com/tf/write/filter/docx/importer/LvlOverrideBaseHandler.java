package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/**
 * The base handler which handels the element 'lvlOverride'.
 *
 */
abstract class LvlOverrideBaseHandler extends ElementPathHandler
{
	LvlOverrideBaseHandler()
	{
		// Subclasses share the lvlOverride path and add their own start and end behavior.
		super(new String[]{"lvlOverride"});
	}
}
