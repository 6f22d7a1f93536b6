/*
 * Collects an auto shape's formulas as equation strings and writes them as a VML formulas element,
 * with one formula child per equation. The constructor does all the loading, and toVmlString only
 * formats the stored strings. A shape that is not an AutoShape, or that has no formulas defined,
 * leaves equations null and produces no element.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlAttributes;
import com.tf.drawing.vml.parser.VmlElements;

import java.util.ArrayList;

public final class FormulaElement implements VmlNode {
    private ArrayList equations = null;

    public FormulaElement(IShape shape) {
        loadFormulas(shape);
    }

    /**
     * Each argument is preceded by a space, so the result starts with a space whenever there is at
     * least one argument.
     */
    private static String formatArguments(Argument[] arguments) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arguments.length; i++) {
            String expression = arguments[i].toString();
            sb.append(" " + expression);
        }
        return sb.toString();
    }

    private void loadFormulas(IShape shape) {
        if (shape instanceof AutoShape) {
            AutoShape autoShape = (AutoShape) shape;
            if (autoShape.isDefined(IShape.formulasKey)) {
                equations = new ArrayList();
                Formula[] formulas = autoShape.getFormulas();
                for (int i = 0; i < formulas.length; i++) {
                    Equation eq = formulas[i].getEquation();
                    // The equation type indexes Equation.operatorNames; the stored string is the
                    // operator name, a space, then the formatted arguments.
                    String operator = Equation.operatorNames[eq.type];
                    String args = formatArguments(eq.params);
                    equations.add(operator + " " + args);
                }
            }
        }
    }

    @Override
    public final String toVmlString() {
        if (equations == null) {
            return null;
        }

        StringBuffer str = new StringBuffer();
        str.append("<" + VmlElements.FORMULAS + ">");
        // Each formula goes on its own line, in the order the shape returned them.
        for (int i = 0; i < equations.size(); i++) {
            str.append("\n<" + VmlElements.FORMULA + " " + VmlAttributes.EQN + "=\""
                    + equations.get(i) + "\"></" + VmlElements.FORMULA + ">");
        }
        str.append("\n</" + VmlElements.FORMULAS + ">");
        return str.toString();
    }

    @Override
    public final String toString() {
        return "(Formula:" + "eqn=" + equations + ")";
    }

}
