/*
 * Collects the shapes a slide inherits and combines them with its own. For a layout, it gathers
 * the shapes of the layout's master. For a normal slide, it gathers the master's shapes, only when
 * the layout also uses master objects, followed by the layout's shapes. Inherited text
 * placeholders and content shapes are dropped, while the slide's own shapes are never filtered.
 * getAllShapes puts all inherited shapes first and the slide's own shapes after them.
 */
package com.tf.thinkdroid.show;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.PlaceholderUtil;

import java.util.ArrayList;
import java.util.List;

public final class SlideShapes {
    
    private static int lastIndex = -1;

   /**
     * Returns a slide's master and layout shapes.
     */
    public static ShapeList getSlideShapes(Slide slide) {
        // A slide that does not use master objects gets this empty list, so getAllShapes then
        // returns only the slide's own shapes.
        ShapeRange result = new ShapeRange();
        if (!slide.usesMasterObjects()) {
            return result;
        }
        
        ShowDoc showDoc = slide.showDoc;
        
        boolean isLayout = slide.isLayout();
        if (isLayout) {
            // For a layout, its master is looked up by id. If no master is found, the result stays
            // empty.
            Master master = showDoc.getMasterAt(slide.getMasterId());
            if (master != null) {
                ShapeList list = master.getShapes();
                for (int i = 0, size = list.size(); i < size; i++) {
                    IShape shape = list.takeAt(i);
                    if (isVisibleShape(shape)) {
                        result.add(shape);
                    }
                }
            }            
        } else {
            Layout layout = showDoc.getLayoutForSlide(slide);
            Master master = showDoc.getMasterForLayout(layout);
            
            // Master shapes reach a normal slide only when the slide and its layout both use
            // master objects. For a slide whose layout turns them off, only the layout shapes
            // below are added.
            if (master != null && layout.usesMasterObjects()) {
                ShapeList list = master.getShapes();
                for (int i = 0, size = list.size(); i < size; i++) {
                    IShape shape = list.takeAt(i);
                    if (isVisibleShape(shape)) {
                        result.add(shape);
                    }
                }                
            }
            
            // Layout shapes come after master shapes, so they follow them in the returned order.
            if (layout != null) {
                ShapeList list = layout.getShapes();
                for (int i = 0, size = list.size(); i < size; i++) {
                    IShape shape = list.takeAt(i);
                    if (isVisibleShape(shape)) {
                        result.add(shape);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the shapes of this slide: first the master and layout shapes,
     * then the slide's own shapes.
     * 
     * @param slide  the slide whose shapes are needed
     * @param addPlaceholderHints not used
     * @return a list of shapes
     */
    public static final List getAllShapes(Slide slide, boolean addPlaceholderHints) {
        // The capacity is the exact total of both lists, so the ArrayList never grows while it is
        // filled.
        int tsize = 0;
        ArrayList result = null;

        // The filtered inherited shapes go first. For example, 2 master shapes and 3 slide shapes
        // give a list of 5 with the master shapes at indices 0 and 1.
        ShapeList masterShapes = getSlideShapes(slide);
        ShapeList shapes = slide.getShapes();

        tsize += masterShapes.size();
        tsize += shapes.size();

        result  = new ArrayList(tsize);

        for (int i = 0, size = masterShapes.size(); i < size; i++) {
            result.add(masterShapes.takeAt(i));
        }

        for (int i = 0, size = shapes.size(); i < size; i++) {
            result.add(shapes.takeAt(i));
        }

        return result;
    }
    
    private static boolean isVisibleShape(IShape shape) {
        
        // A shape is kept only when it is neither a text placeholder nor a content shape, so an
        // inherited title or body placeholder is dropped.
        return !PlaceholderUtil.isTextPlaceholder(shape) &&
                    !PlaceholderUtil.isContentShape(shape);
    }
}
