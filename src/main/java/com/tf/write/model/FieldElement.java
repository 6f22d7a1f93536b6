/*
 * A CompositeElement of kind WordElementTag.txbxContent; child storage, lookup and offsets all
 * come from CompositeElement.
 */
package com.tf.write.model;

public final class FieldElement extends CompositeElement {
   final Story story;

   public FieldElement(Story story, ModelNode element) {
      super(story, element);
      this.story =  story;
   }

   @Override
   public final ElementKind getKind() {
      return WordElementTag.txbxContent;
   }
}
