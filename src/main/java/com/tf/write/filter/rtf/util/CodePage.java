/*
 * Maps numeric character-set codes to Java charset names and turns bytes into strings.
 * getCodePageName builds its table once, on first use, with double-checked locking on lock and a
 * volatile field so other threads see only the finished map; codes not in the table yield the
 * default encoding chosen by the static block. decode falls back to the platform charset when no
 * encoding is given or the named one is unsupported.
 */
package com.tf.write.filter.rtf.util;

import com.tf.common.i18n.CodePageUtil;
import com.tf.common.util.NonNullableHashMap;
import com.tf.write.filter.DebugLog;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

public final class CodePage {
	public static final int defaultCodePage = CodePageUtil.getDefaultCodePage();
	private static String defaultEncoding;
	private static volatile HashMap codePages;
	private static Object lock = new Object();

	public static String getDefaultEncoding() {
		return defaultEncoding;
	}

	public static String getCodePageName(int codeOID) {
		if(codePages == null) {
			synchronized(lock) {
				// Another thread finished the table while this one waited, so the lookup is
				// repeated through the now-set field instead of rebuilding.
				if(CodePage.codePages != null)
					return getCodePageName(codeOID);
				HashMap codePages = new NonNullableHashMap();
				codePages.put(new Integer(0x00000000), "Cp1252");	// 00, ANSI
				codePages.put(new Integer(0x00000002), "ISO-8859-1");	// 02, Symbol
				codePages.put(new Integer(0x0000004D), "x-MacRoman");	// 4D, Macintosh
				codePages.put(new Integer(0x00000080), "MS932"); // 80, JIS, Japanese
				codePages.put(new Integer(0x00000081), "MS949"); // 81, Hangul
				codePages.put(new Integer(0x00000082), "Johab"); // 82, Johab
				codePages.put(new Integer(0x00000086), "MS936"); // 86, GB2312, Simplified Chinese
				codePages.put(new Integer(0x00000088), "MS950"); // 88, Chinese Big5, Traditional Chinese
				codePages.put(new Integer(0x000000A1), "Cp1253");	// A1, Greek
				codePages.put(new Integer(0x000000A2), "Cp1254");	// A2, Turkish
				codePages.put(new Integer(0x000000A3), "Cp1258");	// A3, Vietnamese
				codePages.put(new Integer(0x000000B1), "Cp1255");	// B1, Hebrew
				codePages.put(new Integer(0x000000B2), "Cp1256");	// B2, Arabic
				codePages.put(new Integer(0x000000BA), "Cp1257");	// BA, Baltic
				codePages.put(new Integer(0x000000CC), "Cp1251");	// CC, Cyrillic
				codePages.put(new Integer(0x000000DE), "MS874");	// DE, Thai
				codePages.put(new Integer(0x000000EE), "Cp1250");	// EE, Eastern European
				// Published only after every entry is in, so readers that skip the lock never see
				// a partly filled map.
				CodePage.codePages = codePages;
			}
		}
		String result = (String)codePages.get(codeOID);
		if(result == null)
			result = defaultEncoding;
		return result;
	}

	public static String decode(byte bytes[], String encoding) {
		String ret;
		if(encoding == null) {
			ret = new String(bytes, Charset.defaultCharset());
		} else {
			try {
				ret = new String(bytes, encoding);
			} catch(UnsupportedEncodingException e) {
				ret = new String(bytes, Charset.defaultCharset());
				if(DebugLog.DEBUG)
					DebugLog.checkMessageTrace(false, "unsupported code page", true);
			}
		}
		return ret;
	}

	static  {
		// Runs after defaultCodePage is set, since static initialisers run in textual order; a
		// code page with no known encoding falls back to 1252.
		defaultEncoding = CodePageUtil.getEncoding(defaultCodePage);
		if(defaultEncoding == null)
			defaultEncoding = CodePageUtil.getEncoding(1252);
	}
}
