/*
 * Lazily loads the dialog string bundle for the default locale on first access and serves trimmed
 * strings and string arrays from it.
 */
package com.tf.common.dlg;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import java.util.Locale;

public class DialogResources {

	private static LocalizedBundle resource;

	public static String getString(String key) {
		// If loading fails, the error is logged and resource stays null, so the next line throws
		// NullPointerException and a later call tries the load again.
		if(resource == null) {
			loadDefaultResource();
		}
		String ret = resource.getString(key);
		return ret != null ? ret.trim() : ret;
	}
	
	private static boolean loadDefaultResource() {
		return loadResource(LocaleUtils.getDefaultLocale());
	}

	private static boolean loadResource(Locale l) {

		boolean sts = true;
		try {
			resource = LocalizedBundle.getBundle(
					"com.tf.common.dlg.resources.DialogResource", l, DialogResources.class.getClassLoader());
		} catch(Exception e) {
			TFLog.error(TFLog.Category.COMMON, "", e);
			sts = false;
		}
		
		return sts;
	}

	public static String[] getStringArray(String key) {
		if(resource == null) {
			loadDefaultResource();
		}
		
		return resource.getStringArray(key);
	}
}
