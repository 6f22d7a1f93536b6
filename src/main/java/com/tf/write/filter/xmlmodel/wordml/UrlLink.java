/*
 * Writes an external hyperlink by copying url into the inherited dest and delegating to Hyperlink.
 * A null url writes nothing.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * 외부 링크용 Hyperlink.
 */
public final class UrlLink extends Hyperlink {
	/** URL. */
	public String url = null;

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
            DebugLog.checkTrace(this.url != null, true);
        }

        if(this.url != null) {
			String tm = this.url.toLowerCase();
			if (DebugLog.DEBUG) {
				DebugLog.checkMessageTrace(tm.startsWith("http://"), "Invalid Address Type...", true);
			}
			
	        this.dest = this.url;

            super.write(docContext, serial);
        }
    }
}
