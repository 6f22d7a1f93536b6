/*
 * Parses each element's eqn attribute into a Formula and appends it to the reader's formula list
 * in document order. An element without eqn adds nothing, so list positions count only the
 * elements that had one.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.Formula;

import org.xml.sax.Attributes;

/* package */
final class FormulaHandler
    extends ElementPathHandler {
    FormulaHandler(VmlShapeReader importer2) {
        super(new String[] { "formulas" });
        this.importer = importer2;
    }

    @Override
    public final void onStart(String name, Attributes attrs) {
        if (ComplexType.hasAttribute(null, "eqn", attrs)) {
            String equation = attrs.getValue("eqn");
            Formula formula = new Formula();
            formula.parseEquation(equation);
            importer.fArray.add(formula);
        }
    }

    final VmlShapeReader importer;

}
