package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * An angle that is either a literal (ST_Angle) or the name of a geometry guide. ST_AdjAngle
 */
public class DrawingMLSTAdjAngle implements Serializable {
    public DrawingMLSTAngle angle;
    public String geomGuideName;

    public static DrawingMLSTAdjAngle parse(String text) {
        DrawingMLSTAdjAngle result = new DrawingMLSTAdjAngle();
        try {
            result.angle = DrawingMLSTAngle.parse(text);
        } catch (NumberFormatException e) {
            result.geomGuideName = text;
        }
        return result;
    }
}
