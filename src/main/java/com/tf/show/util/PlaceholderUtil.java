/*
 * Reads and edits the placeholder settings of shapes and finds placeholders on slides by type.
 * Every query goes through getPlaceholderProperty, which takes the PlaceholderProperty out of a
 * ShowClientData; when none is found, the getters fall back to type 0, order -2 or -1. toGroup
 * folds placeholder types into title, body and content groups. Slide searches compare either a
 * shape's own property or, for a shape with a resolve parent, the parent's. A shape counts as its
 * own placeholder when its order is not -2.
 */
package com.tf.show.util;

import com.tf.common.util.PlatformInfo;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Master;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;

/**
 * A utility class related with placeholder
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PlaceholderUtil {
    /**
     * Compares shapes by placeholder order; the byte argument only selects the package-private
     * constructor and is otherwise ignored.
     */
    static ShapeOrderComparator comparator = new ShapeOrderComparator((byte) 0);

    /**
     * Yields the first entry collectPlaceholders gathers, or null when it gathers none.
     */
    public static IShape findMasterShape(Master master, int targetType) {
        ShapeList filtered = collectPlaceholders(master, targetType);

        return filtered.size() > 0 ? filtered.takeAt(0) : null;
    }

    public static IShape findSlideShape(Slide slide, int targetType) {
        ShapeList filtered = collectPlaceholders(slide, targetType);

        return filtered.size() > 0 ? filtered.takeAt(0) : null;
    }

    /**
     * Finds the shape of the slide whose placeholder group (and, for own placeholders, order)
     * matches the given shape.
     */
    public static IShape findCorrespondingShape(Slide slide, IShape shape) {
        // Type and order are read once from the given shape. A shape without a property has type
        // 0, which toGroup maps to -1, and order -2.
        int type = getPlaceholderType(shape);
        int order = getPlaceholderOrder(shape);
        ShapeList shapes = slide.getShapes();

        for (int i = 0; i < shapes.size(); i++) {
            IShape candidate = shapes.takeAt(i);

            // An own placeholder must match both group and order. An inherited shape matches on
            // its parent's group alone, and the slide shape itself, not the parent, is returned.
            // The first match in shape order wins.
            if (isOwnPlaceholder(candidate)) {
                if (getPlaceholderGroup(candidate) == toGroup(type) && getPlaceholderOrder(candidate) == order) {
                    return candidate;
                }
            } else if (candidate.getResolveParent() != null
                    && getPlaceholderGroup((IShape)candidate.getResolveParent()) == toGroup(type)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * For a shape that inherits its placeholder, the resolve parent is added instead of the slide
     * shape.
     */
    public static ShapeList collectPlaceholders(Slide slide, int targetType) {
        ShapeList list = new ShapeRange();
        ShapeList shapes = slide.getShapes();

        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.takeAt(i);

            if (isOwnPlaceholder(shape)) {
                // Content targets need an exact type match, so collecting type 3 skips a type 4
                // shape. Title and body targets accept any type of the same group; for example,
                // target 7 gathers a type 1 shape.
                if (isContentGroup(targetType)) {
                    if (getPlaceholderType(shape) == targetType) {
                        list.add(shape);
                    }
                } else if (getPlaceholderGroup(shape) == PlaceholderUtil.toGroup(targetType)) {
                    list.add(shape);
                }
                
            } else if (shape.getResolveParent() != null) {
                IShape resolve = (IShape)shape.getResolveParent();

                if (getPlaceholderGroup(resolve) == toGroup(targetType)) {
                    list.add(resolve);
                }
            }
        }

        return list;
    }

    /**
     * Maps a placeholder type to its group: 0 title, 1 body, 2 content, -1 none.
     */
    public static int toGroup(int plType) {
        // Types outside the listed cases, including 0 (no property) and 15, stay at -1.
        int group = -1;

        switch (plType) {
            case 1:
            case 7:
                group = 0;
                break;
            case 2:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
                group = 1;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                group = 2;
                break;
        }

        return group;
    }

    public static boolean isTitleGroup(int placeholderType) {
        return toGroup(placeholderType) == 0;
    }

    public static boolean isBodyGroup(int placeholderType) {
        return toGroup(placeholderType) == 1;
    }

    public static boolean isContentGroup(int placeholderType) {
        return toGroup(placeholderType) == 2;
    }

    /**
     * Types 0, 3 to 6 and 15 give 4 whatever the group. Types 2 and 9 to 14 depend on the group:
     * toKind(2, 1) gives 7, toKind(9, 0) gives 1, and a group outside 0 to 2 leaves -1. Unlisted
     * types such as 16 also give -1.
     */
    public static int toKind(int type, int group) {
        int kind = -1;

        switch (type) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 15:
                kind = 4;
                break;
            case 1:
                kind = 0;
                break;
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                switch (group) {
                    case 0:
                        kind = 1;
                        break;
                    case 1:
                        kind = 7;
                        break;
                    case 2:
                        kind = 8;
                        break;
                }
                break;
            case 7:
                kind = 6;
                break;
            case 8:
                kind = 5;
                break;
        }

        return kind;
    }
        
    public static boolean isContentShape(IShape shape) {
        return isContentGroup(getPlaceholderType(shape));
    }
    public static boolean isPictureType(IShape shape) {
        return getPlaceholderType(shape) == 16;
    }

    public static int getPlaceholderGroup(IShape placeholder) {
        int type = getPlaceholderType(placeholder);

        return toGroup(type);
    }

    /**
     * Reads the transaction type of the shape's text document, or -1 when the shape has no textbox
     * or document. matchesPlaceholder compares its mode argument against this value.
     */
    private static int getTextLimit(IShape shape) {
        int limit = -1;
        DefaultStyledDocument doc = null;
        
        ShowClientTextbox clientTxb = getClientTextbox(shape);
        
        if (clientTxb != null) {
            doc = clientTxb.getTextDoc();
        }

        if (doc != null) {
            limit = doc.getTransactionType();
        }

        return limit;
    }

    /**
     * 0 stands for no placeholder property; matchesPlaceholder treats any other value as a defined
     * type.
     */
    public static int getPlaceholderType(IShape shape) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        return prop != null ? prop.getType() : 0;
    }

    /**
     * -2 marks a missing property; isOwnPlaceholder and matchesIndex rely on this value.
     */
    public static int getPlaceholderOrder(IShape shape) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        return prop != null ? prop.getIdx() : -2;
    }

    public static int getPlaceholderSize(IShape shape) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        return prop != null ? prop.getOrient() : -1;
    }

    /*
     * Integer.MIN_VALUE matches any value, Integer.MIN_VALUE + 1 matches any defined value.
     */
    private static boolean matchesIndex(IShape shape, int index) {
        // Any other index needs an exact order match, so index -2 matches every shape whose order
        // reads -2, including shapes without a property.
        boolean matched = true;

        switch (index) {
            case Integer.MIN_VALUE:
                break;
            case Integer.MIN_VALUE + 1:
                matched = getPlaceholderOrder(shape) != -2;
                break;
            default:
                matched = getPlaceholderOrder(shape) == index;
        }

        return matched;
    }

    public static boolean matchesPlaceholder(IShape shape, int type, int index, int mode) {
        boolean matched = true;

        // Each of type, index and mode takes Integer.MIN_VALUE as a wildcard and Integer.MIN_VALUE
        // + 1 as any defined value. For example, type MIN_VALUE + 1, index 3 and mode MIN_VALUE
        // accept a shape of type 2 and order 3, but reject one of type 0.
        switch (type) {
            case Integer.MIN_VALUE:
                matched = true;
                break;
            case Integer.MIN_VALUE + 1:
                matched = getPlaceholderType(shape) != 0;
                break;
            default:
                matched = getPlaceholderType(shape) == type;
        }

        matched &= matchesIndex(shape, index);

        boolean textMatched = true;

        switch (mode) {
            case Integer.MIN_VALUE:
                break;
            case Integer.MIN_VALUE + 1:
                textMatched = getTextLimit(shape) != -1;
                break;
            default:
                textMatched = getTextLimit(shape) == mode;
        }

        return matched & textMatched;
    }

    /**
     * Reads the property's size field, whereas getPlaceholderSize reads orient; returns -1 when
     * there is no property.
     */
    public static int getPlaceholderIndex(IShape shape) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        return prop != null ? prop.getSize() : -1;
    }

    /**
     * These setters do nothing when the shape has no PlaceholderProperty, so they cannot turn a
     * shape into a placeholder.
     */
    public static void setPlaceholderId(IShape shape, int plType) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        if (prop != null) {
            prop.setType(plType);
        }
    }

    /** Sets the placeholder's slot (its idx, the order getPlaceholderOrder reads). */
    public static void setPlaceholderSlot(IShape shape, int slot) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        if (prop != null) {
            prop.setIdx(slot);
        }
    }

    public static void setPlaceholderSize(IShape shape, int size) {
        PlaceholderProperty prop = getPlaceholderProperty(shape);

        if (prop != null) {
            prop.setOrient(size);
        }
    }

    public static boolean isPlaceholderEmpty(IShape shape) {
        boolean empty = false;

        // Only own placeholders can be empty; any shape whose order is -2 reports false.
        if (isOwnPlaceholder(shape)) {
            // getSlideOf may return null here; the master and layout test is then skipped and the
            // text test decides.
            Slide slide = ShapeInheritance.getSlideOf(shape);

            if (isOwnPlaceholder(shape)) {
                /* Placeholders of Master & Layout are always empty. */
                if (slide != null && (slide.isMaster() || slide.isLayout())) {
                    empty = true;
                } else if (shape instanceof ShowAutoShape) {
                    // An auto shape is empty when it has no textbox, no text document or a
                    // zero-length document. Other shape types stay non-empty.
                    boolean noText = true;
                    ShowClientTextbox clientTxb = getClientTextbox(shape);

                    if (clientTxb instanceof ShowClientTextbox) {
                        DefaultStyledDocument doc = clientTxb.getTextDoc();

                        if (doc != null) {
                            noText = doc.getLength() <= 0;
                        }
                    }

                    empty = noText;
                } else if (PlatformInfo.isDalvik() && !(shape instanceof ShowAutoShape)) {
                    // No handling for other shapes on Dalvik.
                }
            }
        }

        return empty;
    }

    /**
     * Same test as isOwnPlaceholder: true when the placeholder order is not -2.
     */
    public static boolean hasPlaceholderShape(IShape shape) {
        return matchesIndex(shape, Integer.MIN_VALUE + 1);
    }

    public static boolean isTitleShape(IShape shape) {
        return isTitleGroup(getPlaceholderType(shape));
    }

    public static boolean isStandardPlaceholder(IShape shape) {
        return isStandardType(getPlaceholderType(shape));
    }

    public static boolean isExtendedPlaceholder(IShape shape) {
        return isExtendedType(getPlaceholderType(shape));
    }

    public static boolean isMasterPlaceholder(IShape shape) {
        // The slide is dereferenced only after isOwnPlaceholder passes, so this needs getSlideOf
        // to return a slide for every own placeholder.
        Slide slide = ShapeInheritance.getSlideOf(shape);

        return isOwnPlaceholder(shape) && slide.isMaster();
    }

    public static boolean isSlidePlaceholder(IShape shape) {
        Slide slide = ShapeInheritance.getSlideOf(shape);

        return isOwnPlaceholder(shape) && !slide.isMaster() && !slide.isLayout();
    }

    public static boolean isOwnPlaceholder(IShape shape) {
        return matchesIndex(shape, Integer.MIN_VALUE + 1);
    }

    public static boolean isTextPlaceholder(IShape shape) {
        boolean result = false;

        // Only master and layout placeholders qualify, and only in the title or body group.
        // Content placeholders and slide placeholders give false.
        boolean textPlaceholder =
                isMasterPlaceholder(shape) ||
                isOwnPlaceholder(shape) && ShapeInheritance.getSlideOf(shape).isLayout();

        if (textPlaceholder) {
            result = isTitleGroup(getPlaceholderType(shape)) ||
                isBodyGroup(getPlaceholderType(shape));
        }

        return result;
    }

    /**
     * Type 9 is both standard and extended; types 10 to 14 and 16 are extended only.
     */
    public static boolean isStandardType(int placeholderType) {
        switch (placeholderType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
        }
        
        return false;
    }
    
    public static boolean isExtendedType(int placeholderType) {
        switch (placeholderType) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
                return true;
        }
        
        return false;
    }
    
    /**
     * The legacyKey7 property is cast without a type check, so it must hold a ShowClientTextbox
     * when set.
     */
    private static ShowClientTextbox getClientTextbox(IShape shape) {
        if (shape instanceof ShowAutoShape) {
            ShowAutoShape autoShape = (ShowAutoShape) shape;
            Object obj = autoShape.getOwnObjectProperty(IShape.legacyKey7);

            if (obj != null) {
                return (ShowClientTextbox)obj;
            }
        }
        
        return null;
    }

    /**
     * Lookup order: a ShowAutoShape's own clientData property; then, on Dalvik only, the same
     * property of other AutoShapes; otherwise getClientData. Returns null unless the data is a
     * ShowClientData.
     */
    public static PlaceholderProperty getPlaceholderProperty(IShape shape) {
        if (shape != null) {
            ClientData clientData;
            
            if (shape instanceof ShowAutoShape) {
                clientData = (ClientData)shape.getOwnObjectProperty(IShape.clientData);
            } else if (PlatformInfo.isDalvik() && shape instanceof AutoShape) {
                clientData = (ClientData)(shape.getOwnObjectProperty(IShape.clientData));
            } else {
                clientData = shape.getClientData();    
            }

            // Any other ClientData implementation yields null, which the getters turn into their
            // defaults.
            if (clientData instanceof ShowClientData) {
                return ((ShowClientData)clientData).phProp;
            }
        }
        
        return null;
    }
}
