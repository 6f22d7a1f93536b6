/*
 * Abstract base that registers "compat" with ElementPathHandler for the compatibility setting
 * handlers.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class CompatHandler extends ElementPathHandler
{
	protected CompatHandler()
	{
		super(new String[] { "compat" });
	}
}
