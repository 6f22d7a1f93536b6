package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A coordinate that is either a literal (ST_Coordinate) or the name of a geometry guide.
 * ST_AdjCoordinate
 */
public class DrawingMLSTAdjCoordinate implements Serializable {
    public DrawingMLSTCoordinate coordinate;
    public String geomGuideName;

    public static DrawingMLSTAdjCoordinate parse(String text) {
        DrawingMLSTAdjCoordinate result = new DrawingMLSTAdjCoordinate();
        try {
            result.coordinate = DrawingMLSTCoordinate.parse(text);
        } catch (NumberFormatException e) {
            result.geomGuideName = text;
        }
        return result;
    }
}
