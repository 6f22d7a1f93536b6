/*
 * Builds an Endnote, reacts to one extra control id, and hands the finished endnote to the
 * document destination's fontDestination when its last group closes. The control token is tried by
 * the base class first, and the switch here runs only when the base leaves it unhandled.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.wordml.Endnote;

public final class EndnoteRefDestination extends AbstractNoteGroupDestination{

    public EndnoteRefDestination(RTFReader reader){
        super(reader);
    }
    
    @Override
    public final boolean handleControl(ControlToken token){
        boolean handled = true;
        if(!super.handleControl(token)){
            switch(token.getId()){
            case 200:
                // Id 200 marks the current run with endnoteRef=true and then calls this
                // destination's own handleText with null.
                inner.getCurrentRun().properties.put("endnoteRef", new Boolean(true));
                handleText(null);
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
    protected final void createGroup(){
        group = new Endnote();
    }

    /**
     * FootnoteRefDestination calls this just after construction to copy its own suppressRef value
     * into the new endnote.
     */
    public final void setRefFlag(boolean flag){
        group.suppressRef = new Boolean(flag);
    }

    @Override
    public final void onFirstOpen(){
        
    }

    @Override
    public final void onLastClose(){
        // The base close logic runs first, and only then is the group registered.
        super.onLastClose();
        reader.getDocumentDestination().fontDestination.addEndnote(group);
    }
}
