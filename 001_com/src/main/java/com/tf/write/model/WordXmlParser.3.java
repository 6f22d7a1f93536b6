package com.tf.write.model;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlValueParser;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;
import com.tf.write.constant.CellConstants;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.Margins;
import com.seltatec.io.DocumentSession;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.InputStream;
import org.xmlpull.v1.XmlPullParser;

public final class WordXmlParser
{
    protected XmlPullParser parser;


    /**
     * Reads the children of a VML shape element until its end tag. Each child shape goes into
     * group, and stroke, image, fill, textbox and wrap settings go onto shape. Returns the id of
     * the last shape imported, or -1 if none was.
     */
    private long readShapeElements(WordElementTag readLimitTag, IShape shape,
            ShapeContainer group, CharacterProperties runProperities)
    {
        int tag;
        int startDepth = parser.getDepth();
        boolean index = true;

        long shapeIndex = -1;
        do
        {
            // Character data between children is skipped until the next start tag or an end tag.
            tag = nextContentToken();

            // skip character data up to the next start tag or an end tag
            if (tag == XmlPullParser.TEXT)
            {
                while (tag != XmlPullParser.END_TAG)
                {
                    tag = nextContentToken();

                    if (tag == XmlPullParser.START_TAG)
                    {
                        break;
                    }
                }
            }

            // The loop stops at an end tag or once the parser is back at or above the depth it
            // started at. Start tags are never processed there.
            if (tag == XmlPullParser.END_TAG || parser.getDepth() <= startDepth)
            {
                index = false;
            }
            else
            {
               String namespace = parser.getNamespace();
               String name = parser.getName();

               // Each recognised child is handled fully here, and continue goes on to the next
               // token. Only the line, polyline and roundrect branches adjust the new shape
               // afterwards.
               if(WordElementTag.shape.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.shape, 0, runProperities);
                   continue;
               }
               if(WordElementTag.group.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.group, 0, runProperities);
                   continue;
               }
               if(WordElementTag.rect.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.rect, 1, runProperities);
                   continue;
               }
               if(WordElementTag.oval.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.oval, 3, runProperities);
                   continue;
               }
               if(WordElementTag.arc.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.arc, 19, runProperities);
                   continue;
               }
               if(WordElementTag.curve.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.curve, 0, runProperities);
                   continue;
               }
               if(WordElementTag.line.matches(namespace, name))
               {
                   // Attributes are read while the parser is still on this start tag, before
                   // importShape moves on; XmlPullParser only exposes attributes at START_TAG.
                   String lineFrom = readAttribute(WordAttributeKeys.vmlFrom);
                   String lineTo = readAttribute(WordAttributeKeys.vmlTo);

                   shapeIndex = importShape(group, WordElementTag.line, 20, runProperities);

                   if (lineFrom != null && lineTo != null)
                   {
                       // The new shape is looked up by the returned id. If it is not found, the
                       // from/to bounds are not applied.
                       IShape newShape = group.findShapeById(shapeIndex);
                       if (newShape != null)
                       {
                           Point start = VmlValueParser.parseIntPoint(lineFrom);
                           Point end = VmlValueParser.parseIntPoint(lineTo);

                           // Growing a rectangle from the start point to the end point gives the
                           // same box whatever the direction. From (100,50) to (20,80) gives x=20,
                           // y=50, width=80, height=30.
                           Rectangle lineRect = new Rectangle(start);
                           lineRect.add(end);

                           newShape.setBounds(new RectangularBounds(lineRect));
                           if (group instanceof GroupShape)
                           {
                               // Inside a group the bounds are stored as ratios of the group's
                               // coordinate space. At top level they stay absolute.
                               RatioBounds rb = DrawingUtil.toRatioBounds(((IShape) group).getCoordinateSpace().getRect(), lineRect);
                               newShape.setBounds(new ChildBounds(rb));
                           }
                           else
                           {
                               RectangularBounds rb = new RectangularBounds();
                               rb.setRect(lineRect);
                               newShape.setBounds(rb);
                           }
                       }
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.polyline.matches(namespace, name))
               {
                   Point[] pointValue = null;

                   if (hasAttribute(WordAttributeKeys.vmlPoints))
                   {
                       pointValue = parsePoints(readAttribute(WordAttributeKeys.vmlPoints));
                   }
                   // With no points attribute, or one that parsePoints returns null for, a default
                   // diagonal from (0,0) to (150,150) is used. pointValue[0] is read below, so at
                   // least one point is required.
                   if (pointValue == null)
                   {
                       Point startPt = new java.awt.Point(0, 0);
                       Point endPt = new java.awt.Point(150, 150);
                       pointValue = new Point[] { startPt, endPt };
                   }

                   int pointCount = pointValue.length;

                   // The bounding box of the points comes from four passes for min x, min y, max x
                   // and max y. A single point gives a zero-sized box.
                   Rectangle r = new Rectangle();
                   int t = pointValue[0].x;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].x < t)
                       {
                           t = pointValue[j].x;
                       }
                   }
                   r.x = t;
                   t = pointValue[0].y;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].y < t)
                       {
                           t = pointValue[j].y;
                       }
                   }
                   r.y = t;
                   t = pointValue[0].x;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].x > t)
                       {
                           t = pointValue[j].x;
                       }
                   }
                   r.width = t - r.x;
                   t = pointValue[0].y;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].y > t)
                       {
                           t = pointValue[j].y;
                       }
                   }
                   r.height = t - r.y;

                   shapeIndex = importShape(group, WordElementTag.polyline, 0, runProperities);
                   IShape newShape = group.findShapeById(shapeIndex);
                   if (newShape != null)
                   {
                       if (group instanceof GroupShape)
                       {
                           RatioBounds rb = DrawingUtil.toRatioBounds(((IShape) group).getCoordinateSpace().getRect(), r);
                           newShape.setBounds(new ChildBounds(rb));
                       }
                       else
                       {
                           RectangularBounds rb = new RectangularBounds();
                           rb.setRect(r);
                           newShape.setBounds(rb);
                       }
                       // The path is written relative to the bounding box. Each point is shifted
                       // by the box origin, so the smallest x and y become 0. For example,
                       // (10,20),(40,5) gives r = (10,5,30,15) and the points (0,15),(30,0).
                       for (int j = 0; j < pointValue.length; j++)
                       {
                           pointValue[j].x = pointValue[j].x - r.x;
                           pointValue[j].y = pointValue[j].y - r.y;
                       }

                       // Builds a VML path: "m" moves to the first point, then "l" draws a
                       // comma-separated list to the rest. The shifted example above gives
                       // "m0,15l30,0e".
                       StringBuffer d = new StringBuffer();
                       d.append("m");
                       d.append(pointValue[0].x + "," + pointValue[0].y);
                       d.append("l");
                       for (int j = 1; j < pointValue.length; j++)
                       {
                           if (j != 1)
                           {
                               d.append(',');
                           }
                           d.append(pointValue[j].x + "," + pointValue[j].y);
                       }
                       // When the first and last points are equal, "x" closes the path before "e"
                       // ends it. Otherwise it stays open.
                       if (pointValue[0].equals(pointValue[pointValue.length - 1]))
                       {
                           d.append("xe");
                       }
                       else
                       {
                           d.append("e");
                       }
                       ((AutoShape) newShape).setPath(new VmlPath(d.toString()));
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.roundrect.matches(namespace, name))
               {
                   String arcSize = readAttribute(WordAttributeKeys.vmlArcSize);
                   shapeIndex = importShape(group, WordElementTag.roundrect,
                           2, runProperities);

                   // Without an arcsize attribute, the adjust value set by importShape is left as
                   // it is.
                   if (arcSize != null)
                   {
                       IShape newShape = group.findShapeById(shapeIndex);
                       if (newShape != null)
                       {
                           int adjustvalue = 0;

                           float value = VmlValueParser.parseFloat(arcSize);
                           if (value <= 1.0f)
                           {
                               // An arc size of 1.0 or less is taken as a fraction of the shorter
                               // side and scaled to the 21600 adjust range, so 0.25 becomes 5400.
                               // Larger values are read as 16.16 fixed point and divided by 65536
                               // first, so 16384 also becomes 5400.
                               adjustvalue = (int) (value * 21600.0f);
                           }
                           else
                           {
                               adjustvalue = (int) ((value / 65536.0f) * 21600.0f);
                           }
                           newShape.setAdjustValue(0, adjustvalue);
                       }
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.stroke.matches(namespace, name))
               {
                   // Stroke, image data and wrap settings are dropped when there is no target
                   // shape. The element is still skipped so the parser stays in step.
                   if (shape != null)
                   {
                       String on = readAttribute(WordAttributeKeys.vmlOn);
                       String weight = readAttribute(WordAttributeKeys.vmlWeight);
                       String color = readAttribute(WordAttributeKeys.vmlColor);
                       String color2 = readAttribute(WordAttributeKeys.vmlColor2);
                       String opacity = readAttribute(WordAttributeKeys.vmlOpacity);
                       String style = readAttribute(WordAttributeKeys.vmlStyle);
                       String lineStyle = readAttribute(WordAttributeKeys.vmlLineStyle);
                       String miterLimit = readAttribute(WordAttributeKeys.vmlMiterLimit);
                       String joinStyle = readAttribute(WordAttributeKeys.vmlJoinStyle);
                       String endcap = readAttribute(WordAttributeKeys.vmlEndCap);
                       String dashstyle = readAttribute(WordAttributeKeys.vmlDashStyle);
                       String filltype = readAttribute(WordAttributeKeys.vmlFillType);

                       String src = readAttribute(WordAttributeKeys.vmlSrc);

                       String startarrow = readAttribute(WordAttributeKeys.vmlStartArrow);
                       String startarrowvalue = readAttribute(WordAttributeKeys.vmlStartArrowWidth);
                       String startarrowlength = readAttribute(WordAttributeKeys.vmlStartArrowLength);

                       String endarrow = readAttribute(WordAttributeKeys.vmlEndArrow);
                       String endarrowwidth = readAttribute(WordAttributeKeys.vmlEndArrowWidth);
                       String endarrowlength = readAttribute(WordAttributeKeys.vmlEndArrowLength);

                       LineFormat lf = new LineFormat();

                       if (on != null)
                       {
                           lf.setVisible(VmlValueParser.parseBoolean(on));
                       }
                       if (weight != null)
                       {
                           lf.setTransparency((double) VmlValueParser.parseInt(weight));
                       }
                       if (color != null)
                       {
                           lf.setColor(VmlValueParser.parseColor(color));
                       }
                       if (color2 != null)
                       {
                           lf.setBackColor(VmlValueParser.parseColor(color2));
                       }
                       if (opacity != null)
                       {
                           lf.setBeginArrowScale(VmlValueParser.parseFloat(opacity));
                       }

                       // When both are present, "style" wins over "lineStyle".
                       if (style == null && lineStyle != null)
                       {
                           style = lineStyle;
                       }
                       if (style != null)
                       {
                           // Only the line style is lowercased before lookup. Join style, end cap,
                           // dash style, fill type and arrow names must match the table entries
                           // exactly.
                           int i = VmlUtils.indexOf(Stroke.LINE_STYLES, style.toLowerCase());
                           if (i != -1)
                           {
                               lf.setCompoundType(i);
                           }
                           else
                           {
                               System.err.println("style UNKNOWN : " + style);
                           }
                       }
                       if (miterLimit != null)
                       {
                           lf.setMiterLimit(VmlValueParser.parseFloat(miterLimit));
                       }
                       if (joinStyle != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.JOIN_STYLES, joinStyle);
                           if (i != -1)
                           {
                               lf.setEndArrowhead(i);
                           }
                           else
                           {
                               System.err.println("joinstyle UNKNOWN : " + joinStyle);
                           }
                       }
                       if (endcap != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.END_CAPS, endcap);
                           if (i != -1)
                           {
                               lf.setBeginArrowhead(i);
                           }
                           else
                           {
                               System.err.println("endcap UNKNOWN : " + endcap);
                           }
                       }
                       if (dashstyle != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.DASH_STYLES, dashstyle);
                           if (i != -1)
                           {
                               lf.setDashStyle(i);
                           }
                           else
                           {
                               System.err.println("dashstyle UNKNOWN : " + dashstyle);
                           }
                       }
                       if (filltype != null)
                       {
                           int i = VmlUtils.indexOf(FillElement.FILL_TYPES, filltype);
                           if (i != -1)
                           {
                               lf.setJoinType(i);
                           }
                           else
                           {
                               System.err.println("filltype UNKNOWN : " + filltype);
                           }
                       }
                       if (src != null)
                       {
                           // The image key is the text between the last "//" and the last ".".
                           // With no "." it runs to the end of the string. With no "//" the index
                           // is -1, so the key starts at index 1. Unlike the imagedata branch, a
                           // non-numeric key here throws NumberFormatException, because there is
                           // no fallback.
                           int first = src.lastIndexOf("//");
                           int last = src.lastIndexOf(".");
                           if (last < 0)
                               last = src.length();
                           lf.setCapStyle(Integer.parseInt(src.substring(first + 2, last)));
                       }
                       if (startarrow != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_TYPES, startarrow);
                           if (i != -1)
                           {
                               lf.setFillStyle(i);
                           }
                           else
                           {
                               System.err.println("startarrow UNKNOWN : " + startarrow);
                           }
                       }
                       if (startarrowvalue != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_WIDTHS, startarrowvalue);
                           if (i != -1)
                           {
                               lf.setBeginArrowLength(i);
                           }
                           else
                           {
                               System.err.println("startarrowwidth UNKNOWN : " + startarrowvalue);
                           }
                       }
                       if (startarrowlength != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_LENGTHS, startarrowlength);
                           if (i != -1)
                           {
                               lf.setBeginArrowWidth(i);
                           }
                           else
                           {
                               System.err.println("startarrowlength UNKNOWN : " + startarrowlength);
                           }
                       }
                       if (endarrow != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_TYPES, endarrow);
                           if (i != -1)
                           {
                               lf.setStrokeFlag(i);
                           }
                           else
                           {
                               System.err.println("endarrow UNKNOWN : " + endarrow);
                           }
                       }
                       if (endarrowwidth != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_WIDTHS, endarrowwidth);
                           if (i != -1)
                           {
                               lf.setEndArrowLength(i);
                           }
                           else
                           {
                               System.err.println("endarrowwidth UNKNOWN : " + endarrowwidth);
                           }
                       }
                       if (endarrowlength != null)
                       {
                           int endarrowwidth_index = VmlUtils.indexOf(Stroke.ARROW_LENGTHS, endarrowlength);
                           if (endarrowwidth_index != -1)
                           {
                               lf.setEndArrowWidth(endarrowwidth_index);
                           }
                           else
                           {
                               System.err.println("endarrowlength.equals UNKNOWN : " + endarrowlength);
                           }
                       }

                       shape.setLineFormat(lf);
                   }
                   skipElement();
                   continue;
               }
               // Binary image data is loaded wherever it appears among the shape's children.
               if(WordElementTag.binData.matches(namespace, name))
               {
                   loadImage();
                   skipElement();
                   continue;
               }
               if(WordElementTag.imagedata.matches(namespace, name))
               {
                   if (shape != null)
                   {
                       String src = readAttribute(WordAttributeKeys.vmlSrc);

                       BlipFormat blipFormat = new BlipFormat();

                       if (src != null)
                       {
                           int first = src.lastIndexOf("//");
                           int last = src.lastIndexOf(".");
                           if (last < 0)
                               last = src.length();
                           // A numeric key is used directly. Any other key goes through
                           // lookupIndex. When neither gives a value, the key stays -1 and the
                           // blip gets no key.
                           String key = src.substring(first + 2, last);
                           int binaryKey = -1;
                           try
                           {
                               binaryKey = Integer.parseInt(key);
                           }
                           catch (NumberFormatException e)
                           {
                               Integer k = lookupIndex(key);
                               if (k != null)
                               {
                                   binaryKey = k.intValue();
                               }
                           }

                           if (binaryKey != -1)
                           {
                               blipFormat.setIntKeyOne(binaryKey);
                           }
                       }

                       FillFormat fillFormat = shape.getFillFormat();
                       // A fill format that is not constant keeps its current value. A constant
                       // one is replaced by a new FillFormat set to 0.0 and stored on the shape.
                       if (!fillFormat.isConstant())
                       {
                           fillFormat.setDoubleKeyOne(fillFormat.getDoubleKeyOne());
                       }
                       else
                       {
                           fillFormat = new FillFormat();
                           fillFormat.setDoubleKeyOne(0.0);
                           shape.setFillFormat(fillFormat);
                       }
                       shape.setBlipFormat(blipFormat);
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.fill.matches(namespace, name))
               {
                   applyFill(shape);
                   skipElement();
                   continue;
               }
               if(WordElementTag.textbox.matches(namespace, name))
               {
                   applyTextbox(shape, runProperities);
                   skipElement();
                   continue;
               }
               if(WordElementTag.wrap.matches(namespace, name))
               {
                   if(shape != null)
                   {
                       ExtraFormat extraFormat = shape.getExtraFormat();
                       // Missing or constant extra and position formats are replaced by fresh
                       // non-constant instances before being written.
                       if(extraFormat == null || extraFormat.isConstant())
                       {
                           extraFormat = new ExtraFormat(false);
                       }

                       PositionFormat positionFormat = shape.getPositionFormat();
                       if(positionFormat == null || positionFormat.isConstant())
                       {
                           positionFormat = new PositionFormat(false);
                       }

                       if(hasAttribute(WordAttributeKeys.vmlType))
                       {
                           String type = readAttribute(WordAttributeKeys.vmlType);
                           // Wrap type names are matched ignoring case. An unlisted type leaves
                           // the current value unchanged.
                           if (type.equalsIgnoreCase("square"))
                           {
                               extraFormat.setIntKeyTwo(1);
                           }
                           else if (type.equalsIgnoreCase("tight"))
                           {
                               extraFormat.setIntKeyTwo(2);
                           }
                           else if (type.equalsIgnoreCase("through"))
                           {
                               extraFormat.setIntKeyTwo(5);
                           }
                           else if (type.equalsIgnoreCase("topandbottom"))
                           {
                               extraFormat.setIntKeyTwo(6);
                           }
                           else if (type.equalsIgnoreCase("none"))
                           {
                               extraFormat.setIntKeyTwo(-1);
                           }
                       }

                       if(hasAttribute(WordAttributeKeys.vmlSide))
                       {
                           String side = readAttribute(WordAttributeKeys.vmlSide);
                           if (side.equalsIgnoreCase("both"))
                           {
                               extraFormat.setIntKeyThree(0);
                           }
                           else if (side.equalsIgnoreCase("left"))
                           {
                               extraFormat.setIntKeyThree(1);
                           }
                           else if (side.equalsIgnoreCase("right"))
                           {
                               extraFormat.setIntKeyThree(2);
                           }
                           else if (side.equalsIgnoreCase("largest"))
                           {
                               extraFormat.setIntKeyThree(3);
                           }
                       }

                       // These checks are independent ifs, not else-ifs. At most one matches,
                       // because the names differ, and an unknown value sets nothing.
                       if(hasAttribute(WordAttributeKeys.vmlAnchorX))
                       {
                           String anchorx = readAttribute(WordAttributeKeys.vmlAnchorX);
                           if (anchorx.equalsIgnoreCase("margin"))
                           {
                               positionFormat.setTop(0);
                           }
                           if (anchorx.equalsIgnoreCase("page"))
                           {
                               positionFormat.setTop(1);
                           }
                           if (anchorx.equalsIgnoreCase("text"))
                           {
                               positionFormat.setTop(2);
                           }
                           if (anchorx.equalsIgnoreCase("char"))
                           {
                               positionFormat.setTop(3);
                           }
                           if (anchorx.equalsIgnoreCase("rightMargin"))
                           {
                               positionFormat.setTop(4);
                           }
                       }

                       if(hasAttribute(WordAttributeKeys.vmlAnchorY))
                       {
                           String anchory = readAttribute(WordAttributeKeys.vmlAnchorY);
                           if (anchory.equalsIgnoreCase("margin"))
                           {
                               positionFormat.setBottom(0);
                           }
                           if (anchory.equalsIgnoreCase("page"))
                           {
                               positionFormat.setBottom(1);
                           }
                           if (anchory.equalsIgnoreCase("text"))
                           {
                               positionFormat.setBottom(2);
                           }
                           if (anchory.equalsIgnoreCase("line"))
                           {
                               positionFormat.setBottom(3);
                           }
                       }
                   }

                   skipElement();
                   continue;
               }
               //skip nodes
               logSkippedElement(namespace, name);
               continue;
            }
        }
        while (index);

        return shapeIndex;
    }


    public static WordXmlParser create(ParseContext ctx, DocumentSession session, InputStream is, boolean ignoreCharacterFormatting, boolean skipXMLWhitespace) {
    	return new WordXmlParser(ctx, session, is, ignoreCharacterFormatting, true);
    }


    /**
     * Reads the top, left, bottom and right border children into slots 0, 1, 2 and 3 of the width
     * and type arrays. Other children are logged and passed over.
     */
    private Margins readBorders(WordElementTag readLimitTag)
    {
    	final Margins border = new Margins();
    	final int startDepth = parser.getDepth();

    	while (isInsideElement(startDepth)) {
    		String ns = parser.getNamespace();
    		String name = parser.getName();

    		if (WordElementTag.top.matches(ns, name))
    		{
    			// A width of -1 means the attribute gave no value, and the default in Margins is
    			// kept.
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.borderWidths[0] = intValue;
    			}

    			// The type is stored as its index in BORDER_TYPES, compared with case. An
    			// unmatched name leaves the default type.
    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.borderTypes[0] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		if (WordElementTag.left.matches(ns, name))
    		{
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.borderWidths[1] = intValue;
    			}

    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.borderTypes[1] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		if (WordElementTag.bottom.matches(ns, name))
    		{
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.borderWidths[2] = intValue;
    			}

    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.borderTypes[2] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		if (WordElementTag.right.matches(ns, name))
    		{
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.borderWidths[3] = intValue;
    			}

    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.borderTypes[3] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		//skip nodes
    		logSkippedElement(ns, name);
    		continue;
    	}
    	return border;
    }

    /**
     * Joins the character's code point and the decimal value as digits and parses the result. For
     * example, 'A' (65) and 12 give 6512. A negative value puts the minus sign in the middle of
     * the string, and a long result can exceed the long range; both make parseLong throw
     * NumberFormatException.
     */
    private static Long combineCharAndLong(long value, char prefix) {
        return Long.parseLong(new StringBuffer().append((int) prefix).append(String.valueOf(value)).toString());
    }

}
