package com.tf.common.manager;

import com.tf.base.TFLog;
import com.tf.common.util.LocalizedBundle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.regex.Matcher;

/**
 * Expands @@KEY@@ macros with the values of the tfomacro resource bundle.
 */
public class MacroManager {
	private MacroManager() {
	}

	/**
	 * Macro definitions.
	 */
	private static LocalizedBundle bundle;
	static {
		ClassLoader CL = MacroManager.class.getClassLoader();
		TFLog.verbose(TFLog.Category.COMMON, "###############################################");
		TFLog.verbose(TFLog.Category.COMMON, "MacroManager CL = [" + CL + "]");
		TFLog.verbose(TFLog.Category.COMMON, "Parent CL       = [" + CL + "]");
		TFLog.verbose(TFLog.Category.COMMON, "###############################################");

		// The bundle is loaded once, with the default locale in effect when the class initialises.
		bundle = LocalizedBundle
				.getBundle("com.tf.common.manager.resources.tfomacro",
						Locale.getDefault(), CL);
	}

	/**
	 * Returns an expanded macro string.
	 * 
	 * @param str
	 *            String to be expanded by macro
	 */
	public static String expandMacros(String str) {
		// Strings that start with '!' are returned unexpanded.
		if ((str == null) || (str.length() == 0) || (str.charAt(0) == '!')) {
			return str;
		}

		String param = null;
		StringBuffer sb = null;
		// indexOf returns -1 when there is no "@@", which is below si, so the string is returned
		// as is.
		int si = 0, ei = 0, hei = str.indexOf("@@", ei);
		if (hei < si) {
			return str;
		}

		sb = new StringBuffer();
		while (true) {
			si = str.indexOf("@@", ei);
			if (si < ei) { // if "@@" cannot be found...
				sb.append(str.substring(ei, str.length()));
				break;
			}

			sb.append(str.substring(ei, si));
			hei = si;
			si = si + 2;
			ei = str.indexOf("@@", si);
			// An opening "@@" with no closing "@@" is copied through unchanged together with the
			// rest of the string.
			if (ei < si) { // if "@@" cannot be found...
				sb.append(str.substring(hei, str.length()));
				break;
			}

			/* processing of macro transform */
			param = str.substring(si, ei);

			try {
				// For example, "a@@X@@b" with X mapped to "1" gives "a1b". If X is unknown,
				// "@@X@@" stays in the output.
				sb.append(bundle.getString(param));
			} catch (MissingResourceException mre) {
				TFLog.verbose(TFLog.Category.COMMON, "[Macro]" + param
						+ ": cannot find macro key.", mre);
				sb.append(str.substring(hei, ei + 2));
			} catch (NullPointerException npe) {
				TFLog.verbose(TFLog.Category.COMMON, "[Macro]" + param
						+ ": cannot find macro key.", npe);
				sb.append(str.substring(hei, ei + 2));
			}

			// Scanning resumes after the closing "@@", so "@@A@@@@B@@" expands both keys.
			si = ei + 2;
			ei = si;
		}

		/* StringBuffer to String */
		str = sb.toString();

		return str;
	}

	/**
	 * Replaces a expression in source string.
	 * 
	 * @param src
	 *            source string
	 * @param expression
	 *            expression to be replaced
	 * @param value
	 *            a replaced value
	 * @return Modified string
	 */
	public static String replaceMacro(String src, String expression,
			String value) {
		// expression is used as a regular expression without quoting. value is inserted literally.
		return src.replaceAll("\\$\\$" + expression + "\\$\\$", Matcher.quoteReplacement(value));
	}

	/**
	 * Replaces a expression in source string with the macro value of the
	 * given key.
	 * 
	 * @param src
	 *            source string
	 * @param expression
	 *            expression to be replaced
	 * @param value
	 *            macro key of the replacing value
	 * @return Modified string
	 */
	public static String replaceMacroEscaped(String src, String expression,
			String value) {
		// bundle.getString throws MissingResourceException for an unknown key.
		return src.replaceAll("\\$\\$" + expression + "\\$\\$", Matcher.quoteReplacement(bundle.getString(value)));
	}

}
