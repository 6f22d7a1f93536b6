/*
 * Reads a pattern fill element in one of two modes, chosen by the import context's type. start
 * builds a DrawingMLCTPatternFillProperties and copies prst onto it. In PICTURE mode start also
 * makes a FillFormatContext and resolves an image index from the preset. The first fgClr and the
 * first bgClr children each get a ColorHandler. When a color child ends, its color and alpha go
 * into the FillFormatContext in PICTURE mode, and its DrawingMLCTColor goes onto the model
 * otherwise.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.PatternPresetConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Reads pattern fill properties, or a pattern fill format when importing pictures. */
public final class PatternFillHandler extends TagHandler {

    /**
     * Public and set only by start in PICTURE mode, so it stays null in any other mode.
     */
    public FillFormatContext fillFormatContext = null;
    
    /**
     * These flags let only the first fgClr and the first bgClr be parsed; a repeated one gets a
     * null handler.
     */
    private boolean fgClrAdded = false;
    private boolean bgClrAdded = false;

    public PatternFillHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        ColorHandler sbHL = null;
        if (tagName.equals("fgClr")) {
            if (!fgClrAdded) {
                sbHL = new ColorHandler(getContext());
                sbHL.setParent(this);
                fgClrAdded = true;
            }
        } else if (tagName.equals("bgClr")) {
            if (!bgClrAdded) {
                sbHL = new ColorHandler(getContext());
                sbHL.setParent(this);
                bgClrAdded = true;
            }
        } 
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // In PICTURE mode the colors are read from each ColorHandler's pictureContext rather than
        // from its model object.
        if (getContext().type == Type.PICTURE) {
            if (tagName.equals("fgClr")) {
                ColorHandler colorHandler = (ColorHandler)subHandler;
                fillFormatContext.fillColor = colorHandler.pictureContext.getColor();
                // The alpha is divided by 255 to give a fraction. For example, an alpha of 255
                // gives 1.0, and 128 gives about 0.502.
                fillFormatContext.alpha = (double)colorHandler.pictureContext.getAlpha() / 255.0D;
                
            } else if (tagName.equals("bgClr")) {
                ColorHandler colorHandler = (ColorHandler)subHandler;
                fillFormatContext.secondColor = colorHandler.pictureContext.getColor();
                // bgClr fills the second color and second alpha in the same way that fgClr fills
                // the first pair.
                fillFormatContext.secondAlpha = (double)colorHandler.pictureContext.getAlpha() / 255.0D;
            }
        } else {
            // The casts rely on start having made object a DrawingMLCTPatternFillProperties.
            if (tagName.equals("fgClr")) {
                ((DrawingMLCTPatternFillProperties)object).setFgClr((DrawingMLCTColor)subHandler.getObject());
            } else if (tagName.equals("bgClr")) {
                ((DrawingMLCTPatternFillProperties)object).setBgClr((DrawingMLCTColor)subHandler.getObject());
            }
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPatternFillProperties();   
        
        // prst is stored only when present, so getPrst below stays null if the attribute is
        // absent.
        if(attributes.getValue("prst")!= null){
            ((DrawingMLCTPatternFillProperties)object).setPrst(attributes.getValue("prst"));
        }
        if (getContext().type == Type.PICTURE) {
            fillFormatContext = new FillFormatContext();
            // fillType is set before prst is checked, so it is set even when no preset is given.
            fillFormatContext.fillType = 1;
            if(((DrawingMLCTPatternFillProperties)object).getPrst() != null){
                // PatternPresetConverter turns the preset name into a pattern index, and the
                // context's image resolver maps that index to the image index stored on the fill.
                // With no prst, imageIndex is left unset.
                byte index = PatternPresetConverter.toPatternIndex(((DrawingMLCTPatternFillProperties)object).getPrst());
                // image index
                fillFormatContext.imageIndex = getContext().imageResolver.getImageIndexFromPatternIndex(index);
            } 
        }
    }
}
