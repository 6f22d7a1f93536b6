/*
 * Writes lang and value as w:lang and w:val attributes on whatever tag the serializer has open. It
 * opens no tag itself, so callers wrap write in their own element.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * \brief kinsoku property
 */
public final class KinsokuProperty implements XmlWriter {
	public String lang = null;

	public String value = null;

	/**
	 * @param language
	 *            the language id; unknown ids are ignored.
	 */
	public final void setLang(int language) {
		// An unknown id leaves lang as it was, possibly null. When lang is null, write reports it
		// and omits w:lang.
		if (LanguageCodes.isUnknownLanguage(language) == false) {
			lang = LanguageCodes.getTag(language);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.write.filter.xmlmodel.XmlWriter#write(com.tf.write.filter.xmlmodel.wordml.DocumentContext, com.tf.io.xml.TagTrackingSerializer)
	 */
	public final void write(DocumentContext context, TagTrackingSerializer writer) {
		if (lang == null) {
			DebugLog.checkMessage(false, "KinsokuProperty 의 lang 이 설정되지 않았습니다.");
		} else {
			writer.attributeWithoutNamespace("w:lang", lang);
		}

		if (value == null) {
			DebugLog.checkMessage(false, "KinsokuProperty의 val이 설정되지 않았습니다.");
		} else {
			writer.attributeWithoutNamespace("w:val", value);
		}
	}

}
