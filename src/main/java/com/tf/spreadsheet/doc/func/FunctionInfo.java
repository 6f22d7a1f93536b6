/*
 * Holds one function's entry from the function list and derives the names used to find and load
 * its implementation. The display name prefers a localized custom name. The qualified name is
 * built from the category, the group and the English name, and FunctionTable uses it as a class
 * name.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellRegion;

/**
 * Associates the name of a function (as used within formula expressions) with
 * its runtime implementation.
 */
@SuppressWarnings("serial")
public final class FunctionInfo {

  /**
   * Indexed by category, so getQualifiedName needs a category from 0 to 3.
   */
  private static final String[] categoryNames = { "basic", "standard",
      "extended", "auto" };

  private static final String[] groupNames = { "date", "database", "eng",
      "financial", "info", "logical", "lookup", "math", "statistical", "text",
      "cube", "addin" };

  private byte category;

  private byte groupIndex;

  private String code;

  private String englishName;

  private byte returnType;

  private short argFlags;

  private String customName;

  /**
   * Set by FunctionTable.loadFunction once an instance is created, and reused after that.
   */
  public FunctionBase function;

  public boolean enabled;

  private boolean cacheable;

  private int minArgs, maxArgs;

  public FunctionInfo(byte category, byte groupIndex, String code,
      String englishName, byte returnType, short argFlags, boolean enabled,
      boolean cacheable, int minArgs, int maxArgs) {
    this.category = category;
    this.groupIndex = groupIndex;
    this.code = code;
    this.englishName = englishName;
    this.returnType = returnType;
    this.argFlags = argFlags;
    this.enabled = enabled;
    this.cacheable = cacheable;
    this.minArgs = minArgs;
    this.maxArgs = maxArgs;
  }

  public final String getDisplayName() {
    return customName != null ? customName : englishName;
  }

  public final void setCustomName(String name) {
    this.customName = name;
  }

  public final byte getCategory() {
    return category;
  }

  public final String getCode() {
    return code;
  }

  public final byte getReturnType() {
    return returnType;
  }

  public final short getArgFlags() {
    return argFlags;
  }

  /**
   * Only the first dot is removed, and a negative group index omits the group part. Category 1,
   * group 7 and name "AB.C" give "standard.math.ABC"; code "13" uses CURRENCY in place of its
   * English name.
   */
  public final String getQualifiedName() {
    String name = "13".equals(code) ? "CURRENCY" : englishName;
    int p = name.indexOf('.');
    if (p >= 0) {
      name = name.substring(0, p) + name.substring(p + 1);
    }

    StringBuilder buf = new StringBuilder();
    buf.append(categoryNames[category]).append('.');
    if (groupIndex >= 0) {
      buf.append(groupNames[groupIndex]).append('.');
    }
    return buf.append(name).toString();
  }

}
