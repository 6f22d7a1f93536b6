/*
 * Reads a blip element: its cstate and embed attributes, any number of blip effects and one
 * extension list. In PICTURE mode it resolves the embedded relation id to an image index through
 * the context's image resolver. It also accumulates effect results into blipFormat and fillFormat,
 * which BlipFillPropertiesHandler then merges. In other modes it builds a DrawingMLCTBlip model,
 * using the theme variant for THEME imports. start must run before notifyElementEnd, since it
 * creates the object and the contexts.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handler for tag blip.
 *
 */
public final class BlipHandler extends TagHandler {

    /** the blip format */
    public BlipFormatContext blipFormat = null;

    /** the fill format */
    FillFormatContext fillFormat = null;

    /** image index of a theme blip */
    private int themeImageIndex = -1;
    /**
     * Limits extLst to its first occurrence. Effect children have no such limit, and each one gets
     * its own wrapper.
     */
    private boolean extLstHandled = false;

    public BlipHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Each call builds a BlipEffectsHandler and asks it for a handler for the name. When it
     * accepts, the wrapper is parented here and started as _CT_BlipSequenceChoice, the name
     * notifyElementEnd matches. Only a name the effects handler rejects is checked against extLst;
     * for example, a second extLst returns null.
     */
    @Override
    public TagHandler getNewHandler(String qName) {
        TagHandler handler = null;
        BlipEffectsHandler h = new BlipEffectsHandler(getContext());
        handler = h.getHandler(qName);
        if (handler != null) {
            h.setParent(this);
            h.start("_CT_BlipSequenceChoice", null);
        } else if (qName.equals("extLst")) {
            if (!extLstHandled) {
                handler = new OfficeArtExtensionListHandler(getContext());
                handler.setParent(this);
                extLstHandled = true;
            }
        }
        return handler;
    }

    /**
     * In PICTURE mode only effect results are used and an extLst is dropped. Otherwise each effect
     * is passed to addBlipSequenceChoice and the extension list is attached.
     */
    @Override
    public void notifyElementEnd(String qName, TagHandler childHandler) {
        DrawingMLImportContext context = getContext();

        if (context.type == Type.PICTURE) {
            if (qName.equals("_CT_BlipSequenceChoice")) {
                BlipEffectsHandler h = (BlipEffectsHandler) childHandler;
                this.blipFormat.merge(h.blipFormat);
                this.fillFormat.merge(h.fillFormat);
            }
        } else {
            if (qName.equals("_CT_BlipSequenceChoice")) {
                ((DrawingMLCTBlip) object).addBlipSequenceChoice(((DrawingMLCTBlipSequenceChoice) childHandler.getObject()));
            } else if (qName.equals("extLst")) {
                ((DrawingMLCTBlip) object).setExtLst(((DrawingMLCTOfficeArtExtensionList) childHandler.getObject()));
            }
        }
    }

    @Override
    public void start(String tagName, Attributes atts) {
        super.start(tagName, atts);

        DrawingMLImportContext context = getContext();

        // The theme variant is cast to DrawingMLCTBlip below, so cstate and embed are stored the
        // same way for both models.
        if (context.type == Type.THEME) {
            object = new com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model.DrawingMLCTBlip();
        } else {
            object = new DrawingMLCTBlip();
        }

        String cstate = atts.getValue("cstate");
        if (cstate != null) {
            ((DrawingMLCTBlip) object).setCstate(cstate);
        }

        String embed = atts.getValue("r:embed");
        if (embed != null) {
            ((DrawingMLCTBlip) object).setEmbed(embed);
        }

        // Both contexts get the same resolved index, so the image is known to whichever one the
        // parent merges. Without a resolver or an embed attribute, the index is left at the
        // contexts' defaults.
        if (context.type == Type.PICTURE) {
            blipFormat = new BlipFormatContext();
            fillFormat = new FillFormatContext();
            // resolve the image index from the relation id
            if (context.imageResolver != null && ((DrawingMLCTBlip) object).getEmbed() != null) {
                int imageIndex = context.imageResolver.getImageIndexFromRelationId(((DrawingMLCTBlip) object).getEmbed());
                blipFormat.imageIndex = imageIndex;
                fillFormat.imageIndex = imageIndex;
            }
        } else if (context.type == Type.THEME) {
            if (context.imageResolver != null && ((DrawingMLCTBlip) object).getEmbed() != null) {
                themeImageIndex = context.imageResolver.getImageIndexFromRelationId(((DrawingMLCTBlip) object).getEmbed());
                ((com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model.DrawingMLCTBlip) object).setBlipIndex(themeImageIndex);
            }
        }
    }
}
