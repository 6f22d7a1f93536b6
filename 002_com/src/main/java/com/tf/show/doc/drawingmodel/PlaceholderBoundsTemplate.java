package com.tf.show.doc.drawingmodel;

public class PlaceholderBoundsTemplate {
}
