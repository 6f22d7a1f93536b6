package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelXorXfermode;

import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.BaseShapeRenderer;

/**
 * A single shape renderer for show documents. Empty placeholders can be
 * drawn with a dashed outline.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final public class ShowShapeView extends BaseShapeRenderer {

    /** A display flag read from the context; selects the smaller outline sizes. */
    private static boolean compactDisplay;

    /* The arguments of the constructor. */
    protected final Context context;
    private final boolean selectable;
    protected final boolean textOnly;

    /**
     * Constructor.
     * 
     * @param context The context used to check the display.
     * @param shape The {@link IShape} instance.
     * @param selectable The flag that lets empty placeholders get a dashed
     *            outline.
     * @param textOnly The flag that selects the larger outline and skips the
     *            text of empty placeholders.
     */
    public ShowShapeView(Context context, IShape shape, boolean selectable, boolean textOnly) {
        super(shape);
        // This field is static, so every new view overwrites it for all ShowShapeView instances.
        // It is true when the display is not low density.
        compactDisplay = AndroidUtils.isNotLowDensity(context);

        this.context = context;
        this.selectable = selectable;
        this.textOnly = textOnly;

        // enable effects
        if (!ImageCache.isEffectsEnabled()) {
            // This turns effects on in the shared ImageCache for every user of it, and nothing
            // here turns them off again.
            ImageCache.enableEffects(true);
        }
    }

    /**
     * After the shape's own line is drawn, an empty placeholder whose line is hidden gets a dashed
     * outline, but only if the view is selectable.
     */
    @Override
    final public void drawLine(Canvas canvas, IShape shape,
            LineFormat lineFormat, float dx, float dy, float angle) {

        // draw the shape's line
        super.drawLine(canvas, shape, lineFormat, dx, dy, angle);

        // draw a shapes outline
        if (selectable && PlaceholderUtil.isPlaceholderEmpty(shape) && !lineFormat.getVisible()) {

            // Without an outline path nothing more is drawn. The shape's line has already been
            // drawn above.
            Path outline = getOutlinePath(dx, dy);
            if (outline == null) {
                return;
            }

            Paint dashPaint = new Paint();
            dashPaint.setAntiAlias(true);
            dashPaint.setStyle(Paint.Style.STROKE);
            // The paint color is transparent, and the transfer mode set below XORs the stroke
            // against white.
            dashPaint.setColor(Color.TRANSPARENT);

            float interval;
            float strokeWidth;

            // There are four size pairs, and textOnly picks the larger one. For example, compact
            // and not textOnly gives 8 px dashes, 8 px gaps and a 1.5 px stroke.
            if (compactDisplay) {
                if (textOnly) {
                    interval = 48;
                    strokeWidth = 12;
                } else {
                    interval = 8;
                    strokeWidth = 1.5f;
                }
            } else {
                if (textOnly) {
                    interval = 64;
                    strokeWidth = 16;
                } else {
                    interval = 16;
                    strokeWidth = 4;
                }
            }

            dashPaint.setStrokeWidth(strokeWidth);
            // Dashes and gaps use the same length, and the dash pattern starts at phase 0.
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    interval, interval
            }, 0));
            dashPaint.setXfermode(new PixelXorXfermode(Color.WHITE));
            canvas.drawPath(outline, dashPaint);
        }
    }

    /**
     * Text is drawn only through the renderer set on this view. Empty placeholders in textOnly
     * mode and shapes without a text document draw no text.
     */
    @Override
    protected final void drawTextBody(Canvas canvas, IShape shape,
            TextFormat textFormat, ClientTextbox clientTextBox, int width,
            int height, ImageOptions imageOptions) {

        // In textOnly mode an empty placeholder shows neither its outline-sized text nor any
        // prompt text.
        if (textOnly && PlaceholderUtil.isPlaceholderEmpty(shape)) {
            return;
        }
        if (ShowTextUtils.getTextDocument(shape) == null) {
            return;
        }

        // Without a renderer the text is skipped without any error.
        if (super.textRenderer != null) {
            super.textRenderer.drawText(canvas, shape, width, height);
        }
    }
}
