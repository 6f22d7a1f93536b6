/*
 * An empty public class that declares no fields or methods.
 */
package com.tf.spreadsheet.doc.func.standard.text;

public class TextFunction {
}
