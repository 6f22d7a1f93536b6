package com.tf.common.openxml;

import org.xml.sax.Attributes;

/** Elements parsers that implemented by the child element handlers' must implement this. */
public interface XmlElementHandler
{
	/**
	 * Will be invoked by the XML handlers that implement this.
	 * 
	 * @param namespace
	 * @param name
	 * @param attributes
	 */
	public void start (String namespace, String name, Attributes attributes);

	/**
	 * Will be invoked by the XML handlers that implement this.
	 * 
	 * @param namespace
	 * @param name
	 */
	public void end (String namespace, String name);

	/**
	 * Will be invoked by the namespace XML handlers that implement this.
	 * 
	 * @param chars
	 * @param start
	 * @param length
	 */
	public void charactersForNsHandler (char[] chars, int start, int length);
}
