package com.tf.thinkdroid.show;

import android.content.Context;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.common.widget.track.SelectionDrawable;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.table.CellInfoList;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.text.TextSelectionActionModeCallback;
import com.tf.thinkdroid.show.text.ViewHost;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;

import java.awt.Point;

/**
 * Tracks one text edit at a time: textEditing blocks a new start until endTextEdit clears it.
 */
public final class ShowTextEditor {
    
    /** Activity */
    protected ShowActivity activity;
    
    /** Whether or not the keyboard is active */
    protected boolean textInputActive = false;

    /** Whether or not text is being edited  */ 
    protected boolean textEditing = false;
    
    /** Whether or not edit mode should be maintained while no keyboard is on screen */
    public boolean keepFocus = false;

    /** The shape currently being edited */
    protected IShape selectedShape = null;

    /** The shape holding the edited text */
    protected IShape secondaryShape = null;
    
    /** Text editor Handler */
    protected ViewHost textEditor;

    /** Whether the search view is open; menu updates leave the items alone meanwhile. */
    public boolean searchMode = false;

    /** Whether pinch zoom is turned off in the flow view. */
    public boolean scaleDisabled = false;

    /** The view the keyboard is attached to, the window's decor view during a slide show. */
    private View rootView;

    /** The scroller the edited text moves with. */
    private View scroller;

    public ShowTextEditor(ShowActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Hide keyboard
     * @param view
     */
    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Focus moves to the flow view scroller once the keyboard is hidden.
        activity.getFlowViewScroller().requestFocus();
    }
    
    /**
     * Start text edit
     * @param document
     * @param cellInfo
     * @param anchor
     */
    public final void startTextEdit(DefaultStyledDocument document, CellInfo cellInfo, Point anchor) {
        // A running edit is never restarted; the call is ignored.
        if (textEditing) {
            return;
        }
        
        ShapeList selectedShapes = activity.getCurrentShapeRange();
        // With an empty shape range, the previously selected shape is kept.
        if (selectedShapes.size() > 0) {
            selectedShape = selectedShapes.takeAt(0);
        }
        
        if (selectedShape == null) {
            return;
        }
        
        // get the document to be edited.
        DefaultStyledDocument doc = document;
        // Without a given document, the text comes from the first shape in the range: a table
        // cell's text body, or the shape's client textbox.
        if (doc == null) {
            IShape shape      = null;
            selectedShapes = activity.getCurrentShapeRange();
            
            if (selectedShapes.size() > 0) {
                shape = selectedShapes.takeAt(0);
            }
            
            if (shape != null) { 
                // table
                if (shape instanceof ShowTableShape) {
                    activity.getActiveSlideView().resetSelection();
                    activity.getActiveSlideView().invalidate();
                    CellInfo firstCell = ((CellInfoList) null).getFirstCell();
                    doc = (firstCell != null) ? 
                            firstCell.selectedCell.getTextBody().doc :
                                null;
                } else {
                    ShowClientTextbox clienttextbox = (ShowClientTextbox) shape.getClientTextbox();
                    
                    doc = (clienttextbox != null)? clienttextbox.getTextDoc() : null;
                }
            }
        }
        
        // start editing
        if (doc != null) {
            // textEditing is set only if the editor accepted the document.
            if (getTextEditor().show(doc, null, anchor)) {
                textEditing = true;
                startSelectionMode();
            }
        }
    }
  
    /**
     * Start shape edit
     * @param document
     * @param anchor
     * @param shape
     * @param container
     */
    public final void startShapeEdit(DefaultStyledDocument document, Point anchor, IShape shape, IShape container) {
        if (textEditing) {
            return;
        }

        // selectedShape is replaced even when the method then returns without editing.
        selectedShape = shape;
        
        IShape root = DrawingUtil.getRootShape(selectedShape);
        // The root shape's container must be a Slide of the current document. Nothing is edited if
        // no view exists for its index.
        int selectedIndex = activity.getSlideState().getDocument().session.doc.indexOfSlide((Slide) root.getContainer());
        
        if (activity.getSlideView(selectedIndex) == null) {
            return;
        }
        
        secondaryShape = container;
        
        // document to be edited
        DefaultStyledDocument doc = document;
        if (doc == null) {
            doc = null;
            
            // get styled document from shape
            IShape textholder = container != null ? container : null;
            
            // table
            if (textholder != null) {
                if (textholder instanceof ShowTableShape) {
                    activity.getActiveSlideView().resetSelection();
                    activity.getActiveSlideView().invalidate();
                    CellInfo cellInfo = ((CellInfoList) null).getFirstCell();
                    doc = (cellInfo != null) ? cellInfo.selectedCell.getTextBody().doc : null;
                    
                } else {
                    ShowClientTextbox clienttextbox = (ShowClientTextbox) textholder.getClientTextbox();
                    doc = clienttextbox != null ? clienttextbox.getTextDoc() : null;
                }
            }
            
            // Convert path as a text
            if (doc == null && ShapeTypeUtil.hasPathInGroup(container)) {
                // For a container with no text that holds a path, a new document is created and
                // attached through a new client textbox and text format.
                SlideNavigator slideNavigator = activity.getSlideState();
                if (slideNavigator != null) {
                    DocumentSession documentSession = slideNavigator.getDocument().session;
                    if (documentSession != null) {
                        // create a document
                        doc = TextNumberingUtil.createStyledDocument(documentSession.doc, true);
                        SimpleAttributeSet para = AttributeSetCache.obtain();
                        TextAttributes.setAlignment(para, 1);
                        doc.applyParagraphAttributes(0, doc.getLength(), para, false);
                        doc.setShape(container);
                        AttributeSetCache.release(para);
 
                        // create a client textbox
                        ShowClientTextbox clientTextbox = new ShowClientTextbox(doc);
                        double orientation = container.getRotation();
                        
                        // apply a default text format
                        TextFormat textformat = new TextFormat();
                        textformat.setIntValueN(0);
                        textformat.setIntValueI(1);
                        
                        // apply orientation
                        if (orientation != 0) {
                            // Rounds the rotation to the nearest quarter turn, counted the other
                            // way. For example, 100 gives 145 / 90 = 1, then 4 - 1 = 3. A rotation
                            // of 350 gives 4, which becomes 0 after the modulo.
                            int direction = (((int) orientation + 45) / 90);
                            
                            direction = 4 - direction;
                            
                            textformat.setDoubleValue((double) (direction % 4));
                        }

                        // Textbox and format are attached before the editor opens, so the edited
                        // text belongs to the container.
                        container.setClientTextbox(clientTextbox);
                        container.setTextFormat(textformat);

                        doc = clientTextbox.getTextDoc();
                    } else {
                        doc = null;
                    }
                } else {
                    doc = null;
                }
            }
        }

        // start to edit
        if (doc != null) {
            if (getTextEditor().show(doc, null, anchor)) {
                textEditing = true;
                startSelectionMode();
            }
        }
        
        // The active slide is refreshed even when no edit started.
        activity.refreshActiveSlide();
    }

    /**
     * Sets whether the keyboard is active; ends text editing when it is not.
     */
    public final void setTextInputActive(boolean active) {
        textInputActive = active;

        // Losing the keyboard always ends the edit.
        if (!active) {
            endTextEdit();            
        }
    }

    /**
     * Whether the keyboard is active.
     */
    public final boolean isTextInputActive() {
        return textInputActive;
    }

    /**
     * Whether text is being edited.
     */
    public final boolean isTextEditing() {
        return textEditing;
    }

    /**
     * Get selected shape
     * @return
     */
    public final IShape getSelectedShape() {
        return selectedShape;
    }
    
    /**
     * Returns the selectable view while text is being edited.
     */
    public final SelectableRootView getSelectableView() {
        // Null whenever no edit is running, even if an editor was created earlier.
        return textEditor != null && textEditing ? textEditor.getRootView() : null;
    }

    /**
     * Get text editor
     * @return
     */
    public final ViewHost getTextEditor() {
        
        // Created lazily and kept; endTextEdit disposes it but keeps the reference.
        if (textEditor == null) {
            textEditor = new ViewHost(activity);
        }
        
        return textEditor;
    }
    
    /**
     * End text edit
     */
    public final void endTextEdit() {
        if (textEditing) {
            // Cleared before dispose, so a nested call during disposal finds no edit and returns.
            textEditing = false;
            ActionMode mode = selectionMode;
            selectionMode = null;
            // still open (not closed by the user): it closes with the edit
            if (mode != null && activity.actionMode == mode) {
                activity.actionMode = null;
                mode.finish();
            }
            getTextEditor().dispose();
            ContextMenuHelper contextMenuHelper = activity.getSideBar();
            
            if (contextMenuHelper != null) {
                contextMenuHelper.dismissMenu();
            }
        }
    }

    /** The action mode of the edited text's selection (Copy, Dictionary...), or null. */
    private ActionMode selectionMode;

    /** Opens the selection's action mode as a floating bar over the edited text. */
    private void startSelectionMode() {
        View view = getSelectableView();
        if (view != null) {
            selectionMode = view.startActionMode(new TextSelectionActionModeCallback(activity), ActionMode.TYPE_FLOATING);
            activity.actionMode = selectionMode;
        }
    }

    /** The text view of the running edit, or null. */
    public final SelectableRootView getTextRootView() {
        return getSelectableView();
    }

    public final SelectableRootView getSelectableRootView() {
        return getSelectableView();
    }

    public final SelectableRootView getEditorView() {
        return getSelectableView();
    }

    /** A text edit is running. */
    public final boolean isActive() {
        return textEditing;
    }

    /** The text edit overlay is open over the slide. */
    public final boolean isOpen() {
        return textEditing;
    }

    public final boolean isOverlayVisible() {
        return textEditing && textEditor != null;
    }

    /** Closing the overlay ends the text edit; it is opened by starting one. */
    public final void setOpen(boolean open) {
        if (!open) {
            endTextEdit();
        }
    }

    public final void hideOverlay() {
        setOpen(false);
    }

    /** The shape whose text the overlay edits. */
    public final IShape getOverlayShape() {
        return selectedShape;
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }

    public final void attachScroller(View scroller) {
        this.scroller = scroller;
    }

    /** Drops the text selection: the cursor stays at the selection's start. */
    public final void cancelSelectionMode() {
        SelectableRootView view = getSelectableView();
        if (view != null) {
            view.clearSelectionMode();
        }
    }
}
