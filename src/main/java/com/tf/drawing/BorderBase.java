package com.tf.drawing;

import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.VmlPath;

import java.util.HashMap;

/**
 * Preset definitions of auto shape types (VML shape types): path, formulas, default adjust values,
 * text box and connection sites. AutoShape copies the preset of its type; types without a
 * definition here get none.
 */
final class BorderBase {

    /** type, adjust values, formulas ('|' separated), path, text box, connection sites. */
    private static final Object[][] DEFINITIONS = {
        { Integer.valueOf(4), "", "", "m10800,l,10800,10800,21600,21600,10800xe", "5400,5400,16200,16200",
            "10800,0;0,10800;10800,21600;21600,10800" },
        { Integer.valueOf(13), "16200,5400",
            "val #0|val #1|sum height 0 #1|sum 10800 0 #1|sum width 0 #0|prod @4 @3 10800|sum width 0 @5",
            "m@0,l@0@1,0@1,0@2@0@2@0,21600,21600,10800xe", "0,@1,@6,@2",
            "@0,0;0,10800;@0,21600;21600,10800" },
        { Integer.valueOf(96), "", "", null, "3163,3163,18437,18437",
            "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" },
    };

    private static final HashMap PRESETS = new HashMap();

    private BorderBase() {
    }

    /** The preset shape of the type, shared by all callers, or null when the type has none. */
    static synchronized AutoShape getAutoShape(int type) {
        Integer key = Integer.valueOf(type);
        if (PRESETS.containsKey(key)) {
            return (AutoShape) PRESETS.get(key);
        }
        AutoShape preset = null;
        for (int i = 0; i < DEFINITIONS.length; i++) {
            if (((Integer) DEFINITIONS[i][0]).intValue() == type) {
                preset = build(DEFINITIONS[i]);
                break;
            }
        }
        PRESETS.put(key, preset);
        return preset;
    }

    private static AutoShape build(Object[] def) {
        AutoShape shape = new AutoShape();
        String adjusts = (String) def[1];
        if (adjusts.length() > 0) {
            String[] values = adjusts.split(",");
            for (int i = 0; i < values.length; i++) {
                shape.setOwnAdjustValue(i, Integer.parseInt(values[i].trim()));
            }
        }
        String formulas = (String) def[2];
        if (formulas.length() > 0) {
            String[] equations = formulas.split("\\|");
            Formula[] result = new Formula[equations.length];
            for (int i = 0; i < equations.length; i++) {
                result[i] = new Formula(Equation.parse(equations[i]));
            }
            shape.setOwnObjectProperty(IShape.FORMULAS, result);
        }
        if (def[3] != null) {
            shape.setOwnObjectProperty(IShape.PATH, new VmlPath((String) def[3]));
        }
        shape.setOwnObjectProperty(IShape.TEXT_BOX_RECT, new TextBoxRect((String) def[4]));
        String[] sites = ((String) def[5]).split(";");
        ArgumentPoint[] points = new ArgumentPoint[sites.length];
        for (int i = 0; i < sites.length; i++) {
            int comma = sites[i].indexOf(',');
            points[i] = new ArgumentPoint(sites[i].substring(0, comma), sites[i].substring(comma + 1));
        }
        shape.setOwnObjectProperty(IShape.connectionSites, points);
        return shape;
    }

    /** The default adjust values of the type as written in its definition, or null. */
    static String defaultAdjustValues(int type) {
        for (int i = 0; i < DEFINITIONS.length; i++) {
            if (((Integer) DEFINITIONS[i][0]).intValue() == type && ((String) DEFINITIONS[i][1]).length() > 0) {
                return (String) DEFINITIONS[i][1];
            }
        }
        return null;
    }
}
