/*
 * Builds a mailto destination from the address and optional subject, stores it in the inherited
 * dest field and delegates writing to Hyperlink. When the address is null, nothing is written.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * 메일용 hyperlink.
 */
public final class MailLink extends Hyperlink {
	/** EMail 주소 */
	public String address = null;
	/** subject */
	public String subject = null;

	/** 
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {
        if(DebugLog.DEBUG) {
            DebugLog.checkTrace(this.dest == null, true);
        }
        if(DebugLog.DEBUG) {
            DebugLog.checkTrace(this.address != null, true);
        }

        if(this.address != null) {
            if(DebugLog.DEBUG) {
                // Debug-only check that '@' and '.' each appear after the first character; the
                // address is used either way.
                DebugLog.checkMessage(this.address.indexOf('@') > 0 && this.address.indexOf('.') > 0,
                        "invalid email address"); // $NON-NLS-1$
            }

            String email = "mailto:" + this.address; // $NON-NLS-1$
            if(this.subject != null)
                email = email + "?subject=" + this.subject; // $NON-NLS-1$
            this.dest = email;

            super.write(docContext, serial);
        }
    }
}
