/*
 * Parses a font collection into a DrawingMLCTFontCollection with at most one latin, ea and cs
 * font, any number of supplemental font entries and an optional extension list. getNewHandler
 * picks a handler by tag, and notifyElementEnd stores each child's object under the field for the
 * same tag, so the two methods must use matching tag names. The three script fonts share
 * BulletFontHandler, whose result is cast to DrawingMLCTTextFont.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FontCollectionHandler extends TagHandler {
    public FontCollectionHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * These flags cover the single-occurrence children. The first latin, ea, cs or extLst gets a
     * handler and any repeat gets null, so only the first is stored.
     */
    private boolean latinSeen = false;
    private boolean eaSeen = false;
    private boolean csSeen = false;
    private boolean extLstSeen = false;

    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if (tagName.equals("latin")) {
            if (this.latinSeen != true) {
                handler = new BulletFontHandler(this.getContext());
                ((BulletFontHandler) handler).setParent(this);
                this.latinSeen = true;
                return handler;
            }
        } else if (tagName.equals("ea")) {
            if (this.eaSeen != true) {
                handler = new BulletFontHandler(this.getContext());
                ((BulletFontHandler) handler).setParent(this);
                this.eaSeen = true;
                return handler;
            }
        } else if (tagName.equals("cs")) {
            if (this.csSeen != true) {
                handler = new BulletFontHandler(this.getContext());
                ((BulletFontHandler) handler).setParent(this);
                this.csSeen = true;
                return handler;
            }
        } else if (tagName.equals("font")) {
            // font has no flag, so every occurrence gets its own SupplementalFontHandler. Each
            // result is appended with addFont, so two font elements give two entries.
            handler = new SupplementalFontHandler(this.getContext());
            ((SupplementalFontHandler) handler).setParent(this);
            return handler;
        } else if (tagName.equals("extLst")) {
            if (this.extLstSeen != true) {
                handler = new OfficeArtExtensionListHandler(this.getContext());
                ((OfficeArtExtensionListHandler) handler).setParent(this);
                this.extLstSeen = true;
                return handler;
            }
        }
        return null;
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTFontCollection();
    }

    public final void notifyElementEnd(String tagName, TagHandler childHandler) {
        // Each cast follows the handler class chosen for that tag in getNewHandler; a tag not
        // listed changes nothing.
        if (tagName.equals("latin")) {
            ((DrawingMLCTFontCollection) this.object).latin = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (tagName.equals("ea")) {
            ((DrawingMLCTFontCollection) this.object).ea = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (tagName.equals("cs")) {
            ((DrawingMLCTFontCollection) this.object).cs = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (tagName.equals("font")) {
            ((DrawingMLCTFontCollection) this.object).addFont((DrawingMLCTSupplementalFont) childHandler.getObject());
        } else if(tagName.equals("extLst")) {
        	((DrawingMLCTFontCollection)this.object).extLst = (DrawingMLCTOfficeArtExtensionList) childHandler.getObject();
        }
    }
}
