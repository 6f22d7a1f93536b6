/*
 * Turns a polyline tag into a shape with a path. Points come from the "points" attribute,
 * defaulting to (0,0) and (150,150). Their bounding box becomes the shape's bounds, passed with
 * the innermost open group when the parent tag is "group". The points are then shifted so the box
 * starts at the origin and written out as a VML path string set on the AutoShape.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.AutoShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Point;
import java.awt.Rectangle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PolylineHandler extends AbstractShapeHandler
{
    final VmlShapeReader   shapeParser;

    
    private PolylineHandler(VmlShapeReader shapeParser)
    {
        super(shapeParser);
        this.shapeParser = shapeParser;
    }

    PolylineHandler(VmlShapeReader shapeParser, byte accessMarker)
    {
        this(shapeParser);
    }

    
    @Override
    public final void onStart(String qName, Attributes atts)
    {
        // Created before super.onStart so curShape already refers to this shape.
        shapeParser.curShape = shapeParser.newShape(0);

        // 1. shape attribute 값들을 읽을 수 있다.
        super.onStart(qName, atts);

        // 1.1 polylines attributes 값들을 읽어들인다.

        Point[] points = new Point[]{ new Point(0,0), new Point(150,150) }; // 디폴트는 0,0 150,150 으로 한다.
        
        if(ComplexType.hasAttribute(null, "points", atts)){
            // If the points attribute fails to parse, the two default points are kept.
            try{
                points = CT_Shape.parsePoints(atts);
            }catch(SAXException e){
            }
        }

        // bounding rectangle of the points
        Rectangle rect = new Rectangle();
        // The four loops find the extremes. Points (10,40), (30,20) and (25,60) give x=10, y=20,
        // width=20 and height=40.
        int minX = points[0].x;
        for( int i = 1; i < points.length; i ++){
            if( points[i].x < minX ){
                minX = points[i].x;
            }
        }
        rect.x = minX;
        int minY = points[0].y;
        for( int i = 1; i < points.length; i ++){
            if( points[i].y < minY ){
                minY = points[i].y;
            }
        }
        rect.y = minY;
        int maxX = points[0].x;
        for( int i = 1; i < points.length; i ++){
            if( points[i].x > maxX ){
                maxX = points[i].x;
            }
        }
        rect.width = maxX - rect.x;
        int maxY = points[0].y;
        for( int i = 1; i < points.length; i ++){
            if( points[i].y > maxY ){
                maxY = points[i].y;
            }
        }
        rect.height = maxY - rect.y;

        // GroupShape 기준
        GroupShape parentGroup = null;
        // parentGroup is passed only when the enclosing tag is "group", and then it is the top of
        // the groups stack.
        String name = getParentName(shapeParser.tagContext);
        if ("group".equals(name)) {
            parentGroup = (GroupShape) shapeParser.groups.peek();
        }

        shapeParser.curShape.setBounds(shapeParser.callback.createBounds(rect, parentGroup));
        
        // conv to Path
        for( int i = 0; i < points.length; i ++){
            // Subtracting the box origin makes the points local to the shape: with the example
            // above, (10,40) becomes (0,20).
            points[i].x -= rect.x;
            points[i].y -= rect.y;
        }
        // The path is "m" plus the first point, then "l" plus the rest separated by commas. The
        // example gives m0,20l20,0,15,40e.
        StringBuffer polyPath = new StringBuffer();
        polyPath.append( "m" );
        polyPath.append( points[0].x + "," + points[0].y );
        polyPath.append( 'l' );

        for( int i = 1; i < points.length; i ++ ){
            if( i != 1 ){ 
                polyPath.append(',');
            }
            polyPath.append( points[i].x + "," + points[i].y );
        }
        
        // A path whose first and last points are equal ends with "xe" instead of "e".
        if( points[0].equals(points[points.length-1]) ){
            polyPath.append( "xe" );
        }
        else {
            polyPath.append( 'e' );
        }

        ((AutoShape)shapeParser.curShape).setPath(new VmlPath(polyPath.toString()));
    }
}
