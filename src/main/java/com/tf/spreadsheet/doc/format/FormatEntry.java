package com.tf.spreadsheet.doc.format;

/**
 * FormatEntry holds a visible format string and the binary representation of its compiled
 * format.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormatEntry {

  /** The format text. */
  String formatText;

  /** A serialized format instances. */
  public byte[] bytes;

  /** default construction method in order to set content afterwards */
  public FormatEntry() {}

  /** construction with visible format string and its serialized binary. */
  public FormatEntry(String text, byte[] bytes) {
    setContent(text, bytes);
  }

  /** Translate numeric value to a Format string. */
  public static final String formatDouble(double value, boolean dateSyntax) {
    return new NumberDigits(value, dateSyntax).getText();
  }

  /**
   * Sets the content of this format entry.
   * 
   * @param formatText a declared format string
   * @param bytes a serialized binary of its associated format instances
   */
  public final void setContent(String formatText, byte[] bytes) {
    this.formatText = formatText;
    // Both values are stored by reference; the byte array is not copied.
    this.bytes = bytes;
  }

  /**
   * Two entries are equal when both have the same non-null format text.
   */

  @Override
  public final boolean equals(Object o) {
    // Only the text is compared, and bytes are ignored. A null argument gives false, and an entry
    // with null text equals nothing, not even itself. An argument that is not a FormatEntry throws
    // ClassCastException.
    FormatEntry f = (FormatEntry)o;
    return (formatText != null && f != null && f.formatText != null && formatText
        .equals(f.formatText));
  }

  @Override
  public final String toString() {
    return formatText;
  }
    public Object pattern;
}
