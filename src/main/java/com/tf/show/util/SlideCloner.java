package com.tf.show.util;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLinkInfo;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributeListener;

import java.util.List;

/**
 * A factory creating various instances of {@link Slide}.
 */
public abstract class SlideCloner {

    /**
     * Creates a blank {@link Slide} linked to the specified {@link Slide}, with a background shape
     * filled with the scheme color {@code bg1}.
     *
     * @param showDoc   a document of creating {@link Slide}.
     * @param slide a {@link Slide} to be referred as a template for the created {@link Slide}.
     * @return a newly created {@link Slide} or {@code null} if {@code slide} is {@code null}.
     */
    public static Slide createSlide(ShowDoc showDoc, Slide slide) {

        if(slide == null) {
            return null;
        }

        Slide ret = null;
        // A layout template yields a plain Slide; any other template yields a Layout.
        if (slide.isLayout()) {
            ret = new Slide();
        } else {
            ret = new Layout();
        }
        ret.showDoc = showDoc;
        SlideLinkInfo info = new SlideLinkInfo(slide != null ? slide.slideId : -1,
                slide != null && slide.getNotesText() != null ? slide.getNotes()._slideId : -1, 
                        true, true, true);
        ret.linkInfo = info;

        IShape shape = new ShowAutoShape();
        MSOColor mc = new MSOColor(0);
        mc.type = 8;
        mc.value = ColorSchemeKey.bg1.getIndex();
        FillFormat fillFormatNew = new FillFormat();
        fillFormatNew.setFillEnabled(true);
        fillFormatNew.setColor(mc);
        shape.setFillFormat(fillFormatNew);
        shape.setContainer(ret);
        ret.addShape(shape);
        // The background's shape ID comes from the new slide's id, read after the shape is added.
        shape.setShapeID(ret.getId());

        SlideTransition srcTran = null;
        SlideTransition tran = null;
        if(slide != null) {
            srcTran = slide.resolveTransition();
            if(srcTran != null) {
                // Cloned so the new slide never shares the template's transition. It stays null if
                // none resolves.
                tran = (SlideTransition)srcTran.clone();
            }
        }
        ret.setTransition(tran);
        // The template becomes the new slide's parent.
        ret.setMasterId(slide.slideId);

        // Needs showDoc set above, since the counterpart is looked up through it.
        SlidePlaceholders.refreshHeaderFooter(ret);
        ret.modified = true;
        return ret;
    }

    /**
     * Copies each state of {@link Slide} to the another {@link Slide}.
     *
     * @param src the source {@link Slide}.
     * @param dst the destination {@link Slide}.
     */
    private static void copySlideState(Slide src, Slide dst){
        // Slide Link Info.
        SlideLinkInfo info = (SlideLinkInfo) src.linkInfo.clone();
        // Cloned so later edits to dst's link info leave src unchanged.
        dst.linkInfo = info;

        // Slide Id.
        dst.slideId = src.slideId;

        dst.setSolver( src.getSolverContainer().copy() );

        // Visible.
        dst.setVisible( src.isVisible() );

        // Note text.
        if (src.getNotesText() != null) {
            dst.setNotes(src.getNotes().copy());
        }

        // Theme.
        dst.setThemeKey(src.getThemeKey());
        // Color map.
        dst.setColorMap(src.getColorMap());

        // Layout name.
        if(dst.isLayout()){
            // Name and layout type are copied only when dst is a layout.
            dst.setName(src.getName());
            dst.layoutType = src.layoutType;
        }
        SlideTiming timing = src.timing;
        if(timing != null){
            try {
                dst.timing = (SlideTiming)timing.clone();
            } catch (CloneNotSupportedException e) {
                // On failure dst.timing keeps its previous value and the error is only logged.
                TFLog.warning(Category.SHOW, e.getMessage(), e);
            }
        }

        // Transition.
        if (src.getTransition() != null) {
        	// Only a transition set on src itself is copied. It is resolved and then cloned, so
        	// dst never shares the object with src.
        	SlideTransition tran = src.resolveTransition();
        	
        	if(tran != null){
        		dst.setTransition((SlideTransition) tran.clone());
        	}	
        }

        // Background.
        IShape srcOwnBackground = src.getOwnBackground();
        // src must have an own background, because it is copied unconditionally. The copy's shape
        // ID is taken from dst's type.
        IShape dstOwnBackground = srcOwnBackground.copy();
        dstOwnBackground.setShapeID( dst.getType() );
        dstOwnBackground.setContainer( dst );
        dst.addShape(dstOwnBackground);


        //Slide's Shape.
        ShapeList srcShapeList = src.getShapes();
        for(int i =0; i < srcShapeList.size(); i++){
            IShape shape = srcShapeList.takeAt(i);
            IShape newShape = shape.copy();
            newShape.setContainer(dst);
            // Inheritance is resolved against dst, so each copy links to dst's placeholders.
            // Shapes that are not own placeholders then take the document's text style.
            IShape inhertShape = ShapeInheritance.inheritShape(newShape, dst, null, true, false);

            if (!PlaceholderUtil.isOwnPlaceholder(inhertShape)) {
            	ShowDoc theDoc = (ShowDoc) dst.getPage();
                ShowTextUtils.applyShapeStyle(inhertShape, theDoc, theDoc, true);
            }
            dst.addShape2(inhertShape);
        }

        List commentList =  src.getCommentList(); 
        final int cnt= commentList.size(); 
        for(int i=0; i< cnt; i++){
        	ShowComment comment = (ShowComment) commentList.get(i);
        	ShowComment dstComment = comment.copy();
        	dstComment.slide = dst; 
        	// Every copied comment gets index 0, whatever index it had in src.
        	dstComment.commentIndex = 0;
        	dst.addComment(dstComment);		
        } 
        
    }
    
    /**
     * Creates a clone of a slide that has the same property of specified {@link Slide}.
     *
     * @param showDoc   a document of creating {@link Slide}.
     * @param src a {@link Slide} to be referred as a template for the created {@link Slide}.
     * @return a newly created {@link Slide}.
     */
    public static Slide cloneSlide(ShowDoc showDoc, Slide src) {

        Slide ret = null;
        if (src instanceof Master) {
            ret = new Master(showDoc);
            
            // Common state is copied first, then the master-only defaults and text styles.
            copySlideState(src, ret);
            ((Master)ret).releaseContents( ((Master)src).initDefaults() );
            
            // Cloned so the two masters do not share one text style context.
            MasterStyleContext mStyleContext = (MasterStyleContext) ((Master)src).masterTextStyle.clone();
            ((Master)ret).masterTextStyle = mStyleContext;
            
            // date time, footer, slide number.
            TextAttributeListener sourceStyle = ((Master)src).getTextStyle(6, 0);
            // Detaches text style 6 as a listener of the date (3), footer (5) and slide number (4)
            // styles. This changes src, not the clone.
            if (sourceStyle != null) {
                TextAttributeListener date = ((Master)src).getTextStyle(3, 0);
                if (date != null) {
                    date.removeListener(sourceStyle);
                }
                TextAttributeListener tal = ((Master)src).getTextStyle(5, 0);
                if (tal != null) {
                    tal.removeListener(sourceStyle);
                }
                tal = ((Master)src).getTextStyle(4, 0);
                if (tal != null) {
                    tal.removeListener(sourceStyle);
                }
            }            
        } else if (src instanceof Layout) {
            ret = new Layout(showDoc);
            copySlideState(src, ret);
        } else {
            ret = new Slide(showDoc);
            copySlideState(src, ret);
        }
        // Never null. The clone's class follows src: Master, Layout, or else Slide.
        return ret;
    }
}
