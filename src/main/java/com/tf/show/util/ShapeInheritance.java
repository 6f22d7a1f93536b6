/*
 * Copies shapes between slides, layouts and masters and wires each copy to the placeholder it
 * should inherit formatting and text styles from. detachCopy makes a copy with no container or
 * resolve parent, and for an own placeholder it tags the copy under extendedKey9 with the simple
 * class name of its source container. inheritShape reads and clears that tag to tell whether a
 * placeholder is pasted into the same kind of container it came from. It then links the copy and,
 * where needed, dependent layout and slide placeholders through resolve parents, merging styles
 * via inheritProperties and ShowTextUtils. Smaller helpers cover bounds, display locale and
 * default font, right-to-left languages, preset page sizes and finding a shape's slide.
 */
package com.tf.show.util;

import com.tf.base.TFLog;
import com.tf.common.font.FontManager;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ModelListener;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.show.common.PageSizes;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.TextCodes;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * This class supports to decide how to inherit Shapes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShapeInheritance implements PageSizes {

    /**
     * Read once from the system property when the class loads.
     */
    public final static String FILE_SEPARATOR = System.getProperty("file.separator");
    private static int initialLevel = 1;

    static boolean inheritanceEnabled = false;

    private static int defaultIndex = -1;

    /**
     * Copies the shape and lets the copy inherit from the matching placeholder of the slide's
     * counterpart.
     *
     * @return the copied shape.
     */
    public static final IShape inheritShape(IShape shape, Slide slide, ModelListener microDocument, boolean duplicating, boolean strictly) {
        // Every copy loses primaryKey0. A shape that is not an own placeholder gets no other
        // change and goes straight to the final return.
        IShape newShape = shape.copy();

        newShape.remove(IShape.primaryKey0);

        if (PlaceholderUtil.isOwnPlaceholder(newShape)) {
            int type = newShape.getShapeType();
            // Tables, media, groups and shapes of type 75 skip the text-style work below, lose
            // their client textbox on the general path, and never receive the invisible default
            // fill and line.
            boolean neesConvertingToDocument = (type == 75) || (newShape instanceof ShowTableShape)
                    || (newShape instanceof ShowMediaShape) || (newShape instanceof GroupShape);
            ShowDoc prsentation = (ShowDoc) slide.getPage();
            int phType = PlaceholderUtil.getPlaceholderType(newShape);
            IShape searchShape;

            // On a master the lookup is by placeholder type among the master's own shapes;
            // elsewhere it looks for the matching shape on the target. A null result means the
            // target has no such placeholder yet.
            if (slide.isMaster()) {
                searchShape = PlaceholderUtil.findMasterShape((Master) slide, phType);
            } else {
                searchShape = PlaceholderUtil.findCorrespondingShape(slide, newShape);
            }

            // the copy carries the simple class name of the container it was taken from
            String mimetypeIsNotNull = (String) newShape.getAdditionalProperty(IShape.extendedKey9);
            // toString gives text such as "class com.tf.show.doc.Layout", and the substring after
            // the last dot gives "Layout", matching what detachCopy stored.
            String containerName = slide.getClass().toString();
            String currentContainerName = containerName.substring(containerName.lastIndexOf(".") + 1);
            boolean odpUpconverterPlaceHolder = false;
            // The flag is set only when detachCopy tagged the shape with the same container class
            // name as the target. An untagged shape, such as one copied by other means, leaves it
            // false.
            if ((mimetypeIsNotNull != null) && (mimetypeIsNotNull.equals(currentContainerName))) {
                odpUpconverterPlaceHolder = true;
            }
            // The tag is cleared whether or not it matched, so it never stays on the inserted
            // shape.
            newShape.removeAdditionalProperty(IShape.extendedKey9);

            // Computed once here and used for the per-level style lookups in the paragraph loop
            // further down.
            int tcType = TextCodes.toLevel(phType);

            // Taken only when the target lacks a matching placeholder and the shape is pasted into
            // the same kind of container it was copied from.
            if ((searchShape == null) && odpUpconverterPlaceHolder) {
                Slide counterpart = prsentation.getCounterpart(slide);
                if (counterpart != null) {
                    if (counterpart.isLayout()) {
                        IShape inheritShape = PlaceholderUtil.findCorrespondingShape(counterpart, newShape);
                        if (inheritShape != null) {
                            newShape.setResolveParent(inheritShape);
                            DefaultStyledDocument newTextDoc = ShowTextUtils.getTextDocument(inheritShape);
                            ShowTextUtils.applyShapeStyle(newShape, newTextDoc, newTextDoc, true);
                        }
                    } else {
                        // A master counterpart supplies its placeholder of the same type as
                        // resolve parent. Its styles are merged into the copy's own text document,
                        // which is fetched again before the shape style is applied.
                        IShape inheritShape = PlaceholderUtil.findMasterShape((Master) counterpart, phType);
                        if (inheritShape != null) {
                            newShape.setResolveParent(inheritShape);
                        }
                        DefaultStyledDocument newTextDoc = ShowTextUtils.getTextDocument(newShape);
                        ShowTextUtils.mergeStyles(newTextDoc, (Master) counterpart,
                                prsentation, phType);
                        newTextDoc = ShowTextUtils.getTextDocument(newShape);
                        ShowTextUtils.applyShapeStyle(newShape, newTextDoc, newTextDoc, true);
                    }
                }

                // - Inherits a font format if the inserted shape is LAYOUT.
                if (slide.isLayout()) {
                    // Unless the placeholder type maps to group 1, each slide using this layout
                    // has its first placeholder of this type re-parented to the new shape and
                    // restyled from it.
                    if (PlaceholderUtil.toGroup(phType) != 1) {
                        ArrayList<Integer> slideNumbers = prsentation.getSlidesForLayout((Layout) slide);
                        for (Integer id : slideNumbers) {
                            Slide currSlide = prsentation.getSlideById(id);
                            ShapeList ppShapes = PlaceholderUtil.collectPlaceholders(currSlide, phType);
                            if (ppShapes.size() > 0) {
                                IShape ppShape = ppShapes.takeAt(0);
                                ppShape.addModelListener(null);
                                // Keep the placeholder order.
                                ShowClientData showClientData = (ShowClientData) ppShape.getClientData().clone();
                                showClientData.setPlaceholderIndex(PlaceholderUtil.getPlaceholderOrder(newShape));
                                ppShape.setClientData(showClientData);
                                ppShape.setResolveParent(newShape);
                                ppShape.removeModelListener(null);

                                DefaultStyledDocument srcTextDoc = ShowTextUtils.getTextDocument(newShape);
                                ShowTextUtils.applyShapeStyle(ppShape, srcTextDoc, srcTextDoc, true);
                            }
                        }
                    }
                    // A layout target returns here, so it skips the slot numbering, counterpart
                    // inheritance and invisible fill and line defaults below.
                    return newShape;
                }
                // On a master, the placeholders of its layouts and their slides inherit from the new shape.
                else if (slide.isMaster()) {
                    // The new master placeholder is styled from the master itself. Then every
                    // layout of the master, and every slide of those layouts, is relinked to it.
                    ShowTextUtils.applyShapeStyle(newShape, (Master) slide, slide.showDoc, true);

                    ArrayList<Integer> slideNumbers = prsentation.getLayoutsForMaster((Master) slide);
                    for (Integer id : slideNumbers) {
                        Layout currLayout = prsentation.getLayoutAt(id);
                        ShapeList ppShapes = PlaceholderUtil.collectPlaceholders(currLayout, phType);
                        for (int j = 0; j < ppShapes.size(); j++) {
                            IShape ppShape = ppShapes.takeAt(j);
                            ppShape.addModelListener(null);
                            ppShape.setResolveParent(newShape);
                            ppShape.removeModelListener(null);

                            DefaultStyledDocument srcTextDoc = ShowTextUtils.getTextDocument(ppShape);
                            ShowTextUtils.mergeStyles(srcTextDoc, (Master) slide, prsentation, phType);
                            ShowTextUtils.applyShapeStyle(ppShape, srcTextDoc, srcTextDoc, true);
                        }

                        // Reassigning slideNumbers does not disturb the outer loop, because a
                        // for-each loop evaluates its list only once at its start.
                        slideNumbers = prsentation.getSlidesForLayout(currLayout);
                        for (Integer id2 : slideNumbers) {
                            Slide currSlide = prsentation.getSlideById(id2);
                            ShapeList ppShapes2 = PlaceholderUtil.collectPlaceholders(currSlide, phType);
                            for (int j = 0; j < ppShapes2.size(); j++) {
                                IShape ppShape2 = ppShapes2.takeAt(j);

                                IShape parentLayout = (IShape) ppShape2.getResolveParent();
                                // The parent may not be one of the layout's shapes.
                                if (parentLayout != null && !((ShapeRange) currLayout.getShapes()).contains(parentLayout)) {
                                    parentLayout.addModelListener(null);
                                    parentLayout.setResolveParent(newShape);
                                    parentLayout.removeModelListener(null);

                                    DefaultStyledDocument srcTextDoc = ShowTextUtils.getTextDocument(parentLayout);
                                    ShowTextUtils.mergeStyles(srcTextDoc, (Master) slide, prsentation, phType);
                                    ShowTextUtils.applyShapeStyle(ppShape2, srcTextDoc, srcTextDoc, true);
                                }

                            }
                        }
                    }

                    // A master target also returns here without the default fill and line.
                    return newShape;
                }
                else if (PlaceholderUtil.findCorrespondingShape(counterpart, newShape) != null) {
                    if (neesConvertingToDocument) {
                        ((ShowClientData) newShape.getClientData()).phProp = null;
                    }
                    return newShape;
                }
            }

            // Extended placeholders and slide numbers on a layout get a new slot and inherit from the master.
            boolean isUniqueShape = (slide.isLayout() && (PlaceholderUtil.isExtendedPlaceholder(newShape) || (PlaceholderUtil.getPlaceholderType(
                    newShape) == 2)));
            if (isUniqueShape) {
                // The slot is the largest of the copy's own order plus one, 13, and every existing
                // shape's order plus one. Example: own order 4 and existing orders 2 and 15 give
                // max(5, 13) = 13, then max(13, 3) = 13, then max(13, 16) = 16.
                int currShapeIdx = Math.max(PlaceholderUtil.getPlaceholderOrder(newShape) + 1, 13);
                ShapeList currShapes = slide.getShapes();
                for (int i = 0; i < currShapes.size(); i++) {
                    IShape sp = currShapes.takeAt(i);
                    currShapeIdx = Math.max(currShapeIdx, PlaceholderUtil.getPlaceholderOrder(sp) + 1);
                }
                PlaceholderUtil.setPlaceholderSlot(newShape, currShapeIdx);

                // The layout's master supplies the resolve parent and merged styles; the text
                // document is re-fetched after merging before the shape style is applied.
                Master master = prsentation.getMasterForLayout((Layout) slide);
                IShape inheritShape = PlaceholderUtil.findMasterShape(master, phType);
                if (inheritShape != null) {
                    newShape.setResolveParent(inheritShape);
                }

                DefaultStyledDocument srcTextDoc = ShowTextUtils.getTextDocument(newShape);

                ShowTextUtils.mergeStyles(srcTextDoc, master, prsentation, phType);

                srcTextDoc = ShowTextUtils.getTextDocument(newShape);
                ShowTextUtils.applyShapeStyle(newShape, srcTextDoc, srcTextDoc, true);

                // Returns without the invisible fill and line defaults applied at the end of the
                // general path.
                return newShape;
            }

            // General path: the copy inherits from the counterpart's master placeholder of the
            // same type, or from its matching shape when the counterpart is not a master.
            Slide counterpart = prsentation.getCounterpart(slide);
            if (counterpart != null) {

                IShape srcShape;

                if (counterpart.isMaster()) {
                    srcShape = PlaceholderUtil.findMasterShape(
                            (Master) counterpart, phType);
                } else {
                    srcShape = PlaceholderUtil.findCorrespondingShape(counterpart,
                            newShape);
                }

                // A null srcShape copies nothing, since inheritProperties loops only while the
                // source is non-null.
                inheritProperties(newShape, srcShape);
                if (neesConvertingToDocument) {

                    newShape.setClientTextbox(null);

                    // A table keeps no line or fill of its own.
                    if (newShape instanceof ShowTableShape) {
                        // Clearing both here also means the defaults at the end never apply,
                        // because tables count as conversion types.
                        newShape.setLineFormat(null);
                        newShape.setFillFormat(null);
                    }

                } else {

                    DefaultStyledDocument newTextDoc = ShowTextUtils
                            .getTextDocument(newShape);
                    if (newTextDoc != null) {
                        // The document is refreshed before its paragraph elements are read below.
                        newTextDoc.refresh();

                        DefaultStyledDocument srcDoc = null;

                        // Inherits the paragraph styles of the counterpart's shape if it is on a layout.
                        if (counterpart.isLayout() && srcShape != null) {
                            srcDoc = ShowTextUtils.getTextDocument(srcShape);

                        }

                        // Each paragraph's outline level ol, together with tcType, selects a level
                        // style. The layout's style, when present, is applied first and the
                        // master's second; paragraphs pass true and runs pass false to
                        // applyAttributes.
                        Master srcSlideParagraph = ShapeStyleUtil.getMaster(prsentation, counterpart);

                        Element npRoot = newTextDoc.getRootElement();
                        for (int idx = 0; idx < npRoot.getElementCount(); idx++) {
                            Element newParaElm = npRoot.getElement(idx);
                            int ol = newParaElm.getOutlineLevel();

                            MutableAttributeSet paraInfo = (MutableAttributeSet) newParaElm.getAttributes();

                            TextAttributeListener masterProp = null;
                            if (srcDoc != null) {
                                masterProp = srcDoc.getLevelStyle(tcType, ol);
                                ShowTextUtils.applyAttributes(newTextDoc, paraInfo, masterProp, true);
                            }

                            TextAttributeListener propListener = srcSlideParagraph.getTextStyle(tcType, ol);
                            ShowTextUtils.applyAttributes(newTextDoc, paraInfo, propListener, true);

                            for (int jdx = 0; jdx < newParaElm.getElementCount(); jdx++) {
                                Element newRunElm = newParaElm.getElement(jdx);

                                MutableAttributeSet runInfo = (MutableAttributeSet) newRunElm.getAttributes();

                                if (masterProp != null) {
                                    ShowTextUtils.applyAttributes(newTextDoc, runInfo, masterProp, false);
                                }
                                ShowTextUtils.applyAttributes(newTextDoc, runInfo, propListener, false);
                            }
                        }

                        // After the per-paragraph pass, the shape style is applied with the
                        // presentation as both style sources.
                        ShowTextUtils.applyShapeStyle(newShape,
                                prsentation, prsentation, true);
                    }
                }
            }
            // Only shapes that reach this point get these defaults; the layout, master and
            // unique-slot branches return earlier without them.
            if (!neesConvertingToDocument) {
                // If the new placeholder does not have a fill or line format, set an invisible one.
                if (!newShape.isDefined(IShape.FILL_FORMAT)) {
                    FillFormat newFillFormat = new FillFormat();
                    newFillFormat.setFillEnabled(false);
                    newShape.setFillFormat(newFillFormat);
                }

                if (!newShape.isDefined(IShape.LINE_FORMAT)) {
                    LineFormat newLineFormat = new LineFormat();
                    newLineFormat.setVisible(false);
                    newShape.setLineFormat(newLineFormat);
                }
            }
        }

        return newShape;
    }

    /**
     * @return a deep, detached copy of shape.
     */
    public static final IShape detachCopy(IShape shape, boolean forDrawing) {
        // Tables go through copyTable(true); every other shape uses copy.
        IShape copy = null;
        if (shape instanceof ShowTableShape) {
            copy = ((ShowTableShape) shape).copyTable(true);
        } else {
            copy = shape.copy();
        }

        // A shape that only resolves to a placeholder keeps that placeholder's property in its
        // client data, which is created when it is undefined. This must precede removing
        // RESOLVE_PARENT, which it reads.
        if (!PlaceholderUtil.isOwnPlaceholder(copy) && copy.getResolveParent() != null) {
            PlaceholderProperty placeholderProperty = PlaceholderUtil
                    .getPlaceholderProperty((IShape) copy.getResolveParent());

            ShowClientData clientdata;
            if (copy.isDefined(IShape.clientData)) {
                clientdata = (ShowClientData) copy.getClientData();
            }
            else {
                clientdata = new ShowClientData();
                copy.setClientData(clientdata);
            }
            clientdata.phProp = placeholderProperty;
        }

        // Non-table copies get the source's bounds set explicitly; tables keep whatever copyTable
        // produced.
        if (shape instanceof ShowTableShape == false) {
            copy.setBounds(shape.getBounds());
        }

        // Removing the resolve parent cuts the copy off from the source's inheritance chain.
        copy.remove(Format.RESOLVE_PARENT);

        if (PlaceholderUtil.isOwnPlaceholder(shape)) {
            // remember the simple class name of the source container
            String containerName = shape.getContainer().getClass().toString();
            // This tag is what inheritShape compares against the target container's simple class
            // name.
            String mimetype = containerName.substring(containerName.lastIndexOf(".") + 1);
            copy.putAdditionalProperty(IShape.extendedKey9, mimetype);
        }

        // With no container the copy belongs to no slide until it is inserted.
        copy.setContainer(null);
        return copy;
    }

    /**
     * Gets a bounds of this shape.
     * @param shape
     * @return a rect of this shape.
     */
    public static final Rectangle getBoundsRect(IShape shape) {
        Bounds bounds = shape.getBounds();
        Rectangle r = null;
        // Returns null when the bounds are not RectangularBounds, including when getBounds returns
        // null, because instanceof is false for null.
        if (bounds instanceof RectangularBounds) {
            r = ((RectangularBounds) bounds).getBounds(shape);
        }
        return r;
    }

    /**
     * Gets the default font name for the display locale.
     * @return
     */
    public static String getDefaultFontName() {
        // Uses the display locale, so an unsupported or missing locale yields the US default font.
        Locale l = getDisplayLocale();
        String name = FontManager.getDefaultFontNameForShow(l);

        return name;
    }

    /**
     * Provides the locale for whatever places useful, such as the locale to choose default font.
     * @return the locale for the doc component.
     */
    public static Locale getDisplayLocale() {
        Locale l = LocaleUtils.getLocale();

        // A null locale, or one LocaleCodes does not list, falls back to US.
        if (l == null || LocaleCodes.indexOf(l) == -1) {
            // Default is US
            l = Locale.US;
        }
        return l;
    }

    /**
     * @return the current locale
     */
    public static Locale getCurrentLocale() {
        // Unlike getDisplayLocale, this applies no fallback to the value it returns.
        return LocaleUtils.getCurrentLocale();
    }

    /**
     * Copies the properties which the target lacks from the source and its resolve parents.
     */
    private static void inheritProperties(IShape targetShape, IShape sourceShape) {
        // Walks the source and then each resolve parent in turn. Since the target only gains what
        // it still lacks, the nearest ancestor's values win over farther ones.
        while (sourceShape != null) {
            for (IShape.Key key : (Set<IShape.Key>) sourceShape.getKeySet()) {
                if (ShapeTypeUtil.isStyleKey(key)) {
                    Format newFormat;
                    // For a style key already on the target, a copy of the target's format keeps
                    // its own sub-values and fills only missing ones from the source. Example:
                    // target line format with width 2, source with width 5 and a colour, gives
                    // width 2 plus the source colour.
                    if (targetShape.isDefined(key)) {
                        Format mergedFormat = ((Format) targetShape.get(key)).copyFormat();
                        Format sourceFormat = (Format) sourceShape.get(key);

                        for (IShape.Key subKey : (Set<IShape.Key>) sourceFormat.getKeySet()) {
                            if (!mergedFormat.isDefined(subKey)) {
                                mergedFormat.put(subKey, sourceFormat.get(subKey));
                            }
                        }

                        newFormat = mergedFormat;
                    }
                    else {
                        // A style format the target lacks is copied, so the target does not share
                        // the source's format object.
                        newFormat = ((Format) sourceShape.get(key)).copyFormat();
                    }

                    targetShape.put(key, newFormat);
                } else if (key != IShape.clientData && key != IShape.legacyKey7) {
                    if (!targetShape.isDefined(key)) {
                        targetShape.put(key, sourceShape.get(key));
                    }
                }
            }

            sourceShape = (IShape) sourceShape.getResolveParent();
        }
    }

    /**
     * Converts the bounds rect to shape.
     * @param shape
     * @param bounds
     */
    public static final void setShapeBounds(IShape shape, Rectangle bounds) {
        // Wraps the rectangle in new RectangularBounds, replacing whatever bounds the shape had.
        shape.setBounds(new RectangularBounds(bounds));
    }

    /**
     * @param shape
     * @param id
     * @return
     */
    public static boolean hasShapeId(IShape shape, int id) {
        // Compares only the shape ID, nothing else about the shape.
        return (shape.getShapeID() == id);
    }

    /**
     * Checks if the locale is RTL
     * @param locale
     * @return
     */
    public static boolean isRtlLocale(Locale locale) {
        String lang = locale.getLanguage();
        // Matches by language prefix and lists both the current and older Java codes for Hebrew
        // and Yiddish.
        return (lang.startsWith("ar") || lang.startsWith("fa") || lang.startsWith("ur")
                || lang.startsWith("he") || lang.startsWith("iw") || lang.startsWith("yi") || lang.startsWith("ji"));
    }

    /**
     * Looks up a preset size pair.
     * 
     * @param idx
     * @return
     */
    public static int[] lookupPair(int idx) {
        int[] pair = new int[2];

        try {
            // presetSizes comes from the PageSizes interface. An out-of-range index is logged and
            // left as {0, 0}; for example, idx -1 returns {0, 0}.
            pair[0] = presetSizes[idx][0];
            pair[1] = presetSizes[idx][1];
        } catch (Exception ex) {
            TFLog.d(TFLog.Category.SHOW, ex.getMessage(), ex);
        }

        return pair;
    }

    /**
     * Gets the slide which holds the root shape of this shape.
     * 
     * @param shape the shape.
     * @return the container of the root shape as a slide.
     */
    public static final Slide getSlideOf(IShape shape) {
        // Uses the root shape's container rather than the shape's own, so a shape nested in groups
        // still resolves to its slide.
        return (Slide) DrawingUtil.getRootShape(shape).getContainer();
    }
}
