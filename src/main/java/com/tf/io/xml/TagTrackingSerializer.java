/*
 * Wraps an XML pull serializer, created in the constructor to write UTF-8 to a given stream, and
 * checks that end tags match their start tags. startTag records each namespace and name on a stack
 * before forwarding, and endTag pops that stack to either verify the given pair or fill it in when
 * none is given. Most other calls forward unchanged to the inner serializer. Several methods
 * rethrow its IOExceptions unchecked, so callers need not declare them.
 */
package com.tf.io.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Stack;

import org.xmlpull.v1.XmlSerializer;

/**
 * A wrapper for an Xml serializer that makes sure start/end tags
 * match up. If an end tag is given that doesn't match the last
 * start tag, an IOException ("xml pair error") is raised.
 *
 * End tags may also be written without naming them, in which case
 * the last open start tag is closed.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TagTrackingSerializer implements XmlSerializer {

	/**
	 * The inner serializer that does all the writing; it is set in the constructor, so it is
	 * non-null once an instance exists.
	 */
	private XmlSerializer delegate = null;
	/**
	 * Holds one StartTag record per tag still open, innermost on top; startTag pushes and endTag
	 * pops.
	 */
	private Stack tagStack = new Stack();
	
	public TagTrackingSerializer (OutputStream os) throws IOException {
		this.delegate = new DefaultXmlSerializer();
		// Fixes the encoding only; no XML declaration is written until startDocument or
		// startUtf8Document is called.
		this.delegate.setOutput (os, "UTF-8");
	}

	/**
	 * Uses "" as the namespace, and endTag reuses it when closing by name.
	 */
	public final XmlSerializer startUnqualifiedTag (String tagName) {
		return startTag ("", tagName);
	}

	@Override
	public final void startDocument (String encoding, Boolean standalone) throws IOException {
		this.delegate.startDocument (encoding, standalone);
	}

	@Override
	public final XmlSerializer text (char[] buf, int start, int len) throws IOException {
		return delegate.text (buf, start, len);
	}

	/**
	 * Only ends the document; tags still open on the stack are not checked here.
	 */
	public final void finish() throws IOException {
		endDocument();
	}
	@Override
	public final void setPrefix (String prefix, String namespace) throws IOException {
		this.delegate.setPrefix (prefix, namespace);
	}

	@Override
	public final void setProperty (String name, Object value) {
		this.delegate.setProperty (name, value);
	}

	public final XmlSerializer attributeWithoutNamespace (String attrName, String attrValue) {
        try {
            // A null namespace is passed, and an IOException from the inner serializer is rethrown
            // unchecked.
            return this.delegate.attribute (null, attrName, attrValue);
        } catch (IOException e) {
            throw sneakyThrow (e);
        }
	}

	@Override
	public final void ignorableWhitespace (String text) throws IOException {
		this.delegate.ignorableWhitespace (text);
	}

	public final XmlSerializer beginTag (String tagName) {
		return startTag ("", tagName);
	}

	public final void writeInstruction (String text) {
		processingInstruction (text);
	}

	@Override
	public final void entityRef (String name) throws IOException {
		this.delegate.entityRef (name);
	}

	@Override
	public final void cdsect (String cs) throws IOException {
		this.delegate.cdsect (cs);
	}

	/**
	 * Passing null for both arguments makes endTag close whatever tag is on top of the stack.
	 */
	public final XmlSerializer closeLastTag() {
		return endTag (null, null);
	}

	public final XmlSerializer endLastTag() {
		return endTag (null, null);
	}

	@Override
	public final void flush() throws IOException {
		this.delegate.flush();
	}

	@Override
	public final int getDepth() {
		return this.delegate.getDepth();
	}

	@Override
	public final boolean getFeature(String name) {
		return this.delegate.getFeature (name);
	}

	@Override
	public final String getName() {
		return this.delegate.getName();
	}

	@Override
	public final String getNamespace() {
		return this.delegate.getNamespace();
	}

	@Override
	public final String getPrefix (String namespace, boolean generatePrefix) {
		return this.delegate.getPrefix (namespace, generatePrefix);
	}

	@Override
	public final Object getProperty (String name) {
		return this.delegate.getProperty (name);
	}

	@Override
	public final void setFeature (String name, boolean state) {
		this.delegate.setFeature (name, state);
	}

	@Override
	public final void setOutput (OutputStream os, String encoding) throws IOException {
		this.delegate.setOutput (os, encoding);
	}

	@Override
	public final void setOutput (Writer w) throws IOException {
		this.delegate.setOutput (w);
	}

	@Override
	public final void docdecl (String text) throws IOException {
		this.delegate.docdecl (text);
	}

	@Override
	public final void comment (String text) throws IOException {
		this.delegate.comment (text);
	}

	@Override
	public final void endDocument() throws IOException {
		this.delegate.endDocument();
	}

	public final void startUtf8Document() throws IOException {
		// Declares the document standalone in addition to the encoding.
		this.delegate.startDocument ("UTF-8", Boolean.TRUE);
	}

	public final void writeEmptyTag (String tagName) {
		// The tag is closed through endTag with nulls, so the pair check is skipped and the same
		// name is reused.
		this.beginTag (tagName);
		this.closeLastTag();
	}

	@Override
	public final void processingInstruction (String text) {
		try {
			this.delegate.processingInstruction (text);
		} catch (IOException e) {
			throw sneakyThrow (e);
		}
	}

	@Override
	public final XmlSerializer attribute (String namespace, String name, String value) throws IOException {
		return this.delegate.attribute (namespace, name, value);
	}

	@Override
	public final XmlSerializer endTag (String namespace, String name) {
		try {
			// The entry is popped before any comparison, so it leaves the stack even on a pair
			// error; with no open tag, Stack.pop throws EmptyStackException.
			StartTag head = (StartTag) this.tagStack.pop();
			// Checking happens only when both arguments are given; if either is null, both are
			// taken from the popped entry. Example: after startTag("", "a"), endTag("", "b") pops
			// ("", "a"), the names differ, and "xml pair error" is thrown unchecked.
			if (namespace != null && name != null) {
				boolean nsEquals = namespace.equals (head.namespace);
				boolean nmEquals = name.equals (head.name);
				if (!nsEquals) {
					throw new IOException ("xml pair error");
				} else if (!nmEquals) {
					throw new IOException ("xml pair error");
				}
			} else {
				namespace = head.namespace;
				name = head.name;
			}
			return this.delegate.endTag (namespace, name);
		} catch (IOException e) {
			throw sneakyThrow (e);
		}
	}

	@Override
	public final XmlSerializer startTag (String namespace, String name) {
		try {
			// The push comes before the inner call, so the entry stays on the stack even if that
			// call throws.
			this.tagStack.push (new StartTag (this, namespace, name));
			return this.delegate.startTag (namespace, name);
		} catch (IOException e) {
			throw sneakyThrow (e);
		}
	}

	@Override
	public final XmlSerializer text (String text) {
		try {
			return this.delegate.text (text);
		} catch (IOException e) {
			throw sneakyThrow (e);
		}
	}

	public final XmlSerializer writeText (String txt) {
		return this.text (txt);
	}

	public final void bindPrefix (String prefix, String namespace) throws IOException {
		this.setPrefix (prefix, namespace);
	}

	// Rethrows a checked exception unchanged, without declaring or wrapping it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow (Throwable thrown) throws T {
		// Generics erase the cast, so the original exception is thrown as is; the RuntimeException
		// return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
