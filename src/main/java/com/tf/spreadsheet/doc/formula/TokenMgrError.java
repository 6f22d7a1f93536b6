/*
 * Extends Error with no members, so catch blocks for Exception do not catch it.
 */
package com.tf.spreadsheet.doc.formula;

public class TokenMgrError extends Error {
}
