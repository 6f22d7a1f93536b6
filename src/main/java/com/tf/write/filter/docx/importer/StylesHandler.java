/*
 * Turns each style element into a Style in the document model's property pool. onStart creates the
 * Style from the type, default, styleId and customStyle attributes. onEnd passes it to
 * registerStyle and stores it at the returned pool index, keeping the basedOn of any style already
 * stored there. Except on Dalvik, it also records the style's name in availableStyles.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.util.PlatformInfo;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_StyleType;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;

/**
 * Builds a Style in currentStyle at the start and registers it at the end. currentStyle is non-null
 * only in between, for child handlers to fill.
 */
final class StylesHandler extends ElementPathHandler {

    private final DocxImportContext context;

    private final PropertyPool story;
    
    StylesHandler(DocxImportContext context) {
        super(new String[]{"styles"});

        this.context = context;
        
        story = context.documentModel;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        ST_StyleType styleType = ST_StyleType.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
        int type = -1;
        // Type codes are remapped: a parsed 0 becomes 1 and 1 becomes 0, while 2 and 3 stay the
        // same; any other code leaves -1 for Style.createStyle.
        switch(styleType.getValue()) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 0;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
        }
        
        context.currentStyle = Style.createStyle(type);
        
        final String isDefault = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default");
        if(isDefault != null) {
            ST_OnOff onOff = ST_OnOff.parse(isDefault);
            // The default attribute sets visibility: an on value makes the style visible and an
            // off value hides it, while an absent attribute keeps createStyle's setting.
            context.currentStyle.setVisible(onOff.isOn());
        }
        final String id = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId");
        if(id != null) {
            // The styleId is kept in the nextStyle field until onEnd passes it to registerStyle.
            context.currentStyle.setNextStyle(id);
        }

        boolean isCustomExists = (attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyle") != null);
        if(isCustomExists) {
            // customStyle is parsed only when present; its on/off value goes to autoRedefine,
            // which registerStyle also receives.
            context.currentStyle.setAutoRedefine(ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyle")).isOn());
        }
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onEnd(java.lang.String)
     */
    @Override
    public final void onEnd(String name) {
        DocxImportContext ctx = context;
        Style style = ctx.currentStyle;
        String styleName = style.getName();
        int registerStyle = ctx.registerStyle(styleName, style.getNextStyle(), style.isAutoRedefine(),
                style.getStyleType(), ctx.document, story);

        // When renamedStyleIds is non-empty, its popped top replaces the id stored on the style;
        // otherwise the id read in onStart stays.
        if(!ctx.renamedStyleIds.isEmpty()) {
            style.setNextStyle((String) ctx.renamedStyleIds.pop());
        }
        // If the pool already holds a style at this index, its basedOn is copied onto the new
        // style before the new style replaces it.
        Style prevStyle = story.getProperty(registerStyle);
        if(prevStyle != null) {
            style.setBasedOn(prevStyle.getBasedOn());
        }
        story.storeProperty(registerStyle, style);

        // Except on Dalvik, each style name is recorded once in availableStyles. A name already
        // listed keeps its position.
        if(!PlatformInfo.isDalvik() &&
        		ctx.availableStyles != null && styleName != null) {
            int index = ctx.availableStyles.indexOf(styleName);
            if(index != -1) {
            	ctx.availableStyles.set(index, styleName);
            } else {
            	ctx.availableStyles.add(styleName);
            }
        }

        // Clearing currentStyle closes the window in which child handlers may write to it.
        ctx.currentStyle = null;
    }
}
