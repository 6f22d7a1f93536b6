package com.tf.io.xml;

/**
 * A start tag TagTrackingSerializer has written and not yet closed.
 */
final class StartTag {
	final TagTrackingSerializer owner;
	final String namespace;
	final String name;

	StartTag(TagTrackingSerializer owner, String namespace, String name) {
		this.owner = owner;
		this.namespace = namespace;
		this.name = name;
	}
}
