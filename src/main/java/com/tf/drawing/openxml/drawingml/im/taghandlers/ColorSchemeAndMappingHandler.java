/*
 * Builds a DrawingMLCTColorSchemeAndMapping from its two kinds of children. getNewHandler creates
 * a ColorSchemeHandler for clrScheme and a ColorMappingHandler for clrMap, each at most once.
 * notifyElementEnd stores each child's result in the matching field of the model that start
 * created. Any other child name, and any repeat of either child, gets a null handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeAndMapping;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles {@code CT_ColorSchemeAndMapping} elements, dispatching into <i>clrScheme</i> and <i>clrMap</i>.
 */
public final class ColorSchemeAndMappingHandler extends TagHandler {

    /**
     * The two flags are independent, so clrScheme and clrMap each get one handler whichever
     * appears first.
     */
    private boolean clrSchemeHandled;
    private boolean clrMapHandled;

    public ColorSchemeAndMappingHandler(DrawingMLImportContext context) {
        super(context);
        clrSchemeHandled = false;
        clrMapHandled = false;
    }

    @Override
    public final TagHandler getNewHandler(String localName) {
        TagHandler handler = null;
        if (localName.equals("clrScheme")) {
            // A repeated clrScheme leaves the handler null, so the first scheme is the one kept.
            if (!clrSchemeHandled) {
                handler = new ColorSchemeHandler(getContext());

                handler.setParent(this);

                clrSchemeHandled = true;
            }
        } else if (localName.equals("clrMap")) {
            if (!clrMapHandled) {
                handler = new ColorMappingHandler(getContext());

                handler.setParent(this);

                clrMapHandled = true;
            }
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String localName, TagHandler childHandler) {
        // The element name decides which cast is made. A clrScheme end only comes from the
        // ColorSchemeHandler created above.
        if (localName.equals("clrScheme")) {
            DrawingMLCTColorSchemeAndMapping ctColorSchemeAndMapping = (DrawingMLCTColorSchemeAndMapping) object;
            ctColorSchemeAndMapping.clrScheme = (DrawingMLCTColorScheme) childHandler.getObject();
        }

        else if (localName.equals("clrMap")) {
            DrawingMLCTColorSchemeAndMapping ctColorSchemeAndMapping = (DrawingMLCTColorSchemeAndMapping) object;
            ctColorSchemeAndMapping.clrMap = (DrawingMLCTColorMapping) childHandler.getObject();
        }
    }

    @Override
    public final void start(String localName, Attributes attribute) {
        super.start(localName, attribute);

        // This model must exist before any child ends, since notifyElementEnd casts it.
        this.object = new DrawingMLCTColorSchemeAndMapping();
    }
}
