package com.tf.write.model;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * {@link ReferencePosition} 객체와 그 offset을 담은 약한 참조 객체.
 * 
 */
final class GapWeakReference extends WeakReference {

    /**
     * 이 컨텐트의 {@link GapContent} 객체.
     */
    final GapContent content;

    /**
     * 내부 버퍼의 offset. 이 객체가 null 참조용으로 생성된 경우 0.
     */
    int index;

    /**
     * null 참조용. 이 경우 this.index는 0이다.
     */
    GapWeakReference( final GapContent content, final int index ) {
      // The index argument is ignored; index is always 0 and there is no referent.
      super( null );
      
      this.content = content;
      this.index = 0;
    }

    /**
     * Position referent 객체와 큐를 함께 받아 약한 참조를 생성한다.
     */
    GapWeakReference( final GapContent content, final int index, final ReferencePosition referent, final ReferenceQueue queue ) {
      super( referent, queue );
      
      this.content = content;
      this.index = index;
    }
    
  /**
   * 이 position의 offset을 계산해 내다.
   * 
   * @return int 계산된 offset.
   */
    public final int computeOffset() {
      int gapStart = this.content.g0;
      int gapEnd = this.content.g1;
      
      // An index below content.g0 is used as is; otherwise the span g1 - g0 is skipped. For
      // example, g0=5, g1=15, index 20 gives 10.
      int offset = this.index < gapStart ? this.index : this.index - ( gapEnd - gapStart );
      
      // Results below zero are clamped to 0.
      return Math.max( offset, 0 );
    }

    final ReferencePosition getReferent() {
        return ( ReferencePosition ) super.get();
    }
}
