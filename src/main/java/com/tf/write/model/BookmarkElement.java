/*
 * A CompositeElement of kind WordElementTag.tbl; child storage, lookup and offsets all come from
 * CompositeElement.
 */
package com.tf.write.model;

public final class BookmarkElement extends CompositeElement {
   final Story story;

   public BookmarkElement(Story story, ModelNode element) {
      super(story, element);
      this.story = story;
   }

   @Override
   public final ElementKind getKind() {
      return WordElementTag.tbl;
   }
}
