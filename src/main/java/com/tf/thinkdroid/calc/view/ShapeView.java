package com.tf.thinkdroid.calc.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.tf.common.imageutil.ImageOptions;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.spreadsheet.doc.CellFormatStyle;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.calcchart.view.util.TextLine;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.BaseShapeRenderer;
import com.tf.thinkdroid.drawing.view.OuterShadowRenderer;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Draws an ordinary sheet shape: pictures, shadows, and text laid out with the sheet's default
 * font.
 */
public final class ShapeView extends BaseShapeRenderer {

    /** The owner of the ShapeView. */
    private ShapeRenderer owner = null;

    /** The ShapeView's Paint. */
    private Paint fillPaint;

    /** The current Paint to use for text. */
    private Paint textPaint;

    /** 문서 접근용 */
    private CVSheet sheetDoc;

    /** 문서의 기본 서식 */
    private CellFormat defaultFormat;

    /** 기본 서식의 글꼴 */
    private FontFormat textFormat;

    /** A reusable rectangle for the text box bounds */
    private Rectangle scratchRect;

    public ShapeView(IShape shape, ShapeRenderer owner) {
        super(shape);
        this.owner = owner;

        fillPaint = PaintFactory.createPaint();
        fillPaint.setAntiAlias(true);

        textPaint = PaintFactory.createPaint();

        // 문서를 얻는다.
        sheetDoc = (CVSheet) DrawingUtil.getRootShape(shape).getContainer();

        // 문서의 기본 서식을 얻는다.
        defaultFormat = sheetDoc.getFormatAt(0);

        // textFormat is the font used for both plain and rich text in drawTextBody.
        textFormat = (FontFormat) sheetDoc.getFormat(defaultFormat).clone();
        scratchRect = new Rectangle();
    }

    /**
     * Draws a picture on a bedded shape onto the canvas.
     * 
     * @param canvas
     *            The canvas in which a picture of some shape would be painted
     * @param shape
     *            The shape to painted.
     * @param blip
     *            The pattern image to be painted to a shape.
     * @param width
     *            The shapes width
     * @param height
     *            The shapes height
     */
    @Override
    protected final void drawPicture(Canvas canvas, IShape shape, BlipFormat blip, float width,
            float height) {
        // The first attempt is allowed one retry after running out of memory.
        drawBlipWithRetry(canvas, shape, blip, width, height, true);
    }

    private void drawBlipWithRetry(Canvas canvas, IShape shape, BlipFormat blip,
            float width, float height, boolean tryAgain) {
        // At most two attempts are made. The first OutOfMemoryError flushes the image caches and
        // the owner's replay cache; a second one ends quietly and the picture is not drawn.
        while (true) {
            try {
                drawBlip(canvas, blip, width, height,
                        ImageCache.getDrawable(blip.getBlip(), shape, tryAgain, null));
                return;
            } catch (OutOfMemoryError e) {
                if (tryAgain) {
                    // flush all cached images and retry once.
                    ImageCache.clearCache();
                    // owner must not be null on this path.
                    owner.replayCache.clear();
                    ImageCache.clearCache();
                    
                    tryAgain = false;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Draws the shadow of the given shape on the canvas.
     * 
     * @param canvas
     *            The canvas on which shadow will be drawn
     * @param shape
     *            The shape whose shadow will be drawn
     * @param shadow
     *            The Format object which contains shadow informations
     * @param width
     *            Shape's bounds' width
     * @param height
     *            Shape's bounds' height
     * @param scale
     *            Scale value
     * @param isOld
     *            Whether the fill path is used regardless of the fill format
     */
    @Override
    protected final void drawShadow(Canvas canvas, IShape shape, OuterShadowFormat shadow,
            float width, float height, float scale, boolean isOld) {

        Matrix cmat = getMatrix(width, height);

        // Get the shape fill path, inner path and edge path
        Path fillPath = null;
        boolean hasStyle = true;
        // Unless isOld is set, a fill path is built only when the fill is present and visible;
        // isOld builds it regardless.
        if (!isOld && !(shape.isFillOK() && shape.getFillFormat().isVisible()))
        {
            hasStyle = false;
        }
        boolean hasStroke = true;
        if (!(shape.isStrokeOK() && shape.getLineFormat().isVisible()))
        {
            hasStroke = false;
        }
        if (hasStyle) {
            // When legacyKey36 is present, an L-shaped band replaces the shape's outline as the
            // shadow path.
            Object tail = shape.get(IShape.legacyKey36);
            if (tail == null) {
                fillPath = getFillPath(width, height);
            } else {
                // 914400 EMU per inch
                float angle = DisplayConfig.scale * shadow.getOffsetX() / 914400.0F;
                // Example: an offset of 457200 EMU, which is half an inch, gives 48 when
                // DisplayConfig.scale is 96.
                float yang = DisplayConfig.scale * shadow.getOffsetY() / 914400.0F;
                // The band runs along the right and bottom edges, angle wide and yang high,
                // closing back at (width, 0).
                fillPath = new Path();
                fillPath.moveTo(width, 0);
                fillPath.lineTo(width - angle, 0);
                fillPath.lineTo(width - angle, height - yang);
                fillPath.lineTo(0, height - yang);
                fillPath.lineTo(0, height);
                fillPath.lineTo(width, height);
            }
        }

        Path innerPath = null;
        Path edgePath = null;
        // Inner and edge paths are passed only for a visible stroke without legacyKey36; otherwise
        // they stay null.
        if (hasStroke && shape.get(IShape.legacyKey36) == null) {
            innerPath = getInnerPath(width, height);
            edgePath = getEdgePath(width, height);
        }
        OuterShadowRenderer.drawOuterShadow(canvas, shape, shadow, width, height, cmat, fillPath, innerPath, edgePath, scale, imageLoader);
    }

    /**
     * Draws the text body onto the canvas.
     * 
     * @param canvas
     *            The canvas in which text will be painted
     * @param shape
     *            The shape to be painted
     * @param container
     *            The Format object which contains shape's spec information
     * @param textBody
     *            The TextBody
     * @param textWidth
     *            The shapes text area's width
     * @param textHeight
     *            The shapes text area's height
     * @param imageOptions
     *            Image option
     */
    @Override
    protected final void drawTextBody(Canvas canvas, IShape shape, TextFormat container,
            ClientTextbox textBody, int textWidth, int textHeight, ImageOptions imageOptions) {
        // Text is scaled by the sheet's current scale.
        drawTextBody(canvas, shape, container, textBody, textWidth, textHeight, imageOptions, sheetDoc.getScale());
    }

    /**
     * Draws the text body onto the canvas.
     * 
     * @param canvas
     *            The canvas in which text will be painted
     * @param shape
     *            The shape to be painted
     * @param container
     *            The Format object which contains shape's spec information
     * @param textBody
     *            The TextBody
     * @param textWidth
     *            The shapes text area's width
     * @param textHeight
     *            The shapes text area's height
     * @param imageOptions
     *            Image option
     * @param scale
     *            Scale value
     */
    @Override
    protected final void drawTextBody(Canvas canvas, IShape shape, TextFormat container,
            ClientTextbox textBody, int textWidth, int textHeight, ImageOptions imageOptions,
            float scale) {

        // An empty text area draws nothing and skips the canvas save.
        if (textWidth == 0 || textHeight == 0) {
            return;
        }

        // textBody must be a CellFormatStyle. Its name supplies the text and its borders supply
        // the runs; null runs means plain text.
        CellFormatStyle cellFormat = (CellFormatStyle)textBody;
        String text = cellFormat.name;
        TextRun[] runs = cellFormat.borders;
        int halign = cellFormat.getHorizontalAlignment();
        int valign = cellFormat.getVerticalAlignment();

        int left;
        int top;
        int width;
        int height;
        
        // scratchRect is reused on every call and holds the full text area that computeBounds
        // narrows to the textbox.
        scratchRect.setBounds(0, 0, textWidth, textHeight);
        
        Rectangle bounds = shape.getTextboxRect().computeBounds(shape,
                scratchRect);

        left = bounds.x;
        top = bounds.y;
        width = bounds.width;
        height = bounds.height;

        // Save and clip the canvas
        int flags = Canvas.CLIP_SAVE_FLAG;
        // The clip stays active until restoreToCount at the end, which also drops any state saved
        // in between.
        int saveCount = canvas.save(flags);
        canvas.clipRect(left, top, left + width, top + height);

        if (sheetDoc.isRightToLeft()) {
            // In right-to-left sheets the text is converted before any run offsets are applied to
            // it.
            text = PaintUtils.toRightToLeft(text);
        }

        if (runs == null) {
            Paint paint = this.textPaint;
            // textPaint is reset from fillPaint on every call, so no settings carry over from an
            // earlier draw.
            paint.set(fillPaint);
            float scaledRotation = PaintUtils.getLeading(paint, scale);

            if (text.indexOf('\n') >= 0) {
                PaintUtils.drawLines(canvas, paint, CalcUtil.splitLines(text,
                        '\n'), textFormat, scale,
                        valign, scaledRotation, halign, 0, left,
                        top, width, height, true, false);

            } else {
                PaintUtils.drawText(canvas, paint, text, textFormat, scale,
                        valign, scaledRotation, halign, 0, 0, left,
                        top, width, height, true, false, false, false);
            }
        } else {
            CVWorkbook workbook = sheetDoc.getWorkbook();
            // The pooled TextLine is returned on both paths: directly when there is one line, or
            // through recycleAll for the run list.
            TextLine textLine = TextLine.obtain(fillPaint, scale);
            ArrayList runList = PaintUtils.layoutRuns(textLine,
                    workbook.formats, textFormat, text, runs, scale);
            com.tf.thinkdroid.calcchart.view.util.TextRun textRun = textLine
                    .getRun(0);
            // The first run's paint and font set the leading and base style for the whole block.
            Paint paint = textRun.getPaint();
            FontFormat style = textRun.getFont();

            CellFormatState align = workbook.getCellFormat();

            float scaledLeading = PaintUtils.getLeading(paint, scale);
            if (runList == null) {
                PaintUtils.drawRichText(canvas, paint, textLine, style, align,
                        scale, valign, scaledLeading, halign, 0, left, top,
                        width, height, true, false, false);
                TextLine.recycle(textLine);
            } else {
                PaintUtils.drawRuns(canvas, paint, runList, style, align,
                        scale, valign, scaledLeading, halign, 0, left, top,
                        width, height, true, false);
                TextLine.recycleAll(runList);
            }
        }

        // Restore the canvas
        canvas.restoreToCount(saveCount);
    }

}
