package com.tf.write.model.undo;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.write.model.TextDocument;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/** A part of WriteModel. It extends DrawingUndoManager for Write. <br>
 * 도형을 위한 UndoManager. */
public final class WriteDrawingUndoManager extends DrawingUndoManager {

    protected TextDocument document;

    /**
     * Always uses container 0; document must be set first.
     */
    public final ShapeContainer getShapeContainer() {
        return document.drawingManager.getLayer(0);
    }

    /**
     * Each shape list change becomes one WriteShapeListEdit.
     */
    protected final UndoableEdit createShapeListEdit(ShapeListChangeEvent event) {
        return new WriteShapeListEdit(event);
    }

    /** 도형(drawing)을 넣었다 빼는 액션에 대해서 Undo처리를 하기 위한 클래스. */
    public class WriteShapeListEdit extends AbstractUndoableEdit {

        /**
         * The event is kept as given for this edit.
         */
        private ShapeListChangeEvent event;

        private IShape current;

        public WriteShapeListEdit(ShapeListChangeEvent event) {
            super();

            this.event = event;
        }
    }
}
