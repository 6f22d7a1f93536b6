package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a font collection: at most one latin, ea, cs and extLst each, plus any number of
 * supplemental font entries.
 */
public final class FontCollectionHandler extends TagHandler {
    public FontCollectionHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    private boolean latinSeen = false;
    private boolean eaSeen = false;
    private boolean csSeen = false;
    private boolean extLstSeen = false;

    /**
     * A repeated latin, ea, cs or extLst gets null, as does an unknown name.
     */
    public final TagHandler getNewHandler(String paramString) {
        TagHandler localObject = null;
        if (paramString.equals("latin")) {
            if (this.latinSeen != true) {
                // latin, ea and cs share BulletFontHandler. Its object is read as a
                // DrawingMLCTTextFont and stored under the element's name in notifyElementEnd.
                localObject = new BulletFontHandler(this.getContext());
                ((BulletFontHandler) localObject).setParent(this);
                this.latinSeen = true;
                return localObject;
            }
        } else if (paramString.equals("ea")) {
            if (this.eaSeen != true) {
                localObject = new BulletFontHandler(this.getContext());
                ((BulletFontHandler) localObject).setParent(this);
                this.eaSeen = true;
                return localObject;
            }
        } else if (paramString.equals("cs")) {
            if (this.csSeen != true) {
                localObject = new BulletFontHandler(this.getContext());
                ((BulletFontHandler) localObject).setParent(this);
                this.csSeen = true;
                return localObject;
            }
        } else if (paramString.equals("font")) {
            // font has no seen flag, so every entry gets a handler and is appended through addFont
            // in document order.
            localObject = new SupplementalFontHandler(this.getContext());
            ((SupplementalFontHandler) localObject).setParent(this);
            return localObject;
        } else if (paramString.equals("extLst")) {
            if (this.extLstSeen != true) {
                localObject = new OfficeArtExtensionListHandler(this.getContext());
                ((OfficeArtExtensionListHandler) localObject).setParent(this);
                this.extLstSeen = true;
                return localObject;
            }
        }
        return null;
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTFontCollection();
    }

    /**
     * Each cast relies on getNewHandler's pairing of element name to handler class.
     */
    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
        if (paramString.equals("latin")) {
            ((DrawingMLCTFontCollection) this.object).latin = (DrawingMLCTTextFont) paramTagHandler.getObject();
        } else if (paramString.equals("ea")) {
            ((DrawingMLCTFontCollection) this.object).ea = (DrawingMLCTTextFont) paramTagHandler.getObject();
        } else if (paramString.equals("cs")) {
            ((DrawingMLCTFontCollection) this.object).cs = (DrawingMLCTTextFont) paramTagHandler.getObject();
        } else if (paramString.equals("font")) {
            ((DrawingMLCTFontCollection) this.object).addFont((DrawingMLCTSupplementalFont) paramTagHandler.getObject());
        } else if(paramString.equals("extLst")) {
        	((DrawingMLCTFontCollection)this.object).extLst = (DrawingMLCTOfficeArtExtensionList) paramTagHandler.getObject();
        }
    }
}
