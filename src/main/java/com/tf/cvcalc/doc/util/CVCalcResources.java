package com.tf.cvcalc.doc.util;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;
import com.tf.spreadsheet.doc.CalcMessages;

/**
 * Access to the localized resource strings of the spreadsheet document.
 * 
 */
public class CVCalcResources {
	
	/** a name of a resource bundle class. */
	private static final String bundleName = "com.tf.cvcalc.doc.resources.CVCalcResource";

	/** a resource bundle */
	private static LocalizedBundle resources;
	
	static {
		/* init resource bundle. */
		ClassLoader clsLoader = CVCalcResources.class.getClassLoader();

		// This runs once, when the class loads, so the bundle keeps the locale that was current at
		// that moment.
		if (resources == null) {
			synchronized (CVCalcResources.class) {
				resources = LocalizedBundle.getBundle(bundleName, LocaleUtils.getCurrentLocale(), clsLoader); 
			}
		}
	}
	
	/**
	 * Gets a resource string.
	 * @param key the resource key.
	 * @return the resource string, or the common message when the bundle fails.
	 */
	public static String getResourceString(String key) {
		String value = null;
		
		/* get resource name from the resource bundle. */
		try {
			value = resources.getString(key);
		} catch (Exception e) {
			value = CalcMessages.getString(key);
		}
		
		return value;
	}
	
}
