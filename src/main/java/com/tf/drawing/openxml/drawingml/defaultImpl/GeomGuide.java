package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.io.Serializable;

/**
 * A named geometry guide (DrawingML gd): the name other guides and the path refer to, and its
 * formula.
 */
public class GeomGuide implements Serializable {
    public String name;
    public DrawingMLFormula formula;
}
