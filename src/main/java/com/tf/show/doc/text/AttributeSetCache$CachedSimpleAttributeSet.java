package com.tf.show.doc.text;

/** A set made by AttributeSetCache, which takes it back into its pool on release. */
final class AttributeSetCache$CachedSimpleAttributeSet extends SimpleAttributeSet {
    private static final long serialVersionUID = 1L;
}
