/*
 * Static helpers shared by the VML model classes. They cover picture, fill and line lookups that
 * return -1 when the value is absent, a linear string search, colour formatting as #rrggbb, and
 * conversion of an AutoShape's path into VML path text. toPathData picks one of three path
 * sources: geometry computed from the shape's bounds for the listed shape types, the parser's own
 * path string, or text rebuilt from the parsed command segments. When none of these applies it
 * falls back to DEFAULT_PATH.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Positionable;
import com.tf.drawing.util.PathUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.vml.PathCommand;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for VML.
 */

public final class VmlUtils {
    /**
     * Used when the shape's path is not a VmlPath, or when the rebuilt path text comes out empty.
     */
    static String DEFAULT_PATH = "m,l,21600r21600,l21600,xe";
    // shape types whose path is computed from the shape bounds
    static List PATH_SHAPE_TYPES;
    
    static {
        // A raw list of boxed Integer values. toPathData tests membership with contains, which
        // relies on Integer.equals.
        PATH_SHAPE_TYPES = new ArrayList();
        PATH_SHAPE_TYPES.add(Integer.valueOf(317));
        PATH_SHAPE_TYPES.add(Integer.valueOf(319));
        PATH_SHAPE_TYPES.add(Integer.valueOf(320));
        PATH_SHAPE_TYPES.add(Integer.valueOf(321));
        PATH_SHAPE_TYPES.add(Integer.valueOf(323));
        PATH_SHAPE_TYPES.add(Integer.valueOf(324));
    }
    
	/**
     * Gets the index of the Blib for shape.  
     * @param shape the shape
     * @return the index of the Blib for shape
     */
    public static int getBlipIndex(IShape shape) {
    	// Returns -1 for a shape that is not a picture type, so callers can tell it apart from a
    	// real index.
    	if (ShapeTypeUtil.isPictureType(shape.getShapeType())) {
    	    return shape.getBlipFormat().getIndex();
    	} else {
    	    return -1;
    	}
    }
    
    /**
     * Gets index of the object in the array.
     * @param strings array
     * @param s object to search
     * @return index of the object
     */
    public static int indexOf(String[] strings, String s) {
        int index = -1;
        
        if (s != null) {
            // The loop does not stop at a match, so the last matching index wins: searching for a
            // in {a, b, a} gives 2. A null s gives -1 without reading the array.
            for (int i = 0; i < strings.length; i++) {
                if (s.equals(strings[i])) {
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * Builds the VML path data for the shape.
     * @param shape the shape
     * @return the path data
     */
    public static String toPathData(AutoShape shape) {
    	String result = DEFAULT_PATH;
    	
    	if (shape.getPath() instanceof VmlPath) {
    	    VmlPath path = (VmlPath) shape.getPath();  
    	    
    	    if (PATH_SHAPE_TYPES.contains(shape.getShapeType())) {
    	        // If the bounds are not Positionable, the path is computed against an empty
    	        // rectangle at the origin.
    	        Rectangle rect = new Rectangle();
    	        Bounds bounds = shape.getBounds();
    	        if (bounds instanceof Positionable) {
    	            rect = ((Positionable) bounds).getRectangle(shape).getBounds();
    	        }
                result = PathUtil.toPathString(path.getPath(shape, rect));
    	    } else {
                if (path.parser instanceof VmlPathParser) {
                    result = path.parser.getPathString();
                } else {
                    PathCommand[] commands = path.parser.getSegments();
                    StringBuffer buf = new StringBuffer();
    
                    for (int i = 0; i < commands.length; i++) {
                        Argument[] args = commands[i].getArguments();
    
                        if (args != null) {
                            int type = commands[i].getType();
                            String cmdStr = PathCommand.COMMAND_NAMES[type];                        
    
                            boolean appended = false;
    
                            // The command name is written once, before the first argument, after
                            // the trailing comma left by the previous command is dropped. Commands
                            // whose arguments are null or empty add nothing. If COMMAND_NAMES
                            // gives m and l, a move with 0,0 builds m0,0, and a following line
                            // with 100,0 builds m0,0l100,0, before the final trim removes the last
                            // comma.
                            for (int j = 0; j < args.length; j++) {
                                if (!appended) {
                                    appended = true;
    
                                    if (buf.toString().endsWith(",")) {
                                        buf.deleteCharAt(buf.toString().length() - 1);
                                    }
    
                                    buf.append(cmdStr);
                                }
    
                                buf.append(args[j]);
                                buf.append(",");
                            }
                        }
                    }
    
                    if (buf.toString().endsWith(",")) {
                        buf.deleteCharAt(buf.toString().length() - 1);
                    }
    
                    // An empty rebuild keeps DEFAULT_PATH instead of returning empty text.
                    if (buf.length() != 0) {
                        result = buf.toString();
                    }
                }
    	    }
        }

    	return result;
    }
    
    public static String toHexColor(Color color) {
        StringBuffer sb = new StringBuffer();
        sb.append("#");
       
        int r = color.getRed();

        // Each channel is padded to two lowercase hex digits, so (255, 8, 0) becomes #ff0800.
        if (r < 16) {
            sb.append("0");
        }

        sb.append(Integer.toHexString(r));

        int g = color.getGreen();

        if (g < 16) {
            sb.append("0");
        }

        sb.append(Integer.toHexString(g));

        int b = color.getBlue();

        if (b < 16) {
            sb.append("0");
        }

        // the alpha channel is not written
        sb.append(Integer.toHexString(b));

        return sb.toString();
    }
    
    public static int getFillValue(IShape shape){
        FillFormat fillFormat = shape.getFillFormat();
        // Undefined returns -1. Otherwise the value is read through a second getFillFormat call on
        // the shape.
        if (fillFormat.isDefined_IntProperty(FillFormat.intKeyOne)) {
            return shape.getFillFormat().getBlipIndex();
        } else {
            //to know it's undefined.
            return -1;
        }
    }
    
    public static int getLineValue(IShape shape){
        LineFormat lineFormat = shape.getLineFormat();
        if (lineFormat.isDefined_IntProperty(LineFormat.capStyle)) {
            return shape.getLineFormat().getCapStyle();
        } else {
            //to know it's undefined.
            return -1;
        }        
    }
}
