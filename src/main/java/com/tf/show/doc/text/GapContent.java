/*
 * Keeps a document's characters in the inherited gap array: positions before gapStart index the
 * array directly and later ones skip the gap, so getLength is the array size less the gap. Every
 * change goes through the inherited replace, and remove and replace refuse any range that reaches
 * the last character, so the closing newline put in by the constructor stays.
 */
package com.tf.show.doc.text;

/**
 * The characters of a document in a gap buffer. It starts with the one newline that closes every
 * document.
 */
final class GapContent extends GapVector implements TextContent {
  private static final long serialVersionUID = 1L;

  GapContent() {
    super(16);
    replace(0, 0, new char[] { '\n' }, 1);
  }

  @Override
  public int getLength() {
    return array.length - (gapEnd - gapStart);
  }

  @Override
  public ContentElement getElement(int position) {
    return new ContentElement(position, charAt(position));
  }

  final char charAt(int position) {
    // Example: with an array of length 16, gapStart 5 and gapEnd 12, position 4 reads array[4] and
    // position 6 reads array[13].
    return position < gapStart ? array[position] : array[position + gapEnd - gapStart];
  }

  @Override
  public void insertString(int offset, String str) {
    if (str == null || str.length() == 0) {
      return;
    }
    replace(offset, 0, str.toCharArray(), str.length());
  }

  @Override
  public void remove(int offset, int len) throws BadLocationException {
    // offset + len must stay below getLength, so the final newline can never be removed; an empty
    // removal at getLength is refused as well.
    if (offset < 0 || len < 0 || offset + len >= getLength()) {
      throw new BadLocationException("Invalid remove", offset);
    }
    replace(offset, len, null, 0);
  }

  @Override
  public void replace(int offset, int length, TextSegment amount) throws BadLocationException {
    if (offset < 0 || length < 0 || offset + length >= getLength()) {
      throw new BadLocationException("Invalid replace", offset);
    }
    char[] chars = amount == null ? new char[0] : amount.toString().toCharArray();
    replace(offset, length, chars, chars.length);
  }

  @Override
  public String getText(int length, int startOffset) throws BadLocationException {
    TextCharIterator it = new TextCharIterator();
    getChars(startOffset, length, it);
    return new String(it.text, it.offset, it.length);
  }

  /** Points the iterator at a copy of the characters from offset for length. */
  final void getChars(int offset, int length, TextCharIterator it) throws BadLocationException {
    if (offset < 0 || length < 0 || offset + length > getLength()) {
      throw new BadLocationException("Invalid location", offset);
    }
    char[] out = new char[length];
    for (int i = 0; i < length; i++) {
      out[i] = charAt(offset + i);
    }
    it.text = out;
    it.offset = 0;
    it.length = length;
  }
}
