/*
 * Gives each matched element a fresh ParagraphProperties on paraPropsStack for child handlers to
 * fill. On close it pops the object and routes it by parent name: pooled onto the paragraph node,
 * a style, a list level, a table style override or the document default, or attached unpooled to
 * the current revision. For a p parent a duplicate is pushed back, so paraPropsStack.peek() keeps
 * returning properties until BodyStoryHandler.onEnd pops them.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class StyleParagraphHandler extends ElementPathHandler {
    
    private final DocxImportContext reader;
    /**
     * Captured from reader.documentModel at construction, so documentModel must already be set
     * when the handler is built.
     */
    private final PropertyPool propertyPool;
    
    StyleParagraphHandler(final DocxImportContext reader) {
        
        super(new String[] {"p",
                "style",
                "lvl",
                "pPrChange",
                "tblStylePr",
                "pPrDefault" });
        
        this.reader = reader;
        this.propertyPool = reader.documentModel;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        // Child handlers cast paraPropsStack.peek() to ParagraphProperties, so this must run before
        // them.
        reader.paraPropsStack.push(new ParagraphProperties());
    }
    
    
    @Override
    public final void onEnd(final String name) {
        
        final String parentName = getParentName(reader.stateStack);
        
        // Popped before the branch, so the stack stays balanced for every parent, and properties
        // under an unmatched parent are dropped.
        final ParagraphProperties messProps = (ParagraphProperties) reader.paraPropsStack.pop();
        
        if (parentName.equals("p")) {
            
            // The pooled index goes on the node from paragraphStack.peek(), which BodyStoryHandler.onEnd
            // reads.
            int ref = propertyPool.addParagraphProperties(messProps);
            ((ModelNode) reader.paragraphStack.peek()).index = ref;
            
            // BodyStoryHandler.onEnd's guarded paraPropsStack.pop() is the counterpart of this call.
            reader.paraPropsStack.push(messProps.duplicateParagraph());
            
        } else if (parentName.equals("style")) {
            
            final Style style = reader.currentStyle;
            // Example: a null style or a style of type 1 aborts the parse before anything is
            // pooled.
            if ((style == null) ||
                    (style.getStyleType() == 1)) {

                // the handler method declares no checked exception, so it is thrown unchecked
                throw sneakyThrow(new SAXException());
            }
            
            // Pooled before the switch, so even the default case adds a pool entry.
            int ref = propertyPool.addParagraphProperties(messProps);
            switch (reader.currentStyle.getStyleType()) {
                
                case 0 :
                    
                    // Example: a type 0 style whose properties land at pool index 12 stores 12
                    // under IndexedProperties.firstIndex; types 2 and 3 use the keys below.
                    style.setInt(IndexedProperties.firstIndex, ref);
                    break;
                    
                case 2 :
                    
                    style.setInt(CellLayoutProperties.WIDTH_INDEX, ref);
                    break;
                    
                case 3 :
                    
                    style.setInt(OutlineLevelProperties.LEVEL_INDEX, ref);
                    break;
                    
                default :
                    
                    break;
            }
            
        }  else if (parentName.equals("lvl")) {
            
            int ref = propertyPool.addParagraphProperties(messProps);
            // The list level receives the pool index of its paragraph properties.
            reader.listLevelProps.setStartAt(ref);
            
        }  else if (parentName.equals("pPrChange")) {
            
            // Change properties are applied to the revision from annotationStack.peek() and are not
            // pooled.
            final RevisionProperties revProps = (RevisionProperties) reader.annotationStack.peek();
            revProps.setRevisionData(messProps);
            
        } else if (parentName.equals("tblStylePr")) {
            
            int ref = propertyPool.addParagraphProperties(messProps);
            // The table style override keeps the pool index through setTop.
            reader.styleOverrideProps.setTop(ref);
            
        } else if (parentName.equals("pPrDefault")) {
            
            int ref = propertyPool.addParagraphProperties(messProps);

            // The document default paragraph properties are referenced from the pool itself
            // through fontStyleIndex.
            propertyPool.fontStyleIndex = ref;
        }
    }
    
    
    /**
     * The cast to T is unchecked and erased, so any Throwable leaves without a throws clause. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...), and the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        
        throw (T) thrown;
    }
}
