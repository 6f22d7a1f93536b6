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

  /** Whether this set has every attribute of the other with an equal value. */
  default boolean containsAttributes(AttributeSet2 attrs) {
    int[] names = attrs.getAttributeNames();
    if (names == null) {
      return true;
    }
    for (int name : names) {
      if (!java.util.Objects.equals(attrs.getAttribute(name), getAttribute(name))) {
        return false;
      }
    }
    return true;
  }

  default boolean isEqual(AttributeSet2 attr) {
    return equals(attr);
  }
}
