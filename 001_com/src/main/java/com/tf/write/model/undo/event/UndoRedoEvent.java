package com.tf.write.model.undo.event;

public class UndoRedoEvent {
}
