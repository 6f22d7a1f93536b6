/*
 * Empty final class that declares Cloneable and holds no state.
 */
package com.tf.spreadsheet.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class Placeholder
  implements Cloneable {
}
