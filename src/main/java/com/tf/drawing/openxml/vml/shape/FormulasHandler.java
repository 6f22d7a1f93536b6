/*
 * Gathers formulas for the shape on top of the reader's shapes stack. The start tag gives the
 * reader a fresh fArray list. The end tag copies that list's entries into a Formula array and sets
 * it on that shape, which must be an AutoShape.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Formula;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class FormulasHandler extends ElementPathHandler {

    
    final VmlShapeReader parser;

    FormulasHandler(VmlShapeReader parser) {
        super(new String[]{"shape"});
        this.parser = parser; 
    }

    
    @Override
    public final void onEnd(String qName) {
        // stack temp f array.
        Formula[] fArray = new Formula[parser.fArray.size()];
        // Each entry is cast to Formula, keeping the list's order in the array.
        for(int i = 0 ; i < fArray.length ; i ++){
            fArray[i] = (Formula) parser.fArray.get(i);
        }
        ((AutoShape)parser.shapes.peek()).setFormulas(fArray);
    }

    
    @Override
    public final void onStart(String qName, Attributes atts) {
        parser.fArray = new ArrayList<Formula>();
    }
}
