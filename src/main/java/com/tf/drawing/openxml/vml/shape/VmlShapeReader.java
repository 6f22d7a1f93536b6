/*
 * Turns VML drawing markup, delivered as start, end and text callbacks, into drawing shape
 * objects. start and end look up each element's local name in a handler map built once by the
 * constructor. They forward to that handler unless the reader is inside a subtree it skips. The
 * handlers are given this reader and write into curShape through the protected and public helpers
 * here. setCommonShapeAttrs applies ids, adjust values, path, flip, rotation, visibility, wrap
 * data, coordinate space, fill, line and bounds from an element's attributes and its parsed style
 * map. State shared across calls is the current shape, the stacks of shapes, groups and path
 * attribute maps, and the callback that builds bounds and registers images.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.openxml.vml.im.types.ST_InsetMode;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;
import com.tf.drawing.util.PictureUtil;
import com.tf.drawing.vml.VmlPath;
import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import lombok.SneakyThrows;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * VML파서.
 */
public class VmlShapeReader implements XmlElementHandler {
    
    /** 하위 요소를 모두 무시하는 요소들 */
    private final static ArrayList IGNORE_SUBTREE = new ArrayList(10);
    static {
        // start records the index of the first of these names it meets and end clears it only when
        // the same name closes. A handles element inside a shapetype is skipped without changing
        // the recorded index 0, because its index is 2.
        IGNORE_SUBTREE.add("shapetype");
        IGNORE_SUBTREE.add("background");
        IGNORE_SUBTREE.add("handles");
    }

    /**
     * Light gray with red, green and blue all 203, shared within the package as a second shadow
     * color.
     */
    static final MSOColor DEFAULT_SHADOW_COLOR2 = new MSOColor(new Color(203, 203, 203));
    
    Stack shapes = new Stack();
    
    /** grouping shapes 관리하는 스택, coordinate space을 설정하기위해 레벨을 관리해야 한다. */
    protected Stack groups = new Stack();

    /**
     * Set once by the constructor; setClientBounds uses it to build bounds and addBlip uses it to
     * register images.
     */
    protected ShapeCallback callback = null;
    
    /**
     * Target of the helpers below; every helper except setCommonShapeAttrs returns without effect
     * while it is null.
     */
    protected IShape curShape = null;
    
    /** path 요소의 속성 맵을 담는 스택 */ 
    Stack paths = new Stack();
    ArrayList fArray = null;
    
    /**
     * Maps element local names, without prefix, to the ElementPathHandler that start, end and
     * charactersForNsHandler forward to; isVMLTagAction tests membership.
     */
    private HashMap actionMap;

    /**
     * Adds 0.5 to the parsed number, so "0.1" gives 0.6. Any parse failure falls back to 0.5.
     */
    static public double convertBlacklevelToBrightness(String str) {
        try {
            return 0.5 + ST_Double.parse(str);
        } catch (SAXException e) {
        }
        return 0.5;
    }
    
    /**
     * A value that rounds to exactly 32768 gives 1.0. Values up to 1 are halved, so 0.6 gives 0.3.
     * Larger values give 1 - 1/(2*src), so 2 gives 0.75, which rises toward 1 without reaching it.
     * A parse failure gives 0.5.
     */
    static public double convertGainToContrast(String str) {
        try {
            double src = ST_Double.parse(str);
            if(Math.round(src) == 0x8000)
                return 1.0;

            return (src <= 1.0) ? ( src / 2.0 ) : ( 1.0 - ( 1.0 / (2.0 * src ) ) );
            
        } catch (SAXException e) {
        }
        return 0.5;
    }
    
    /**
     * Scans back from the end to the last non-digit and parses the digit run after it, so "_s1026"
     * gives 1026 and an all-digit string is parsed whole. A string ending in a non-digit leaves an
     * empty substring, which makes Long.parseLong throw NumberFormatException; setCommonShapeAttrs
     * catches that and drops the id.
     */
    static public long getLongID(String strVal) {
        int index = 0;
        for(int i = strVal.length() - 1; i >= 0; --i) {
            if(!Character.isDigit(strVal.charAt(i))) {
                index = i + 1;
                break;
            }
        }
        return Long.parseLong(strVal.substring(index));
    }
    
    /**
     * Only stores the caller's stack and callback and builds the handler map; no shape, group or
     * path state exists until handlers create it.
     */
    public VmlShapeReader(ShapeCallback shapeCallback, Stack tagSelectorStack) { 
        this.tagContext = tagSelectorStack;
        callback = shapeCallback;
        
        initActionMap();
    }
    
    /**
     * Each handler receives this reader as its owner. Keys must be bare local names because start
     * and end look up localName, so a new element type is supported by adding an entry here.
     */
    private void initActionMap() {
        actionMap = new HashMap();
        actionMap.put("shape",new ShapeHandler(this, (byte) 0));
        actionMap.put("group", new GroupHandler(this, (byte) 0));
        actionMap.put("textbox", new VmlShapeElementHandler(this));
        actionMap.put("rect", new LineHandler(this, (byte) 0));
        actionMap.put("arc", new TextboxShapeHandler(this, (byte) 0));
        actionMap.put("curve", new GenericShapeHandler(this, (byte) 0));
        actionMap.put("line", new BoundsHandler(this, (byte) 0));
        actionMap.put("oval", new RectangleHandler(this, (byte) 0));
        actionMap.put("polyline", new PolylineHandler(this, (byte) 0));
        actionMap.put("roundrect", new OvalHandler(this, (byte) 0));
        actionMap.put("image", new PictureHandler(this, (byte) 0));
        actionMap.put("stroke" ,new VmlLineFormatParser(this));
        actionMap.put("fill" ,new FillHandler(this, (byte) 0));
        actionMap.put("imagedata" ,new BlipHandler(this, (byte) 0));
        actionMap.put("shadow",new ShadowHandler(this, (byte) 0));
        actionMap.put("textpath",new ShapeTextHandler(this, (byte) 0));
        actionMap.put("formulas",new FormulasHandler(this));
        actionMap.put("f",new FormulaHandler(this));
        actionMap.put("path",new ShapeTagsHandler(this));
        actionMap.put("iscomment",new CommentHandler(this));
        
    }
    
    /**
     * path 요소의 ok 속성으로 현재 도형의 선, 채우기, 그림자, 텍스트 경로 설정을 덮어쓴다.
     */
    final void overridePathAttrs() {
        // Peeks rather than pops, so the top path map stays for later calls. Every value read
        // below is cast to Boolean, so a missing or non-Boolean value under a present key fails at
        // the cast or unboxing.
        if(paths.isEmpty() || curShape == null)
            return;

        HashMap pathAttrs = (HashMap) paths.peek();
        // A false arrowok clears the stroke flag, resets both arrow widths and lengths to 1 and
        // sets fill style 0. A strokeok value sets visibility. Missing or constant line formats
        // are left as they are.
        if(pathAttrs.containsKey("arrowok") || pathAttrs.containsKey("strokeok")) {
            LineFormat lineFormat = curShape.getLineFormat();
            if (lineFormat != null && !lineFormat.isConstant()) {
            	if(pathAttrs.containsKey("arrowok")) {
            		if(!(Boolean)pathAttrs.get("arrowok")) {
            			lineFormat.setStrokeFlag(0);
            			lineFormat.setEndArrowWidth(1);
            			lineFormat.setEndArrowLength(1);
            			lineFormat.setFillStyle(0);
            			lineFormat.setBeginArrowWidth(1);
            			lineFormat.setBeginArrowLength(1);
            		}
            	}
            	
            	if(pathAttrs.containsKey("strokeok"))
            		lineFormat.setVisible(((Boolean)pathAttrs.get("strokeok")).booleanValue());
            }
            // The line format is stored back even when it was null, constant or unchanged.
            curShape.setLineFormat(lineFormat);
        }

        // fillok toggles fill only on a non-constant format, then stores the format back as the
        // line branch does.
        if(pathAttrs.containsKey("fillok")) {
        	FillFormat fillFormat = curShape.getFillFormat();
            if (fillFormat != null && !fillFormat.isConstant())
            	fillFormat.setFillEnabled(((Boolean)pathAttrs.get("fillok")).booleanValue());
            curShape.setFillFormat(fillFormat);
        }

        // shadowok is written to the rotate-with-shape flag of a non-constant shadow format.
        // Unlike line and fill, the format is not stored back.
        if(pathAttrs.containsKey("shadowok")) {
        	OuterShadowFormat shadowFormat = curShape.getOuterShadowFormat();
            if (shadowFormat != null && !shadowFormat.isConstant())
            	shadowFormat.setRotateWithShape(((Boolean)pathAttrs.get("shadowok")).booleanValue());
        }

        // Only a false textpathok has an effect: it removes the shape's geometry text format. True
        // leaves it alone.
        if(pathAttrs.containsKey("textpathok"))
            if(!(Boolean)pathAttrs.get("textpathok"))
            	curShape.setGeoTextFormat(null);
    }

    /**
     * adj(adjust value)를 세팅한다.
     * @param attr adj를 가지고 있는 속성들.
     */
    private void setAdj(Attributes attr) {
        // Returns at once when there is no adj attribute, so shapes without one keep whatever
        // adjust values they already had.
        if(curShape == null || !ComplexType.hasAttribute(null, "adj", attr))
            return;

        Integer[] adjustValues = null;
        // Entries may be null. A non-null entry sets its index. A null entry writes 0 only when
        // the shape has no value defined at that index, which requires curShape to be a
        // DefaultShape. Indices past the array's end are not touched.
        if((adjustValues = CT_Shape.parseAdjustments(attr)) != null && adjustValues.length > 0) {
            for(int adjIdx = 0; adjIdx < adjustValues.length; adjIdx++) {
                if(adjustValues[adjIdx] != null)
                    curShape.setAdjustValue(adjIdx, adjustValues[adjIdx]);
                else if(!((DefaultShape)curShape).isDefined_AdjustValue(adjIdx)) // 정의되지 않은 값은 0으로 설정한다.
                	curShape.setAdjustValue(adjIdx, 0);      
            }
        }
    }

    /**
     * 위치와 크기를 세팅한다.
     * @param cssStyle style 속성 맵
     * @param inGroup 그룹에 속하는지 여부
     */
    private void setClientBounds(HashMap cssStyle, boolean inGroup) {
        // Returns before any parsing when there is no shape. Bounds are replaced only if at least
        // one of left, top, margin-left, margin-top, width or height was read.
        if(curShape == null)
            return;
        
        boolean clientBounds = false;
        int x = 0, y = 0 , width = 0, height = 0;

        // position : absolute, relative, static, fixed, inherit 
        String position = "static";
        
        // Lower-cased so "Absolute" compares equal. Only the value "static" suppresses offsets
        // outside a group.
        if(cssStyle.containsKey("position")) 
            position = ((String)cssStyle.get("position")).toLowerCase();
        
        // Inside a group only left and top give the offset, in the group's coordinates. Outside a
        // group, a static position drops all offsets, leaving x and y at 0.
        if(inGroup) {
            if(cssStyle.containsKey("left")) {
                x=0; 
                try {
                    // An unparsable value still counts as present: x stays 0 and clientBounds is
                    // set.
                    x = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                            .get("left"), CSS2UnitValue.Unit.twip));
                } catch (NumberFormatException e) {
                }
                clientBounds = true;
            }
            
            if(cssStyle.containsKey("top")) { 
                y=0;
                try {
                    y = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                            .get("top"), CSS2UnitValue.Unit.twip));
                } catch (NumberFormatException e) {
                }
                clientBounds = true;
            }
        } else{
            // margin-left and margin-top are read first and left and top after, so when both are
            // present the left and top values win. For example, margin-left plus left ends with x
            // taken from left.
            if(!position.equals("static")) { 
                if(cssStyle.containsKey("margin-left")) {
                    x=0;
                    try {
                        x = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                                .get("margin-left"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    clientBounds = true;
                }
                if(cssStyle.containsKey("margin-top")) {
                    y=0;
                    try {
                        y = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                                .get("margin-top"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    clientBounds = true;
                }
                if(cssStyle.containsKey("left")) {
                    x=0;
                    try {
                        x = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                                .get("left"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    clientBounds = true;
                }
                if(cssStyle.containsKey("top")) {
                    y=0;
                    try {
                        y = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                                .get("top"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    clientBounds = true;
                }
            }
        }
        
        // Width and height are read in every case, group or not. A missing one stays 0 when
        // another key triggers the bounds update.
        if(cssStyle.containsKey("width")) {
            width=0;
            try {
                width = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                        .get("width"), CSS2UnitValue.Unit.twip));
            } catch (NumberFormatException e) {
            }
            clientBounds = true;
        }
        
        if(cssStyle.containsKey("height")) {
            try {
                height = Math.round(CSS2UnitValue.parseTwips((String) cssStyle
                        .get("height"), CSS2UnitValue.Unit.twip));
            } catch (NumberFormatException e) {
            }
            clientBounds = true;
        }
        
        if(clientBounds) {
            // When inGroup is true, the top of groups is passed as the parent, so a group must
            // already be on the stack or peek throws EmptyStackException.
            curShape.setBounds(callback.createBounds(new Rectangle(x, y, width, height), inGroup ? (GroupShape)groups.peek() : null));
        }
        
    }

    /**
     * connectortype 속성을 확인한다.
     */
    private void setConnector(Attributes attr) {
        if(curShape == null)
            return;

       // The result of this lookup is not used.
       CT_Shape.hasAttribute("urn:schemas-microsoft-com:office:office", "connectortype", attr);
   }

    /**
     * coordorigin, coordsize로 coordinate space를 설정한다. 
     * @param attr 요소의 속성들
     */
    private void setCoordinateSpace(Attributes attr) {
        
        if(curShape == null)
            return;
        
        Point origin = null;
        Dimension size = null;
        // Holds the defaults, origin 0,0 and size 21600 by 21600, which remain for whichever of
        // coordorigin and coordsize is missing or fails to parse.
        Rectangle bounds = new Rectangle(0, 0, 21600, 21600);
        boolean useValue = false;
        if(CT_Shape.hasAttribute(null, "coordorigin", attr)) {
            origin = CT_Shape.parseCoordOrigin(attr);
            if(origin != null) {
                bounds.setLocation(origin);
                useValue = true;
            }
        }
        if(CT_Shape.hasAttribute(null, "coordsize", attr)) {
            size = CT_Shape.parseCoordSize(attr);
            if(size != null) {
                bounds.setSize(size);
                useValue = true;
            }
        }
        // A coordinate space is attached only if at least one of the two attributes parsed. A lone
        // coordsize yields origin 0,0 with the parsed size.
        if(useValue) {
            curShape.setCoordinateSpace(new CoordinateSpace(bounds));
        }        
    }

    /**
     * x축, y축 flip을 설정한다.
     * @param cssStyle style 속성 맵
     */
    private void setFlip(HashMap cssStyle) {

        if(curShape == null)
            return;

        // default - none, x, y, xy, yx 
        if(cssStyle.containsKey("flip")) {
            // Matching is case-insensitive. Flips are only ever set to true here, never cleared,
            // and unknown values such as "z" change nothing.
            String value = ((String) cssStyle.get("flip")).toLowerCase();
            if(value.equals("x")) // x축을 돌림.
                curShape.setFlipH(true);
            else if(value.equals("y")) // y축을 돌림.
                curShape.setFlipV(true);
            else if(value.equals("x y") || value.equals("xy")  // x와 y축을 돌림.
                    || value.equals("y x") || value.equals("yx")) {
                curShape.setFlipH(true);
                curShape.setFlipV(true);
            }
        }
    }    
    
    /**
     * path 속성으로 AutoShape의 경로를 세팅한다.
     * @param attr 요소의 속성들
     */
    private void setPath(Attributes attr) {

        if(curShape == null)
            return;
        
        // Only AutoShape instances take a path; other shape types skip the attribute silently, as
        // does a path that parses to null.
        if(ComplexType.hasAttribute(null, "path", attr) && curShape instanceof AutoShape) {
            VmlPath path = CT_Shape.parsePath(attr);
            if(path != null) {
                ((AutoShape)curShape).setPath(path);
            }
        }
    }
    
    /**
     * rotation 값을 설정한다.
     */
    private void setRotation(HashMap cssStyle) {

        if(curShape == null)
            return;
        
        if(cssStyle.containsKey("rotation")) {
            String strValue = ((String) cssStyle.get("rotation")).toLowerCase();
            double rotation = 0.0;
            // A value with the "fd" suffix is divided by 65536, so "5898240fd" becomes 90 degrees.
            // A plain number is used as degrees directly. A non-numeric value throws
            // NumberFormatException out of this method.
            int index = strValue.indexOf("fd");
            if (index == -1) {
                rotation = Double.parseDouble(strValue);
            } else {
                String str = strValue.substring(0, index);
                rotation = Double.parseDouble(str) / 65536.0;// degree 단위로 바꾼다.
            }
            curShape.setRotation(rotation);
        }
    }    
    
    private void setVisibility(HashMap cssStyle) {

        if(curShape == null)
            return;
        
        // "hidden" in any case hides the shape and every other value shows it. Without the key,
        // the hidden state is not changed.
        if(cssStyle.containsKey("visibility")) {
            String value = (String) cssStyle.get("visibility");
            value = value.toLowerCase();
            if(value != null && value.equals("hidden"))
                curShape.setHidden(true);
            else
                curShape.setHidden(false);
        }
    }
    
    @SneakyThrows
    private void setWrapCoords(HashMap cssStyle, Attributes attr) {
        
        if(curShape == null)
            return;
        
        // Wrap points are read only when mso-wrap-edited parses true and a wrapcoords attribute
        // exists. A SAXException from parsing the flag leaves the method unchecked because of
        // @SneakyThrows.
        if(cssStyle.containsKey("mso-wrap-edited")
                && ST_TrueFalse.parse(
                ((String) cssStyle.get("mso-wrap-edited"))
                        .toLowerCase()).asBoolean())
            if (ComplexType.hasAttribute(null, "wrapcoords", attr)) {
                Point[] points = CT_Shape.parseWrapCoords(attr);
                if (points != null)
                    curShape.setWrapPolygonVertices(points);
            }
    }
    
    private void setWrapDistance(HashMap cssStyle) {
        
        if(curShape == null)
            return;
        
        // Each present side is written into the Insets returned by getWrapDistance and no setter
        // is called afterwards. Unlike setClientBounds, a NumberFormatException from parsing is
        // not caught here.
        Insets inset = (curShape.getWrapDistance());
        if(cssStyle.containsKey("mso-wrap-distance-left"))
            inset.left = Math.round(CSS2UnitValue.parseTwips((String) cssStyle.get("mso-wrap-distance-left"), CSS2UnitValue.Unit.twip));
        if(cssStyle.containsKey("mso-wrap-distance-top"))
            inset.top = Math.round(CSS2UnitValue.parseTwips((String) cssStyle.get("mso-wrap-distance-top"), CSS2UnitValue.Unit.twip));
        if(cssStyle.containsKey("mso-wrap-distance-right"))
            inset.right = Math.round(CSS2UnitValue.parseTwips((String) cssStyle.get("mso-wrap-distance-right"), CSS2UnitValue.Unit.twip));
        if(cssStyle.containsKey("mso-wrap-distance-bottom"))
            inset.bottom = Math.round(CSS2UnitValue.parseTwips((String) cssStyle.get("mso-wrap-distance-bottom"), CSS2UnitValue.Unit.twip));
    }
    
    /*
     * Helper function to add a blip to the list and get its index..
     */
    protected int addBlip(Attributes attrs) {
        // Image references are tried in a fixed order: relationships pict, relationships id,
        // office relid, then a src file path. The first one whose callback.addBlip returns wins,
        // and any Throwable from one source moves on to the next.
        if (ComplexType.hasAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict", attrs)) {
            String rId = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict");
            try {
                return callback.addBlip(rId);
            } catch (Throwable ignore) {
            }
        }
        
        if (ComplexType.hasAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", attrs)) {
            String rId = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            try {
            	return callback.addBlip(rId);
            } catch (Throwable ignore) {
            }
        }

        if (ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "relid", attrs)) {
            String rId = attrs.getValue("urn:schemas-microsoft-com:office:office", "relid");
            try {
                return callback.addBlip(rId);
            } catch (Throwable ignore) {
            }
        }

        if (ComplexType.hasAttribute(null, "src", attrs)) {
            String val = attrs.getValue("src");
            // A src value is opened as a file. Its bytes are read into a picture registered
            // through the callback, and the stream is closed in the finally block whether or not
            // registration succeeds.
            XFile imageXFile = new XFile(val);
            try {
                InputStream in = FileUtil.openStream(imageXFile);
                try {
                    byte[] bytes = FileUtil.readFully(in, in.available());
                    ByteArrayRoBinary bin = RoBinary.fromBytes(bytes);
                    TFPicture pict = new TFPicture(bin);
                    return callback.addBlip(pict);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        // -1 means no source yielded an image, including when none of the four attributes is
        // present.
        return -1;
    }
    
    /**
     * @see com.tf.common.openxml.XmlElementHandler#charactersForNsHandler(char[], int, int)
     */
    @Override
    public void charactersForNsHandler(char[] ach, int offset, int length) {
        // Text is dispatched only outside ignored subtrees. It is passed as the first onStart
        // argument with null attributes to whatever handler is registered under that key, and
        // dropped when none is.
        if(ignoringSubtreeIdx == -1) {
            ElementPathHandler handler = (ElementPathHandler) actionMap.get( "seltatec:t" );
            if(handler != null) {
                handler.onStart(new String(ach, offset, length), null);
            }
        }        
    }

    /**
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void end(String uri, String localName) 
    {
        // Skipping ends only when the closing name has the same list index that start recorded.
        // The closing element of a skipped subtree is not forwarded to any handler, just as its
        // start was not.
        if(ignoringSubtreeIdx != -1 && IGNORE_SUBTREE.contains(localName) && 
                ignoringSubtreeIdx == IGNORE_SUBTREE.indexOf(localName)) {
            ignoringSubtreeIdx = -1;
        } else if(ignoringSubtreeIdx == -1){
            ElementPathHandler handler = (ElementPathHandler) actionMap.get( localName );
            if(handler != null) {
                handler.onEnd(localName);
            }
        }
    }

    @SneakyThrows
    protected void fillBlipFormat(Attributes attr) {
        
        if(curShape == null)
            return;
        
        // A missing or constant format is replaced by a new non-constant one and attached to the
        // shape before any attribute is applied, so later setters write into the shape's own
        // format.
        BlipFormat imageInfo = curShape.getBlipFormat();
		if (imageInfo == null || imageInfo.isConstant()) {
			imageInfo = new BlipFormat(false);
            curShape.setBlipFormat(imageInfo);
        }
        
        // Only a true bilevel writes 0.5. A false value leaves the existing setting.
        if( ComplexType.hasAttribute(null, "bilevel", attr)) {
            if(ST_TrueFalse.parse(attr.getValue("bilevel")).asBoolean())
                imageInfo.setDoubleKeyThree(0.5);
        }
        
        if( ComplexType.hasAttribute(null, "blacklevel", attr)) {
            // blacklevel을 밝기로 변환한다.
            double brightness = convertBlacklevelToBrightness(attr.getValue("blacklevel"));
            // Brightness is scaled to a whole percentage first, so 0.6 becomes 60 before
            // PictureUtil converts it into an offset.
            imageInfo.setIntKeyTwo((int) PictureUtil.getBrightnessOffset((int)Math.round(brightness * 100)));
        }
        
        // default no chromakey
        if( ComplexType.hasAttribute(null, "chromakey", attr) ) {
            String chromakey = attr.getValue("chromakey");
            // Only colors whose type is 0 become the transparent color, built from their value.
            // Other color types and unparsable keys are ignored.
            MSOColor msoColor = ST_ColorType.parse(chromakey);
            if(msoColor != null)
                if(msoColor.type == 0)
                    imageInfo.setTransparentColor(new Color(msoColor.value));
        }
        
        // Crop starts from RatioBounds(0, 0, 1, 1), so sides without an attribute keep that value.
        // Bottom and right store 1 minus the fraction, so cropright 0.25 gives right 0.75. Left
        // and top store the fraction as given, and a parse failure leaves that side uncropped.
        RatioBounds crop = null;
        if( ComplexType.hasAttribute(null, "cropbottom", attr)) {
            crop = new RatioBounds(0, 0, 1, 1);
            try {
                crop.bottom = 1.0 - ST_Double.parse(attr.getValue("cropbottom"));
            } catch (SAXException e) {
                crop.bottom = 1.0;
            }
        }
        
        // image의 crop정보를 등록한다.
       if( ComplexType.hasAttribute(null, "cropleft", attr)) {
            if(crop == null)
                crop = new RatioBounds(0, 0, 1, 1);
            try {
                crop.left = ST_Double.parse(attr.getValue("cropleft"));
            } catch (SAXException e) {
                crop.left = 0.0;
            }
        }
       
        if( ComplexType.hasAttribute(null, "cropright", attr)) {
           if(crop == null)
               crop = new RatioBounds(0, 0, 1, 1);
           try {
               crop.right = 1.0 - ST_Double.parse(attr.getValue("cropright"));
           } catch (SAXException e) {
               crop.right = 1.0;
           }
        }
        
        if( ComplexType.hasAttribute(null, "croptop", attr)) {
          if(crop == null)
              crop = new RatioBounds(0, 0, 1, 1);
          try {
              crop.top = ST_Double.parse(attr.getValue("croptop"));
          } catch (SAXException e) {
              crop.top = 0.0;
          }
        }
        // The crop is set only when at least one of the four crop attributes was present.
        if(crop != null) {
            imageInfo.setCrop(crop);
        }
        
        if( ComplexType.hasAttribute(null, "gain", attr)) {
            // gain은 contrast로 변환해서 세팅한다.
            double contrast = convertGainToContrast(attr.getValue("gain"));
            // gain 0.6 gives contrast 0.3, which is scaled to 30 before PictureUtil.getAlphaRatio.
            imageInfo.setIntKeyOne((int) PictureUtil.getAlphaRatio((int)Math.round(contrast*100)));
        }
        
        // gamma는 사용하지 않는다.
        if(ComplexType.hasAttribute(null, "gamma", attr)) {
        }
        
        if( ComplexType.hasAttribute(null, "grayscale", attr)) {
            // A SAXException from parsing grayscale escapes as an unchecked throw because of
            // @SneakyThrows.
            imageInfo.setBooleanKeyOne(ST_TrueFalse.parse(attr.getValue("grayscale")).asBoolean());
        }
    }

    /**
     * @return Returns the currentShape.
     */
    public IShape getCurrentShape() {
        return curShape;
    }

    //Determines if the element is 'a VML shape' or is not 'a VML shape' for that the handler is defined in this handler.
    public boolean isVMLTagAction(String str) {
        // True exactly when start would dispatch this local name outside an ignored subtree.
        return actionMap.containsKey(str);
    }
    
    /** 그룹이 아닌것들을 만든다. */
    protected IShape newShape(int shapeType) {
        // Passes shapeType straight to AutoShape; subclasses may override this to build other
        // shape classes.
        return new AutoShape(shapeType);
    }
    
    /**
     * 공통된 Attr을 설정한다.
     * @param attr
     * @param cssStyle
     * @param inGroup
     */
    public void setCommonShapeAttrs(Attributes attr, HashMap cssStyle, boolean inGroup) {
        
        // id 번호를 정수로 만들어 MSO에서 사용하도록.
        if(ComplexType.hasAttribute(null, "id", attr)) {
            // Unlike the helpers it calls, this method reads curShape without a null check, so a
            // current shape must exist before it is called.
            try {
                curShape.setIdKey(getLongID(attr.getValue("id")));
            } catch (NumberFormatException e) {
            }
        }
        
        // shape을 unique하게 식별하기 위한 spid
        if(ComplexType.hasAttribute(null, "spid", attr)) {
            // The unprefixed spid takes precedence; the office-namespace spid is read only when it
            // is absent. In both cases an id without trailing digits is dropped.
            try {
                curShape.setSpIdKey(getLongID(attr.getValue("spid")));
            } catch (NumberFormatException e) {
            }
        } else if(ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "spid", attr)) {
            try {
                curShape.setSpIdKey(getLongID(attr.getValue("urn:schemas-microsoft-com:office:office", "spid")));
            } catch (NumberFormatException e) {
            }
        }

        // 순서는 지켜줘야 할 듯...
        
        // adj
        setAdj(attr);

        // path 세팅 ...
        setPath(attr);
        
        // flip
        setFlip(cssStyle);
        
        // rotation : 로테이션 값을 가지고 있는다.
        setRotation(cssStyle);
        
        // visibility.
        setVisibility(cssStyle);
        
        // wrap distance
        setWrapDistance(cssStyle);
        
        // wrapcoords
        setWrapCoords(cssStyle, attr);
        
        // VML관련 coordinate정보를 넣어줌.
        setCoordinateSpace(attr);
        
        // connector정보를 넣어준다
        setConnector(attr);
        
        // 배경 fill관련 정보를 넣어준다
        setFillFormat(attr);
        
        // line관련 정보를 넣어준다.
        setLineFormat(attr);
        
        // 위치와 크기를 세팅한다.        
        setClientBounds(cssStyle, inGroup);
    }
    
    /**
     * 배경 fill format 정보를 넣어준다. (filled, fillcolor, opacity)
     * @param attr
     */
    @SneakyThrows
    public void setFillFormat(Attributes attr) {
        
        if(curShape == null)
            return;
        
        // An existing non-constant format is edited in place; a missing or constant one is
        // replaced by a new one that is attached only if something was applied.
        FillFormat fillFormat = curShape.getFillFormat();
        if(fillFormat == null || fillFormat.isConstant())
        	fillFormat = new FillFormat(false);
        
        boolean setValues = false;

        if(ComplexType.hasAttribute(null, "filled", attr)) {
            setValues = true;
            fillFormat.setFillEnabled(CT_Shape.parseFilled(attr));
        }
        
        if(ComplexType.hasAttribute(null, "fillcolor", attr)) {
            MSOColor fillcolor = CT_Shape.parseFillColor(attr);
            // An unparsable fillcolor neither changes the color nor counts as an applied value, so
            // it alone does not attach the format.
            if(fillcolor != null) { // should be no default.
                fillFormat.setColor(fillcolor);
                setValues = true;
            }
        }
        
        if (ComplexType.hasAttribute(null, "opacity", attr)) {
            setValues = true;
            fillFormat.setOpacity(CT_Shape.parseOpacity(attr));
        }
        
        if(setValues)
        	curShape.setFillFormat(fillFormat);
    }
    
    /**
     * line관련 정보를 넣어준다. (stroked, strokecolor, strokeweight)
     * @param attr
     */
    @SneakyThrows
    public void setLineFormat(Attributes attr) {
        
        if(curShape == null)
            return;
        
        // Follows the same pattern as setFillFormat: edit in place when non-constant, otherwise
        // build a new one that is attached only if an attribute applied.
        LineFormat lineFormat = curShape.getLineFormat();
        if(lineFormat == null || lineFormat.isConstant())
        	lineFormat = new LineFormat(false);

        boolean setValues = false;
            
        if(ComplexType.hasAttribute(null, "stroked", attr)) {
            
            lineFormat.setVisible(CT_Shape.parseStroked(attr));
            setValues = true;
        }
        
        if(ComplexType.hasAttribute(null, "strokecolor", attr)) {
            
            MSOColor strokecolor = CT_Shape.parseStrokeColor(attr);
            if(strokecolor != null) {
                lineFormat.setColor(strokecolor);
                setValues = true;
            }
        }
        
        if(ComplexType.hasAttribute(null, "strokeweight", attr)) {            
            // The parsed stroke weight is passed to setTransparency.
            lineFormat.setTransparency(CT_Shape.parseStrokeWeight(attr));
            setValues = true;
        }
        
        if (setValues)
        	curShape.setLineFormat(lineFormat);
    }

    @SneakyThrows
    protected void setTextFormat(final Attributes attr, final HashMap cssStyle) {
        
        if(curShape == null)
            return;

		// A missing or constant text format is replaced by a new one, attached at the end only
		// when isDiff is set.
		TextFormat textFormat = curShape.getTextFormat();
		if (textFormat == null || textFormat.isConstant())
			textFormat = new TextFormat(false);

        boolean isDiff = false;

        if(cssStyle.containsKey("direction")) {
            
            // "rtl" in any case gives 1 and any other direction gives 0. mso-direction-alt below
            // overrides both with 2.
            if(((String) cssStyle.get("direction")).toLowerCase().equals("rtl"))
                textFormat.setIntValueL(1); // rtl
            else
                textFormat.setIntValueL(0);
            
            isDiff = true;
        }
        
        if(cssStyle.containsKey("layout-flow")) {
            String value = ((String) cssStyle.get("layout-flow")).toLowerCase();
            // Any value other than the three listed, including "horizontal", gives 0.
            if(value.equals("vertical"))
                textFormat.setIntValueJ(5);
            else if(value.equals("vertical-ideographic"))
                textFormat.setIntValueJ(1);
            else if(value.equals("horizontal-ideographic"))
                textFormat.setIntValueJ(4);
            else
                textFormat.setIntValueJ(0); // "horizontal"

            isDiff = true;
        }
        
        // mso-layout-flow-alt = top-to-bottom/bottom-to-top
        if(cssStyle.containsKey("mso-layout-flow-alt")) {
            
            // This sets M without setting isDiff, so this key alone does not attach a new format.
            // Values other than the two listed change nothing.
            String flowAlt = ((String) cssStyle.get("mso-layout-flow-alt")).toLowerCase();
            if(flowAlt.equals("top-to-bottom"))
                textFormat.setIntValueM(0);
            else if(flowAlt.equals("bottom-to-top"))
                textFormat.setIntValueM(1);
        }
        
        // direction bidi alt값이 있으면 무조건 override한다.
        if(cssStyle.containsKey("mso-direction-alt")) {
            // Sets 2 whatever the key's value is, replacing a direction result set above.
            textFormat.setIntValueL(2); // bidi.. 설정.
            
            isDiff = true;
        }       
        
        if(cssStyle.containsKey("mso-fit-shape-to-text")) {
            
            // A true value gives 2 and false gives 0. mso-fit-text-to-shape, read next, sets 2
            // regardless of its value and so overrides a false here.
            boolean flag = ST_TrueFalse.parse(
                    ((String) cssStyle.get("mso-fit-shape-to-text"))
                            .toLowerCase()).asBoolean();
            
            textFormat.setIntValueO(flag ? 2 : 0);

            isDiff = true;
        }
        
        if(cssStyle.containsKey("mso-fit-text-to-shape")) {
            textFormat.setIntValueO(2);

            isDiff = true;
        }

        // mso-next-textbox
        if(cssStyle.containsKey("mso-next-textbox")) {
            
        }

        // mso-rotate
        if(cssStyle.containsKey("mso-rotate")) {
            
            String rotateVale = ((String) cssStyle.get("mso-rotate")).toLowerCase();
            try {
                // Only 0, 90, 180 and -90 are accepted. Any other number or a non-number throws
                // SAXException, which @SneakyThrows lets escape and which stops the rest of this
                // method.
                int rotationValue = Integer.parseInt(rotateVale);
                if(rotationValue == 0 || rotationValue == 90 || rotationValue == 180 || rotationValue == -90)
                    textFormat.setDoubleValue(rotationValue);
                else
                    throw new SAXException("invalid text rotation value : " + rotateVale);         
            } catch(NumberFormatException ex) {
                throw new SAXException("invalid text rotation value : " + rotateVale);
            }
            
            isDiff = true;
        }
        
        // mso-text-scale
        if(cssStyle.containsKey("mso-text-scale")) {
            
        }
        
        // v-text-anchor - top, top-center, middle, middle-center
        if(cssStyle.containsKey("v-text-anchor")) {
        	
            String anchorValue = ((String) cssStyle.get("v-text-anchor")).toLowerCase();
            if(anchorValue.equals("top"))
                textFormat.setIntValueI(0);
            else if(anchorValue.equals("middle"))
                textFormat.setIntValueI(1);
            else if(anchorValue.equals("bottom"))
                textFormat.setIntValueI(2);
            else if(anchorValue.equals("top-center"))
                textFormat.setIntValueI(3);
            else if(anchorValue.equals("middle-center"))
                textFormat.setIntValueI(4);
            else if(anchorValue.equals("bottom-center"))
                textFormat.setIntValueI(5);
            else if(anchorValue.equals("top-baseline"))
                textFormat.setIntValueI(6);
            else if(anchorValue.equals("bottom-baseline"))
                textFormat.setIntValueI(7);
            else if(anchorValue.equals("top-center-baseline"))
                textFormat.setIntValueI(8);
            else if(anchorValue.equals("bottom-center-baseline"))
                textFormat.setIntValueI(9);
            
            isDiff = true;
        }        
        
        // mso-wrap-style : none/square
        if(cssStyle.containsKey("mso-wrap-style")) {
            
            // "none" gives 2 and every other value gives 0.
            String singleLiteValue = ((String) cssStyle.get("mso-wrap-style")).toLowerCase();
            if(singleLiteValue.equals("none")) { // singleLine
                textFormat.setIntValueN(2);
            } else {
            	textFormat.setIntValueN(0);
            }

            isDiff = true;
        }
        
        // With a custom inset mode and an inset attribute, left, top, right and bottom go to F, E,
        // H and G. Any other mode sets BooleanA and isDiff, so such shapes always get the format
        // attached.
        if(CT_Shape.parseInsetMode(attr)==ST_InsetMode.custom){
        	if(ComplexType.hasAttribute(null, "inset", attr)) {
        		textFormat.setIntValueF(CT_Shape.parseInset(attr).left);
        		textFormat.setIntValueE(CT_Shape.parseInset(attr).top);
        		textFormat.setIntValueH(CT_Shape.parseInset(attr).right);
        		textFormat.setIntValueG(CT_Shape.parseInset(attr).bottom);
        		
        		isDiff = true;
            }
        }else{
        	textFormat.setBooleanA( true );
        	isDiff = true;
        }
        
    	if(isDiff){
    		curShape.setTextFormat(textFormat);
    	}
    }
    
    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void start(String uri, String localName, Attributes attr) 
    {
        // The index is recorded only when nothing is being skipped, so a nested ignored name does
        // not replace it. The check below then stops this start element from being forwarded.
        if(ignoringSubtreeIdx == -1 && IGNORE_SUBTREE.contains(localName)) {
            ignoringSubtreeIdx = IGNORE_SUBTREE.indexOf(localName);
        }
        if(ignoringSubtreeIdx == -1) {
            ElementPathHandler handler = (ElementPathHandler) actionMap.get( localName );
            if(handler != null) {
                handler.onStart(localName, attr);
            }
        }
    }
    
    public RatioBounds getFocusBounds() {
        return focusBounds;
    }
    
    RatioBounds focusBounds;
    
    Stack tagContext;
    
    /**
     * -1 means elements are being forwarded to handlers. Any other value is the IGNORE_SUBTREE
     * index of the element whose subtree is being skipped.
     */
    private int ignoringSubtreeIdx = -1;
}
