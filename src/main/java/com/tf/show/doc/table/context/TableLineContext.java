package com.tf.show.doc.table.context;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.util.ShapeStyleUtil;

import java.awt.Color;
import java.io.Serializable;

/**
 * <p>This class contains information about the Line.</p>
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TableLineContext implements Serializable{

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -3015785537692451542L;

    /**
     * Dash style value.
     */
    private STPresetLineDashVal lineDashVal = STPresetLineDashVal.Solid;

    /**
     * Compound line type.
     */
    public STCompoundLine compoundLine = STCompoundLine.SingleLine;

    /**
     * An object of MSOColor or ColorSchemeKey or String
     */
    private Object lineColor = null;

    /**
     * width value.
     */
    private Double lineWidth = null;

    /**
     * This field is used to get style of line when width or color are undefined.
     */
    public Integer lineRef = null;

    /**
     * @param lineContext - a Line Context.
     * @return a LineFormat object.
     */
    public static LineFormat lineContextToLineFormat(TableLineContext lineContext) {
        // A null context produces an invisible LineFormat rather than null. The compound codes 0
        // to 4 must match those read back in lineFormatToLineContext.
        LineFormat formatContext = new LineFormat();

        if (lineContext != null) {
            switch(lineContext.compoundLine) {
            case SingleLine:
                formatContext.setCompoundType(0);
                break;
            case DoubleLines:
                formatContext.setCompoundType(1);
                break;
            case ThickThinDoubleLines:
                formatContext.setCompoundType(2);
                break;
            case ThinThickDoubleLines:
                formatContext.setCompoundType(3);
                break;
            case ThinThickThinTripleLines:
                formatContext.setCompoundType(4);
                break;
            }

            formatContext.setDashStyle(lineContext.getLineDashVal().toDrawingConstantValue());
            // With a null shape the lineRef style is not consulted, so the width is either the
            // explicit one or the default of 1.
            formatContext.setWidth(lineContext.getLineWidth(null));
            if (lineContext.getLineColorObject() instanceof MSOColor) {
                formatContext.setColor((MSOColor)lineContext.getLineColorObject());
            }
        } else {
            formatContext.setVisible(false);
        }

        return formatContext;
    }

    /**
     *  @param lineFormat - a line format.
     * @return Line Context object for updating.
     */
    public static TableLineContext lineFormatToLineContext(LineFormat lineFormat) {
        // An invisible line yields null, mirroring how a null context is written as invisible.
        // lineFormat must not be null.
        TableLineContext context = null;

        if (lineFormat.getVisible()) {
            context = new TableLineContext();
            context.setLineColor(lineFormat.getColor());

            // An unknown compound code leaves the SingleLine default in place.
            switch (lineFormat.getCompoundType()) {
            case 0:
                context.compoundLine = STCompoundLine.SingleLine;
                break;
            case 1:
                context.compoundLine = STCompoundLine.DoubleLines;
                break;
            case 2:
                context.compoundLine = STCompoundLine.ThickThinDoubleLines;
                break;
            case 3:
                context.compoundLine = STCompoundLine.ThinThickDoubleLines;
                break;
            case 4:
                context.compoundLine = STCompoundLine.ThinThickThinTripleLines;
                break;
            }

            context.setLineDashVal(STPresetLineDashVal.getValue(lineFormat.getDashStyle()));
            context.setLineWidth(lineFormat.getTransparency());
        }
        return context;
    }

    /**
     * Unlike a fresh instance, every field ends up null here, including the dash value and the
     * compound line, which otherwise default to Solid and SingleLine.
     */
    public void clear() {
        lineRef = null;
        lineWidth = null;
        lineDashVal = null;
        compoundLine = null;
        lineColor = null;
    }

    /**
     * Gets copied this object.
     *
     * @return the copy of shape line
     */
    public TableLineContext copy() {
        TableLineContext result = new TableLineContext();
        result.compoundLine = this.compoundLine;
        result.lineRef = this.lineRef;

        if (this.lineWidth != null) {
            result.lineWidth = this.lineWidth;
        }

        if (this.lineDashVal != null) {
            // The dash value is looked up again from its numeric value.
            result.lineDashVal = STPresetLineDashVal.getValue(this.lineDashVal.getValue());
        }

        if (this.lineColor != null) {
            // Each color form is duplicated in its own way. DrawingMLMSOColor is tested before
            // MSOColor so that its copy2 is used even if it would also pass the MSOColor test.
            if (this.lineColor instanceof String) {
                result.lineColor = new String(this.lineColor.toString());
            } else if (this.lineColor instanceof DrawingMLMSOColor) {
                result.lineColor = ((DrawingMLMSOColor)this.lineColor).copy2();
            } else if (this.lineColor instanceof MSOColor) {
                result.lineColor = new MSOColor((MSOColor)this.lineColor);
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof TableLineContext) {
            TableLineContext ctx = (TableLineContext)o;
            // Each field matches when both sides are null or both hold equal values.
            if (((this.lineRef == null && ctx.lineRef == null) || (this.lineRef != null && ctx.lineRef != null))
                    && (this.lineRef == null || this.lineRef.equals(ctx.lineRef))
                    && ((this.lineColor == null && ctx.lineColor == null) || (this.lineColor != null && ctx.lineColor != null))
                    && (this.lineColor == null || this.lineColor.equals(ctx.lineColor))
                    && ((this.lineDashVal == null && ctx.lineDashVal == null) || (this.lineDashVal != null && ctx.lineDashVal != null))
                    && (this.lineDashVal == null || this.lineDashVal.equals(ctx.lineDashVal))
                    && ((this.lineWidth == null && ctx.lineWidth == null) || (this.lineWidth != null && ctx.lineWidth != null))
                    && (this.lineWidth == null || this.lineWidth.equals(ctx.lineWidth))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Gets the color of the line.
     *
     * @param shape - the shape that has the line context.
     * @return the color of the line.
     */
    public Color getLineColor(ShowTableShape shape) {
        // Resolution order is the explicit color first, then the theme line style named by
        // lineRef, and finally Color.BLACK.
        Color result = null;

        if (this.lineColor != null) {
            // A scheme key is remapped through the slide's color map before it is looked up in the
            // theme. The shape's container must be a Slide here.
            if (this.lineColor instanceof ColorSchemeKey) {
                Slide slide = (Slide)shape.getContainer();
                ColorSchemeKey mapedKey = slide.getResolvedColorMap()
                .getMappedKey((ColorSchemeKey)this.lineColor);

                result = slide.getColorScheme().getColor(mapedKey).toColor(shape);

            } else if (this.lineColor instanceof MSOColor) {
                result = ((MSOColor)this.lineColor).toColor(shape);
            }
        }

        // A String color, or one that did not resolve, falls through to the lineRef lookup.
        if (result == null) {
            if (this.lineRef != null) {
                Slide slide = (Slide)shape.getContainer();
                LineFormatContext ctx = ShapeStyleUtil.findLineFormatContext((ShowDoc)slide.getPage(), slide, this.lineRef);

                DrawingMLMSOColor mappedColor = ctx.color;
                if (mappedColor != null) {
                    // The style alpha is a fraction scaled to 0 to 255 and truncated, so 0.5
                    // becomes 127. When the style has no alpha the color is fully opaque.
                    int alpha = 255;
                    if (ctx.alpha != null) {
                        double alphaValue = ctx.alpha;
                        alpha = (int)(alphaValue * 255);
                    }
                    result = mappedColor.toColorWithAlpha(shape, alpha);
                }
            }


            if (result == null) {
                result = Color.BLACK;
            }
        }

        return result;
    }

    /**
     * @return lineColor object
     */
    public Object getLineColorObject() {
        return lineColor;
    }

    /**
     * Gets the line dash value of the line.
     *
     * @return the line dash value of the line.
     */
    public STPresetLineDashVal getLineDashVal() {
        return lineDashVal;
    }

    /**
     * Gets the line width of the line.
     *
     * @param shape - the shape that has the line context.
     * @return the line width of the line.
     */
    public double getLineWidth(IShape shape) {
        // An explicit width wins. Otherwise the lineRef style width is used, but only when a shape
        // is supplied. The result is 1 when neither source yields a value.
        double result = 1;

        if (this.lineWidth != null) {
            result = this.lineWidth;
        } else if (shape != null && this.lineRef != null){
            Slide slide = (Slide)shape.getContainer();
            LineFormatContext ctx = ShapeStyleUtil.findLineFormatContext((ShowDoc)slide.getPage(), slide, this.lineRef);

            Double width = ctx.width;
            if (width != null) {
                result = width;
            }
        }

        return result;
    }

    /**
     * This method sets the color of the line.
     *
     * @param lineColor - the color of the line as the parameter of this method.
     */
    public void setLineColor(Object lineColor) {
         // Accepts an MSOColor, a ColorSchemeKey or a String. Unlike the dash and width setters,
         // it leaves lineRef in place.
         this.lineColor = lineColor;
    }

    /**
     * This method sets the line dash value of the line.
     *
     * @param lineDashVal - The Line Dash Value, STPresetLineDashVal type
     * @see com.tf.show.doc.table.type.STPresetLineDashVal
     */
    public void setLineDashVal(STPresetLineDashVal lineDashVal) {
        // An explicit dash value detaches the line from its theme style reference, so lineRef is
        // dropped.
        this.lineDashVal = lineDashVal;
        this.lineRef = null;
    }

    /**
     * This method sets the line width.
     *
     * @param lineWidth - The Line width
     */
    public void setLineWidth(double lineWidth) {
        // As with the dash value, an explicit width drops lineRef, so later width and color
        // lookups no longer reach the theme style.
        this.lineWidth = lineWidth;
        this.lineRef = null;
    }

    /**
     * override toString.
     */
    @Override
    public String toString() {
        // Unset fields print as null. The compound line and lineRef are not included.
        StringBuilder builder = new StringBuilder();
        builder.append("<TableLineContext");
        builder.append(" width=\"").append(this.lineWidth).append("\"");
        builder.append(" presetLineDashValue=\"").append(this.lineDashVal).append("\"");
        builder.append(" firstColor=\"").append(this.lineColor).append("\"");
        builder.append(">");
        builder.append("\n</TableLineContext>");
        return builder.toString();
    }
}
