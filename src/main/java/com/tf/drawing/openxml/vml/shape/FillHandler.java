/*
 * Reads a fill start tag into the current shape's fill format. Attributes are parsed one after
 * another into a new or reused fill format: colors, opacity, on/off, angle, focus, gradient stops
 * from "colors", and a focus rectangle kept in the reader's shared focusBounds. The "type"
 * attribute sets a numeric fill type and, together with "recolor", decides whether an image blip
 * is registered. Types 7 and 6 are then turned into a GradientProperty and switched to type 10.
 * Last, the fill format is stored on the shape and its blip format is replaced by a new one.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.StringSplitter;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.gradientmodel.GradientUtils;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class FillHandler extends ShapeTagHandler
{

    
    final VmlShapeReader   shapeParser;

    
    private FillHandler(VmlShapeReader shapeParser)
    {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    FillHandler(VmlShapeReader shapeParser, byte accessMarker)
    {
        this(shapeParser);
    }

    
    /**
     * SneakyThrows lets checked exceptions escape undeclared, such as a SAXException from the
     * color or true/false parsers that run outside any try block.
     */
    @Override
    @lombok.SneakyThrows
    public final void onStart(String qName, Attributes atts)
    {
        // Without a current shape the whole tag is ignored, and focusBounds keeps its old value.
        if (shapeParser.curShape != null)
        {
            
        	// focusBounds lives on the reader and is reset to zeros for each fill, so a rectangle
        	// from an earlier fill cannot reach this fill's radial gradient.
        	shapeParser.focusBounds = new RatioBounds(0, 0, 0, 0);
        	FillFormat curFill = shapeParser.curShape.getFillFormat();
        	
            // A constant format is never modified in place. A fresh one is filled in and set on
            // the shape at the end.
            if (curFill == null || curFill.isConstant())
            {
                curFill = new FillFormat(false);
            }
        	
            // not supported
            ComplexType.hasAttribute(null, "alignshape", atts);
            
            // not supported
            ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "althref", atts);
            
            // angle defaults to 0. A non-integer value such as "45.5" fails Integer.parseInt and
            // also gives 0.
            int angle = 0;
            if(ComplexType.hasAttribute(null, "angle", atts))
            {
                try
                {
                    angle = Integer.parseInt(atts.getValue("angle"));
                }
                catch(NumberFormatException e)
                {
                    angle = 0; // default
                }
            }
            
            // not supported
            ComplexType.hasAttribute(null, "aspect", atts);
            
            if(ComplexType.hasAttribute(null, "color", atts))
            {
                MSOColor shapeColor = ST_ColorType.parse(atts.getValue("color"));
                // A color that parses to null becomes white. color2 below follows the same rule.
                curFill.setColor( shapeColor == null ? MSOColor.WHITE : shapeColor );
            }
            
            
            if(ComplexType.hasAttribute(null, "color2", atts))
            {
                MSOColor color2 = ST_ColorType.parse(atts.getValue("color2"));
                curFill.setSecondaryColor(color2 == null ? MSOColor.WHITE : color2);
            }

            List<GradientColorElement> colorList = null;
            if(ComplexType.hasAttribute(null, "colors", atts))
            {
                String value2 = atts.getValue("colors");
                // MS office may use ',' instead of ';'.
                if (value2.indexOf(",") >= 0) {
                    value2 = value2.replaceAll(",", ";");
                }
                
                // Each inner array is read as one gradient stop: its first token is the position
                // and its second the color.
                String[][] c = StringSplitter.splitNested(value2, " ", ";");

                if (c != null && c.length > 0) {
                    colorList = new ArrayList<GradientColorElement>(c.length);
                    for (int inx = 0; inx < c.length; inx++)
                    {
                        double pos = 0;
                        MSOColor msoColor = MSOColor.WHITE;
                        // Missing or unparseable tokens fall back to position 0 and white, so
                        // every entry still yields one stop.
                        if (c[inx].length > 0)
                        {
                            try {
                                pos = ST_Double.parse(c[inx][0]);
                            }
                            catch(SAXException se) {
                                pos = 0;
                            }
                        }
                        if (c[inx].length > 1)
                        {
                            try {
                                msoColor = ST_ColorType.parse(c[inx][1]);
                                if(msoColor == null ) {
                                    msoColor = MSOColor.WHITE;
                                }
                            }
                            catch (SAXException e){
                                msoColor = MSOColor.WHITE;
                            }
                        }
                        // Inserting at index inx, which always equals the current size, keeps the
                        // stops in source order.
                        colorList.add(inx, new GradientColorElement(msoColor, pos));
                    }
                }
            }

            // not supported
            ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "detectmouseclick", atts);

            double focus = 0;
            if(ComplexType.hasAttribute(null, "focus", atts))
            {
                try
                {
                    // Scaling by 100 turns 0.5 into 50 and -0.5 into -50. These are the exact
                    // values tested below for a mirrored linear gradient.
                    focus = ST_Double.parse( atts.getValue("focus") ) *100;
                }
                catch(SAXException se)
                {
                    focus = 0;
                }
            }

            
            if(ComplexType.hasAttribute(null, "focusposition", atts))
            {
                // Spaces become commas, so "0.5 0.5" and "0.5,0.5" both split into two values.
                String[] fPos = StringSplitter.split(atts.getValue("focusposition").replace(' ',','), ",");
                if(fPos != null)
                {
                    if ( fPos.length > 0 ) {
                        try {
                            // A position sets opposite edges to the same value, which leaves a
                            // zero-size rectangle at that point unless focussize follows.
                            shapeParser.focusBounds.left = shapeParser.focusBounds.right = ST_Double.parse(fPos[0]);
                        }
                        catch(SAXException se){
                        	shapeParser.focusBounds.left = 0.0;
                        }
                    }
                    if ( fPos.length > 1 ) {
                        try {
                            shapeParser.focusBounds.top = shapeParser.focusBounds.bottom = ST_Double.parse(fPos[1]);
                        }
                        catch(SAXException se){
                        	shapeParser.focusBounds.top = 0.0;
                        }
                    }
                }
            }

            // This must run after focusposition because the size is added to left and top.
            // Position 0.2,0.3 with size 0.4,0.4 gives left 0.2, right 0.6, top 0.3 and bottom
            // 0.7. A size that fails to parse leaves that edge unchanged.
            if( ComplexType.hasAttribute(null, "focussize", atts) )
            {
                String[] fSize = StringSplitter.split(atts.getValue("focussize").replace( ' ', ',' ), ",");
                if( fSize != null )
                {
                    if( fSize.length > 0 )
                    {
                        try{
                        	shapeParser.focusBounds.right = ST_Double.parse( fSize[0] ) + shapeParser.focusBounds.left;
                        }
                        catch( SAXException se ) {   }
                    }
                    if( fSize.length > 1 )
                    {
                        try{
                        	shapeParser.focusBounds.bottom = ST_Double.parse( fSize[1]) + shapeParser.focusBounds.top;
                        }
                        catch( SAXException se ) {   }
                    }
                }
            }

            // not supported
            ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "href", atts);
            
            // processImage decides at the end whether the tag's attributes are registered as a
            // blip. It is set by "recolor" and by the tile, pattern and frame types.
            boolean processImage = false;
            
            // not supported
            ComplexType.hasAttribute(null, "id", atts);
            
            if(ComplexType.hasAttribute(null, "method", atts))
            {
                // fill methods are recognised but not applied
                String methodStr = atts.getValue("method");
                if(methodStr.equals("none"))
                {
                }
                else if(methodStr.equals("linear"))
                {
                }
                else if(methodStr.equals("any"))
                {
                }
                else if(methodStr.equals("linear sigma"))
                {
                }
            }
            
            if(ComplexType.hasAttribute(null, "on", atts))
            {
                String onStr = atts.getValue("on");
                Boolean exists = ST_TrueFalse.parse(onStr).asBoolean();
                curFill.setFillEnabled(exists.booleanValue());
            }
            
            if(ComplexType.hasAttribute(null, "opacity", atts))
            {
                try
                {
                    // If opacity fails to parse, the fill is stored as fully opaque (1).
                    double opacityValue = ST_Double.parse(atts.getValue("opacity"));
                    curFill.setOpacity(opacityValue);
                }
                catch(SAXException se)
                {
                    curFill.setOpacity(1);
                }
            }
            
            if(ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "opacity2", atts))
            {
                try
                {
                    // opacity2 is read from the office namespace and stored through
                    // setDoubleKeyTwo, with 1 on a parse failure.
                    double opacityValue = ST_Double.parse(atts.getValue(
                    			"urn:schemas-microsoft-com:office:office", "opacity2"));
                    curFill.setDoubleKeyTwo(opacityValue);
                }
                catch(SAXException se)
                {
                    curFill.setDoubleKeyTwo(1);
                }
            }
            
            
            // not supported
            ComplexType.hasAttribute(null, "origin", atts);
            
            // not supported
            ComplexType.hasAttribute(null, "position", atts);
            
            
            
            if(ComplexType.hasAttribute(null, "recolor", atts))
            {
                String recolorStr = atts.getValue("recolor");
                // The gradient and other types never reset this flag, so recolor alone can trigger
                // blip registration.
                processImage = ST_TrueFalse.parse(recolorStr).asBoolean();
            }
            
            boolean rotate = false;
            if(ComplexType.hasAttribute(null, "rotate", atts))
            {
                // Only "t", in any letter case, turns rotation on. Any other text leaves it off.
                if(atts.getValue("rotate").toLowerCase().equals("t"))
                    rotate = true;
            }
            
            // not supported
            ComplexType.hasAttribute(null, "size", atts);
            
            // not supported
            ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "title", atts);
            
            
            if(ComplexType.hasAttribute(null, "type", atts))
            {
                // Matching is case-insensitive. An unknown type sets 0, while a missing type
                // attribute keeps whatever fill type the format already had.
                String typeStr = atts.getValue("type").toLowerCase();
                if(typeStr.equals("gradient"))
                {
                	curFill.setFillType(7);
                }
                else if(typeStr.equals("gradientradial"))
                {
                	curFill.setFillType(6);
                }
                else if(typeStr.equals("tile"))
                {
                	processImage = true;
                	curFill.setFillType(2);
                }
                else if(typeStr.equals("pattern"))
                {
                	processImage = true;
                	curFill.setFillType(1);
                }
                else if(typeStr.equals("frame"))
                {
                	processImage = true;
                	curFill.setFillType(3);
                }
                else
                {
                	curFill.setFillType(0);
                }
            }
            
            if(processImage)
            {
                // The blip index is stored only when addBlip returns a non-negative value.
                int blipIndex = shapeParser.addBlip(atts);
                if(blipIndex >= 0)
                {
                	curFill.setBlipIndex(blipIndex);
                }
            }
            
            
            // Type 7, set for "gradient", becomes a GradientProperty. Its angle is mapped through
            // mapAngleForFlip, with focus truncated to int.
            if ( curFill.getFillType() == 7)
            {
                GradientProperty gradientProperty = new GradientProperty();
                gradientProperty.setRotWithShape(rotate);
                gradientProperty.angle = GradientUtils.mapAngleForFlip(
                        angle, (int) focus);
                if (colorList != null)
                {
                    // Only a focus of exactly 50 or -50 mirrors the stops. They are reversed first
                    // when angle is non-zero for 50, or zero for -50. Any other focus uses the
                    // parsed stops as given.
                    if (focus == 50)
                    {
                        // mirrored gradient
                        if (angle != 0)
                            GradientUtils.reverseGradientStops(colorList);

                        List<GradientColorElement> colors = GradientUtils
                                .mirrorGradientStops(colorList);
                        gradientProperty.setColorList(colors);
                    }
                    else if (focus == -50)
                    {
                        // mirrored gradient
                        if (angle == 0)
                            GradientUtils.reverseGradientStops(colorList);
                        List<GradientColorElement> colors = GradientUtils
                                .mirrorGradientStops(colorList);
                        gradientProperty.setColorList(colors);
                    }
                    else
                    {
                        gradientProperty.setColorList(colorList);
                    }
                }
                else
                {
                    // Without a "colors" attribute, the stops are built from the fill's own
                    // colors, the focus and the angle.
                    List<GradientColorElement> colors = GradientUtils
                            .createGradientStops(curFill, (int)focus, angle);
                    gradientProperty.setColorList(colors);
                }
                
                curFill.setGradient( gradientProperty );
                // Both gradient kinds end with fill type 10 once their GradientProperty is
                // attached.
                curFill.setFillType(10);
            }
            else if ( curFill.getFillType() == 6 )
            {
                // Type 6, set for "gradientradial", uses path 0 and a fill-to rectangle normalized
                // from the focus rectangle gathered above.
                GradientProperty gradientProperty = new GradientProperty();
                gradientProperty.setRotWithShape(rotate);
                gradientProperty.path = 0;
                gradientProperty.fillToRect = GradientUtils
                        .normalizeBounds(shapeParser.focusBounds);
                if (colorList != null)
                {
                    // With focus 0, parsed stops are reversed. Without parsed stops, the secondary
                    // color sits at 0.0 and the primary at 1.0. Any other focus puts the primary
                    // color first.
                    if (focus == 0)
                        GradientUtils.reverseGradientStops(colorList);
                    gradientProperty.setColorList(colorList);
                }
                else
                {
                    List<GradientColorElement> colors = new ArrayList<GradientColorElement>();
                    if (focus == 0)
                    {
                        colors.add(new GradientColorElement(curFill
                                .getSecondaryColor(), 0.0));
                        colors.add(new GradientColorElement(curFill.getColor(),1.0));
                    }
                    else
                    {
                        colors.add(new GradientColorElement(curFill.getColor(), 0.0));
                        colors.add(new GradientColorElement(curFill.getSecondaryColor(), 1.0));
                    }
                    gradientProperty.setColorList( colors );
                }
                
                curFill.setGradient(gradientProperty);
                curFill.setFillType(10);
            }
            
            // Needed because curFill may be a newly created format that the shape does not hold
            // yet.
            shapeParser.curShape.setFillFormat(curFill);
            
            // Init blip format
            BlipFormat blipFormat = new BlipFormat(false);
            // Any blip format set earlier on this shape is replaced here by an empty non-constant
            // one.
            shapeParser.curShape.setBlipFormat(blipFormat);
            
        }
    }
}
