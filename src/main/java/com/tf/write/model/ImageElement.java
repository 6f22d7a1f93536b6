/*
 * A CompositeElement of kind WordElementTag.tr; child storage, lookup and offsets all come from
 * CompositeElement.
 */
package com.tf.write.model;

public final class ImageElement extends CompositeElement {
   final Story story;

   public ImageElement(Story story, ModelNode element) {
      super(story, element);
      this.story =  story;
   }

   @Override
   public final ElementKind getKind() {
      return WordElementTag.tr;
   }
}
