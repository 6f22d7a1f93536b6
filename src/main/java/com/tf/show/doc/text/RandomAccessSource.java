package com.tf.show.doc.text;

/** An attribute set whose entries can be set and removed. */
public interface RandomAccessSource extends AttributeSet2 {
  void addAttribute(int name, Object value);

  void addAttributes(AttributeSet2 attributes);

  void removeAttribute(int name);

  void removeAttributes(AttributeSet2 attributes);

  void setResolveParent(AttributeSet2 parent);

  void setLevel(int level);
}
