package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.InvalidFormatException;
import lombok.SneakyThrows;

/**
 * 특수기호나 기호문자등의 특수 문자를 나타낼 때 사용한다.
 * 
 */
public final class SymbolRun implements XmlNode {

    /**
     * w:font
     */
	public String fontName;	// font name
	 
	/**
	 * w:char
	 */
	public Character charCode;	// written as hex number of the character

	public SymbolRun() {
		fontName = null;
		charCode = null;
	}

	/**
	 * Both fontName and charCode are required. Debug builds report a missing value first, then
	 * InvalidFormatException is thrown without being declared.
	 */
	@Override
	@SneakyThrows
	public final void write(DocumentContext dc, TagTrackingSerializer sz) {
		// check font name
		if (DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(fontName != null, "need fontname", true);
		}

		if (fontName == null) {
			throw rethrow(new InvalidFormatException());
		}
		// check character code
		if (DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(charCode != null, "need char code", true);
		}

		if (charCode == null) {
			throw rethrow(new InvalidFormatException());
		}

		sz.beginTag("w:sym");
		sz.attributeWithoutNamespace("w:font", fontName);

		String charCodeString = Integer.toHexString(charCode.charValue()).toUpperCase();
		sz.attributeWithoutNamespace("w:char", charCodeString);
		sz.closeLastTag();
	}

    // throws the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
