/*
 * Holds the fill and border settings of one table style part and turns them into drawing values
 * for a table shape. Setters record a fill reference index or a direct background color, which is
 * a scheme key or an MSOColor. They also record optional alpha and color modifiers, an optional
 * gradient built from stops, and one line context per border type. getBackgroundColor resolves
 * these against the shape's slide, getGradientProperty builds a gradient description, and
 * getLineContext returns the stored border line. setGradientFill must run before any
 * setGradientStop or getGradientProperty call, because both use the gradient object it creates.
 */
package com.tf.show.doc.table.style;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.util.ShapeStyleUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TableStyleContext {
    
    // background color using fillRef
    private Integer fillRef = null;
    // background color as a scheme key or an MSOColor
    private Object backgroundColor;
    /**
     * When set, alpha takes precedence: getBackgroundColor converts the base color with it and
     * applies none of the modifiers below.
     */
    public Integer alpha;
    /**
     * The modifiers tint, shade, lum, lumMod and satMod change the base background color only
     * while alpha is null.
     */
    public Float tint;
    private Float shade;
    public Float lum;
    public Float lumMod;
    public Float satMod;
    
    /**
     * Null until setGradientFill runs; isGradientFillStyle reports whether it is set.
     */
    private GradientFill gradFill;
    
    /**
     * Maps each TableStyleBorderType to its TableLineContext, holding one entry per type.
     */
    private HashMap borders = new HashMap();
    public MasterStyleContext style;

    private String toXMLString() {
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    /**
     * Clear.
     */
    public void clear() {
        // Resets every fill value, so afterwards this part yields neither a background color nor a
        // gradient.
        fillRef = null;
        backgroundColor = null;
        alpha = null;
        tint = null;
        shade = null;
        lum = null;
        lumMod = null;
        satMod = null;
        gradFill = null;
        
        // Each stored line context is cleared before the map itself is emptied and released.
        if (borders != null && borders.size() > 0) {
            
            Set set = borders.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext();) {
                TableStyleBorderType borderType = (TableStyleBorderType) iter.next();
                TableLineContext lineCxt = (TableLineContext) borders.get(borderType);
                
                if (lineCxt != null) {
                    lineCxt.clear();
                }
            }
            borders.clear();
            borders = null;
        }

    }
    
    /**
     * get background color from fillRef, or else from the background color object.
     * 
     * @param shape
     * @return color of background
     */
    public Color getBackgroundColor(ShowTableShape shape) {
        Color result = null;
        MSOColor color = null;
        
        // A fill reference is tried first and is looked up among the document's fill formats for
        // the shape's slide.
        if (fillRef != null) {
            Slide page = (Slide)shape.getContainer();
            FillFormatContext fillFormatCxt = ShapeStyleUtil.findFillFormatContext((ShowDoc)page.getPage(), page, fillRef);
            // Only a positive fill type yields a color; otherwise result stays null and the direct
            // background color below is tried.
            if (fillFormatCxt.fillType.intValue() > 0) {
                // Fill alpha is a fraction scaled to 0..255 and truncated, so 0.5 gives 127 (127.5
                // cut down); no alpha gives fully opaque 255.
                int imageAlpha = fillFormatCxt.alpha != null ? (int) (fillFormatCxt.alpha.doubleValue() * 255.0) : 255;
                result = fillFormatCxt.fillColor.toColorWithAlpha(shape, imageAlpha);
            }
        }
        
        if (result == null) {
            // A scheme key is first remapped through the slide's resolved color map, then looked
            // up in the slide's color scheme.
            if (backgroundColor instanceof ColorSchemeKey) {
                Slide page = (Slide) shape.getContainer();
                ColorSchemeKey colorKey = (ColorSchemeKey)backgroundColor;
                colorKey = page.getResolvedColorMap().getMappedKey(colorKey);
                color = page.getColorScheme().getColor(colorKey);
            } else if (backgroundColor instanceof MSOColor) {
                color = (MSOColor) backgroundColor;
            }
            
            // If there is no fill reference color and backgroundColor is of neither type, the
            // method returns null.
            if (color != null) {
                if (alpha != null) {
                    result = color.toColorWithAlpha(shape, alpha);
                } else {
                    if (tint != null || shade != null || lum != null 
                            || lumMod != null || satMod != null) {
                        // Each modifier that is present is queued in the fixed order tint, shade,
                        // lum, lumMod, satMod, and the context folds them into a new DrawingML
                        // color that replaces the base one.
                        PictureColorContext cxt = new PictureColorContext();
                        cxt.color = color;
                        if (tint != null) {
                            cxt.addOperation(ColorOperations.createTint(tint));
                        }
                        if (shade != null) {
                            cxt.addOperation(ColorOperations.createShade(shade));
                        }
                        if (lum != null) {
                            cxt.addOperation(ColorOperations.createLumSet(lum));
                        }
                        if (lumMod != null) {
                            cxt.addOperation(ColorOperations.createLumMod(lumMod));
                        }
                        if (satMod != null) {
                            cxt.addOperation(ColorOperations.createSatMod(satMod));
                        }
                        color = cxt.toDrawingMLMSOColor();
                    }
                    
                    result = color.toColor(shape);
                }
            }
        }
        
        return result;
    }

    public Object getColorObject() {
        return backgroundColor;
    }
    
    public GradientProperty getGradientProperty(IShape shape) {
        // Path is fixed at -1 and the angle comes from the stored gradient; scaled is set only
        // when one was given to setGradientFill.
        GradientProperty result = new GradientProperty();
        result.path = -1;
        result.angle = gradFill.angle;
        if (gradFill.scaled != null) {
            result.setScaled(gradFill.scaled.booleanValue());
        }
        
        // Each stop becomes one GradientColorElement at its position, in the order of the
        // setGradientStop calls.
        List lst = new ArrayList(gradFill.gsLst.size());
        for (int i = 0; i < gradFill.gsLst.size(); i++) {
            GradientStop stop = (GradientStop) gradFill.gsLst.get(i);
            DrawingMLMSOColor baseColor = new DrawingMLMSOColor();
            // The base color is built from the stop's scheme key index with type 8; the stop's
            // shade and satMod, if any, are then applied through a color context before the color
            // is resolved against the shape.
            baseColor.type = 8;
            baseColor.value = stop.key.getIndex();
            Color c;
            if (stop.shade != null || stop.satMod != null) {
                PictureColorContext context = new PictureColorContext();
                context.color = baseColor;
                if (stop.shade != null) {
                    context.addOperation(ColorOperations.createShade(stop.shade));
                }
                if (stop.satMod != null) {
                    context.addOperation(ColorOperations.createSatMod(stop.satMod));
                }
                c = context.toDrawingMLMSOColor().toColor(shape);
            } else {
                c = baseColor.toColor(shape);
            }
            // The resolved AWT color is wrapped in a new MSOColor, so the gradient carries fixed
            // colors rather than scheme keys.
            lst.add(i, new GradientColorElement(new MSOColor(c), stop.pos));
        }
        result.setColorList(lst);
        
        return result;
    }

    /**
     * get table style line Context
     * @param type
     * @return line Context
     */
    public TableLineContext getLineContext(TableStyleBorderType type) {
        // Returns null when no line was set for that border type.
        return (TableLineContext) borders.get(type);
    }
    
    public Float getShade() {
        return shade;
    }
    
    public boolean isGradientFillStyle() {
        return gradFill != null;
    }

    /**
     * This overload stores only the shade modifier; the background color and fillRef stay as they
     * are.
     */
    public void setBackgroundColor(Float shade) {
        this.shade = shade;
    }

    public void setBackgroundColor(Object colorObj) {
        // Setting a direct color drops any fill reference, so getBackgroundColor uses this color;
        // setFillRef does not clear the color, which then remains the fallback.
        backgroundColor = colorObj;
        fillRef = null;
    }
    
    public void setFillRef(Integer fillRef) {
        this.fillRef = fillRef;
    }
    
    public void setGradientFill(Double angle, Boolean scaled) {
        // Replaces any earlier gradient together with its stops; null arguments leave
        // GradientFill's own defaults in place.
        this.gradFill = new GradientFill();
        if (angle != null) {
            gradFill.angle = angle;
        }
        if (scaled != null) {
            gradFill.scaled = scaled;
        }
    }
    
    public void setGradientStop(Double pos, ColorSchemeKey key, Float shade, Float satMod) {
        GradientStop stop = new GradientStop();
        stop.pos = pos;
        stop.key = key;
        stop.shade = shade;
        stop.satMod = satMod;
        // Stops are appended in call order to the gradient that setGradientFill created.
        gradFill.gsLst.add(stop);
    }
    
    /**
     * add table style line Context, replacing any one of the same type
     * @param type
     * @param lineCxt
     */
    public void setLineContext(TableStyleBorderType type, TableLineContext lineCxt) {
        // Keeps at most one line context per border type, and the last one set wins.
        if (borders.containsKey(type)) {
            borders.remove(type);
        }
        borders.put(type, lineCxt);
    }
    
    @Override
    public String toString() {
        return toXMLString();
    }


    /** The borders a table style part sets. */
    public enum TableStyleBorderType {
        LeftBorder, RightBorder, TopBorder, BottomBorder, InsideHorizontalBorder, InsideVerticalBorder,
        TopLeftToBottomRightBorder, TopRightToBottomLeftBorder
    }
}
