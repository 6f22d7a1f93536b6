package com.tf.show.doc.text;

/**
 * A read-only set of text attributes keyed by the int ids of {@link TextAttributes}, with a
 * resolving parent consulted for keys the set does not hold, and the outline level of the
 * paragraph it styles.
 */
public interface AttributeSet2 {
  AttributeSet2 copyAttributes();

  /** Whether the set itself (not its parents) holds the key. */
  boolean isDefined(int name);

  /** The value of the key, looked up through the resolving parents; null if none has it. */
  Object getAttribute(int name);

  /** The value held by this set only. */
  Object getLocalAttribute(int name);

  int[] getAttributeNames();

  default int[] getAttributeKeys() {
    return getAttributeNames();
  }

  AttributeSet2 getResolveParent();

  int getLevel();

  default boolean isEqual(AttributeSet2 attr) {
    return equals(attr);
  }
}
