/*
 * A CompositeElement of kind sect, so findChildIndex scans its children linearly whenever its
 * start and end are both 0.
 */
package com.tf.write.model;

public final class RootElement extends CompositeElement {
   final Story story;

   public RootElement(Story story, ModelNode element) {
      super(story, element);
      this.story =  story;
   }

   @Override
   public final ElementKind getKind() {
      return WordElementTag.sect;
   }
}
