/*
 * Caption writes a hyperlink whose bookmark is its text. When text is null, nothing is written.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * 캡션용 hyperlink.
 */
public final class Caption extends Hyperlink {
	/** Text. */
	public String text = null;
	
	/**
	 * 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {
		
        if(DebugLog.DEBUG) {
            DebugLog.checkTrace(this.bookmark == null, true);
        }
        if(DebugLog.DEBUG) {
            DebugLog.checkTrace(this.text != null, true);
        }
		
        if(this.text != null) {
			// Sets the inherited bookmark field from text before delegating, so the parent's write
			// uses it.
			this.bookmark = this.text;
            super.write(docContext, serial);
        }
    }

}
