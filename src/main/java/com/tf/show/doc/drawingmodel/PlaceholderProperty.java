/*
 * Holds a placeholder's type, size, index and orientation as shorts, with equals and hashCode both
 * computed over all four values, and supports cloning and serialization.
 */
package com.tf.show.doc.drawingmodel;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PlaceholderProperty implements Serializable, Cloneable {
  private static final long serialVersionUID = -4149919642300083851L;
  
  /**
   * Ints are narrowed to short when stored, so values outside the short range wrap, e.g. 32768 is
   * read back as -32768.
   */
  private short type, size, idx;

  private short orient;

  public PlaceholderProperty(int type, int size, int idx) {
    // Orientation defaults to 0.
    this(type, size, idx, 0);
  }

  public PlaceholderProperty(int type, int size, int idx, int orient) {
    this.type = (short)type;
    this.size = (short)size;
    this.idx = (short)idx;
    this.orient = (short)orient;
  }

  public final int getType() {
    return type;
  }

  public final void setType(int type) {
    this.type = (short)type;
  }

  public final int getSize() {
    return size;
  }

  public final void setIdx(int idx) {
    this.idx = (short)idx;
  }

  public final int getIdx() {
    return idx;
  }

  @Override
  public Object clone() {
    return new PlaceholderProperty(type, size, idx, orient);
  }

  public final void setOrient(int orient) {
    this.orient = (short)orient;
  }

  public final int getOrient() {
    return orient;
  }

  @Override
  public boolean equals(Object obj) {
    // super.equals only matches the same object; otherwise any PlaceholderProperty with the same
    // four values counts as equal.
    boolean equal = super.equals(obj);

    if (false == equal) {
      if (obj instanceof PlaceholderProperty) {
        PlaceholderProperty theOther = (PlaceholderProperty)obj;

        equal = type == theOther.type;
        equal &= size == theOther.size;
        equal &= idx == theOther.idx;
        equal &= orient == theOther.orient;
      }
    }

    return equal;
  }


  @Override
  public int hashCode() {
    // For type 1 and the rest 0 the hash runs 32, then 992, 30752 and 953312.
    int hash = 31 + type;
    hash = 31 * hash + size;
    hash = 31 * hash + idx;
    hash = 31 * hash + orient;

    return hash;
  }
}
