package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.ExternSheetEntry;

import com.tf.spreadsheet.doc.OutlineRange;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.util.ObjectTable;

import java.util.Locale;

/**
 * Implementation of NumberFormatTable. Format Table supporting for spreadsheet application, ensures
 * a compact storage and duplication reducible single instancing. NumberFormat holds numerical
 * representation of each format instance in individual array, therefore format index can be
 * transferred with just one simple array access.
 */
public final class NumberFormatTable extends ObjectTable {

  /** The Constant defaultFlags. */
  static final int[] defaultFlags = { 1, 1, 1, 1, 1, 1, 1, 1, // 0..7
      1, 1, 1, 1, 1, 1, 1, 1, // 8..15
      1, 1, 1, 1, 1, 1, 1, 1, // 16..23
      1, 1, 1, 1, 1, 1, 1, 1, // 24..31
      1, 1, 1, 1, 1, 1, 1, 1, // 32..39
      1, 1, 1, 1, 1, 1, 1, 1, // 40..47
      1, 1, 1, 1, 1, 1, 1, 1, // 48..55
      1, 1, 1, 1, 1 // 56..60
  };

  /** packed internal number formats. */
  private int[] formatIndexes;

  /** The scratch. */
  private StringBuffer scratch = new StringBuffer();

  /** The pool. */
  private LocaleFormatter pool;

  /** Constructs a new NumberFormatTable. */
  public NumberFormatTable(LocaleFormatter pool) {
    this.pool = pool;
    FormatEntry[] entries = loadFormats();
    // defaultFlags holds 61 entries, matching the 61 passed here. If loadFormats failed, entries
    // is null.
    setFixedData(entries, defaultFlags, 61, 67);
  }

  /**
   * Replaces all substrings of the given string that matches the given string.
   * 
   * @param input the original input String
   * @param pattern the literal substring to be replaced
   * @param replacement the literal substring to be inserted
   * @return the replaced String
   */
  public static String replaceAll(String input, String pattern, String replacement) {

    // The search resumes after the inserted text, so a replacement that contains the pattern is
    // not replaced again. Pattern and replacement must not both be empty, or the loop never ends.
    // Example: "NT$#,##0" with "NT$" replaced by "$" gives "$#,##0".
    int idx = input.indexOf(pattern);
    while (idx != -1) {
      input =
          input.substring(0, idx) + replacement + input.substring(idx + pattern.length());
      idx = input.indexOf(pattern, idx + replacement.length());
    }

    return input;
  }

  /** The setFormatIndex. */
  private void setFormatIndex(int idx, FormatEntry formatEntry) {

    if (formatEntry != null) {
      formatIndexes[idx] = pool.evaluateInt(formatEntry.bytes);
    } else {
      // -1 marks a slot with no entry.
      formatIndexes[idx] = -1;
    }
  }

  /** The fillIndexes. */
  private void fillIndexes(Object[] objects, int length) {
    if (objects != null) {
      for (int i = 0; i < length; i++) {
        setFormatIndex(i, (FormatEntry)objects[i]);
      }
    }
  }

  // Load the all fixed format text and these index array.
  private FormatEntry[] loadFormats() {

    FormatEntry[] fixedFormats = null;

    // Any exception here is logged and the method returns null. This covers a missing key, a
    // non-numeric count, a compile failure, or fewer strings than the ids below need.
    try {
      com.tf.common.util.LocalizedBundle internalFormat =
          com.tf.common.util.LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.InternalFormat", //$NON-NLS-1$
              LocaleUtils.getLocale(), getClass().getClassLoader());
      int formatStringCount =
          Integer.parseInt(internalFormat.getString("formatStringCount"));//$NON-NLS-1$
      String[] fixedFormatStrings = new String[formatStringCount];
      for (int i = 0; i < formatStringCount; i++) {
        scratch.replace(0, scratch.length(), "formatString"); //$NON-NLS-1$
        scratch.append(i);
        final String string = internalFormat.getString(scratch.toString());
        fixedFormatStrings[i] = string;
      }
      // Applied only when both the formatting and the system locale equal zh_TW. Every id must be
      // below formatStringCount.
      if (LocaleUtils.getLocale().equals(new Locale("zh", "TW")) && 
    		  LocaleUtils.getSystemLocale().equals(new Locale("zh", "TW"))) { //$NON-NLS-1$ //$NON-NLS-2$
        int[] ids = { 5, 6, 7, 8, 41, 43 };
        for (int i = 0; i < ids.length; i++) {
          final String fixedFormatString = fixedFormatStrings[ids[i]];
          fixedFormatStrings[ids[i]] = replaceAll(fixedFormatString, "NT$", "$"); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
      int fixedCount = fixedFormatStrings.length;
      fixedFormats = new FormatEntry[fixedCount];
      for (int i = 0; i < fixedCount; i++) {
        fixedFormats[i] = new FormatEntry();
        String fixedFormatString = fixedFormatStrings[i];
        byte[] by = pool.compile(fixedFormatString);
        fixedFormats[i].setContent(fixedFormatString, by);
      }
    } catch (Exception e) {
      TFLog.debug(Category.CALC, e.getMessage(), e);
      fixedFormats = null;
    }
    return fixedFormats;
  }

  /**
   * search given contents(text) as a format instance within this format table. if there is no
   * entry, then add it, otherwise supply a reference of the existing entry.
   * 
   * @param formatText a serialized text of format instance
   * @return index to a format instance which represents a given formatText
   */
  public final short findOrAddFormat(String formatText) {
    Object[] objects = getObjects();
    short index = -1;
    short size = getSize();

    // Null slots up to fixedLimit are skipped. The first null slot past fixedLimit ends the scan
    // and is reused through set. If the scan reaches size, index becomes -1 and the entry is
    // appended.
    for (index = 0; index < size; ++index) {
      FormatEntry current = (FormatEntry)objects[index];
      if (current == null) {
        if (index > fixedLimit)
          break;
      } else {
        if (formatText.equals(current.formatText)) {
          return index;
        }
      }
    }
    if (index >= size) {
      index = -1;
    }

    // there was no matching entry, so compile formatText.

    try {

      FormatEntry formatEntry = new FormatEntry();
      formatEntry.setContent(formatText, pool.compile(formatText));
      if (index == -1) {
        index = add(formatEntry);
      } else {
        set(index, formatEntry);
      }
    } catch (Exception exception) {
      // When compiling fails, -1 is returned and nothing is stored.
      index = -1;
    }

    return index;
  }

  /** {@inheritDoc} */

  @Override
  protected final void grow(int minimumCapacity) {
    // minimumCapacity is ignored and the table grows by 8. All three arrays keep the same length,
    // so an index into objects is also valid in flags and formatIndexes.
    final int newCapacity = size + 8;
    Object[] newObjects = new Object[newCapacity];
    int[] newFlags = new int[newCapacity];
    int[] newIndexes = new int[newCapacity];
    System.arraycopy(objects, 0, newObjects, 0, size);
    System.arraycopy(flags, 0, newFlags, 0, size);
    System.arraycopy(formatIndexes, 0, newIndexes, 0, size);
    objects = newObjects;
    flags = newFlags;
    formatIndexes = newIndexes;
  }

  /** {@inheritDoc} */

  @Override
  public final void set(int index, Object object) {
    super.set(index, object);
    setFormatIndex(index, (FormatEntry)object);
  }

  /** {@inheritDoc} */

  @Override
  public final void setData(Object[] aobj, int[] ai, int i) {
    super.setData(aobj, ai, i);
    // setData replaces the entries, so formatIndexes is resized to match objects and recomputed.
    formatIndexes = new int[objects.length];
    fillIndexes(objects, size);
  }

  // Resets the underlying table to the given capacity, keeping the current entries.
  @Override
  public final void reset(int capacity) {

    // The entries are copied before super.reset discards them. capacity must be at least
    // getSize(), or arraycopy throws IndexOutOfBoundsException.
    Object[] objects = new Object[capacity];
    System.arraycopy(getObjects(), 0, objects, 0, getSize());

    super.reset(capacity);

    fill(objects);
    formatIndexes = new int[this.objects.length];
    fillIndexes(this.objects, size);
  }

  @Override
  public final void setValue(int idx, Object object) {
    super.setValue(idx, object);
    setFormatIndex(idx, (FormatEntry)object);
  }

  /**
   * Gets the format index.
   * 
   * @param idx the idx
   * @return the format index
   */
  public final int getFormatIndex(int idx) {
    // Returns -1 for idx at or beyond size and for empty slots; a negative idx throws.
    return (idx < size) ? formatIndexes[idx] : -1;
  }
}
