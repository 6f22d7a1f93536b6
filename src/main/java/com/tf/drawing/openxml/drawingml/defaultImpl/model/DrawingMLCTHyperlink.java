/*
 * Public-field holder for hyperlink data: a sound, an extension list, a StringHolder rid, four
 * string attributes and three Boolean flags, all null until a caller assigns them.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.StringHolder;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DrawingMLCTHyperlink extends DrawingMLObject {

    public DrawingMLCTEmbeddedWAVAudioFile snd = null;

    public DrawingMLCTOfficeArtExtensionList extLst = null;

    public StringHolder rid = null;

    public String invalidUrl = null;

    public String action = null;

    public String tgtFrame = null;

    public String tooltip = null;

    public Boolean history = null;

    public Boolean highlightClick = null;

    public Boolean endSnd = null;

}
