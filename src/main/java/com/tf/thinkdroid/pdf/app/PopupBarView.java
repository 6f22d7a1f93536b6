/*
 * Sizes, draws and drives a bar of labelled items with a triangular pointer arrow. The constructor
 * derives the text size and content box from the label strings. Bit 0 of style selects a
 * horizontal row, where the font shrinks until the row fits the screen width; otherwise items form
 * a vertical list. getItemRect is the single layout rule, shared by drawing, touch hit-testing and
 * arrow placement. Touch, D-pad and trackball move a selection, and confirming reports the label
 * id and its matching value to the PageListener. PopupBar must call setAnchorPosition before the
 * first draw.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The popup bar view.
 */
class PopupBarView extends View {

    /**
     * Owning window; dismissed on BACK or on a touch outside every item.
     */
    final PopupBar popupBar;

    private Paint paint;

    private Resources resources;

    private PageListener listener;

    private int[] labelIds;

    private String[] values;

    private int style;

    public int radius;

    private int contentWidth, contentHeight;

    public int padding, textSize;

    /**
     * Arrow tip in view coordinates, set only by setAnchorPosition.
     */
    private int arrowX, arrowY;

    /**
     * True puts the arrow on top, which shifts every item down by textSize.
     */
    private boolean anchorAbove;

    /**
     * selectedIndex is the highlighted item and pressedIndex the item a touch went down on; -1
     * means none.
     */
    private int selectedIndex = -1, pressedIndex = -1;

    /**
     * Signed count of consecutive trackball moves in one direction.
     */
    private int trackballSteps = 0;

    PopupBarView(PopupBar popupBar, Context context, int[] labelIds, String[] values,
            int style, PageListener listener) {
        super(context);

        this.popupBar = popupBar;
        this.labelIds = labelIds;
        this.values = values;
        this.style = style;
        this.listener = listener;

        // Software rendering lets the Paint shadow layer drawn around the path in onDraw show;
        // hardware-accelerated canvases have not drawn shadows on non-text shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        resources = context.getResources();

        paint = new Paint();
        paint.setAntiAlias(true);
        
        radius = AppUtils.dpToPx(context, 10);
        // Only this 5 dp corner radius takes effect.
        radius = AppUtils.dpToPx(context, 5);
        
        padding = AppUtils.dpToPx(context, 5);
        setPadding(padding, padding, padding, padding);

        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if (isHorizontal()) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            // shrink the text until all labels fit into the screen width
            int fontSP = 14;
            // Each item is its label width plus textSize on both sides. Example: three labels 60
            // px wide at textSize 20 give 300 px; if that plus both paddings exceeds the screen
            // width, the loop retries one sp smaller. Height is three text sizes for items plus
            // one for the arrow.
            do {
                textSize = AppUtils.dpToPx(context, fontSP--);
                paint.setTextSize(textSize);

                contentWidth = 0;
                for (int i = 0; i < labelIds.length; i++) {
                    String label = resources.getString(labelIds[i]);
                    contentWidth += textSize;
                    contentWidth += Math.round(paint.measureText(label));
                    contentWidth += textSize;
                }
                contentHeight = textSize * 4;
            } while (contentWidth + padding * 2 > dm.widthPixels);

        } else {
            textSize = AppUtils.dpToPx(context, 14);
            paint.setTextSize(textSize);

            contentWidth = 0;
            for (int i = 0; i < labelIds.length; i++) {
                contentWidth = Math.max(contentWidth,
                        Math.round(paint.measureText(resources.getString(labelIds[i]))));
            }
            // Width is the widest label plus a textSize margin each side. Height is 2 * textSize
            // per item plus 2 * textSize, so three items at 20 px give 160.
            contentWidth += textSize * 2;
            contentHeight = textSize * labelIds.length * 2 + textSize * 2;
        }
    }

    /**
     * Recomputed on every call. Horizontal rects are built by re-measuring the labels from the
     * first one up to index. Vertical example: padding 5, textSize 20, arrow below, index 2 gives
     * top 5 + 80 + 10 = 95 and bottom 135.
     */
    private Rect getItemRect(int index) {
        Rect r = new Rect();

        if (isHorizontal()) {
            r.right = padding;
            r.top = anchorAbove ? padding + textSize : padding;
            r.bottom = r.top + textSize * 3;

            for (int i = 0; i <= index; i++) {
                String value = resources.getString(labelIds[i]);
                r.left = r.right;
                r.right += textSize;
                r.right += Math.round(paint.measureText(value));
                r.right += textSize;
            }
        } else {
            r.left = padding;
            r.top = anchorAbove ? padding + textSize + textSize * index * 2 + textSize / 2 : padding
                    + textSize * index * 2 + textSize / 2;
            r.right = r.left + contentWidth;
            r.bottom = r.top + textSize * 2;
        }

        return r;
    }

    private boolean isHorizontal() {
        return (style & 1) == 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Offset from an item's centre line to the text baseline, which vertically centres the
        // label; ascent is negative.
        int labelDy = Math.round((-paint.ascent() - paint.descent()) / 2) + 1;

        Path path = new Path();
        // R and U are the straight body edges left after the rounded corners; U also leaves out
        // the textSize band reserved for the arrow.
        int R = contentWidth - radius * 2;
        int U = contentHeight - textSize - radius * 2;

        // Starts at the arrow tip and traces a 45-degree triangle of height textSize, then runs
        // clockwise around the rounded body back to the tip; the else branch mirrors this for an
        // arrow at the bottom.
        if (anchorAbove) {
            path.moveTo(arrowX, arrowY);
            path.rLineTo(textSize, textSize);
            path.rLineTo(padding + contentWidth - radius - textSize - arrowX, 0);
            path.rQuadTo(radius, 0, radius, radius);
            path.rLineTo(0, U);
            path.rQuadTo(0, radius, -radius, radius);
            path.rLineTo(-R, 0);
            path.rQuadTo(-radius, 0, -radius, -radius);
            path.rLineTo(0, -U);
            path.rQuadTo(0, -radius, radius, -radius);
            path.rLineTo(arrowX - textSize - radius - padding, 0);
            path.close();
        } else {
            path.moveTo(arrowX, arrowY);
            path.rLineTo(-textSize, -textSize);
            path.rLineTo(-(arrowX - textSize - radius - padding), 0);
            path.rQuadTo(-radius, 0, -radius, -radius);
            path.rLineTo(0, -U);
            path.rQuadTo(0, -radius, radius, -radius);
            path.rLineTo(R, 0);
            path.rQuadTo(radius, 0, radius, radius);
            path.rLineTo(0, U);
            path.rQuadTo(0, radius, -radius, radius);
            path.rLineTo(-(padding + contentWidth - radius - textSize - arrowX), 0);
            path.close();
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xfff0a0b5);

        // First pass draws the outline with a shadow; the gradient pass below repaints the inside,
        // so the shadow shows only around the edge.
        paint.setShadowLayer(padding - 1, 0, 0, 0xff000000);
        canvas.drawPath(path, paint);
        paint.clearShadowLayer();

        // paint background
        Shader border = new LinearGradient(0, 0, 0, contentHeight, 0xff808080, 0xff000000,
                Shader.TileMode.CLAMP);
        Shader white = new LinearGradient(0, 0, 0, contentHeight, 0xfff0a0b5, 0xffa74861,
                Shader.TileMode.CLAMP);

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(white);
        canvas.drawPath(path, paint);
        paint.setShader(null);

        // The highlight repaints the path with a radial gradient clipped to the selected item's
        // rect, inset by one pixel.
        if (selectedIndex >= 0) {
            Rect r = getItemRect(selectedIndex);
            r.inset(1, 1);

            Shader circle1 = new RadialGradient(r.centerX(), r.centerY(), r.height() / 2,
                    0xffffcc00, 0xffff9900, Shader.TileMode.CLAMP);
            Shader circle2 = new RadialGradient(r.centerX(), r.bottom, Math.max(r.width(),
                    r.height()), 0xffac3e6e, 0xa6652642, Shader.TileMode.CLAMP);

            paint.setStyle(Paint.Style.FILL);
            paint.setShader(circle2);

            canvas.save();
            canvas.clipRect(r);

            canvas.drawPath(path, paint);
            paint.setShader(null);
            canvas.restore();
        }

        if (isHorizontal()) {
            paint.setTextAlign(Paint.Align.CENTER);

            for (int i = 0; i < labelIds.length; i++) {

                String value = resources.getString(labelIds[i]);
                Rect r = getItemRect(i);

                // Every item after the first gets a two-line divider straddling its left edge,
                // shortened by a quarter textSize at each end.
                if (i > 0) {
                    int y = textSize / 4;
                    paint.setColor(0xff000000);
                    paint.setColor(0xffac3e6e);
                    canvas.drawLine(r.left - 0.5f, r.top + y, r.left - 0.5f, r.bottom - y, paint);
                    paint.setColor(0xffbfbfbf);
                    paint.setColor(0xffac3e6e);
                    canvas.drawLine(r.left + 0.5f, r.top + y, r.left + 0.5f, r.bottom - y, paint);
                }

                paint.setColor(0xffffffff);
                canvas.drawText(value, r.centerX(), r.centerY() + labelDy, paint);
            }
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(0xffffffff);
            for (int i = 0; i < labelIds.length; i++) {
                String value = resources.getString(labelIds[i]);
                Rect r = getItemRect(i);
                // Vertical labels are left-aligned, indented by textSize from the item's left
                // edge.
                canvas.drawText(value, r.left + textSize, r.centerY() + labelDy, paint);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With nothing selected, LEFT jumps to the last item and RIGHT to the first; otherwise
        // selection stops at either end. All keys are consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (selectedIndex == -1) {
                selectedIndex = labelIds.length - 1;
                invalidate();
            } else if (selectedIndex > 0) {
                selectedIndex--;
                invalidate();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (selectedIndex == -1) {
                selectedIndex = 0;
                invalidate();
            } else if (selectedIndex < labelIds.length - 1) {
                selectedIndex++;
                invalidate();
            }
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The values array, when present, must be at least as long as labelIds; a null array
            // reports an empty string.
            if (listener != null && selectedIndex != -1) {
                listener.onItemSelected(labelIds[selectedIndex], values == null ? "" : values[selectedIndex]);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            popupBar.dismiss();
        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec arguments are ignored; the size always comes from the constructor's content box
        // plus padding.
        setMeasuredDimension(contentWidth + padding * 2, contentHeight + padding * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int index = -1;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        for (int i = 0; i < labelIds.length; i++) {
            if (getItemRect(i).contains(x, y)) {
                index = i;
                break;
            }
            index = -1;
        }

        // PopupBar sets the window touchable, so any touch outside every item rect, even on the
        // bar's body or arrow, dismisses the popup.
        if (popupBar.isTouchable() && index == -1) {
            popupBar.dismiss();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (index >= 0) {
                selectedIndex = index;
                pressedIndex = index;
                invalidate();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (pressedIndex >= 0) {
                if (index != pressedIndex) {
                    selectedIndex = -1;
                    invalidate();
                } else if (selectedIndex != pressedIndex) {
                    selectedIndex = pressedIndex;
                    invalidate();
                }
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Lifting over a highlighted item reports it; pressedIndex is cleared only when
            // nothing is selected.
            if (selectedIndex >= 0) {
                if (listener != null) {
                    listener.onItemSelected(labelIds[selectedIndex],
                            values == null ? "" : values[selectedIndex]);
                }
                return true;
            } else {
                pressedIndex = -1;
            }
        }

        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null && selectedIndex != -1) {
                listener.onItemSelected(labelIds[selectedIndex],
                        values == null ? "" : values[selectedIndex]);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A step needs four consecutive moves in one direction, and a change of direction
            // restarts the count. Example: moves of -1 take the count to -4, select the previous
            // item and reset it to 0.
            if (ev.getX() < 0) {
                if (trackballSteps > 0) {
                    trackballSteps = 0;
                }
                trackballSteps--;
                if (trackballSteps < -3) {
                    if (selectedIndex == -1) {
                        selectedIndex = labelIds.length - 1;
                        invalidate();
                    } else if (selectedIndex > 0) {
                        selectedIndex--;
                        invalidate();
                    }
                    trackballSteps = 0;
                }
            } else if (ev.getX() > 0) {
                if (trackballSteps < 0) {
                    trackballSteps = 0;
                }
                trackballSteps++;
                if (trackballSteps > 3) {
                    if (selectedIndex == -1) {
                        selectedIndex = 0;
                        invalidate();
                    } else if (selectedIndex < labelIds.length - 1) {
                        selectedIndex++;
                        invalidate();
                    }
                    trackballSteps = 0;
                }
            }
        }

        return true;
    }

    public void setAnchorPosition(boolean anchorAbove, int x) {
        this.anchorAbove = anchorAbove;

        // Keeps the arrow clear of the rounded corner and of its own width. Example: padding 5,
        // radius 5 and textSize 20 give minX 50, so a 300-px body allows the arrow between 50 and
        // 250. A single item always gets its centre.
        int minX = padding + radius + textSize * 2;
        if (labelIds.length == 1) {
            arrowX = getItemRect(0).centerX();
        } else if (x < minX) {
            arrowX = minX;
        } else if (x > contentWidth - minX) {
            arrowX = contentWidth - minX;
        } else {
            arrowX = x;
        }

        // The tip sits on the padding edge at the top, or on the bottom edge of the content below.
        if (anchorAbove) {
            arrowY = padding;
        } else {
            arrowY = contentHeight + padding;
        }
    }

}
