package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.drawing.view.RenderContext;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.action.TextLayoutUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A single RootView is reused across calls, so one renderer lays out and draws one textbox at a
 * time.
 */
public final class ShapeTextRenderer implements RenderContext {

    /**
     * caches text view in order to reduce instance creation time.
     */
    private RootView textView;

    /** A bounds of a drawn text. */
    private RectF textBounds = null;
    
    /** A text context like a show activity. */
    private Context context;

    public ShapeTextRenderer(Context context) {
        this.context = context;
    }

    /**
     * draws a textbox to the canvas.
     *
     * @param canvas a canvas to draw.
     * @param shape the shape to draw the textbox.
     * @param x the width of the area the textbox is laid out in.
     * @param y the height of the area the textbox is laid out in.
     */
    @Override
    public void drawText(Canvas canvas, IShape shape, int x, int y) {

        ClientTextbox clientTextbox = shape.getClientTextbox();
        if (clientTextbox == null) {
            return;
        }

        TextFormat textFormat = shape.getTextFormat();

        Context context = this.context;

        int canvasX = x;
        int canvasY = y;
        // The textbox must be a ShowClientTextbox.
        ShowClientTextbox textbox = (ShowClientTextbox) clientTextbox;
        DefaultStyledDocument doc = textbox.getTextDoc();

        // An empty document draws nothing and leaves the cached bounds unchanged.
        if(!(doc.getLength() != 0)) {
            return;
        }

        // The given width and height form the area at (0, 0) that the textbox rect is computed
        // within.
        Rectangle rect = shape.getTextboxRect().getRectangle(
                shape, new Rectangle(0, 0, canvasX, canvasY));

        float padding_v = ShowUnits.toPixels(textFormat.getTopInset()
                                    + textFormat.getBottomInset());
        float padding_h = ShowUnits.toPixels(textFormat.getLeftInset()
                                    + textFormat.getRightInset());

        // The insets are summed in document units and converted once, then taken off the rect.
        float textWidth = rect.width - padding_h;
        float textHeight = rect.height - padding_v;
        
        if(this.textView == null){
            this.textView = new RootView(context);
        }

        this.textView.setDocument(doc, textWidth, textHeight, 1);
        this.textView.computeTextBounds();

        RootView textViewStub = this.textView;
        textViewStub.setCancelInfo(null);

        int vOrientation = doc.textHost.getTextFlow();
        boolean isVertical = doc.getShape().getTextFormat().isVertical();
            
        float[] offset =
            TextLayoutUtils.computeTextOffsets(

            textViewStub,
            new Insets(
                textFormat.getTopInset(),
                textFormat.getLeftInset(),
                textFormat.getBottomInset(),
                textFormat.getRightInset()),
            textFormat.getIntProperty(TextFormat.INT_KEY_K), textWidth, textHeight, vOrientation);

        float textX = (float) (rect.getX() + offset[0]);
        float textY = (float) (rect.getY() + offset[1]);

        float degree = 0;
        // Rotation applies only when the shape's text format is vertical. Other flow values draw
        // unrotated.
        if (isVertical) {
            // text flow values that are drawn rotated
            switch (vOrientation) {
                case 1:
                case 6:
                case 8:
                case 9:
                case 10:
                    degree = 90;
                    // Rotating by 90 turns the text toward negative x, so x is moved by the text
                    // width to keep it in the box.
                    textX += textWidth;
                    break;
                case 7:
                    // Rotating by 270 turns the text toward negative y, so y is moved by the text
                    // height instead.
                    degree = 270;
                    textY += textHeight;
                    break;
                default:
                    break;
            }
        }

        // Bounds are cached even with a null canvas. They are unrotated: the offset origin plus
        // the content's right and bottom.
        if( canvas != null ) {
            // Restoring to the saved count keeps the translate and rotate from reaching later
            // drawing on this canvas.
            int count = canvas.save();
            canvas.translate(textX, textY);
            canvas.rotate(degree);
            textViewStub.draw(canvas);
            canvas.restoreToCount(count);
        }

        // caches the text bounds
        this.textBounds = new RectF(textX, textY,
                textX + textViewStub.getContentRight(),
                textY + textViewStub.getContentBottom());

        this.textView.reflow();
    }
}
