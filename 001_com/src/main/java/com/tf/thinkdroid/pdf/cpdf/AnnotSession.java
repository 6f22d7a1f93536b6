package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.RenderObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The annotation editing session of an open document: the drawing objects of annotations made
 * or changed in this session, per page, drawn over the rendered pages until they are saved.
 */
public final class AnnotSession {
	private PdfDocumentRenderer document;
	private final Hashtable<Integer, Vector<RenderObject>> objects = new Hashtable<Integer, Vector<RenderObject>>();
	private final Hashtable<Integer, AnnotationIndex> prepared = new Hashtable<Integer, AnnotationIndex>();
	private static final Vector<RenderObject> NONE = new Vector<RenderObject>();

	public AnnotSession(PdfDocumentRenderer document) {
		this.document = document;
	}

	/** Annotation editing is on unless the viewer's editing policy turns it off. */
	public static boolean isEnabled() {
		return !"disabled".equals(System.getProperty("com.seltatec.editingpolicy"));
	}

	/** Notes that a page has been rendered, with the document's form field index. */
	public final synchronized void preparePage(int page, AnnotationIndex index) {
		if (index != null) {
			prepared.put(page, index);
		}
		if (!objects.containsKey(page)) {
			objects.put(page, new Vector<RenderObject>());
		}
	}

	/** True when the session holds annotation objects for the page. */
	public final synchronized boolean hasPage(int page) {
		Vector<RenderObject> v = objects.get(page);
		return v != null && !v.isEmpty();
	}

	/** The session's drawing objects for a page (empty when there are none). */
	public final synchronized Vector getObjects(int page) {
		Vector<RenderObject> v = objects.get(page);
		return v != null ? new Vector<RenderObject>(v) : NONE;
	}

	public final synchronized void addObject(int page, RenderObject obj) {
		Vector<RenderObject> v = objects.get(page);
		if (v == null) {
			v = new Vector<RenderObject>();
			objects.put(page, v);
		}
		v.add(obj);
	}

	public final synchronized boolean removeObject(int page, RenderObject obj) {
		Vector<RenderObject> v = objects.get(page);
		return v != null && v.remove(obj);
	}

	public final synchronized void release() {
		objects.clear();
		prepared.clear();
		document = null;
	}
}
