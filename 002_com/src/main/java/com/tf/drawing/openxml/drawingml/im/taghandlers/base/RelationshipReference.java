package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

public class RelationshipReference {
}
