/*
 * Checks that Windows code page numbers and font charset ids map to Java charset names that really
 * decode bytes, that unknown ids give null, and which character class CharTypeUtil gives sample
 * characters.
 */
package com.tf.common.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;

import org.junit.Test;

public class CodePageUtilTest {

	/** RTF passes \ansicpg code pages and \fcharset ids; both must name a charset Java decodes. */
	@Test
	public void codePagesAndFontCharsetsNameDecodableCharsets() throws Exception {
		assertEquals("Cp1252", EncodingUtil.getEncoding(1252));
		assertEquals("MS949", CodePageUtil.getEncoding(949));
		assertEquals("MS949", CodePageUtil.getEncoding(129));
		assertEquals("MS932", CodePageUtil.getEncoding(128));
		assertEquals("Cp1251", CodePageUtil.getEncoding(204));
		assertNull(CodePageUtil.getEncoding(12345));
		byte[] hangul = {(byte) 0xB0, (byte) 0xA1};
		// The two bytes must decode, through the name mapped from id 129, to the single character
		// U+AC00.
		assertEquals("\uAC00", new String(hangul, CodePageUtil.getEncoding(129)));
		assertEquals(true, Charset.isSupported(CodePageUtil.getEncoding(CodePageUtil.getDefaultCodePage())));
	}

	@Test
	public void charTypesPickRtfFontSlots() {
		assertEquals(0, CharTypeUtil.getCharType('A'));
		assertEquals(1, CharTypeUtil.getCharType('\u00E9'));
		// Hangul and hiragana share class 4.
		assertEquals(4, CharTypeUtil.getCharType('\uAC00'));
		assertEquals(4, CharTypeUtil.getCharType('\u3042'));
		assertEquals(5, CharTypeUtil.getCharType('\u05D0'));
		assertEquals(6, CharTypeUtil.getCharType('\uF020'));
	}
}
