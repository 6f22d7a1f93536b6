/*
 * Turns shape edits and explicit change requests into DocumentChangeEvents for registered
 * listeners. A shape change is traced up its container chain to the owning Slide, and the slide's
 * index in the document is looked up before dispatch. Relevant events first mark the document
 * context and the slide as modified, then every listener is called in order. Nothing is dispatched
 * until session is set and holds a document.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.event.ShapeChangeEvent;
import com.tf.thinkdroid.show.event.ShapeChangeListener;

import java.util.List;
import java.util.Vector;

public final class DocumentEventDispatcher implements ShapeChangeListener {

    /**
     * Contains a reference to the current thinkdroid session.
     */
    public DocumentSession session;

    /**
     * Contains the model change listeners.
     */
    protected List listeners = new Vector();

    public DocumentEventDispatcher() {
        super();
    }

    private ShowDoc getDocument() {
        return (session != null) ? session.doc : null;
    }

    /**
     * Does nothing without a document; irrelevant events still reach listeners but leave the
     * modified flags untouched.
     */
    private void dispatch(DocumentChangeEvent event) {
        if (getDocument() != null) {
            if (event.isRelevant()) {
                // The document context is only touched while the session reports no changes, so
                // only the first relevant edit sets its modified flag.
                if (!session.hasChanges()) {
                    DocumentContext docContext = DocumentContext.get(session.doc);
                    if (true != docContext.isModified())
                        docContext.setModified(true);
                }
                event.getSlide().modified = true;
            }
            // Listeners run synchronously on the caller's thread, in the order they were added;
            // size is read on each pass.
            for (int i = 0; i < listeners.size(); i++) {
                DocumentChangeListener listener = (DocumentChangeListener)listeners.get(i);
                listener.onDocumentChanged(event);
            }
        }
    }

    @Override
    public final void onShapeChanged(ShapeChangeEvent event) {
        if (getDocument() != null) {
            ShapeContainer container = event.getContainer();
            // Containers are followed upward until a Slide is reached, e.g. a shape in a group
            // steps from the group to the slide.
            while (!(container instanceof Slide))
                container = ((IShape)container).getContainer();
            Slide slide = (Slide)container;
            int slideNo = getDocument().indexOfSlide(slide);
            dispatch(new DocumentChangeEvent(this, event, slideNo, slide));
        }
    }

    /**
     * Adds the given DocumentChangeListener to the listener list.
     * @param l The <code>DocumentChangeListener</code> to add.
     */
    public final void addListener(DocumentChangeListener l) {
        listeners.add(l);
    }

    public final void fireChange(Object source, int param, int slideNo, Slide slide) {
        dispatch(new DocumentChangeEvent(source, param, slideNo, slide));
    }

    public final void updateSlideTitle(Object source, Slide slide, String title) {
        if (getDocument() != null) {
            // A null source is replaced by the dispatcher so the fired event always carries a
            // source.
            Object actualSource = source == null ? this : source;
            slide.setNotesText(title);
            fireChange(actualSource, 5, getDocument().indexOfSlide(slide), slide);
        }
    }
}
