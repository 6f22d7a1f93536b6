/*
 * Builds a DrawingMLCTColorScheme from a color scheme element. For each of the twelve named color
 * children, getNewHandler creates a ColorHandler, and for extLst it creates an
 * OfficeArtExtensionListHandler. When a child ends, notifyElementEnd copies its object into the
 * scheme field of the same name. A per-name flag makes sure each child name is accepted only once.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handler of a color scheme with its a:dk1 to a:folHlink and a:extLst children.
 * Each child is handled only once.
 */
public final class ColorSchemeHandler extends TagHandler {
    /**
     * One flag per accepted child name, set when its handler is created; the flags are never
     * reset, so a second occurrence returns null for the rest of this handler's life.
     */
    private boolean dk1Seen = false;
    private boolean lt1Seen = false;
    private boolean dk2Seen = false;
    private boolean lt2Seen = false;
    private boolean accent1Seen = false;
    private boolean accent2Seen = false;
    private boolean accent3Seen = false;
    private boolean accent4Seen = false;
    private boolean accent5Seen = false;
    private boolean accent6Seen = false;
    private boolean hlinkSeen = false;
    private boolean folHlinkSeen = false;
    private boolean extLstSeen = false;

    public ColorSchemeHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    /**
     * Names outside the fixed set give null, and the content handler then uses a generic handler
     * whose end goes to its default parent rather than to this scheme.
     */
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if(tagName.equals("dk1")) {
            // For example, two dk1 children give a ColorHandler for the first and null for the
            // second, so only the first dk1 color ends up in the scheme.
            if(dk1Seen) {
                return null;
            }
            // Setting the parent here is what routes the child's end notification back to
            // notifyElementEnd below.
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            dk1Seen = true;
        }
        else if(tagName.equals("lt1")) {
            if(lt1Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            lt1Seen = true;
        }
        else if(tagName.equals("dk2")) {
            if(dk2Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            dk2Seen = true;
        }
        else if(tagName.equals("lt2")) {
            if(lt2Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            lt2Seen = true;
        }
        else if(tagName.equals("accent1")) {
            if(accent1Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            accent1Seen = true;
        }
        else if(tagName.equals("accent2")) {
            if(accent2Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            accent2Seen = true;
        }
        else if(tagName.equals("accent3")) {
            if(accent3Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            accent3Seen = true;
        }
        else if(tagName.equals("accent4")) {
            if(accent4Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            accent4Seen = true;
        }
        else if(tagName.equals("accent5")) {
            if(accent5Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            accent5Seen = true;
        }
        else if(tagName.equals("accent6")) {
            if(accent6Seen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            accent6Seen = true;
        }
        else if(tagName.equals("hlink")) {
            if(hlinkSeen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            hlinkSeen = true;
        }
        else if(tagName.equals("folHlink")) {
            if(folHlinkSeen) {
                return null;
            }
            handler = new ColorHandler(getContext());
            handler.setParent(this);
            folHlinkSeen = true;
        }
        else if(tagName.equals("extLst")) {
            if(extLstSeen) {
                return null;
            }
            handler = new OfficeArtExtensionListHandler(getContext());
            handler.setParent(this);
            extLstSeen = true;
        }
        return handler;
    }
    
    /**
     * Each tag name maps to the field of the same name; the cast assumes the sub-handler built the
     * type getNewHandler chose for that name.
     */
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        if(tagName.equals("dk1")) {
            ((DrawingMLCTColorScheme)object).dk1 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("lt1")) {
            ((DrawingMLCTColorScheme)object).lt1 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("dk2")) {
            ((DrawingMLCTColorScheme)object).dk2 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("lt2")) {
            ((DrawingMLCTColorScheme)object).lt2 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("accent1")) {
            ((DrawingMLCTColorScheme)object).accent1 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("accent2")) {
            ((DrawingMLCTColorScheme)object).accent2 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("accent3")) {
            ((DrawingMLCTColorScheme)object).accent3 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("accent4")) {
            ((DrawingMLCTColorScheme)object).accent4 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("accent5")) {
            ((DrawingMLCTColorScheme)object).accent5 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("accent6")) {
            ((DrawingMLCTColorScheme)object).accent6 = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("hlink")) {
            ((DrawingMLCTColorScheme)object).hlink = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("folHlink")) {
            ((DrawingMLCTColorScheme)object).folHlink = (DrawingMLCTColor)subHandler.getObject();
        }
        else if(tagName.equals("extLst")) {
            ((DrawingMLCTColorScheme)object).extLst = (DrawingMLCTOfficeArtExtensionList)subHandler.getObject();
        }
    }

    /**
     * The scheme object is created before any child can report, since every branch of
     * notifyElementEnd writes into it.
     */
    public final void start(String tagName, Attributes attrs) {
        super.start(tagName, attrs);
        object = new DrawingMLCTColorScheme();
        // The name attribute is optional; when it is absent the scheme's name field keeps its
        // default.
        String attrName = attrs.getValue("name");
        if(attrName != null) {
            ((DrawingMLCTColorScheme)object).name = attrName;
        }
    }
}
