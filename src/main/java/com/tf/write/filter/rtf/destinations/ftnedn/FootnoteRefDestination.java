/*
 * Builds a Footnote whose suppressRef starts as true and hands it to the document destination's
 * fontDestination when its last group closes. The base class sees each control token first. Two
 * ids are handled here: one marks the current run as a reference, and the other pushes a nested
 * EndnoteRefDestination that inherits this box's suppressRef value.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.wordml.Footnote;

public final class FootnoteRefDestination extends AbstractNoteBoxDestination{

    public FootnoteRefDestination(RTFReader reader){
        super(reader);
    }
    
    @Override
    public final boolean handleControl(ControlToken token){
        boolean handled = true;
        if(!super.handleControl(token)){
            switch(token.getId()){
            case 200:
                inner.getCurrentRun().properties.put("footnoteRef", new Boolean(true));
                // Unlike the endnote version, the null text goes to inner.handleText rather than
                // to this destination.
                inner.handleText(null);
                break;
            case 503:
                EndnoteRefDestination dest = new EndnoteRefDestination(reader);
                // The box's current suppressRef value is copied into the new endnote before it is
                // pushed, so the two agree.
                dest.setRefFlag(box.suppressRef.booleanValue());
                reader.pushDestination(dest);
                break;
            default:
                handled = false;
            }
        }
        return handled;
    }
    
    @Override
    public final boolean handleControlValue(ControlToken token, int value){
        boolean handled = false;
        handled = super.handleControlValue(token, value);
        return handled;
    }
    
    @Override
    protected final void createBox(){
        box = new Footnote();
        box.setSuppressRef(true);
    }

    /**
     * Overrides the value of true set in createBox.
     */
    public final void setAutoNumbered(boolean flag){
        box.setSuppressRef(flag);
    }

    @Override
    public final void onFirstOpen(){
        
    }

    @Override
    public final void onLastClose(){
        super.onLastClose();
        reader.getDocumentDestination().fontDestination.addFootnote(box);
    }
}
