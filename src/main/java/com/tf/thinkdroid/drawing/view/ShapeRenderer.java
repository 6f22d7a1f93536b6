/*
 * Base class for renderers of particular auto-shape type numbers, handed out by forType from a
 * shared cache so each listed type gets one reusable renderer. draw takes the GeneralPaths a
 * subclass builds in getPaths and fills path i with colour i. That colour comes from the first
 * column of getGradientColorTable when the fill has a gradient colour list, and from
 * getGradientColors otherwise. The protected colour helpers give subclasses fill and gradient
 * colours that are scaled, or lightened toward white, with each channel clamped to 0..255.
 * getPathGeometry maps a VmlPath into the shape's coordinate space for subclasses building their
 * paths.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.tf.common.util.GeometryUtil;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.vml.VmlPath;
import com.tf.thinkdroid.drawing.util.PathConverter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class ShapeRenderer {

    /**
     * Shared by all callers, keyed by the autoboxed shape type; a cached renderer is returned for
     * every later shape of that type.
     */
    private static Map shapeCache = new Hashtable();

    /**
     * Returns null for any type not listed in the switch; such nulls are not cached, so the switch
     * runs again on each call for those types.
     */
    public static final ShapeRenderer forType(int shapeType) {
        ShapeRenderer shape = (ShapeRenderer) shapeCache.get(shapeType);
        if (shape == null) {
            switch (shapeType) {
                case 16:
                    shape = new RingShape();
                    break;
                case 22:
                    shape = new SingleArcShape();
                    break;
                case 53:
                    shape = new TwoPartShape();
                    break;
                case 54:
                    shape = new BracePairShape();
                    break;
                case 65:
                    shape = new BracketShape();
                    break;
                case 84:
                    shape = new FourPathShape();
                    break;
                case 96:
                    shape = new CurvedTriangleShape();
                    break;
                case 97:
                    shape = new BentArrowShape();
                    break;
                case 98:
                    shape = new CurvedBarShape();
                    break;
                case 102:
                    shape = new CircularArrowShape();
                    break;
                case 103:
                    shape = new RoundedCornerShape();
                    break;
                case 104:
                    shape = new SpiralArrowShape();
                    break;
                case 105:
                    shape = new CurvedDownArrowShape();
                    break;
                case 107:
                    shape = new EllipseRibbonShape();
                    break;
                case 108:
                    shape = new EllipseRibbon2Shape();
                    break;
                case 189:
                    // Type 189 gets an empty path-string list, so any geometry must come from
                    // QuadrantShape itself.
                    shape = new QuadrantShape(new String[0], (byte) 0);
                    break;
                case 190:
                    shape = new QuadrantShape(new String[] {
                            "m@3@9l@11@4@12@4e",
                            "m@28@4l@28@10@33@10@33@4e",
                            "m@29@10l@29@27@30@27@30@10e",
                            "m@31@24l@31@25@32@26@32@24e" }, (byte) 0);
                    break;
                case 191:
                    shape = new QuadrantShape(new String[] {
                            "m@33@27qy@3@9@40@27@39@4@37@29l@37@30@36@30@36@29qy@37@28@39@27@3@26@34@27xem@3@31qx@35@32@3@10@38@32@3@31xe" },
                            (byte) 0);
                    break;
                case 192:
                    // Only this case also passes an int array ahead of the path strings.
                    shape = new QuadrantShape(new int[] { 3, 0, 0 }, new String[] {
                            "m@3@9qx@11@4@3@10@12@4@3@9xe",
                            "m@3@25qx@33@26@3@27@36@26@3@25xe",
                            "m@32@28l@32@29@34@29@34@30@32@30@32@31@37@31@37@30@35@30@35@28xe" }, (byte) 0);
                    break;
                case 193:
                    shape = new QuadrantShape(new String[] {
                            "m@11@9l@12@4@11@10xe" }, (byte) 0);
                    break;
                case 194:
                    shape = new QuadrantShape(new String[] {
                            "m@12@9l@11@4@12@10xe" }, (byte) 0);
                    break;
                case 195:
                    shape = new QuadrantShape(new String[] {
                            "m@11@9l@16@4@11@10xem@17@9l@12@9@12@10@17@10xe" }, (byte) 0);
                    break;
                case 196:
                    shape = new QuadrantShape(new String[] {
                            "m@12@9l@17@4@12@10xem@11@9l@16@9@16@10@11@10xe" }, (byte) 0);
                    break;
                case 197:
                    shape = new QuadrantShape(new String[] {
                            "m@12@21l@23@9@3@21@24@21@24@20qy@3@19l@25@19qx@26@20l@26@21@11@21@11@20qy@25@10l@3@10qx@22@20l@22@21xe" },
                            (byte) 0);
                    break;
                case 198:
                    shape = new QuadrantShape(new String[] {
                            "m@15@9l@15@14@13@14e",
                            "m@12@9l@12@10@13@10@13@14@15@14@15@9xe" }, (byte) 0);
                    break;
                case 199:
                    shape = new QuadrantShape(new String[] {
                            "m@11@21l@11@22@24@22@25@10@25@9@24@21xem@26@21l@12@20em@26@4l@12@4em@26@22l@12@23e" },
                            (byte) 0);
                    break;
                case 200:
                    shape = new QuadrantShape(new String[] {
                            "m@11@39l@11@44@31@44@32@43@33@43@33@47@35@47@35@45@36@45@38@46@12@46@12@41@38@41@37@42@35@42@35@41@34@40@32@40@31@39xe" },
                            (byte) 0);
                    break;
                default:
                    break;
            }

            // Hashtable rejects null values, so without this check an unlisted type would throw on
            // put.
            if (shape != null) {
                shapeCache.put(shapeType, shape);
            }
        }
        return shape;
    }

    /**
     * Get the path geometry. 
     * 
     * @param vmlPath the vml path.
     * @param shape the shape.
     * @param width the width.
     * @param height the height.
     * @return the path geometry.
     */
    protected static GeneralPath getPathGeometry(VmlPath vmlPath, IShape shape, float width, float height) {
        // The shape's own coordinate space does the mapping, so the result is in the shape's units
        // scaled to the given bounds.
        CoordinateSpace coordSpace = shape.getCoordinateSpace();

        // Width and height are truncated, e.g. 10.9 becomes 10, because Rectangle holds ints.
        Rectangle bounds = new Rectangle(0, 0, (int) width, (int) height);
        // The cast requires an AutoShape; any other IShape throws ClassCastException here.
        GeneralPath vmlPathGeom = vmlPath.getPath((AutoShape) shape, bounds);
        GeneralPath pathGeom = coordSpace.toPath(vmlPathGeom, bounds);
        // Only the intermediate path is released; the converted path is returned, and the caller
        // is left to release it.
        GeometryUtil.release(vmlPathGeom);

        return pathGeom;
    }
    
    /**
     * Clamps a channel to 0..255, e.g. -3 gives 0, 300 gives 255 and 128 is unchanged.
     */
    private static int clampColor(int value) {
        if (value < 0) {
            value = 0;
        }
        value = value <= 255 ? value : 255;
        return value;
    }

    /**
     * Returns the shape's fill color with the highlight and opacity factors applied.
     */
    protected final Color getFillColor(IShape shape, float highlight)
    {
        // Returns null when the fill has no colour. Fill type 9 takes the container shape's colour
        // recursively; with no container shape, Color.c is returned. Other types multiply each
        // channel by highlight, e.g. 200 * 1.5 = 300, clamped to 255. Opacity is getOpacity()
        // * 255, so 0.5 gives 128.
        FillFormat ff    = shape.getFillFormat();
        MSOColor   color = ff.getColor();
        
        if (color == null)
        {
            return null;
        }
        
        // Stays white when a type-9 fill finds no container shape.
        Color resultColor = Color.white;
        switch (ff.getFillType())
        {
            case 9:
                // getContainer() is used without a null check, so a type-9 shape must have a
                // container; the recursion then follows the container shape's own fill type.
                IShape drawable = shape.getContainer().getContainerShape();
                if (drawable != null)
                    resultColor = getFillColor(drawable, highlight);
                break;
                
            default:
            {
                Color origColor = color.toColor(shape);
                
                // Apply the highlight to the fill color.
                int red     = Math.round(origColor.getRed() * highlight);
                int green   = Math.round(origColor.getGreen() * highlight);
                int blue    = Math.round(origColor.getBlue() * highlight);
                // Opacity is not clamped, so getOpacity() must lie in 0..1, since the Color
                // constructor throws for components outside 0..255.
                int opacity = (int) Math.round(ff.getOpacity() * 255);

                red = clampColor(red);
                green = clampColor(green);
                blue = clampColor(blue);

                resultColor = new Color(red, green, blue, opacity);
                break;
            }
        }
        
        return resultColor;
    }
    
    public final void draw(Canvas canvas, IShape shape, float viewWidth, float viewHeight) {
        FillFormat fillFormat = shape.getFillFormat();
        // When the fill is disabled nothing is drawn, and getPaths and the colour lookups are not
        // called.
        if (fillFormat.isFillEnabled()) {
            GeneralPath[] shapePaths = getPaths(shape, viewWidth, viewHeight);

            // Collect the appropriate colors.
            Color[] bgColors;
            GradientProperty gradProp = fillFormat.getGradient();
            // A gradient with no colour list is handled like having no gradient and falls back to
            // getGradientColors.
            List clrList = gradProp != null ? gradProp.getColorList() : null;
            if (clrList != null) {
                // The table must have at least one row per path and at least one column per row,
                // or the row read here or the lookup by path index below throws
                // ArrayIndexOutOfBoundsException.
                Color[][] gradientColorTable = getGradientColorTable((AutoShape) shape);
                bgColors = new Color[gradientColorTable.length];
                for (int i = 0; i < gradientColorTable.length; i++) {
                    bgColors[i] = gradientColorTable[i][0];
                }
            } else {
                // Must return at least as many colours as there are paths, since colour i is
                // paired with path i.
                bgColors = getGradientColors((AutoShape) shape);
            }

            // With fill type 9 the opacity setting is not applied.
            boolean pictFill = (fillFormat.getFillType() == 9);

            // One Paint serves every path; it is reset each time so that settings from the
            // previous path don't carry over.
            Paint fillPaint = new Paint();
            for (int i = 0; i < shapePaths.length; ++i) {
                Color backColor = bgColors[i];
                
                // Color(int) ignores the top byte and yields alpha 255, so picture fills are
                // always drawn fully opaque.
                if (pictFill) {
                    // Mask the alpha out of the color.
                    backColor = new Color(backColor.getRGB());
                }
                
                // The conversion must run before the release on the next line, because the release
                // is the last use of the AWT path.
                Path fillPath = PathConverter.toPath(shapePaths[i]);
                GeometryUtil.release(shapePaths[i]);
                
                // Fill "path".
                fillPaint.reset();
                // Example: Color(10, 20, 30, 128) gives 0x80000000 here, and combined with the RGB
                // 0x000A141E the paint colour is 0x800A141E.
                int opacity = ((backColor.getAlpha() << 24) & 0xFF000000);
                fillPaint.setColor((backColor.getRGB() & 0x00FFFFFF) | opacity);
                canvas.drawPath(fillPath, fillPaint);
            }
        }        
    }
    
    /**
     * Must return one path per colour; draw converts and then releases every entry of the returned
     * array.
     */
    protected abstract GeneralPath[] getPaths(IShape shape, float width, float height);
    
    /**
     * draw reads only column 0 of each row, one row per path.
     */
    protected abstract Color[][] getGradientColorTable(AutoShape shape);
    
    /**
     * Returns the shape's fill color with highlight and opacity factors applied.
     *
     * @param highlightFactor [0..1] 0:=same .. 1:=white
     */
    protected final Color getLightenedFillColor(IShape shape, float highlightFactor)
    {
        // Returns null when the fill has no colour. Fill type 9 recurses into the container shape,
        // falling back to Color.WHITE when there is none. Each channel moves toward 255 by
        // highlightFactor. Example: channel 100 with factor 0.5 gives 155 * 0.5 + 100 = 177.5,
        // rounded to 178. Factor 0 keeps the colour and factor 1 gives 255.
        FillFormat ff    = shape.getFillFormat();
        MSOColor   color = ff.getColor();
        
        if (color == null)
        {
            return null;
        }

        // Kept as the result when a type-9 fill has no container shape.
        Color resultColor = Color.WHITE;
        switch (ff.getFillType())
        {
            case 9:
                // As in getFillColor, a type-9 shape must have a container, and the recursion
                // follows the container shape's fill type.
                IShape drawable = shape.getContainer().getContainerShape();
                if (drawable != null)
                    resultColor = getLightenedFillColor(drawable, highlightFactor);
                break;
                
            default:
            {
                Color origColor = color.toColor(shape);
                
                // Apply the highlight to the fill color.
                int red     = origColor.getRed();
                int green   = origColor.getGreen();
                int blue    = origColor.getBlue();
                // The same 0..1 range applies as in getFillColor, or the Color constructor throws.
                int opacity = (int) Math.round(ff.getOpacity() * 255);

                // The highlight factor is in fact the opacity an extra layer of the
                // lighter color should get.
                red = clampColor(Math.round((255 - red) * highlightFactor + red));
                // For factors within 0..1 the result stays within 0..255, so the clamp only takes
                // effect for factors outside that range.
                green = clampColor(Math.round((255 - green) * highlightFactor + green));
                blue = clampColor(Math.round((255 - blue) * highlightFactor + blue));

                resultColor = new Color(red, green, blue, opacity);
                break;
            }
        }
        
        return resultColor;
    }
        
    protected abstract Color[] getGradientColors(AutoShape shape);

    /**
     * Lightens every gradient stop toward white in the same way as getLightenedFillColor, but
     * keeps each stop's own alpha instead of the fill opacity. getGradient() is used without a
     * null check, so the fill must have a gradient; an empty colour list gives an empty array.
     */
    protected final Color[] getLightenedGradientColors(IShape shape, float highlightFactor) {
        FillFormat ff = shape.getFillFormat();
        List<GradientColorElement> clrList = ff.getGradient().getColorList();

        Color[] colors = new Color[clrList.size()];
        for (int i = 0; i < clrList.size(); i++) {
            // The result of toColor is replaced by a new Color below, so its channels are only
            // read here.
            colors[i] = clrList.get(i).color.toColor(shape);

            int red     = colors[i].getRed();
            int green   = colors[i].getGreen();
            int blue    = colors[i].getBlue();
            // Alpha comes from the stop's colour, so the fill's getOpacity() has no effect on
            // gradient stops.
            int opacity = colors[i].getAlpha();

            // The highlight factor is in fact the opacity an extra layer of the
            // lighter color should get.
            red = clampColor(Math.round((255 - red) * highlightFactor + red));
            green = clampColor(Math.round((255 - green) * highlightFactor + green));
            blue = clampColor(Math.round((255 - blue) * highlightFactor + blue));

            colors[i] = new Color(red, green, blue, opacity);
        }

        return colors;
    }

    /**
     * Multiplies each stop's channels by scaleFactor: a factor below 1 darkens and one above 1
     * brightens, up to the clamp. Example: red 201 with factor 0.5 gives Math.round(100.5) = 101,
     * and 200 with factor 1.5 gives 300, clamped to 255. As in getLightenedGradientColors, the
     * fill must have a gradient.
     */
    protected final Color[] getScaledGradientColors(IShape shape, float scaleFactor) {
        FillFormat ff = shape.getFillFormat();
        List<GradientColorElement> clrList = ff.getGradient().getColorList();

        Color[] colors = new Color[clrList.size()];
        for (int i = 0; i < clrList.size(); i++) {
            colors[i] = clrList.get(i).color.toColor(shape);

            int red = Math.round(colors[i].getRed() * scaleFactor);
            int green = Math.round(colors[i].getGreen() * scaleFactor);
            int blue = Math.round(colors[i].getBlue() * scaleFactor);
            // Alpha is kept unscaled, so scaling changes only the colour and never the
            // transparency.
            int opacity = colors[i].getAlpha();

            red = clampColor(red);
            green = clampColor(green);
            blue = clampColor(blue);

            colors[i] = new Color(red, green, blue, opacity);
        }

        return colors;
    }
}
