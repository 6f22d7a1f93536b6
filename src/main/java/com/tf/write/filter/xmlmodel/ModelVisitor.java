package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.wordml.ContainerElement;

/**
 * Visitor callback invoked with a ContainerElement of the document model.
 */
public interface ModelVisitor {

	public abstract void visit(ContainerElement containerelement);
}
