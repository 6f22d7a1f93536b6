package com.tf.show.doc.text;

/**
 * One step of a change of a document's structure, handed to the {@link ElementBuffer}: type 1
 * opens a paragraph, 2 closes one, 3 is a run of length characters with the attributes.
 * direction says how the step joins what is there: 4 join previous, 5 join next, 6 originate,
 * 7 join fracture.
 */
public final class ElementSpec {
  public AttributeSet2 attributes;
  public short type;
  public short direction;
  public int length;
  public char[] data;
  public int offset;

  public ElementSpec(AttributeSet2 attributes, short type, char[] data, int offset, int length) {
    init(attributes, type, data, offset, length);
  }

  final void init(AttributeSet2 attributes, short type, char[] data, int offset, int length) {
    this.attributes = attributes;
    this.type = type;
    this.data = data;
    this.offset = offset;
    this.length = length;
    this.direction = 6;
  }

  public final AttributeSet2 getAttributes() {
    return attributes;
  }
}
