/*
 * An unchecked exception type that adds nothing to RuntimeException's own behaviour.
 */
package com.tf.spreadsheet.doc.func;

public class RegionEmptyException extends RuntimeException {
}
