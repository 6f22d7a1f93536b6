/*
 * A CompositeElement of kind WordElementTag.p; child storage, lookup and offsets come from
 * CompositeElement.
 */
package com.tf.write.model;

public final class FrameElement extends CompositeElement {
   final Story story;

   public FrameElement(Story story, ModelNode element) {
      super(story, element);
      this.story =  story;
   }

   @Override
   public final ElementKind getKind() {
      return WordElementTag.p;
   }
}
