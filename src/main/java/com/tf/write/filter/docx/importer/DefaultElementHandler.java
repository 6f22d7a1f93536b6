/*
 * Builds drawing-model shapes, groups and text-box stories from DrawingML elements met while a
 * docx document is imported, and reads its theme. The parser calls start() and end() for each
 * element and charactersForNsHandler() for text. start() creates group and shape objects and
 * pushes a TagHandler for each element it tracks. end() lets that handler finish, takes its result
 * (fill, line and shadow contexts, style references, text formats, paragraphs), writes it into the
 * shape on top of shapeStack, and closes shapes and groups through importContext.endShape. The
 * stacks are shared between the calls and must pair up: a grpSpPr end pushes the child coordinate
 * rectangle that the group's end pops, and spPr ends push format contexts that the enclosing
 * shape's end pops. A theme must end before any schemeClr gets a color handler, because
 * themeParsed gates that step.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.util.algo.ArrayStack;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingShapeProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNormalAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextShapeAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.BaseStylesOverrideHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.BlipFillPropertiesHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.GradientFillHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.GroupShapePropertiesHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.NonVisualDrawingShapePropsHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.PatternFillHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.PictureHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.ShapePropertiesHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.ShapeStyleHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.StyleSheetHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.TextBodyHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.TextBodyPropertiesHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.drawingml.im.context.ShapeContext;
import com.tf.write.filter.docx.drawingml.im.taghandler.SchemeColorTagHandler;
import com.tf.write.filter.docx.drawingml.model.DrawingMLImageResolver;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.UnitConverter;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Handles DrawingML groups, shapes, pictures, text bodies and themes while importing a docx document.
 */
public final class DefaultElementHandler implements XmlElementHandler {
    /**
     * TagHandlers for the elements now open, innermost on top. The top one gets character data and
     * is asked for the handler of each nested element. A new handler is made here only while this
     * stack is empty.
     */
    private Stack handlers = new Stack();
    /**
     * AutoShapes still being built, innermost on top. An entry is pushed when a shape tag or a
     * top-level pic starts, and popped when that shape or picture ends.
     */
    private ArrayStack shapeStack = new ArrayStack();
    /**
     * GroupShapes now open, innermost on top. It is cleared when a group root starts, so one
     * drawing's groups never reach the next drawing.
     */
    private ArrayStack groupStack = new ArrayStack();
    
    /**
     * Child coordinate rectangles for the open groups. grpSpPr's end pushes one, and
     * rescaleChildren pops one when the group ends.
     */
    private ArrayStack boundsStack = new ArrayStack();
    
    /**
     * Theme styles built when the theme element ends. Style references look up fill, line and
     * effect styles here, and each lookup is skipped while this is still null.
     */
    private ThemeCore themeCore = null;
    
    /** parent given to the handlers created at the top level */
    private TagHandler tagHandler;
    /**
     * StyleType to StyleRef map from the last style element that ended. Nothing else here assigns
     * it, so a shape with no style element of its own is finished with the previous shape's
     * references.
     */
    private Map styleRefs = null;
    /**
     * Fill context of a group, set when pattFill, blipFill or gradFill ends inside grpSpPr. It is
     * never cleared here, so once it is set, each later shape end applies it in place of popping
     * fillContextStack.
     */
    private FillFormatContext fillContext;
    /**
     * Line contexts pushed at each spPr end and popped at the end of the enclosing shape.
     */
    private ArrayStack lineContextStack = new ArrayStack();
    /**
     * Fill contexts pushed at spPr end, except while grpFillFound is set. They are popped at shape
     * end.
     */
    private ArrayStack fillContextStack = new ArrayStack();
    /**
     * Shadow contexts pushed at spPr end and popped at shape end.
     */
    private ArrayStack shadowContextStack = new ArrayStack();
    /**
     * Color from the fontRef style reference. When it is set, it colors every regular text run.
     */
    private DrawingMLMSOColor fontRefColor = null;
    /**
     * Set when a grpFill element starts and cleared at each group end. While it is set, spPr does
     * not push its fill, so the shape keeps the group fill.
     */
    boolean grpFillFound = false;
    /**
     * Set once the theme has ended. A schemeClr gets a SchemeColorTagHandler only after that.
     */
    boolean themeParsed = false;
    /**
     * True once a shape directly under graphicData has started; it is reset only when a group root
     * starts. While it is true, spPr reapplies the drawing bounds, and shapes are not added to the
     * open group.
     */
    boolean graphicData = false;
    /**
     * True from a txbx start to its end. A top-level pic that starts in that span is not added to
     * the open group.
     */
    boolean inTextbox = false;
    
    /** r:dm attribute of the relIds element */
    private String relIdsDm = null;
    
    /**
     * Color lookups shared by every SchemeColorTagHandler made here, so all scheme colors in the
     * import use one cache.
     */
    private Map colorCache = new HashMap();
    
    /**
     * Set when cNvSpPr marks the shape as a text box. It is reset at each shape end.
     */
    private boolean txBoxFlag = false;
        
    /**
     * Import state shared with the rest of the docx importer: the drawing context, z order,
     * document, stories and paragraph stack.
     */
    private DocxImportContext importContext;
    /**
     * Image resolver handed to every DrawingMLImportContext built in start().
     */
    private DrawingMLImageResolver imageResolver;
    
    
    /**
     * Builds the image resolver once from the import context, so all handlers created later share
     * it.
     */
    public DefaultElementHandler(DocxImportContext importContext) {
        this.importContext = importContext;
        this.imageResolver = new DrawingMLImageResolver(importContext, null);
    }
    
    /**
     * Imports the drawing part that belongs to the diagram data part named by relIds,
     * or adds an empty shape when there is none.
     */
    private void applyRelIds() {
        // Relationships of the part now being parsed. Both the diagram data target and the drawing
        // part are looked up in them.
        DocxHandler handler = importContext.getDocxHandler();
        PartRelationships rels = handler.getCurrentRelationships();
        
        // relIdsDm comes from the r:dm attribute read in start(). If no relationship has that id,
        // the dereference below throws and the outer catch in end() prints it.
        Relationship rel = rels.getRelationship(relIdsDm);
        
        String dmPath = rel.target.toString();
        // String.replace changes every "data" in the path to "drawing", so a target like
        // diagrams/data1.xml becomes diagrams/drawing1.xml. Any other "data" in the path is
        // changed as well.
        String dgPath = dmPath.replace("data", "drawing");
        
        AutoShape shape;
        if (dgPath != null) {
            Relationship[] relationships =  rels.getRelationships();
            String relId = null;
            // Scans every relationship with no early exit, so if several targets equal the drawing
            // path, the last one's id wins.
            for (int i = 0; i < relationships.length; i++) {
                String relPath =  relationships[i].target.getPath();
                if (relPath != null && relPath.equals(dgPath)) {
                    relId = relationships[i].id;
                }
            }
            
            // Parsing the related drawing part sends its elements through this handler as well.
            if (relId != null) {
                handler.parseRelatedPart(relId, DocxConstants.DRAWING_RELATIONSHIP_TYPE, DocxConstants.DRAWING_CONTENT_TYPE);
            } else {
                // With no drawing part, the prepared shape of the drawing context is started and
                // ended at once. The drawing still gets one shape, with no content of its own.
                shape = importContext.drawingContext.getShape();
                int zOrder = importContext.zOrder;
                importContext.startShape(shape, zOrder);
                importContext.endShape(shape);
            }
        }
    }
    
    
    /**
     * Root elements of a group in word, sheet and canvas drawings. Each one starts a fresh
     * groupStack in start().
     */
    private static boolean isGroupRoot(String tag) {
    	return tag.equals("wgp") || tag.equals("spTree") || tag.equals("lockedCanvas");
    }
    /**
     * Group shape nested inside a root or another grpSp. It becomes a child of the group on top of
     * groupStack.
     */
    private static boolean isGrpSp(String tag) {
        return tag.equals("grpSp");
    }
    /**
     * Shape and connector elements. Each one pushes an AutoShape in start() and is finished in
     * end().
     */
    private static boolean isShapeTag(String tag) {
        return tag.equals("wsp") || tag.equals("sp") || tag.equals("cxnSp");
    }    
    
    
    /**
     * Runs when a group ends, before the group is popped, so peek still returns that group.
     * boundsStack must hold the rectangle that this group's grpSpPr pushed, since pop throws on an
     * empty stack.
     */
    private void rescaleChildren() {
    	GroupShape gs = (GroupShape)groupStack.peek();
    	Rectangle2D rect = (Rectangle2D)boundsStack.pop();
    	
        // rescale
        for (int i = 0; i < gs.getChildren().size(); i++) {
            // Only children with FloatRectangularBounds are changed. Their rectangle becomes
            // RatioBounds relative to the group's child coordinate rectangle, wrapped in
            // ChildBounds. Children with other bounds keep them.
            IShape child = gs.getChild(i);
            if (child.getBounds() instanceof FloatRectangularBounds) {
                RatioBounds rb = DrawingUtil.toRatioBounds(rect,
                    ((FloatRectangularBounds) child.getBounds()).getRectangle2D());
                child.setBounds(new ChildBounds(rb));
            }
        }

    }
        
    /**
     * Character data goes to the innermost handler and is dropped when no handler is open.
     */
    @Override
    public final void charactersForNsHandler(char[] ch, int start, int length) {
        if (!handlers.empty()) {
            Object handler = handlers.lastElement();
            ((TagHandler)handler).characters(ch, start, length);
        }
    }

    
    /**
     * Closes what start() opened for the element. Shape, group and relIds ends come first. Then,
     * if handlers remain, the element's handler is finished, and its result is merged into the
     * shape or group on the stacks before it is popped. A branch that returns early has already
     * popped its own handler. Other branches fall through to the generic end and pop at the
     * bottom.
     */
    @Override
    public final void end(String uri, String localName) {
        try {
            
            // Finishes the shape on top of shapeStack. Fill, line and shadow are settled in turn
            // from style references, pushed contexts and the group fill, and then the shape is
            // handed to importContext.endShape.
            if (isShapeTag(localName)) {
                // The shape tag end pops its AutoShape first. The work below acts on this local
                // object and not on the stack.
                AutoShape shape = (AutoShape) shapeStack.pop();
                // end shape, it have to embed pictures
                if (!handlers.empty()) {
                    // If the innermost handler still holds a picture, the picture is applied to
                    // the shape. The bounds read before applyTo are then put back, so the picture
                    // data cannot replace the position the shape already had.
                    Object o = ((TagHandler) handlers.lastElement()).getObject();
                    RectangularBounds bounds = (RectangularBounds) shape.getBounds();
                    if (o instanceof DrawingMLCTPicture) {
                        ((PictureHandler) handlers.lastElement()).getPictureContext().applyTo(shape);
                        if (bounds != null) {
                            shape.setBounds(bounds);
                        }
                    }
                }
                
                // Stays true only while no style fill and no spPr fill context is used. If it is
                // still true at the check below, and there is no group fill context, the fill is
                // turned off.
                boolean fillShape = true;
                FillFormat fillFormat = shape.getFillFormat();
                
                // A missing or constant fill format is replaced by a fresh FillFormat(false), so
                // the code below always has a non-null format to edit.
                if(fillFormat == null || fillFormat.isConstant()){
                    // Make empty fillformat.
                    shape.setFillFormat(new FillFormat(false));
                    fillFormat = shape.getFillFormat();
                }
                
                if(!fillFormat.isConstant()){                
                    // FillRef
                    if (styleRefs != null && styleRefs.containsKey(StyleType.fillRef)) {
                        StyleRef styleRef = (StyleRef)styleRefs.get(StyleType.fillRef);
                        
                        DrawingMLMSOColor refColor = styleRef.color;
                        if (refColor != null) {
                            // type -1: the color comes from the style reference
                            if(fillFormat.getColor().type == -1){
                                if( fillFormat.getColor() instanceof DrawingMLMSOColor ){
                                    // Builds a type 8 color that holds the reference color's value
                                    // and keeps the color operation of the placeholder it
                                    // replaces.
                                    DrawingMLMSOColor co = new DrawingMLMSOColor();
                                    co.type = 8;
                                    co.value = refColor.value;
                                    
                                    co.setColorOperation(((DrawingMLMSOColor)fillFormat.getColor()).getColorOperation());
                                    fillFormat.setColor(co);
                                }else{
                                    // A placeholder that is not a DrawingMLMSOColor has no color
                                    // operation to keep, so it becomes a plain MSOColor copy of
                                    // the reference color.
                                    fillFormat.setColor(new MSOColor(refColor));
                                }
                            }
                            
                            if(fillFormat.getSecondaryColor().type == -1){
                                if( fillFormat.getSecondaryColor() instanceof DrawingMLMSOColor ){
                                    DrawingMLMSOColor co = new DrawingMLMSOColor();
                                    co.type = 8;
                                    co.value = refColor.value;
                                    
                                    co.setColorOperation(((DrawingMLMSOColor)fillFormat.getSecondaryColor()).getColorOperation());
                                    fillFormat.setSecondaryColor(co);
                                }else{
                                    fillFormat.setSecondaryColor(new MSOColor(refColor));
                                }
                            }
                            
                            // override gradient colors by color of fillRef
                            if(fillFormat.getGradient() != null){
                                // Gradient stops are rebuilt into a new list in the same order.
                                // Placeholder stops get the reference color, and the others are
                                // copied with the same color and position.
                                List list = fillFormat.getGradient().getColorList(); 
                                if (list != null) {
                                    List nlist = new ArrayList();
                                    for (int i = 0; i < list.size(); i++) {
                                        GradientColorElement el = (GradientColorElement) list.get(i);
                                        if (el.color.type == -1) {
                                            if( el.color instanceof DrawingMLMSOColor ){
                                                
                                                DrawingMLMSOColor co = new DrawingMLMSOColor();
                                                co.type = 8;
                                                co.value = refColor.value;
                                                
                                                co.setColorOperation(((DrawingMLMSOColor)el.color).getColorOperation());
                                            
                                                nlist.add(new GradientColorElement(co, el.getPos()));
                                            }else{
                                                nlist.add(new GradientColorElement(new MSOColor(refColor), el.getPos())); 
                                            }
                                        } else {
                                            nlist.add(new GradientColorElement(el.color, el.getPos()));
                                        }
                                    }
                                    fillFormat.getGradient().setColorList(nlist);
                                }
                            }
                        }
                        // The format is set back even when the reference color is null. fillShape
                        // is cleared because the fillRef counts as a fill source.
                        shape.setFillFormat(fillFormat);
                        fillShape = false;
                    }                

                    // patt, grad, blip(source, srcRect, stretch\fillRect, tile)
                    if (fillContext != null) {
                        if(fillFormat.isFillEnabled()){
                            fillContext.applyTo(fillFormat);
                        }
                    } else {
                        if (!fillContextStack.isEmpty()) {
                            // Pops this shape's spPr fill, if any. A null entry still counts as a
                            // fill source and clears fillShape, but nothing is applied.
                            FillFormatContext fillCtx = (FillFormatContext) fillContextStack.pop();
                            fillShape = false;
                            
                            if (fillCtx != null) {
                                fillCtx.applyTo(fillFormat);
                            }
                        }
                        
                        // Neither a fillRef nor a pushed fill context was found, so the shape gets
                        // no fill.
                        if (fillShape) {
                            // if FillProperties is not pattFill, GradFill or blipFill
                            fillFormat.setFillEnabled(false);

                        }
                    }                
                }

                int shapeType = shape.getShapeType();
                // no fill for these shape types and contexts
                if (shapeType == 0) {
                    fillFormat.setFillEnabled(false);
                }
                
                if (shapeType == 999) {

                    // For type 999 the extendedKey3 property must be present. Unboxing a missing
                    // value throws, and the outer catch then stops the shape from being ended.
                    int contextCase = (Integer)shape.getAdditionalProperty(IShape.extendedKey3);
                    
                    if (contextCase == 19 || contextCase == 20) {
                        fillFormat.setFillEnabled(false);
                    }
                }
               
                LineFormat lineFormat = shape.getLineFormat();
                // ln
                if (lineFormat == null || lineFormat.isConstant()) {
                    shape.setLineFormat(new LineFormat(false));
                    lineFormat = shape.getLineFormat();
                }
               
               if(!lineFormat.isConstant()){
                    boolean lineShape = false;
                    // LineRef
                    if (styleRefs != null && styleRefs.containsKey(StyleType.lnRef)) {
                        lineShape = true;
                        DrawingMLMSOColor refColor = ((StyleRef)styleRefs.get(StyleType.lnRef)).color;
                        
                        if (refColor != null) {
                            // A placeholder line color takes the lnRef color in the same way as
                            // the fill colors above: a type 8 color that keeps the operation, or a
                            // plain MSOColor copy.
                            if(lineFormat.getColor().type == -1){
                                if( lineFormat.getColor() instanceof DrawingMLMSOColor ){
                                    DrawingMLMSOColor co = new DrawingMLMSOColor();
                                    co.type = 8;
                                    co.value = refColor.value;
                                    
                                    co.setColorOperation(((DrawingMLMSOColor)lineFormat.getColor()).getColorOperation());
                                    lineFormat.setColor(co);
                                }else{
                                    lineFormat.setColor(new MSOColor(refColor));
                                }
                            }
                        }
                    }
                    
                    // This shape's spPr line context wins if one was pushed. Otherwise the line is
                    // hidden unless there is an lnRef and the line format is not empty.
                    if (!lineContextStack.isEmpty()) {
                        LineFormatContext lnCtx = (LineFormatContext) lineContextStack.pop();
                        if (lnCtx != null) {
                            lnCtx.applyTo(lineFormat);
                        }
                    } else {
                        if (styleRefs == null || !lineShape || lineFormat.isEmpty()) {
                            shape.getLineFormat().setVisible(false);
                        }
                    }
               }
                
                OuterShadowFormat shadowFormat = shape.getOuterShadowFormat();
                // A missing or constant shadow is replaced by an empty OuterShadowFormat and left
                // there. Only an existing shadow goes through the style and context steps.
                if(shadowFormat == null || shadowFormat.isConstant()){
                    shape.setOuterShadowFormat(new OuterShadowFormat(false));
                }else{
                    boolean shadowShape = true;
                    // An effectRef takes the shadow of the theme effect style at refIdx. This
                    // happens only when the theme has been read and that style has a shadow
                    // context.
                    if (styleRefs != null && styleRefs.containsKey(StyleType.effectRef)) {
                        shadowShape = false;
                        StyleRef sr = (StyleRef)styleRefs.get(StyleType.effectRef);
                        if(themeCore !=null){
                            int idx = sr.refIdx;
                            EffectFormatContext effectFormatContext = themeCore.getEffectStyle(idx);
                            if( effectFormatContext != null ){
                                ShadowFormatContext shadowFormatContext = effectFormatContext.shadowFormatContext;
                                if(shadowFormatContext != null ){
                                    shadowFormatContext.applyTo(shadowFormat);
                                    effectFormatContext.shadowFormatContext = shadowFormatContext;                                    
                                }
                            }
                        }
                    }

                    // This shape's spPr shadow context is applied after the theme effect, so it
                    // can override it.
                    if (!shadowContextStack.isEmpty()) {
                        ShadowFormatContext shadowCtx = (ShadowFormatContext) shadowContextStack.pop();
                        shadowShape = false;
                        if (shadowCtx != null) {
                            shadowCtx.applyTo(shadowFormat);
                        }
                    }
                    
                    // With no effectRef and no shadow context, the shadow only stops rotating with
                    // the shape.
                    if (shadowShape) {
                        shadowFormat.setRotateWithShape(false);
                    }
                }

                
                // endShape runs after fill, line and shadow are settled, so the shape is complete
                // when it is handed back.
                importContext.endShape(shape);
                
                txBoxFlag = false;
                
            } else if (isGroupRoot(localName) || isGrpSp(localName)) {
            	// rescaleChildren must run before the pop, because it peeks at this group.
            	// grpFillFound is cleared so the next group starts without a group fill.
            	rescaleChildren();
                // End grouping
                IShape gs = (IShape)groupStack.pop();
                importContext.endShape(gs);
                grpFillFound = false;
            } else {
                if (localName.equals("relIds")) {
                    // relIds carries no shapes of its own. Its end imports the diagram drawing
                    // that the r:dm relationship points to.
                    applyRelIds();
                }
            }
            
                        
            if (handlers.size() != 0) {
                // end theme
                if (localName.equals("theme")) {
                    Object o = ((TagHandler) handlers.lastElement()).getObject();
                    if (o instanceof DrawingMLCTOfficeStyleSheet) {
                        ((TagHandler) handlers.lastElement()).end(localName);
                        if (handlers.lastElement() instanceof StyleSheetHandler) {
                            StyleSheetHandler themeHandler = (StyleSheetHandler) handlers.lastElement();
                            themeCore = themeHandler.getTheme().copyCore();
                        } else if(handlers.lastElement() instanceof BaseStylesOverrideHandler){
                            BaseStylesOverrideHandler handler = (BaseStylesOverrideHandler)handlers.lastElement();
                            themeCore = handler.buildThemeCore();
                        }
                        DrawingMLCTOfficeStyleSheet dmlTheme = (DrawingMLCTOfficeStyleSheet) o;
                        importContext.officeStyleSheet = dmlTheme;
                        handlers.pop();
                        themeParsed = true;
                        return;
                    }
                }
                
                // inside a group or a shape
                if (!groupStack.empty() || !shapeStack.empty()) {
                    if (localName.equals("pic")) {
                        // A picture ends its own AutoShape. The picture context is applied to it,
                        // and a shape that is not a group child takes the drawing's placement and
                        // bounds. It is then ended, and its handler popped.
                        if (((TagHandler) handlers.lastElement()).getObject() instanceof DrawingMLCTPicture) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            
                            PictureContext ctx = ((PictureHandler) handlers.lastElement()).getPictureContext();
                            AutoShape shape = (AutoShape) shapeStack.pop();
                            ctx.applyTo(shape);
        
                            if (!shape.isChild()) {
                                // Only the placement is copied from the drawing context into the
                                // shape's own ExtraFormat, so its other extra settings stay.
                                int placement = importContext.drawingContext.extraFormat.getPlacement();
                                ExtraFormat ef = shape.getExtraFormat();
                                ef.setPlacement(placement);
                                shape.setBounds(importContext.drawingContext.bounds);
                                shape.setExtraFormat(ef);
                            }                    
                            
                            importContext.endShape(shape);
                            handlers.pop();
                            return;
                        }
                    } else if (localName.equals("cNvPr")) {
                        // Nothing to do
                    } else if (localName.equals("cNvSpPr")) {
                        // cNvSpPr only raises txBoxFlag when txBox is true, and a false value
                        // leaves the flag as it was. With no return here, the generic end and pop
                        // below also run.
                        Object object = ((TagHandler) handlers.lastElement()).getObject();
                        if (object instanceof DrawingMLCTNonVisualDrawingShapeProps) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            DrawingMLCTNonVisualDrawingShapeProps shapeProps = (DrawingMLCTNonVisualDrawingShapeProps) object;
                            
                            Boolean txBox = shapeProps.txBox;
                            if (txBox != null && txBox) {
                                txBoxFlag = true;
                            }
                        }                
                    } else if (localName.equals("spPr")) {
                        // spPr ends by pushing its fill, line and shadow contexts. Each one is
                        // popped at the end of the enclosing shape. The fill is not pushed while
                        // grpFillFound is set, so a shape filled from its group has none of its
                        // own.
                        Object o = ((TagHandler) handlers.lastElement()).getObject();
                        if (o instanceof DrawingMLCTShapeProperties) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            PictureContext ctx = ((ShapePropertiesHandler) handlers.lastElement()).pictureContext;
                            if (!grpFillFound && ctx.fillFormat != null) {
                                FillFormatContext fillCtx = ctx.fillFormat;
                                fillContextStack.push(fillCtx);
                            }
                            
                            if (ctx.lineFormat != null) {
                                LineFormatContext lineCtx = ctx.lineFormat;
                                lineContextStack.push(lineCtx);
                            }
                            if (ctx.shadowFormat != null) {
                                ShadowFormatContext shadowCtx = ctx.shadowFormat;
                                shadowContextStack.push(shadowCtx);
                            }
                            
                            AutoShape shape = (AutoShape) shapeStack.peek();
                            // The rotation is set from the context before applyTo, which then
                            // applies the rest of the context to the shape.
                            Double rotation = ctx.rotation;
                            if (rotation != null) {
                                shape.setRotation(Double.valueOf(rotation.doubleValue()));
                            }
                            ctx.applyTo(shape);
        
                            // A shape under graphicData takes the drawing bounds again after
                            // applyTo, so the spPr transform does not move the anchored shape.
                            if (graphicData) {
                                shape.setBounds(importContext.drawingContext.bounds);
                            }
                            
                            handlers.pop();
                            return;
                        }
                    } else if (localName.equals("style")) {
                        Object object = ((TagHandler) handlers.lastElement()).getObject();
                        if (object instanceof DrawingMLCTShapeStyle) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            // The style references are kept in styleRefs for the shape end. Here
                            // the theme fill and line styles at each refIdx are also applied to
                            // the shape.
                            styleRefs = ((ShapeStyleHandler) handlers.lastElement()).styleRefs;
                            if (styleRefs != null) {
                                Iterator it = styleRefs.keySet().iterator();
                                while (it.hasNext()) {
                                    StyleType key = (StyleType) it.next();
                                    AutoShape shape = (AutoShape) shapeStack.peek();
                                    StyleRef ref = (StyleRef) styleRefs.get(key);
                                    String refName = key.name();
                                    DrawingMLCTOfficeStyleSheet dmlTheme = importContext.officeStyleSheet;
        
                                    if (refName.equals("fillRef")) {
                                        FillFormat fillFormat = shape.getFillFormat();
                                        if(fillFormat == null || fillFormat.isConstant()){
                                            shape.setFillFormat(new FillFormat(false));
                                            fillFormat = shape.getFillFormat();                   
                                        }                        
                                                
                                        if(fillFormat.isConstant()){
                                            fillFormat = new FillFormat(false);
                                        }
                                    
                                        // The theme fill style is applied first and then the
                                        // reference color is set over it. A null reference color
                                        // is passed to setColor as it is.
                                        DrawingMLMSOColor sch = ref.color;                            
                                        if(themeCore !=null){
                                            int idx = ref.refIdx;
                                            themeCore.getFillStyle(idx).applyTo(fillFormat);
                                        }
                                        fillFormat.setColor(sch);
                                        shape.setFillFormat(fillFormat);
        
                                    } else if (refName.equals("lnRef")) {
                                        LineFormat lineFormat = shape.getLineFormat();
                                        if(lineFormat == null || lineFormat.isConstant()){                    
                                            shape.setLineFormat(new LineFormat(false));
                                            lineFormat = shape.getLineFormat();
                                        }
                                        
                                        // Line references follow the same order: theme line style
                                        // at refIdx first, then the reference color.
                                        DrawingMLMSOColor sch = ref.color;
                                        if(themeCore !=null){
                                            int idx = ref.refIdx;
                                            themeCore.getLineStyle(idx).applyTo(lineFormat);
                                        }
                                        lineFormat.setColor(sch);
                                        shape.setLineFormat(lineFormat);                               
                                        
                                    } else if (key.equals("effectRef")) {
                                    } else if (key.equals("fontRef")) {
                                        fontRefColor = ref.color;
                                    }
                                }
                            }
        
                            handlers.pop();
                            return;
                        }
                    } else if (localName.equals("txbx")) {
                        // Clears inTextbox, so pictures that start after the text box can join the
                        // open group again.
                        inTextbox = false;
                    } else if (localName.equals("txbxContent") || localName.equals("txSp")) {

                    } else if (localName.equals("bodyPr") && handlers.size() == 1) {
                        Object o = ((TagHandler) handlers.lastElement()).getObject();
                        if (o instanceof DrawingMLCTTextBodyProperties) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            DrawingMLCTTextBodyProperties bodyProperties = (DrawingMLCTTextBodyProperties) o;
                            AutoShape shape = (AutoShape)shapeStack.peek();
                            TextFormat ftf = null;
                            // An existing text format is reused only when textFormat is defined
                            // on the shape.
                            if(shape.isDefined(IShape.textFormat)){
                                ftf = shape.getTextFormat();
                            } else{
                                ftf = new TextFormat();
                            }
                            if(bodyProperties._EG_TextAutofit != null){
                                bodyProperties._EG_TextAutofit.getChoice();
                            }
                            
                            if (bodyProperties.vert != null) {
                                ftf.setVerticalType(bodyProperties.vert.getValue().intValue());
                            }
                                                    
                            // wrap
                            String dmlStr = bodyProperties.wrap;
                            if (dmlStr != null) {
                                int wrap = 0;
                                if (dmlStr.equals("square")) {
                                    wrap = 0;
                                } else if (dmlStr.equals("none")) {
                                    wrap = 2;
                                }
                                ftf.setWrapping(wrap);
                            } else {
                                ftf.setWrapping(0);
                            }
                            
                            // anchor: 0-2 top, middle, bottom; 3-5 the same, centered horizontally
                            dmlStr = bodyProperties.anchor;
                            if (dmlStr != null) {
                                int anchor = 0;
                                // A missing anchorCtr is read like false. An anchor value other
                                // than t, ctr or b leaves anchor at 0. With no anchor, the anchor
                                // is reset to 0 only when anchorCtr is also missing.
                                if (bodyProperties.anchorCtr != null) {
                                    if (bodyProperties.anchorCtr) {
                                        if (dmlStr.equals("t")) {
                                            anchor = 3;
                                        } else if (dmlStr.equals("ctr")) {
                                            anchor = 4;
                                        } else if (dmlStr.equals("b")) {
                                            anchor = 5;
                                        }

                                    } else {                                                            
                                        if (dmlStr.equals("t")) {
                                            anchor = 0;
                                        } else if (dmlStr.equals("ctr")) {
                                            anchor = 1;
                                        } else if (dmlStr.equals("b")) {
                                            anchor = 2;
                                        }
                                    }
                                } else {
                                    if (dmlStr.equals("t")) {
                                        anchor = 0;
                                    } else if (dmlStr.equals("ctr")) {
                                        anchor = 1;
                                    } else if (dmlStr.equals("b")) {
                                        anchor = 2;
                                    }
                                }
                                ftf.setAnchor(anchor);
                            } else {
                                if (bodyProperties.anchorCtr == null) {
                                    ftf.setAnchor(0);
                                }
                            }
                                            
                            // Each inset starts from the format's current value, so insets that
                            // bodyPr leaves out are kept.
                            int tIns = ftf.getTopInset();
                            int lIns = ftf.getLeftInset();
                            int bIns = ftf.getBottomInset();
                            int rIns = ftf.getRightInset();
                            
                            // CT_Coordinate
                            tIns = bodyProperties.tIns != null ? (int)Math.round((double)UnitConverter.convertUnits(9, bodyProperties.tIns.value.intValue(), 0)) : tIns;
                            lIns = bodyProperties.lIns != null ? (int)Math.round((double)UnitConverter.convertUnits(9, bodyProperties.lIns.value.intValue(), 0)) : lIns;
                            bIns = bodyProperties.bIns != null ? (int)Math.round((double)UnitConverter.convertUnits(9, bodyProperties.bIns.value.intValue(), 0)) : bIns;
                            rIns = bodyProperties.rIns != null ? (int)Math.round((double)UnitConverter.convertUnits(9, bodyProperties.rIns.value.intValue(), 0)) : rIns;
                            
                            ftf.setLeftInset(lIns);
                            ftf.setTopInset(tIns);
                            ftf.setRightInset(rIns);
                            ftf.setBottomInset(bIns);
                            
                            if( bodyProperties.rot!=null){
                                // rot is divided by 90.0 before it is stored as text rotation. For
                                // example, 5400000 gives 60000.0.
                                double rotation = bodyProperties.rot.getValue() / 90.0;
                                ftf.setTextRotation(rotation);
                            }
                                            
                            
                            // An empty format is not set on the shape. With no return handler pop
                            // here, the bodyPr handler stays on handlers after this return.
                            if (!ftf.isEmpty()) {
                                shape.setTextFormat(ftf);
                            }                
                            return;
                        }
                    } else if (localName.equals("txBody")) {
                        // Turns the text body into a new txbxContent story tied to the shape. Each
                        // DrawingML paragraph becomes a paragraph element with one range per
                        // regular run and a closing paragraph mark. The story is pushed on
                        // storyStack for the loop and popped afterwards.
                        if (((TagHandler) handlers.lastElement()).getObject() instanceof DrawingMLCTTextBody) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            TextBodyHandler handler = (TextBodyHandler) handlers.lastElement();
                            DrawingMLCTTextBody textBody = (DrawingMLCTTextBody) handler.getObject();
                            Iterator it = textBody.getParagraphs();
                            DrawingMLCTTextBodyProperties bodyPr = textBody.bodyPr;
                            
                            // string builder where for this text
                            StringBuilder textBuilder = new StringBuilder();
                            
                            // A fontRef among the current style references replaces fontRefColor
                            // before the runs take their color from it.
                            if (styleRefs != null && styleRefs.get(StyleType.fontRef) != null) {
                                fontRefColor = ((StyleRef) styleRefs.get(StyleType.fontRef)).color;
                            }
                            
                            AutoShape shape = (AutoShape) shapeStack.peek();
                            
                            // hold textbody for this shape
                            ShapeHolder holder = (ShapeHolder) shape.getClientTextbox();
                            // The story is tagged with the shape ID, and the shape's ShapeHolder
                            // stores the story id in zIndex. That is how the shape finds its text
                            // later. A new holder is made only when the shape has none.
                            int storyId = importContext.document.createStory(WordElementTag.txbxContent);
                            RevisionedStory txbxStory = (RevisionedStory) importContext.document.getStory(storyId);
                            txbxStory.revision = shape.getShapeID();
                            // Associate shape with the created story.
                            if (holder == null) {
                                holder = new ShapeHolder(shape);
                            }
                            holder.zIndex = storyId;
                            shape.setClientTextbox(holder);
                            
                            // make the text box story the current story.
                            importContext.storyStack.push(txbxStory);
                            
                            if (bodyPr != null) {
                                // anchor
                                String dmlStr = bodyPr.anchor;
                                if (dmlStr != null) {
                                    if (dmlStr.equals("b")) {
                                    } else if (dmlStr.equals("ctr")) {
                                    } else if (dmlStr.equals("dist")) {
                                    } else if (dmlStr.equals("just")) {
                                    } else if (dmlStr.equals("t")) {
                                    }
                                }
                            }
                            
                            TextFormat tx1;
                            // A missing or constant text format is replaced by a fresh
                            // TextFormat(false) before the insets are set.
                            if (shape.getTextFormat() == null || shape.getTextFormat().isConstant()) {
                                tx1 = new TextFormat(false);
                            } else {
                                tx1 = shape.getTextFormat();
                            }
                            
                            
                            if (bodyPr._EG_TextAutofit != null) {
                                Object genericObj = bodyPr._EG_TextAutofit.getChoice();
                                if (genericObj instanceof DrawingMLCTTextShapeAutofit) {
                                } else if (genericObj instanceof DrawingMLCTTextNormalAutofit) {
                                }
                            }
                            
                            // With no inset given, the text format uses its default insets.
                            // Otherwise each given inset is integer-divided by 635 and each
                            // missing one falls back to 72 (top, bottom) or 143 (left, right). For
                            // example, 91440 / 635 = 144 and 45720 / 635 = 72.
                            if (bodyPr.bIns == null 
                                && bodyPr.tIns == null
                                && bodyPr.lIns == null 
                                && bodyPr.rIns == null) {
                                tx1.setDefaultInsets(true);
                            } else {
                                tx1.setDefaultInsets(false);
                                int bIns = 72;
                                int tIns = 72;
                                int rIns = 143;
                                int lIns = 143;
                                bIns = bodyPr.bIns != null ? bodyPr.bIns.value.intValue() / 635 : bIns;
                                tIns = bodyPr.tIns != null ? bodyPr.tIns.value.intValue() / 635 : tIns;
                                rIns = bodyPr.rIns != null ? bodyPr.rIns.value.intValue() / 635 : rIns;
                                lIns = bodyPr.lIns != null ? bodyPr.lIns.value.intValue() / 635 : lIns;
        
                                tx1.setLeftInset(lIns);
                                tx1.setTopInset(tIns);
                                tx1.setRightInset(rIns);
                                tx1.setBottomInset(bIns);
                            }
                            
                            // The text format is set before the paragraphs are built, whether or
                            // not any inset was given.
                            shape.setTextFormat(tx1);
                            
                            while (it.hasNext()) {
                                DrawingMLCTTextParagraph textParagraph = (DrawingMLCTTextParagraph) it.next();
                                
                                // The newline goes before every paragraph but the first, so there
                                // is none at the start or the end.
                                if(textBuilder.length() > 0){
                                    textBuilder.append('\n');
                                }
                                
                                /**
                                 * shape 의 자식 중 Paragraph들을 추가한다.
                                 */
                                Story story = importContext.currentStory();
                                ModelNode root = story.getRoot();
                                // Each paragraph is appended to the root of the current story and
                                // pushed on paragraphStack. After its runs, it is popped to add the
                                // paragraph mark.
                                CompositeElement paragraph = story.createElement(WordElementTag.p, root);
                                root.appendChild(paragraph);
                                importContext.paragraphStack.push(paragraph); 
                                                    
                                if (textParagraph.pPr != null && textParagraph.pPr.algn != null) {
                                    String algn = textParagraph.pPr.algn;
                                    if (algn.compareTo("ctr") == 0 
                                        || algn.compareTo("dist") == 0
                                        || algn.compareTo("just") == 0
                                        || algn.compareTo("justLow") == 0
                                        || algn.compareTo("l") == 0
                                        || algn.compareTo("r") == 0
                                        || algn.compareTo("thaiDist") == 0) {
                    
                                    }
                                }
                                
                                /**
                                 * End Paragraph Run Properties.
                                 */
                                DrawingMLCTTextCharacterProperties endParaRPr = textParagraph.endParaRPr;
                                if (endParaRPr != null) {
                                    DrawingMLEGFillProperties fill = endParaRPr._EG_FillProperties;
                                    if (fill != null) {
                                        Object f = fill.getChoice();
                                        if (f instanceof DrawingMLCTSolidColorFillProperties) {
                                            DrawingMLCTSolidColorFillProperties sfill = (DrawingMLCTSolidColorFillProperties) f;
                                            sfill.getColorChoice();
                                        }
                                    }
                                }
                            
                                Iterator textIt = textParagraph.getRuns();
                                
                                
                                while (textIt.hasNext()) {
                                    DrawingMLEGTextRun eg_textRun = ((DrawingMLEGTextRun) textIt.next());
                                    Object runObj = eg_textRun.getChoice();
                                    
                                    // The run properties start from the top of savedRunPropsStack when
                                    // it has one, and that object itself is then changed and
                                    // pushed again. The pop after the run brings the stack back to
                                    // its earlier size.
                                    ArrayStack stack = importContext.savedRunPropsStack;
                                    CharacterProperties p = null;     
                                    // With an empty stack, a fresh CharacterProperties is used, so
                                    // the run starts from defaults.
                                    if (!stack.isEmpty()) {
                                        p = (CharacterProperties)(stack.peek());
                                    } else {
                                        p = new CharacterProperties();
                                    }
                                    
                                    // Field text and line breaks only go to textBuilder. They add
                                    // no range to the paragraph.
                                    if (runObj instanceof DrawingMLCTTextField) {
                                        DrawingMLCTTextField textField = (DrawingMLCTTextField) runObj;
                                        String text = textField.t;
                                        textBuilder.append(text);
                                    } else if (runObj instanceof DrawingMLCTTextLineBreak) {
                                        textBuilder.append("\n");
                                    } else if (runObj instanceof DrawingMLCTRegularTextRun) {
                                        // Bold and italic default to false, and underline is left
                                        // null when rPr is missing. They are written to p only
                                        // after rPr has been read.
                                        boolean isBold = false;
                                        boolean isItalic = false;
                                        String underline = null;
                                        DrawingMLCTRegularTextRun regularTextRun = (DrawingMLCTRegularTextRun) runObj;
                                        DrawingMLCTTextCharacterProperties rPr = regularTextRun.rPr;
                                        
                                        // CS / EA /latin 
                                        DrawingMLCTTextFont cs = null;
                                        DrawingMLCTTextFont ea = null;
                                        DrawingMLCTTextFont latin = null;
                                        
                                        String fontFamily = null;
                                        // The font family is read as cs, then ea, then latin. It
                                        // is not stored in p.
                                        if (rPr != null) {
                                            cs = rPr.cs;
                                            ea = rPr.ea;
                                            latin = rPr.latin;
                                            /* priority : cs > ea > latin */
                                            if (cs != null) {
                                                fontFamily = cs.typeface;
                                            } else if (ea != null) {
                                                fontFamily = ea.typeface;
                                            } else if (latin != null) {
                                                fontFamily = latin.typeface;
                                            }
                                            
                                            String dmlStrucal = rPr.strike;
                                            Byte pitchFamily = null;
                                            if (latin != null) {
                                                pitchFamily = latin.pitchFamily;
                                            }
                                            
                                            if (dmlStrucal != null && pitchFamily != null) {
                                                Byte pichFmailytemp = pitchFamily.byteValue();
                                            }
                                            
                                            DrawingMLEGFillProperties fillProps = rPr._EG_FillProperties;
                                            
                                            Boolean isBoldTemp = rPr.b;
                                            if (isBoldTemp != null) {
                                                isBold = isBoldTemp.booleanValue();
                                            }
                                            
                                            Boolean isItalicTemp = rPr.i;
                                            if (isItalicTemp != null) {
                                                isItalic = isItalicTemp.booleanValue();
                                            }
                                                    
                                            // Underline maps none, or no value, to none. dbl and
                                            // wavyDbl map to double, and any other value maps to
                                            // single.
                                            String dmlUnderline = rPr.u;
                                            if (dmlUnderline == null || dmlUnderline.equals("none")) {
                                                underline = "none";
                                            } else if (dmlUnderline.equals("dbl") || dmlUnderline.equals("wavyDbl")) {
                                                underline = "double";
                                            } else {
                                                underline = "single";
                                            }
                                            
                                            
                                            if (rPr != null) {
                                                // fontSize
                                                DrawingMLSTTextFontSize sz = rPr.sz;
                                                // The size is sz times 2 divided by 100 in integer
                                                // arithmetic, so 1800 gives 36 and 1850 gives 37. A
                                                // run with no sz keeps the size p already had.
                                                if (sz != null) {
                                                	double fSize = 12;
                                                	
                                                	fSize = (sz.value.intValue() * 2 / 100);
                                                	p.setSize(Integer.valueOf((int)fSize).intValue());
                                                }
                                            }
                                        }
                                        // Bold, italic, strike and underline are always written,
                                        // even over values p took from the stack. Strike is always
                                        // false.
                                        p.setBold(isBold);
                                        p.setItalic(isItalic);
                                        p.setStrike(false);
                                        Underline ulObj = new Underline();
                                        ulObj.setStyle(underline);
                                        p.setUnderline(ulObj);
                                        // Run color comes only from the fontRef color. Fill
                                        // properties in rPr do not set it.
                                        if (fontRefColor != null) {
                                            p.setColor(new WordColor(fontRefColor.value));
                                        }
                                        p.setRunType(0);
                                        // p is pushed so it stays available for the range below.
                                        // The pop after the run removes it.
                                        stack.push(p);
                                        
                                        // add the run to the paragraph
                                        String text = regularTextRun.t;
                                        
                                        // The run goes into the paragraph on top of
                                        // paragraphStack, which is the paragraph pushed for this
                                        // DrawingML paragraph.
                                        ModelNode paragraphNode = (ModelNode)importContext.paragraphStack.peek();
                                        
                                        // The run's text is inserted as a new range in the
                                        // paragraph taken from paragraphStack, with the run properties
                                        // added to the document model.
                                        PositionedRange range = paragraphNode.story.createRange(paragraphNode);
                                        
                                        // The properties are added to the pool, and the returned
                                        // id becomes the range index, so the inserted text is
                                        // formatted with p.
                                        range.index = importContext.documentModel.addCharacterProperties(p);
                                        importContext.insertText(paragraphNode, range, text);
                                    }
                                    
                                    if (!importContext.savedRunPropsStack.isEmpty()) {
                                        importContext.savedRunPropsStack.pop();
                                    }
                                    
                                }
                                
                                // paragraph end mark
                                ModelNode paragraphNode = (ModelNode)importContext.paragraphStack.pop();
                                PropertyPool pool = importContext.documentModel;
                                int pId = -1;
                                // An index of -1 means the paragraph has no paragraph properties.
                                // pId then stays -1 until the fallbacks below.
                                int pNode = paragraphNode.index;
                                if( pNode != -1 ){
                                    pId = pool.getParagraphProperties(pNode).getRPrId();
                                } 
                            
                                // For the section break paragraph, the paragraph mark gets a copy of its
                                // character properties with mark type 7, or the section property
                                // id when there are none. Other paragraphs fall back to the
                                // paragraph property id.
                                if (paragraphNode.equals(importContext.sectionBreakParagraph)) {
                                    if (pId != -1) {
                                        CharacterProperties newProps = pool.getCharacterProperties(pId).duplicate2();
                                        newProps.setRunType(7);
                                        pId = pool.addCharacterProperties(newProps);
                                    }else{
                                        pId = importContext.sectionPropertyId;                        
                                    }
                                } else {
                                    if (pId == -1) {
                                       pId = importContext.paragraphPropertyId;
                                    }
                                }
                                // The paragraph mark is inserted as its own range, indexed by the
                                // chosen properties id.
                                Story parStory = paragraphNode.story;
                                PositionedRange range = parStory.createRange(paragraphNode);            
                                range.index = pId;
                                
                                importContext.insertText(paragraphNode, range, BorderConstants.PARAGRAPH_MARK);
                                
                                // Paragraph and run styles are applied only to paragraphs that
                                // have a properties index.
                                if (pNode != -1) {                       
                                    DocxImportContext.applyParagraphStyle(paragraphNode, importContext.document, importContext.documentModel);
                                    DocxImportContext.applyRunStyle(paragraphNode, importContext.document, importContext.documentModel);
                                }
                                
                                // Only paragraphs in the document's main story are registered with
                                // the inner import context.
                                if (importContext.document.mainStoryId == parStory.id) {
                                    importContext.importContext.addParagraph(paragraphNode);
                                }                                    
                            }
                            
                            // remove story from stack
                            Story ctStory = (Story)importContext.storyStack.pop();
                            // An empty text-box story gets a trailing paragraph. A
                            // BadLocationException is rethrown as IllegalStateException, and the
                            // outer catch prints it.
                            if (ctStory.getLength() == 0) {
                                try {
                                    TextUtils2.ensureTrailingParagraph(ctStory);
                                } catch (com.tf.write.model.BadLocationException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        }
                    } else if (localName.equals("lstStyle")) {
                        
                    } else if (localName.equals("txXfrm")) {
                        
                    } else if (localName.equals("pattFill")) {
                        // The fill is kept as the group fill only when the outermost open handler
                        // is a GroupShapePropertiesHandler, meaning the fill sits inside grpSpPr.
                        // The cast assumes the innermost handler is the matching fill handler.
                        if (handlers.firstElement() instanceof GroupShapePropertiesHandler) {
                            fillContext = ((PatternFillHandler) handlers.lastElement()).fillFormatContext;
                        }
                    } else if (localName.equals("blipFill")) {
                        if (handlers.firstElement() instanceof GroupShapePropertiesHandler) {
                            fillContext = ((BlipFillPropertiesHandler) handlers.lastElement()).fillFormat;
                        }
                    } else if (localName.equals("gradFill")) {
                        if (handlers.firstElement() instanceof GroupShapePropertiesHandler) {
                            fillContext = ((GradientFillHandler) handlers.lastElement()).fillContext;
                        }
                    } else if (localName.equals("cNvGrpSpPr")) {
                            
                    } else if (localName.equals("grpSpPr")) {
                        // grpSpPr builds the group's child coordinate rectangle, which is pushed
                        // on boundsStack for rescaleChildren. For nested groups it also sets the
                        // group bounds from off and ext, and it sets the flips.
                        Object o = ((TagHandler) handlers.lastElement()).getObject();
                        if (o instanceof DrawingMLCTGroupShapeProperties) {
                            ((TagHandler) handlers.lastElement()).end(localName);
                            DrawingMLCTGroupShapeProperties dmlShapePro = (DrawingMLCTGroupShapeProperties) o;
                            
                            DrawingMLCTGroupTransform2D xfrm =  dmlShapePro.xfrm;
                            // dmlShapePro.xfrm 이 없을 경우는 주어진 정보가 없으므로 Group의 속성을 바꾸지 않는다.                
                            if(xfrm!=null){
                                // 자식 shape 를 위해 기준좌표를 생성함.
                                PictureContext pctx = new PictureContext();
                                
                                // Rotation and flips are kept in the PictureContext together with
                                // the bounds. Only the flips are copied to the group below.
                                if(xfrm.getRot() != null){
                                    pctx.setRotation(xfrm.getRot().getValue());
                                }
                                if(xfrm.getFlipH() != null){
                                    pctx.flipH = xfrm.getFlipH();
                                }
                                if(xfrm.getFlipV() != null){
                                    pctx.flipV = xfrm.getFlipV();
                                }
                                
                                // off and ext are cut to int. A bounds object is made only when at
                                // least one of them is present.
                                FloatRectangularBounds bs = null;
                                if(xfrm.getOff() != null){
                                    bs = new FloatRectangularBounds();
                                    bs.setX(xfrm.getOff().getX().getValue().intValue());
                                    bs.setY(xfrm.getOff().getY().getValue().intValue());
                                }
                                
                                if(xfrm.getExt() != null){
                                    if(bs == null){
                                        bs = new FloatRectangularBounds();
                                    }
                                    bs.setWidth(xfrm.getExt().getCx().getValue().intValue());
                                    bs.setHeight(xfrm.getExt().getCy().getValue().intValue());
                                }                    
                                if(bs != null){
                                    pctx.bounds = bs;
                                }
                            
                                // chOff and chExt set the child coordinate space, which is the
                                // frame the child shapes' bounds are given in.
                                CoordinateSpace sp = null;
                                if (xfrm.getChOff() != null) {
                                    sp = new CoordinateSpace();
                                    sp.setOrigin(xfrm.getChOff().getX().getValue(), xfrm.getChOff().getY().getValue());
                                }
                                
                                if (xfrm.getChExt() != null) {
                                    if(sp == null) {
                                        sp = new CoordinateSpace();
                                    }
                                    sp.setWidth(xfrm.getChExt().getCx().getValue());
                                    sp.setHeight(xfrm.getChExt().getCy().getValue());
                                }
                            
                                if(sp != null){
                                    pctx.coordinateSpace = sp;
                                }                                    
                                
                                // The child space becomes a Rectangle2D. For example, chOff 0,0
                                // with chExt 1000,500 gives a 1000 by 500 rectangle starting at
                                // 0,0.
                                CoordinateSpace p = pctx.coordinateSpace;                    
                                double x = p.getX();
                                double y = p.getY();
                                double w = p.getWidth();
                                double h = p.getHeight();
                                
                                Rectangle2D rect = new Rectangle2D.Double(x,y, w, h);               
            
                                
                                boundsStack.add(rect);
                                
                                // Only a nested group (more than one open) takes bounds from its
                                // own xfrm. The root group keeps the drawing bounds set in
                                // start().
                                if (groupStack.size() > 1) {
                                    GroupShape lgs = (GroupShape)groupStack.peek(); 
                                    lgs.setBounds(pctx.bounds);
                                }
                                                                
                                if (groupStack.size() > 0) {
                                    // Flips are set on the group only when xfrm states them, so a
                                    // missing flip keeps the group's current value.
                                    GroupShape gs = (GroupShape)groupStack.peek();
                                    
                                    if( gs!=null){
                                            // flip vertically
                                            Boolean fv = xfrm.getFlipV();
                                            if (fv != null) {
                                                gs.setOwnBooleanProperty(IShape.flipVerticalKey, fv);
                                            }
                                            // flip horizontally
                                            Boolean fh = xfrm.getFlipH();
                                            if (fh != null) {
                                                gs.setOwnBooleanProperty(IShape.FLIP_H, fh);
                                            }
                                    }
                                }
                            } else{        
                                DrawingMLCTGroupTransform2D xfrm2 = new DrawingMLCTGroupTransform2D();
                                // With no xfrm, the drawing bounds stand in as the child space,
                                // but only when they are RectangularBounds. Otherwise nothing is
                                // pushed for this group.
                                Bounds b = importContext.drawingContext.bounds;
                                if(b instanceof RectangularBounds){
                                    boundsStack.add(((RectangularBounds)b).getRect());
                                }                    
                            }                
                            
                            handlers.pop();
                            return;
                        }
                    }
                }
               
                // A null top handler is only logged. The cast and end call below then throw, and
                // the catch prints the exception.
                if (handlers.lastElement() == null) {
                    TFLog.info(TFLog.Category.DEFAULT, "localName is : " + localName + " - workingHandlers.lastElement() is null "); 
                }
                
                ((TagHandler) handlers.lastElement()).end(localName);
                handlers.pop();
            }
            
        } catch (Exception e) {
            // Every exception in end() is printed and swallowed, so parsing goes on with whatever
            // stack changes were made before the failure.
            e.printStackTrace();
        }
    }
    
    
    /**
     * Opens what end() will close. Group roots, grpSp and shape tags create model objects and push
     * them on the stacks. schemeClr and grpFill adjust shared state. The element then gets a
     * TagHandler: a new one when no handler is open, or the one the innermost handler returns.
     */
    @Override
    public final void start(String uri, String localName, Attributes attributes) {
        
        TagHandler th = null;
        /**
         * shape / GroupShape를 생성
         */
        if (isGroupRoot(localName)) {
            // A group root starts a new drawing, so the group and bounds stacks are cleared.
            // graphicData is reset so shapes inside can join the group.
            groupStack.clear();
            boundsStack.clear();

            graphicData = false;

            // The root group takes the extra format, position format, bounds and z order of the
            // drawing context.
            GroupShape group = new GroupShape();
            Bounds bounds = importContext.drawingContext.bounds;
            ShapeContext ctx = importContext.drawingContext;
            ExtraFormat ef = ctx.extraFormat;
            
            group.setExtraFormat(ef);
            group.setPositionFormat(ctx.positionFormat);
                
            int zOrder = importContext.zOrder;
            group.setBounds(bounds);
            groupStack.push(group);
            
            importContext.startShape(group, zOrder);
        } else if (isGrpSp(localName)) {
            GroupShape group = new GroupShape();
            int zOrder = importContext.zOrder;
            // A nested group needs an open parent group, because peek on an empty stack throws. It
            // becomes that parent's child and is started with the drawing's z order.
            GroupShape parentGS = (GroupShape)groupStack.peek();
            group.setContainer(parentGS);
            parentGS.addChild(group);
            
            groupStack.push(group);
            importContext.startShape(group, zOrder);
        } else if (isShapeTag(localName)) {
        	
            int zOrder = 0;
            
            // A shape directly under graphicData is the shape prepared in shapeContext and uses
            // the drawing's z order. Any other shape is a new AutoShape with z order 0.
            if (importContext.getDocxHandler().getParentElementName().equals("graphicData")) {
                AutoShape shape = importContext.drawingContext.getShape();
                shapeStack.push(shape);
                
                zOrder = importContext.zOrder;
                graphicData = true;
                
            } else {
                shapeStack.push(new AutoShape());
            }

            String parent =  importContext.getDocxHandler().getParentElementName();
            // A shape whose parent is a group or canvas element gets a new ExtraFormat marked
            // in-group and not inline. This replaces any extra format the shape had.
            boolean isGroupElement = parent.equals("wgp") || parent.equals("wpc") || parent.equals("grpSp") || parent.equals("spTree") || parent.equals("lockedCanvas");
            if (isGroupElement) {
                ExtraFormat ef = new ExtraFormat();
                ef.setInGroup(true);
                ef.setInline(false);
                AutoShape shape = (AutoShape) shapeStack.peek();
                shape.setExtraFormat(ef);
            }

            // A shape joins the open group only while graphicData is false. Once a graphicData
            // shape has been seen, later shapes are not added until a new group root starts.
            if (!groupStack.isEmpty()) {
            	if (!graphicData) {
	                // parent shape is added shape to child
	                AutoShape shape = (AutoShape)shapeStack.peek();
	                GroupShape parentGS = (GroupShape)groupStack.peek();
	                parentGS.addChild(shape);
	                shape.setContainer(parentGS);
            	}
            }
            // The shape is started with the z order chosen above, which is 0 for shapes not
            // directly under graphicData.
            importContext.startShape((IShape)shapeStack.peek(), zOrder);
        } else if (localName.equals("relIds")) {
            // The attribute is read by its qualified name r:dm and kept for applyRelIds at the
            // element's end.
            relIdsDm = attributes.getValue("r:dm");
        }
        
        // Context initialize and creation
        if (localName.equals("schemeClr")) {
          DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.SHAPE, imageResolver);
          // Before the theme has ended, schemeClr gets no special handler here and goes through
          // the normal lookup below.
          if (themeParsed) {
              if (handlers.size() != 0) {
                  // The handler that the innermost handler offers for schemeClr is used only to
                  // find the parent. A SchemeColorTagHandler with the theme style sheet and the
                  // shared colorCache takes its place. If none is offered, a no-op handler is
                  // pushed, so the end still has a handler to pop.
                  th = ((TagHandler) handlers.lastElement()).getHandler(localName);
              }
              if (th != null) {
                  SchemeColorTagHandler handler = new SchemeColorTagHandler(importContext, this.importContext.officeStyleSheet, colorCache);
                  handler.setParent(th.getParent());
                  handler.start(localName, attributes);
                  handlers.push(handler);                
              } else {
                  handlers.push(new NoOpDrawingHandler(this, importContext));
              }
          }
        }
        
        if (localName.equals("grpFill")) {
        	// Marks that a group fill is in use. spPr ends stop pushing shape fills until the
        	// group ends.
        	grpFillFound = true;
        }
        
        // top-level elements get a new handler, nested ones are asked from the current handler
        if (handlers.size() == 0) {
            // A theme at the top level gets a style sheet handler in a THEME import context. Its
            // end builds themeCore.
            if (localName.equals("theme")) {
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.THEME, imageResolver);
                th = new StyleSheetHandler(importContext);
            } else if (localName.equals("pic")) {
                // A top-level picture uses the drawing context's prepared shape. It joins the open
                // group unless it is inside a text box, is started with the drawing's z order, and
                // is pushed on shapeStack for the pic end.
                AutoShape shape = importContext.drawingContext.getShape();
                
                if (!groupStack.isEmpty() && !inTextbox) {
                    // parent shape is added shape to child
                    GroupShape parentGS = (GroupShape)groupStack.peek();
                    parentGS.addChild(shape);
                    shape.setContainer(parentGS);
                }
                
                int zOrder = importContext.zOrder;
                importContext.startShape(shape, zOrder);
                
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.SHAPE, imageResolver);
                th = new PictureHandler(importContext);                
                th.setParent(tagHandler);
                shapeStack.push(shape);
                
            } else if (localName.equals("cNvPr")) {
            } else if (localName.equals("cNvSpPr")) {
                // Each top-level shape part gets its own handler and import context. Its parent is
                // tagHandler, which is not assigned anywhere here.
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.SHAPE, imageResolver);
                
                th = new NonVisualDrawingShapePropsHandler(importContext);
                th.setParent(tagHandler);                
            } else if (localName.equals("spPr")) {
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.SHAPE, imageResolver);
                
                th = new ShapePropertiesHandler(importContext);
                th.setParent(tagHandler);
            } else if (localName.equals("style")) {
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.SHAPE, imageResolver);
                th = new ShapeStyleHandler(importContext);
                th.setParent(tagHandler);
            } else if (localName.equals("txSp")) {
            } else if(localName.equals("txbx")) {
                // Elements between txbx start and end count as text-box content, so top-level
                // pictures there are not added to the group.
                inTextbox = true;
            } else if (localName.equals("txbxContent")) {
            } else if (localName.equals("txBody")) {
                // txBody and bodyPr use a TEXT import context. Shape parts use a SHAPE context.
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.TEXT, imageResolver);
                th = new TextBodyHandler(importContext);
                th.setParent(tagHandler); 
            } else if (localName.equals("bodyPr")) {
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.TEXT, imageResolver);
                th = new TextBodyPropertiesHandler(importContext);
                th.setParent(tagHandler);
            } else if (localName.equals("cNvGrpSpPr")) {
            } else if (localName.equals("grpSpPr")) {
                DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.SHAPE, imageResolver);
                th = new GroupShapePropertiesHandler(importContext);
                th.setParent(tagHandler); 
            }
        } else if (handlers.lastElement() != null) {
            // Nested elements go to the innermost handler. A null answer means the element gets no
            // handler and nothing is pushed.
            th = ((TagHandler) handlers.lastElement()).getHandler(localName);
        }
        
        if (th != null) {
            // A handler is started before it is pushed, so it becomes the innermost handler only
            // after it has seen the element's attributes.
            th.start(localName, attributes);
            handlers.push(th);
        }
        
    }
}
