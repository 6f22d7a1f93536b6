package com.tf.write.model;

/**
 * 문서 내의 {@link Story} 가 가진 버퍼에서의 위치이다.
 * 
 */
final class ReferencePosition implements Position {

  /**
   * 내부 버퍼의 오프셋을 담은 약한 참조 객체.
   */
  GapWeakReference reference;

  /**
   * 이 {@link ReferencePosition} 객체와 연결된 {@link GapContent}. 
   * 이 {@link GapContent}에 대한 강한 참조를 갖는다.
   */
  final GapContent content;

  ReferencePosition( final GapContent content ) {
    this.content = content;
  }

  /**
   * 실제 존재하는 텍스트에서의 위치 값을 연산으로 구한다.<br>
   */
  @Override
  public final int getOffset() {
    // Recomputed on each call so it follows gap moves. reference must be set before this is
    // called, since the constructor leaves it null.
    return this.reference.computeOffset();
  }
  
  @Override
  public final String toString() {
    int offset = this.reference.computeOffset();
    
    return Integer.toString( offset );
  }
}
