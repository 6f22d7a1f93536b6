/*
 * Creates a shape for a start tag and sets its bounds from the "from" and "to" point attributes.
 * parsePoint turns each "x,y" pair into twips. Unitless numbers count as pixels at top level and
 * as twips inside a group. onStart orders the two points into a rectangle. The reader's callback
 * turns that rectangle into bounds, and it also receives the innermost open group when the parent
 * tag is "group".
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.StringSplitter;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.GroupShape;

import java.awt.Point;
import java.awt.Rectangle;

import org.xml.sax.Attributes;

final class BoundsHandler extends AbstractShapeHandler
{
    final VmlShapeReader   shapeParser;

    
    private BoundsHandler(VmlShapeReader shapeParser)
    {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    BoundsHandler(VmlShapeReader shapeParser, byte accessMarker)
    {
        this(shapeParser);
    }

    /**
     * A null point is read as "0,0". Any coordinate that is missing or fails to parse stays 0, so
     * a value with only one number sets x and leaves y at 0.
     */
    private Point parsePoint(String point)
    {
        // 1. ',' 를 기준으로 x,y를 분리한다.
        String[] points = StringSplitter.split(point==null? "0,0" : point, ",");
        Point vmlPoint = new Point(0,0);
        CSS2UnitValue.Unit defaultUnit = CSS2UnitValue.Unit.px;
        // The groups stack is non-empty only while a group is open, and there plain numbers are
        // taken as twips instead of pixels.
        if (!shapeParser.groups.isEmpty())
        {
            defaultUnit = CSS2UnitValue.Unit.twip;
        }

        if(points != null)
        {
            // 1.1. x 
            if ( points.length>0 )
            {
                try
                {
                    vmlPoint.x = Math.round(CSS2UnitValue.parseTwips(points[0], defaultUnit));
                }
                catch (NumberFormatException nfe)
                {
                    /* ignore this */
                }
            }
            // 1.2. y
            if ( points.length>1 )
            {
                try
                {
                    vmlPoint.y = Math.round(CSS2UnitValue.parseTwips(points[1], defaultUnit));
                }
                catch (NumberFormatException nfe)
                {
                    /* ignore this */ 
                }
            }
        }

        return vmlPoint;
    }
    
    
    @Override
    public final void onStart(String qName, Attributes atts)
    {
        // The shape is assigned first, so curShape already refers to it when super.onStart runs.
        shapeParser.curShape = shapeParser.newShape(20);
        super.onStart(qName, atts);

        // get Bounds
        if (ComplexType.hasAttribute(null, "from", atts)
                || ComplexType.hasAttribute(null, "to", atts))
        {
            Point from = parsePoint(atts.getValue("from"));
            Point to = parsePoint(atts.getValue("to"));

            // Min and max make the result independent of point order: from (100,50) and to (20,80)
            // give x=20, y=50, width=80, height=30.
            int x = Math.min(to.x, from.x);
            int y = Math.min(to.y, from.y);
            int width = Math.max(to.x, from.x) - x;
            int height = Math.max(to.y, from.y) - y;
            
            // bounds 정보를 형상에 설정한다.
            Rectangle rect = new Rectangle(x, y, width, height);
            
            // parentGroup stays null unless the enclosing tag is "group". In that case the top of
            // the groups stack is passed to createBounds.
            GroupShape parentGroup = null;
            String name = getParentName(shapeParser.tagContext);
            if ("group".equals(name)) {
                parentGroup = (GroupShape) shapeParser.groups.peek();
            }
            shapeParser.curShape.setBounds(shapeParser.callback.createBounds(rect, parentGroup));
        }
    }

}
