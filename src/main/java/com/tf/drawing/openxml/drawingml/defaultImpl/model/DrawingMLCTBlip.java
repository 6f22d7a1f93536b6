/*
 * Models an image reference: its embed string, a link and state string, an extension list, an
 * ordered list of effect choices and an integer index. Importers append effects with
 * addBlipSequenceChoice and read them back, in the same order, through either iterator name.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTBlip extends DrawingMLObject {

    private ArrayList _CT_BlipSequenceChoices = new ArrayList();
    private DrawingMLCTOfficeArtExtensionList extLst = null;
    private String cstate = null;
    
    private String embed = null;
    private String link = null;
    
    /**
     * -1 marks an index not yet assigned; getEmbedIndex reports the same value.
     */
    private int blipIndex = -1;

    /**
     * Left non-final, unlike the other accessors, so a subclass can override this getter and its
     * setter.
     */
    public int getBlipIndex() {
        return blipIndex;
    }
    
    public void setBlipIndex(int blipIndex) {
        this.blipIndex = blipIndex;
    }
    
    public final void addBlipSequenceChoice(DrawingMLCTBlipSequenceChoice choice) {
        _CT_BlipSequenceChoices.add(choice);
    }

    public final void setExtLst(DrawingMLCTOfficeArtExtensionList extLst) {
        this.extLst = extLst;
    }

    public final void setCstate(String cstate) {
        this.cstate = cstate;
    }

    public final Iterator getBlipSequenceChoiceIterator() {
        return _CT_BlipSequenceChoices.iterator();
    }

    /**
     * @param embed the embed to set
     */
    public final void setEmbed(String embed) {
        this.embed = embed;
    }

    /**
     * @return the embed
     */
    public final String getEmbed() {
        return embed;
    }

    /** Accessors under the names the importers use. */
    public final java.util.Iterator getEffectIterator() {
        return getBlipSequenceChoiceIterator();
    }

    /**
     * Returns the blip index, not anything derived from the embed string; -1 while unset.
     */
    public final int getEmbedIndex() {
        return getBlipIndex();
    }
}
