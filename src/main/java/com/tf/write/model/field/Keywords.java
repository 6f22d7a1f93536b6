/*
 * Holds the keyword table that KeywordUtil.isKeyword scans without regard to case.
 */
package com.tf.write.model.field;

public interface Keywords {

	static final String[] keywords = new String[]{"","","","","","","","","",""};
}
