/*
 * Builds a DrawingMLCTConnectionSite from an element's optional ang attribute and its first pos
 * child. It can then expose the position and angle as FormulaArgument values for picture imports.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.FormulaArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PicturePosition;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

import org.xml.sax.Attributes;

/**
 * a:cxn
 */
public final class ConnectionSiteHandler extends TagHandler {

    /**
     * Guards so only the first pos child is parsed; any later pos gets null from getNewHandler.
     */
    private boolean positionParsed = false;

    public ConnectionSiteHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Wraps the parsed x and y in FormulaArgument values; it needs a pos child to have ended
     * first, because it reads the site's position directly.
     */
    public final PicturePosition getPosition() {
        return new PicturePosition(FormulaArgument.of(((DrawingMLCTConnectionSite)object).getPos().getX()),
                FormulaArgument.of(((DrawingMLCTConnectionSite)object).getPos().getY()));
    }
    
    public final FormulaArgument getAngle() {
        return FormulaArgument.of(((DrawingMLCTConnectionSite)object).getAng());
    }

    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if(tagName.equals("pos") && (positionParsed == false)) {
            handler = new AdjPoint2DHandler(getContext());
            handler.setParent(this);
            positionParsed = true;
        }
        return handler;
    }

    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        if(tagName.equals("pos")) {
            ((DrawingMLCTConnectionSite)object).setPos((DrawingMLCTAdjPoint2D)subHandler.getObject());
        }
    }

    /**
     * The angle is set only when ang is present; without it the site keeps its default angle.
     */
    public void start(String tagName, Attributes attrs) {
        super.start(tagName, attrs);
        object = new DrawingMLCTConnectionSite();
        String attrName = attrs.getValue("ang");
        if(attrName != null) {
            ((DrawingMLCTConnectionSite)object).setAng(DrawingMLSTAdjAngle.parse(attrName));
        }
    }
}
