package com.tf.write.model;

/**
 * {@link WordElementTag#body} 타입의 {@link Story}.
 * 
 */
public final class LastElementStory extends Story {
  
    public LastElementStory(TextDocument document, int index) {
        super(WordElementTag.body, document, index);
        this.initialize();
    }

    /**
     * pending 상태이면 새 section 을 만들어 root 에 붙이고 pending 상태를 해제한다.
     */
    @Override
    public final void flushPending() {
        if (this.pending) {
            // Clearing pending after the append means each pending state adds exactly one section.
            CompositeElement element = this.createElement(WordElementTag.sect, this.root);
            // add a new section to the last plane.
            this.root.appendChild(element);
            this.pending = false;
        }
    }

    /**
     * root 의 마지막 element를 돌려준다.
     */
    @Override
    public final ModelNode getLastElement() {
      // root must have at least one child, otherwise the index is -1.
      return this.root.getChild( this.root.getChildCount() - 1 );
    }
}
