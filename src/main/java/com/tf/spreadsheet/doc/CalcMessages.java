/*
 * Loads one localized resource bundle when the class loads, using the active locale and this
 * class's loader. It returns strings from that bundle by key.
 */
package com.tf.spreadsheet.doc;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

public class CalcMessages {
	private static LocalizedBundle bundle = null;
	static {
		ClassLoader classloader = CalcMessages.class.getClassLoader();
		if (bundle == null) {
			synchronized (CalcMessages.class) {
				bundle = LocalizedBundle.getBundle("com.tf.spreadsheet.doc.resources.ACalcResource", LocaleUtils.getLocale(), classloader);
			}
		}
	}

	public static String getString(String key) {
		return bundle.getString(key);
	}
}
