/*
 * Pairs a model node with an optional RevisionMark and index; the one-argument constructor leaves
 * structure null and index at -1.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.doc.structure.RevisionMark;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;

final class ListContext {

  ModelNode props = null;

  RevisionMark structure = null;

  int index = -1;

  public ListContext(CompositeElement properties) {
    props = properties;
  }

  public ListContext(ModelNode properties, RevisionMark structure, int index) {
    props = properties;
    this.structure = structure;
    this.index = index;
  }
}
