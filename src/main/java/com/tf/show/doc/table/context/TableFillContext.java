/*
 * Holds a table part's fill as a serializable value and converts it to and from a drawing
 * FillFormat. blipFormatToFillContext and fillFormatToFillContext build contexts, and
 * fillContextToFillFormat goes the other way. Both FillFormat converters use the same integer fill
 * codes: 0 solid, 1 pattern, 2 texture, 3 picture and 10 gradient. Alpha, second alpha and blip
 * index are kept as nullable Integers whose getters return 255, 255 and -1 when unset, so an unset
 * value reads like a default but still compares unequal in equals. copy duplicates the fields one
 * level deep and shares the colors and gradient property with the original.
 */
package com.tf.show.doc.table.context;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.gradientmodel.GradientProperty;

import java.io.Serializable;

/**
 * This class is used for TableFill.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TableFillContext implements Serializable {

    /**
     * The serial Version UID.
     */
    private static final long serialVersionUID = -4360266640805436597L;

    /**
     * The fill Type.
     */
    public FillType fillType = FillType.TableStyleFill;

    /**
     * The first color.
     */
    public MSOColor firstColor;

    /**
     * The second color.
     */
    public MSOColor secondColor;

    /**
     * The alpha value. The default value is 255
     */
    private Integer alpha;

    /**
     * The second alpha value. The default value is 255.
     */
    private Integer secondAlpha;

    /**
     * The blip index. The default value is -1
     */
    private Integer blipIndex;

    /**
     * The gradient property, used for gradient fills.
     */
    public GradientProperty gradientProperty;

    /**
     * Creates a TableFill with a BlipFormat object.
     *
     * @param blipFormat - a BlipFormat
     */
    public static TableFillContext blipFormatToFillContext(BlipFormat blipFormat) {
        // A new context starts as TableStyleFill. Only the type and blip index are set here, so
        // colors stay null and getAlpha reports 255. A null blipFormat throws NullPointerException
        // on the next call.
        TableFillContext context = new TableFillContext();
        context.fillType = FillType.PictureFill;
        context.setBlipIndex(blipFormat.getBlipId());
        return context;
    }

    /**
     * Creates a FillFormat from FillContext.
     *
     * @param context - a TableFillContext
     */
    public static FillFormat fillContextToFillFormat(TableFillContext context) {
        FillFormat format = new FillFormat();
        format.setColor(context.firstColor);
        format.setSecondaryColor(context.secondColor);
        // Opacity is alpha scaled to 0..1 by double division. An unset alpha gives 255 / 255d =
        // 1.0, and an alpha of 128 gives about 0.502; dividing by the int 255 would truncate every
        // value below 255 to 0.
        format.setOpacity(context.getAlpha() / 255d);

        // Switching on a null fillType throws NullPointerException. Picture, pattern and texture
        // fills also carry the blip index, which is -1 when it was never set.
        switch (context.fillType) {
        case SolidFill:
            format.setFillType(0);
            break;
        case PictureFill:
            format.setFillType(3);
            format.setBlipIndex(context.getBlipIndex());
            break;
        case PatternFill:
            format.setFillType(1);
            format.setBlipIndex(context.getBlipIndex());
            break;
        case TextureFill:
            format.setFillType(2);
            format.setBlipIndex(context.getBlipIndex());
            break;
        case GradientFill:
            format.setFillType(10);
            format.setGradient(context.gradientProperty);
            break;
        // Both types only turn the fill off, and the colors and opacity written above stay on the
        // format. fillFormatToFillContext reads such a format back as NoFill, so TableStyleFill
        // does not survive a round trip.
        case NoFill:
        case TableStyleFill:
            format.setFillEnabled(false);
            break;
        }

        return format;
    }

    /**
     * Creates a TableFill from a FillFormat.
     *
     * @param fillFormat - a fillFormat
     */
    public static TableFillContext fillFormatToFillContext(FillFormat fillFormat) {
        TableFillContext context = null;

        // A null format yields a null context rather than an empty one, so callers must check the
        // result.
        if (fillFormat == null) {
            // nothing to do
        } else {
            context = new TableFillContext();

            // A disabled fill sets only fillType, and colors, alphas and blip index stay null.
            if (!fillFormat.isFillEnabled()) {
                context.fillType = FillType.NoFill;
            } else {
                context.firstColor = fillFormat.getColor();
                context.secondColor = fillFormat.getSecondaryColor();
                // The (int) cast truncates: opacity 0.5 gives 127.5, which is stored as 127.
                context.setAlpha((int) (fillFormat.getOpacity() * 255d));
                context.setSecondAlpha((int) (fillFormat.getSecondaryOpacity() * 255d));
                // The blip index is copied for every enabled fill type, not only the ones that use
                // a picture.
                context.setBlipIndex(fillFormat.getBlipIndex());

                // A code that matches no case leaves fillType at its initial TableStyleFill but
                // keeps the colors and alphas read above.
                switch (fillFormat.getFillType()) {
                case 0:
                    context.fillType = FillType.SolidFill;
                    break;
                case 1:
                    context.fillType = FillType.PatternFill;
                    break;
                case 2:
                    context.fillType = FillType.TextureFill;
                    break;
                case 3:
                    context.fillType = FillType.PictureFill;
                    break;
                case 10:
                    context.fillType = FillType.GradientFill;
                    context.gradientProperty = fillFormat.getGradient();
                    break;
                }
            }
        }
        return context;
    }

    /**
     * A copy a instance of this.
     */
    public TableFillContext copy() {
        // valueOf(name()) returns the same enum constant and throws NullPointerException if
        // fillType is null. Colors and the gradient property are assigned by reference, so the
        // copy and the original share those objects.
        TableFillContext result = new TableFillContext();
        result.fillType = FillType.valueOf(this.fillType.name());
        result.firstColor = this.firstColor;
        result.secondColor = this.secondColor;
        result.alpha = this.alpha;
        result.secondAlpha = this.secondAlpha;
        result.blipIndex = this.blipIndex;
        result.gradientProperty = this.gradientProperty;

        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof TableFillContext) {
            TableFillContext otherFillContext = (TableFillContext)other;
            // Each field passes three checks: this is not null while the other is set, this is not
            // set while the other is null, and the two values are equal when set. A context whose
            // alpha was never set does not equal one whose alpha was set to 255, even though
            // getAlpha returns 255 for both.
            if ((this.fillType != null || otherFillContext.fillType == null)
                    && (this.fillType == null || otherFillContext.fillType != null)
                    && (this.fillType == null || this.fillType.equals(otherFillContext.fillType))
                    && (this.firstColor != null || otherFillContext.firstColor == null)
                    && (this.firstColor == null || otherFillContext.firstColor != null)
                    && (this.firstColor == null || this.firstColor.equals(otherFillContext.firstColor))
                    && (this.secondColor != null || otherFillContext.secondColor == null)
                    && (this.secondColor == null || otherFillContext.secondColor != null)
                    && (this.secondColor == null || this.secondColor.equals(otherFillContext.secondColor))
                    && (this.alpha != null || otherFillContext.alpha == null)
                    && (this.alpha == null || otherFillContext.alpha != null)
                    && (this.alpha == null || this.alpha.equals(otherFillContext.alpha))
                    && (this.secondAlpha != null || otherFillContext.secondAlpha == null)
                    && (this.secondAlpha == null || otherFillContext.secondAlpha != null)
                    && (this.secondAlpha == null || this.secondAlpha.equals(otherFillContext.secondAlpha))
                    && (this.blipIndex != null || otherFillContext.blipIndex == null)
                    && (this.blipIndex == null || otherFillContext.blipIndex != null)
                    && (this.blipIndex == null || this.blipIndex.equals(otherFillContext.blipIndex))
                    && (this.gradientProperty != null || otherFillContext.gradientProperty == null)
                    && (this.gradientProperty == null || otherFillContext.gradientProperty != null)
                    && (this.gradientProperty == null || this.gradientProperty.equals(otherFillContext.gradientProperty))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * @return the alpha
     */
    public int getAlpha() {
        // A null alpha means it was never set, and 255 then becomes opacity 1.0 in
        // fillContextToFillFormat.
        return this.alpha == null ? 255 : this.alpha;
    }

    /**
     * @return the blipIndex
     */
    public int getBlipIndex() {
        return this.blipIndex == null ? -1 : this.blipIndex;
    }

    /**
     * Get SecondAlpha.
     *
     * @return second Alpha
     */
    public int getSecondAlpha() {
        return this.secondAlpha == null ? 255 : this.secondAlpha;
    }

    /**
     * @param alpha the alpha to set
     */
    public void setAlpha(int alpha) {
        // After this call the field is never null again through these setters, which affects
        // equals even when the value matches the default.
        this.alpha = alpha;
    }

    /**
     * @param blipIndex the blipIndex to set
     */
    public void setBlipIndex(int blipIndex) {
        this.blipIndex = blipIndex;
    }

    /**
     * Sets SecondAlpha.
     *
     * @param alpha - secondAlpha
     */
    public void setSecondAlpha(int alpha) {
        this.secondAlpha = alpha;
    }

    /** How a table part is filled. */
    public enum FillType {
        /**
         * TableStyleFill is the initial type of every new context, and fillContextToFillFormat
         * treats it the same as NoFill.
         */
        NoFill, SolidFill, GradientFill, PatternFill, PictureFill, TextureFill, TableStyleFill
    }
}
