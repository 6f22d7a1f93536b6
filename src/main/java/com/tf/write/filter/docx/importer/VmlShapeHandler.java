/*
 * Reads VML shapes from DOCX content, adding DOCX-specific bounds, position, extra, text, fill and
 * line formatting to the current shape of the shared VML reader. SAX start and end events are
 * first looked up by local name in a handler map, which holds an ImageDataHandler for imagedata;
 * unmatched names fall through to the superclass. setCommonShapeAttrs runs the superclass first,
 * then works on the shape it left current, using the parsed style map and the raw attributes, and
 * ends with setTextFormat. The group stack given to the constructor supplies the parent group when
 * bounds are made for a grouped shape.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.openxml.vml.shape.ShapeCallback;
import com.tf.drawing.openxml.vml.shape.VmlShapeReader;
import com.tf.drawing.openxml.vml.im.types.ST_InsetMode;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;
import com.tf.drawing.vml.VmlValueParser;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class VmlShapeHandler extends VmlShapeReader {

    
    /**
     * Maps element local names to ElementPathHandler instances that take over both start and end
     * events for those names; it is filled once in the constructor.
     */
    private HashMap handlers;
    
    /**
     * The callback and group stack go to the reader; the handler map built here has the single
     * imagedata entry.
     */
    public VmlShapeHandler(ShapeCallback callback, Stack groups) {
        super(callback, groups);
        handlers = new HashMap();
        handlers.put("imagedata", new ImageDataHandler(this));
    }
    
    /**
     * parse the inset string
     * @param inset
     * @return [left, top, right, bottom]
     */
    private int[] parseInsets(String inset) {
        // Entries are split on commas and converted from CSS lengths to twips, with px as the unit
        // for a bare number. Missing or empty entries get defaults: 142 for left and right, 74 for
        // top and bottom. Example: "10pt,,5pt" takes left from 10pt and right from 5pt, top
        // becomes 74 because its entry is empty, and bottom becomes 74 because no fourth entry
        // exists.
        String[] values = VmlValueParser.splitString(inset, ",");
        int[] insets = new int[4];
        for (int i = 0; i < 4; ++i) {
            // The length check covers inputs with fewer than four entries, so short lists never
            // read past the array.
            if (i <= values.length - 1 && !values[i].equals("")) {
                insets[i] = Math.round(CSS2UnitValue.parseTwips(values[i], CSS2UnitValue.Unit.px));
            } else {
                // default value for a missing entry
                switch (i) {
                    case 0:
                    case 2:
                        insets[i] = 142;
                        break;
                    case 1:
                    case 3:
                        insets[i] = 74;
                        break;
                    default:
                        insets[i] = 0;
                }
            }
        }
        return insets;
    }

    @Override
    public final void end(String namespaceURI, String localName) {
        // Mirrors start: a registered handler receives the end event instead of the superclass.
        ElementPathHandler handler = (ElementPathHandler) handlers.get(localName);
        if (handler != null) {
            handler.onEnd(localName);
        } else {
            super.end(namespaceURI, localName);
        }
    }

    public final void setCommonShapeAttrs(Attributes atts, 
            HashMap attrMap, boolean inGroup) {
        // The superclass runs first and sets the current shape; everything below acts only when
        // that shape is non-null.
        super.setCommonShapeAttrs(atts, attrMap, inGroup);
        
        // set the position(location)
        if (getCurrentShape() != null) {
            int left = 0;
            int top = 0;
            int width = 0;
            int height = 0;
            // boundsSet becomes true when any of left, top, width or height is present, even if
            // its value fails to parse, in which case that value stays 0.
            boolean boundsSet = false;
            String position = "static";
            // Position defaults to static and is lowercased, so mixed-case values match their
            // lowercase forms in the bounds logic.
            if (attrMap.containsKey("position")) {
                position = ((String) attrMap.get("position")).toLowerCase();
            }
            
            //
            // get left/top
            //
            if (inGroup) {
                // Inside a group, left and top are used directly, parsed with twips as the unit
                // for bare numbers.
                if (attrMap.containsKey("left")) {
                    try {
                        left = Math.round(CSS2UnitValue.parseTwips((String)attrMap.get("left"), CSS2UnitValue.Unit.twip));
                    }
                    catch (NumberFormatException e) {}
                    boundsSet = true;
                }
                if (attrMap.containsKey("top")) {
                    try {
                        top = Math.round(CSS2UnitValue.parseTwips((String)attrMap.get("top"), CSS2UnitValue.Unit.twip));
                    }
                    catch (NumberFormatException e) {}
                    boundsSet = true;
                }
            } 
            else if (!position.equals("static")){
                 
                 // Outside a group, a non-static position takes margin-left and margin-top as the
                 // offset; a static or missing position leaves the location at 0,0, so only size
                 // can set bounds.
                 if (attrMap.containsKey("margin-left")) {
                         try {
                             left = Math.round(CSS2UnitValue.parseTwips((String) attrMap.get("margin-left"), CSS2UnitValue.Unit.twip));
                         } catch (NumberFormatException e) {}
                         boundsSet = true;
                 }
                 if (attrMap.containsKey("margin-top")) {
                         try {
                             top = Math.round(CSS2UnitValue.parseTwips((String) attrMap.get("margin-top"), CSS2UnitValue.Unit.twip));
                         } catch (NumberFormatException e) {}
                         boundsSet = true;
                 }
             }
            
            //
            // get width/height
            //
            if (attrMap.containsKey("width")) {
                // Width and height are read whether or not the shape is grouped or positioned.
                try {
                    width = Math.round(CSS2UnitValue.parseTwips((String)attrMap.get("width"), CSS2UnitValue.Unit.twip));
                }
                catch (NumberFormatException e) {}
                boundsSet = true;
            }
            if (attrMap.containsKey("height")) {
                try {
                    height = Math.round(CSS2UnitValue.parseTwips((String)attrMap.get("height"), CSS2UnitValue.Unit.twip));
                }
                catch (NumberFormatException e) {}
                boundsSet = true;
            }

            // set bounds
            if (boundsSet) {
                // The rectangle goes to the callback together with the group on top of the stack
                // when inGroup, else null; e.g. only width 1440 and height 720 present gives a
                // 1440 by 720 rectangle at 0,0.
                getCurrentShape().setBounds(callback.createBounds(new Rectangle(left, top, width, height), (inGroup ? (GroupShape) groups.peek() : null)));
            }
        }
        
        //set the position format
        if (getCurrentShape() != null) {
            PositionFormat posFmt = getCurrentShape().getPositionFormat();
            // A missing or constant position format is replaced by a fresh non-constant one, which
            // is attached to the shape only if a setting below was found.
            if (posFmt == null || posFmt.isConstant()) {
                posFmt = new PositionFormat(false);
            }
            boolean hasVal = false;
            // DOCX specified attributes
            int attrCnt = atts.getLength();
            // Attributes are matched by local name alone. allowincell feeds setRelative and
            // allowoverlap feeds setLockAspect, both parsed as VML true/false values.
            for (int i = 0; i < attrCnt; i++) {
                String attName = atts.getLocalName(i);
                String attValue = atts.getValue(i);
                if (attName.equals("allowincell")) {
                    posFmt.setRelative(ST_TrueFalse.parse(attValue).asBoolean());
                    hasVal = true;
                } else if (attName.equals("allowoverlap")) {
                    posFmt.setLockAspect(ST_TrueFalse.parse(attValue).asBoolean());
                    hasVal = true;
                }
            }
            // horizontal position settings from css properties
            if (attrMap.containsKey("mso-position-horizontal")) {
                // Horizontal alignment is stored through setLeft: left 1, center 2, right 3,
                // inside 4, outside 5, and any other value 0.
                String position = ((String) attrMap.get("mso-position-horizontal")).toLowerCase();
                if (position.equals("left")) {
                    posFmt.setLeft(1);
                } else if (position.equals("center")) {
                    posFmt.setLeft(2);
                } else if (position.equals("right")) {
                    posFmt.setLeft(3);
                } else if (position.equals("inside")) {
                    posFmt.setLeft(4);
                } else if (position.equals("outside")) {
                    posFmt.setLeft(5);
                } else {
                    posFmt.setLeft(0);
                }
                hasVal = true;
            }
            if (attrMap.containsKey("mso-position-horizontal-relative")) {
                // The horizontal reference goes to setTop: margin 0, page 1, char 3, rightmargin
                // 4, and any other value 2.
                String base = ((String) attrMap.get("mso-position-horizontal-relative")).toLowerCase();
                if (base.equals("margin")) {
                    posFmt.setTop(0);
                } else if (base.equals("page")) {
                    posFmt.setTop(1);
                } else if (base.equals("char")) {
                    posFmt.setTop(3);
                } else if (base.equals("rightmargin")) {
                    posFmt.setTop(4);
                } else {
                    posFmt.setTop(2);
                }
                hasVal = true;
            }
            // vertical position settings from css properties
            if (attrMap.containsKey("mso-position-vertical")) {
                // Vertical alignment is stored through setRight with the same codes as the
                // horizontal one, with top and bottom in place of left and right.
                String position = ((String) attrMap.get("mso-position-vertical")).toLowerCase();
                if (position.equals("top")) {
                    posFmt.setRight(1);
                } else if (position.equals("center")) {
                    posFmt.setRight(2);
                } else if (position.equals("bottom")) {
                    posFmt.setRight(3);
                } else if (position.equals("inside")) {
                    posFmt.setRight(4);
                } else if (position.equals("outside")) {
                    posFmt.setRight(5);
                } else {
                    posFmt.setRight(0);
                }
                hasVal = true;
            }
            if (attrMap.containsKey("mso-position-vertical-relative")) {
                String base = ((String) attrMap.get("mso-position-vertical-relative")).toLowerCase();
                if (base.equals("margin")) {
                    posFmt.setBottom(0);
                } else if (base.equals("page")) {
                    posFmt.setBottom(1);
                } else if (base.equals("line")) {
                    posFmt.setBottom(3);
                } else {
                    posFmt.setBottom(2);
                }
                hasVal = true;
            }
            // Without any recognized attribute the shape keeps its existing position format.
            if (hasVal)
                getCurrentShape().setPositionFormat(posFmt);
        }

        // add extra format for MSO specified attributes
        IShape shape = getCurrentShape();
        if (shape != null) {
            // The extra format is attached first, and the following settings are made on the
            // format read back from the shape.
            ExtraFormat.attachExtraFormat(shape);
            ExtraFormat extraFormat = shape.getExtraFormat();

            // indicate absolute positioned object
            if (attrMap.containsKey("position") && ((String) attrMap.get("position")).equals("absolute")) {
                extraFormat.setExcludeMode(true);
                extraFormat.setWrapType(4);
            }
            // indicate z-index is negative
            if (attrMap.containsKey("z-index")) {
                try {
                    // Only an integer z-index below zero sets the flag; a non-numeric value is
                    // ignored and leaves the extra format as it was.
                    int n = Integer.parseInt((String) attrMap.get("z-index"));
                    if(n < 0) {
                        extraFormat.setBooleanKeyOne(true);
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        // Text formatting comes last and uses the same raw attributes and style map.
        setTextFormat(atts, attrMap);
    }

    public final void setFillFormat(Attributes atts) {
        super.setFillFormat(atts);
        
        // Shapes of type 75 are skipped. For other shapes whose fill format has no defined color,
        // the format's default color is written explicitly.
        if (getCurrentShape() != null && getCurrentShape().getShapeType() != 75) {
            FillFormat fillFormat = getCurrentShape().getFillFormat();
            if (!fillFormat.isDefined_ObjectProperty(FillFormat.colorKey)) {
                FillFormat fm = fillFormat;
                // A constant fill format is not changed in place; a new non-constant one receives
                // the default color and replaces it on the shape.
                if (fm == null || fm.isConstant()) {
                    fm = new FillFormat(false);
                }
                fm.setColor((MSOColor)fm.getObjectDefaultValue(FillFormat.colorKey));
                getCurrentShape().setFillFormat(fm);
            }
        }
    }

    public final void setLineFormat(Attributes atts) {
        super.setLineFormat(atts);
        IShape currentShape = getCurrentShape();
        if (currentShape != null && currentShape.getShapeType() != 75) {
            LineFormat lineFormat = currentShape.getLineFormat();
            // Follows the same rule as fills: shapes other than type 75 with no defined line color
            // get the default color set explicitly, on a fresh format when the current one is
            // constant.
            if (!lineFormat.isDefined_ObjectProperty(LineFormat.color)) {
                LineFormat lf = lineFormat;
                if (lf == null || lf.isConstant()) {
                    lf = new LineFormat(false);
                }
                lf.setColor((MSOColor)lf.getObjectDefaultValue(LineFormat.color));
                currentShape.setLineFormat(lf);
            }
        }
    }
    
    protected final void setTextFormat(Attributes atts, HashMap attMap) {
        try {
            if (getCurrentShape() != null) {
                TextFormat tf = getCurrentShape().getTextFormat();
                
                // A missing or constant text format is replaced by a new non-constant one; the
                // result is stored on the shape only when k shows that some text setting was read.
                if (tf == null || tf.isConstant()){
                    tf = new TextFormat(false);
                }
                
                boolean k = false;
                
                //
                // check text orientation
                //
                if (attMap.containsKey("direction")) {
                   
                    // A direction of rtl maps to 1 through setIntValueL and any other value to 0;
                    // when mso-direction-alt is present below, it overrides this with 2.
                    String dir = ((String) attMap.get("direction")).toLowerCase();
                    if (dir.equals("rtl")) {
                        tf.setIntValueL(1);
                    } else {
                        tf.setIntValueL(0);
                    }
                    k = true;
                
                }
                 if (attMap.containsKey("layout-flow")) {
                   
                    String flow = ((String)attMap.get("layout-flow")).toLowerCase();
                    
                    // Layout-flow codes: vertical 5, vertical-ideographic 1,
                    // horizontal-ideographic 4, and anything else 0.
                    if (flow.equals("vertical")) {
                        tf.setIntValueJ(5);
                    } else if (flow.equals("vertical-ideographic")) {
                        tf.setIntValueJ(1);
                    } else if (flow.equals("horizontal-ideographic")) {
                        tf.setIntValueJ(4);
                    } else {
                        //flow is horizontal
                        tf.setIntValueJ(0);
                    }
                    k = true;
                }
                
                //
                // check direction for bi-directional
                //
                if (attMap.containsKey("mso-direction-alt")) {
                    // Only the presence of the key matters; its value is not read.
                    tf.setIntValueL(2);
                    k = true;
                }
                
                //
                // check autofit text
                //
                if (attMap.containsKey("mso-fit-shape-to-text")) {
                   
                    // Both fit settings write the same field through setIntValueO.
                    // Fit-shape-to-text gives 2 when true, fit-text-to-shape gives 1 when true,
                    // and false gives 0. When both are present, fit-text-to-shape is read second
                    // and its value wins.
                    String autofit = (String) attMap.get("mso-fit-shape-to-text");
                    autofit = autofit.toLowerCase();
                    if (autofit != null) {
                        if (ST_TrueFalse.parse(autofit).asBoolean()) {
                            tf.setIntValueO(2);
                        } else {
                            tf.setIntValueO(0);
                        }
                    } else {
                        tf.setIntValueO(0);
                    }
                    k = true;
                
                }
                
                if (attMap.containsKey("mso-fit-text-to-shape")) {
                    
                    String fittext = (String) attMap.get("mso-fit-text-to-shape");
                    fittext = fittext.toLowerCase();
                    if (fittext != null) {
                       
                        if (ST_TrueFalse.parse(fittext).asBoolean()) {
                            tf.setIntValueO(1);
                        } else {
                            tf.setIntValueO(0);
                        }
                    } else {
                        tf.setIntValueO(0);
                    }
                    k = true;
                }
                
                attMap.containsKey("mso-next-textbox");
                

                //
                //check for rotation
                //
                if (attMap.containsKey("mso-rotate")) {
                    
                    String sDegrees = (String) attMap.get("mso-rotate");
                    sDegrees = sDegrees.toLowerCase();
                    try {
                        // Only 0, 90, 180 and -90 are accepted. Any other number, or text that is
                        // not an integer, raises a SAXException, which the outer catch rethrows
                        // through sneakyThrow although the method declares no checked exception.
                        // For example, mso-rotate 45 aborts the rest of the text formatting, and
                        // the format is not stored on the shape.
                        int iDegrees = Integer.parseInt(sDegrees);
                       
                        if (iDegrees == 0 || iDegrees == 90 ||
                                iDegrees == 180 || iDegrees == -90) {
                            tf.setDoubleValue((double) iDegrees);
                            k = true;
                        } else {
                            throw new SAXException(
                                "invalid text rotation value : " + sDegrees);
                        }
                    } catch(NumberFormatException e) {
                        throw new SAXException(
                            "invalid text rotation value : " + sDegrees);
                    }
                }
                
                attMap.containsKey("mso-text-scale");
                
                //
                //check vertical text anchor
                //
                
                if (attMap.containsKey("v-text-anchor")) {
                   
                    // Anchor codes run from top 0 to bottom-center-baseline 9 in the listed order;
                    // an unrecognized anchor still sets k but leaves the anchor field unchanged.
                    String anchor = ((String) attMap.get("v-text-anchor")).toLowerCase();
                   
                    if (anchor.equals("top")) {
                        tf.setIntValueI(0);
                    } else if (anchor.equals("middle")) {
                        tf.setIntValueI(1);
                    } else if (anchor.equals("bottom")) {
                        tf.setIntValueI(2);
                    } else if (anchor.equals("top-center")) {
                        tf.setIntValueI(3);
                    } else if (anchor.equals("middle-center")) {
                        tf.setIntValueI(4);
                    } else if (anchor.equals("bottom-center")) {
                        tf.setIntValueI(5);
                    } else if (anchor.equals("top-baseline")) {
                        tf.setIntValueI(6);
                    } else if (anchor.equals("bottom-baseline")) {
                        tf.setIntValueI(7);
                    } else if (anchor.equals("top-center-baseline")) {
                        tf.setIntValueI(8);
                    } else if (anchor.equals("bottom-center-baseline")) {
                        tf.setIntValueI(9);
                    }
                    k = true;
                }
                if (attMap.containsKey("mso-wrap-style")) {
                    
                    // Only a wrap style of none gives 2; every other value gives 0.
                    String wrapStyle = ((String) attMap.get("mso-wrap-style")).toLowerCase();
                    if (wrapStyle.equals("none")) {
                        tf.setIntValueN(2);
                    } else {
                        tf.setIntValueN(0);
                    }
                    k = true;
                }
                // insetmode is read from the Office namespace. In custom mode an inset attribute
                // supplies the four margins, and custom mode without inset changes nothing. Any
                // other mode sets boolean A and still marks the format as changed.
                ST_InsetMode insetMode = 
                    ST_InsetMode.fromString(atts.getValue("urn:schemas-microsoft-com:office:office", "insetmode"));
                
                if (insetMode == ST_InsetMode.custom) {
                    if (ComplexType.hasAttribute(null, "inset", atts)) {
                        String inset = atts.getValue("inset");
                        int[] insets = parseInsets(inset);

                        // parseInsets returns left, top, right, bottom, so top goes to E, left to
                        // F, bottom to G and right to H.
                        int textTop = insets[1];
                        tf.setIntValueE(textTop);

                        int textLeft = insets[0];
                        tf.setIntValueF(textLeft);

                        int textBottom = insets[3];
                        tf.setIntValueG(textBottom);

                        int textRight = insets[2];
                        tf.setIntValueH(textRight);
                        k = true;
                    }
                } else {
                    tf.setBooleanA(true);
                    k = true;
                }
                
                if (k) {
                    getCurrentShape().setTextFormat(tf);
                }
            }
        } catch (Throwable t) {
            // Any failure, including the SAXException from a bad rotation, leaves the method
            // unwrapped.
            throw sneakyThrow(t);
        }

    }
    
    @Override
    public final void start(String namespaceURI, String localName, Attributes atts) {
        // A registered handler takes the whole start event; here only imagedata has one, so all
        // other elements go to the superclass.
        ElementPathHandler handler = (ElementPathHandler) handlers.get(localName);
        if (handler != null) {
            handler.onStart(localName, atts);
        } else {
            super.start(namespaceURI, localName, atts);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable itself is thrown; the
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    @Override
    protected final int addBlip(Attributes attrs) {
        // Redeclared here so ImageDataHandler, which shares this package, can call it; it
        // delegates unchanged.
        return super.addBlip(attrs);
    }

    @Override
    protected final void fillBlipFormat(Attributes attr) {
        // Redeclared for ImageDataHandler in the same package; it delegates unchanged.
        super.fillBlipFormat(attr);
    }
}
