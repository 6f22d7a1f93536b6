/*
 * A public class with no members, so it offers no behaviour.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.cvcalc.doc.CVSheet;

public class ReferenceUtil {
}
