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
	private static boolean editable;
	/** Annotations added or changed since the last save. */
	private final Vector<Annotation2> modified = new Vector<Annotation2>();
	/** Annotations of the saved file that were deleted since the last save, by object number. */
	private final Vector<Integer> deleted = new Vector<Integer>();
	/** Object numbers the annotations have in the saved file. */
	private final Hashtable<Annotation2, Integer> saved = new Hashtable<Annotation2, Integer>();
	/** Object numbers given by a write that is not committed yet. */
	private final Hashtable<Annotation2, Integer> pending = new Hashtable<Annotation2, Integer>();

	public AnnotSession(PdfDocumentRenderer document) {
		this.document = document;
	}

	/** Annotation editing is on unless the viewer's editing policy turns it off. */
	public static boolean isEnabled() {
		return !"disabled".equals(System.getProperty("com.seltatec.editingpolicy"));
	}

	/** Whether this session may change annotations (set from the viewer's editing setting). */
	public static void setEditable(boolean on) {
		editable = on;
	}

	public static boolean isEditable() {
		return isEnabled() && editable;
	}

	/** New annotations can be made. */
	public static boolean isAvailable() {
		return isEditable();
	}

	/** Annotations can be saved into documents. */
	public static boolean isSupported() {
		return isEnabled();
	}

	/** Saving is refused: the writer does not encrypt what it adds to an encrypted document. */
	public final boolean isBlocking() {
		return isModified() && document != null && document.isEncrypted();
	}

	public final synchronized void add(Annotation2 annotation) {
		annotation.session = this;
		addObject(annotation.getPageNumber(), annotation);
		markModified(annotation);
	}

	final synchronized void markModified(Annotation2 annotation) {
		if (!modified.contains(annotation)) {
			modified.add(annotation);
		}
	}

	public final synchronized void removeAnnotation(Annotation2 annotation) {
		removeObject(annotation.getPageNumber(), annotation);
		modified.remove(annotation);
		Integer number = saved.remove(annotation);
		if (number != null) {
			deleted.add(number);
		}
	}

	public final synchronized void deleteAnnotation(Annotation2 annotation) {
		removeAnnotation(annotation);
	}

	/** The annotations of a page, only those not hidden when visibleOnly is set. */
	public final synchronized Vector getAnnotations(int page, boolean visibleOnly) {
		read(page);
		Vector result = new Vector();
		Vector<RenderObject> v = objects.get(page);
		if (v != null) {
			for (RenderObject obj : v) {
				if (obj instanceof Annotation2 && (!visibleOnly || ((Annotation2) obj).isVisible())) {
					result.add(obj);
				}
			}
		}
		return result;
	}

	public final Vector getAnnotations(int page) {
		return getAnnotations(page, false);
	}

	public final synchronized boolean hasAnnotations(int page) {
		return !getAnnotations(page, false).isEmpty();
	}

	public final synchronized boolean isModified() {
		return !modified.isEmpty() || !deleted.isEmpty();
	}

	public final synchronized Vector<Annotation2> getModified() {
		return new Vector<Annotation2>(modified);
	}

	public final synchronized Vector<Integer> getDeleted() {
		return new Vector<Integer>(deleted);
	}

	/** The object number of the annotation in the saved file, or 0. */
	public final synchronized int getObjectNumber(Annotation2 annotation) {
		Integer number = pending.get(annotation);
		if (number == null) {
			number = saved.get(annotation);
		}
		return number != null ? number.intValue() : 0;
	}

	/** A write gave the annotation this object number. */
	public final synchronized void setObjectNumber(Annotation2 annotation, int number) {
		pending.put(annotation, Integer.valueOf(number));
	}

	/** The written file became the document: its numbers hold and nothing is pending. */
	public final synchronized void commit() {
		saved.putAll(pending);
		pending.clear();
		modified.clear();
		deleted.clear();
	}

	/** The written file was not kept: the numbers it gave are forgotten. */
	public final synchronized void rollback() {
		pending.clear();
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
		read(page);
		Vector<RenderObject> v = objects.get(page);
		return v != null ? new Vector<RenderObject>(v) : NONE;
	}

	/** Pages whose saved annotations were read from the document. */
	private final Vector<Integer> read = new Vector<Integer>();

	private void read(int page) {
		if (document != null && !read.contains(page)) {
			read.add(page);
			document.readAnnotations(page, this);
		}
	}

	/** An annotation of the saved file, by its object number there. */
	public final synchronized void addSaved(Annotation2 annotation, int number) {
		addObject(annotation.getPageNumber(), annotation);
		saved.put(annotation, Integer.valueOf(number));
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
		modified.clear();
		deleted.clear();
		saved.clear();
		pending.clear();
		read.clear();
		document = null;
	}
}
