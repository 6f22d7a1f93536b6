package com.tf.write.model;

/**
 * {@link GapWeakReference} 와 생성 시점의 offset 을 함께 보관한다.
 * 
 */
final class GapCursor {

  /** {@link GapContent}에 대한 참조 */
  final GapContent content;

  /** {@link GapCursor}객체의 위치를 pointing하는 {@link GapWeakReference} 객체. */
  protected GapWeakReference reference;
  
  /** 생성 시점에 계산된 offset. */
  protected int offset;

  GapCursor(final GapContent content, final GapWeakReference reference) {
    this.content = content;
    this.reference = reference;
    // A snapshot: this offset is not updated by later edits, unlike reference.computeOffset().
    this.offset = reference.computeOffset();
  }
}
