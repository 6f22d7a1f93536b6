/*
 * Writes a hyperlink whose destination is the name field: it copies name into the inherited dest
 * and delegates to Hyperlink. When name is null, nothing is written.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * 대상 hyperlink.
 */
public final class Target extends Hyperlink {
	/** 이름. */
	public String name = null;

	/**
	 * XML에 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {
		
        // Debug-only checks that dest is still unset and that name is set.
        if(DebugLog.DEBUG) {
            DebugLog.checkTrace(this.dest == null, true);
        }
        if(DebugLog.DEBUG) {
            DebugLog.checkTrace(this.name != null, true);
        }
		
        if(this.name != null) {
			this.dest = this.name;
        	super.write(docContext, serial);
        }
    }
}
