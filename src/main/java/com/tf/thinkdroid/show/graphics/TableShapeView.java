/*
 * Draws a table shape on an Android canvas. Every draw overload ends in the four-argument form. It
 * fetches the TableLayout for the shape, laying it out on first use, then translates and scales
 * the canvas so the layout bounds fill the target rectangle. It then visits each unmerged cell in
 * row order and paints its fill, text and borders. A table style supplies fills and lines only
 * where a cell has none of its own, and one shared Paint is reconfigured before each primitive.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.thinkdroid.drawing.view.RenderContext;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.table.CellGraphicsCache;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.geom.Rectangle2D;

/**
 * Draws a table shape: each visible cell's fill, its borders and its text (fills and borders the cell
 * lacks from the table style), laid out by the table's TableLayout (cached by shape id). Coordinates are pixels at zoom 1 with the table's top
 * left corner at the origin of the given size rectangle.
 */
final class TableShapeView implements ShapeDrawable {

    private final Context context;
    private final ShowTableShape table;
    private RenderContext renderContext;
    /**
     * Handed to each cell's text view just before it draws.
     */
    private ImageOptions canceler;
    /**
     * Each helper sets style, colour and alpha before drawing, so settings from the previous cell
     * do not leak into the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TableShapeView(Context context, ShowTableShape table) {
        this.context = context;
        this.table = table;
    }

    @Override
    public void setContext(RenderContext context) {
        this.renderContext = context;
    }

    @Override
    public void setCanceler(ImageOptions canceler) {
        this.canceler = canceler;
    }

    private TableLayout getLayout() {
        // The cache is keyed by shape id, so the layout is built once per shape. Building it casts
        // the context to ShowActivity, so any other Context throws ClassCastException here.
        TableLayout layout = CellGraphicsCache.getGraphics(table.getShapeID());
        if (layout == null) {
            layout = new TableLayout();
            layout.layout((ShowActivity) context, table);
            CellGraphicsCache.putGraphics(table.getShapeID(), layout);
        }
        return layout;
    }

    @Override
    public void draw(Canvas canvas, Rect clipBounds) {
        draw(canvas, clipBounds, 1.0f);
    }

    @Override
    public void draw(Canvas canvas, Rect clipBounds, float alpha) {
        TableLayout layout = getLayout();
        // Passing the layout's own bounds as the size makes both scale factors exactly 1.
        draw(canvas, clipBounds, new RectF(0, 0, layout.bounds.getWidth(), layout.bounds.getHeight()), alpha);
    }

    @Override
    public void draw(Canvas canvas, Rect clipBounds, RectF size) {
        draw(canvas, clipBounds, size, 1.0f);
    }

    @Override
    public void draw(Canvas canvas, Rect clipBounds, RectF size, float alpha) {
        TableLayout layout = getLayout();
        // The saved count is restored at the end so the translate and scale do not affect the
        // caller's later drawing.
        int save = canvas.save();
        canvas.translate(size.left, size.top);
        float width = layout.bounds.getWidth();
        float height = layout.bounds.getHeight();
        // A layout with zero width or height would divide by zero, so it is drawn unscaled
        // instead.
        if (width > 0 && height > 0) {
            canvas.scale(size.width() / width, size.height() / height);
        }
        // Alpha is clamped to 0..1 before scaling: 0.5 gives round(127.5) = 128, and 1.7 gives
        // 255.
        int alpha255 = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        TableElementList rows = table.getTableRowList();
        for (int r = 0; r < rows.size(); r++) {
            TableElementList cells = ((TableRow) rows.get(r)).getTableCellList();
            for (int c = 0; c < cells.size(); c++) {
                TableCell cell = (TableCell) cells.get(c);
                // Cells flagged as merged into a neighbour are skipped. A null flag counts as not
                // merged.
                if (Boolean.TRUE.equals(cell.isHorizontalMerge()) || Boolean.TRUE.equals(cell.isVerticalMerge())) {
                    continue;
                }
                Rectangle2D rect = layout.getCellRect(cells, r, c, true);
                RectF cellRect = new RectF((float) rect.getX(), (float) rect.getY(),
                        (float) (rect.getX() + rect.getWidth()), (float) (rect.getY() + rect.getHeight()));
                TableCellProperties props = cell.getTableCellProperties();
                TableStyleContext style = styleOf(r, rows.size());
                drawFill(canvas, props, style, cellRect, alpha255);
                // Text goes over the fill, and borders are drawn last so they stay on top of both.
                drawText(canvas, layout, r, c, cellRect, props);
                // The edge flags decide whether each side takes the style's outer border or its
                // inside border.
                drawBorders(canvas, props, style, cellRect, alpha255, r == 0, r == rows.size() - 1, c == 0, c == cells.size() - 1);
            }
        }
        canvas.restoreToCount(save);
    }

    /** The table style's part for a row, as ShowTableShape picks it: first or last row, row band, else the whole table. */
    private TableStyleContext styleOf(int row, int rows) {
        DefaultTableStyle style = TableStyleHandler.getTableStyle(table);
        TableProperties p = table.getTableProperties();
        if (style == null || p == null) {
            return null;
        }
        boolean first = Boolean.TRUE.equals(p.isFirstRow());
        TableStyleElement part = TableStyleElement.Whole_Table;
        if (first && row == 0) {
            part = TableStyleElement.First_Row;
        } else if (Boolean.TRUE.equals(p.isLastRow()) && row == rows - 1) {
            part = TableStyleElement.Last_Row;
        } else if (Boolean.TRUE.equals(p.isBandedRows())) {
            // Banding starts after the first row when that row is styled, so the first banded row
            // is always Band_1. With the first row on, row 1 is band 1 and row 2 is band 2. With
            // it off, row 0 is band 1.
            part = (first ? row : row + 1) % 2 == 1 ? TableStyleElement.Band_1_Horizontal : TableStyleElement.Band_2_Horizontal;
        }
        TableStyleContext context = style.getTableStyleContext(part);
        // Falls back to the whole-table part, and the result can still be null.
        return context != null ? context : style.getTableStyleContext(TableStyleElement.Whole_Table);
    }

    private void drawFill(Canvas canvas, TableCellProperties props, TableStyleContext style, RectF rect, int alpha) {
        TableFillContext fill = props != null ? props.getFillContext() : null;
        // Only a cell whose fill type is TableStyleFill takes the style colour. Such a cell
        // returns without a fill of its own, even when the style has no colour.
        if (fill != null && fill.fillType == TableFillContext.FillType.TableStyleFill && style != null) {
            // a cell without its own fill takes the table style's
            java.awt.Color color = style.getBackgroundColor(table);
            if (color != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color.getRGB());
                // Integer blend of the two alphas: an overall 128 with a colour alpha of 255 gives
                // 128 * 255 / 255 = 128.
                paint.setAlpha(alpha * color.getAlpha() / 255);
                canvas.drawRect(rect, paint);
            }
            return;
        }
        // NoFill, a missing fill context or a missing first colour leaves the cell unpainted.
        if (fill == null || fill.fillType == TableFillContext.FillType.NoFill || fill.firstColor == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(fill.firstColor));
        paint.setAlpha(alpha * fill.getAlpha() / 255);
        canvas.drawRect(rect, paint);
    }

    private void drawBorders(Canvas canvas, TableCellProperties props, TableStyleContext style, RectF rect, int alpha,
            boolean top, boolean bottom, boolean left, boolean right) {
        // A cell without properties gets no borders at all, not even the style's.
        if (props == null) {
            return;
        }
        drawBorder(canvas, props.getTopBorderLineProperties(), styleLine(style, top ? TableStyleBorderType.TopBorder
                : TableStyleBorderType.InsideHorizontalBorder), rect.left, rect.top, rect.right, rect.top, alpha);
        drawBorder(canvas, props.getBottomBorderLineProperties(), styleLine(style, bottom ? TableStyleBorderType.BottomBorder
                : TableStyleBorderType.InsideHorizontalBorder), rect.left, rect.bottom, rect.right, rect.bottom, alpha);
        drawBorder(canvas, props.getLeftBorderLineProperties(), styleLine(style, left ? TableStyleBorderType.LeftBorder
                : TableStyleBorderType.InsideVerticalBorder), rect.left, rect.top, rect.left, rect.bottom, alpha);
        drawBorder(canvas, props.getRightBorderLineProperties(), styleLine(style, right ? TableStyleBorderType.RightBorder
                : TableStyleBorderType.InsideVerticalBorder), rect.right, rect.top, rect.right, rect.bottom, alpha);
    }

    /** The style's line for a cell edge: the part's own, else the whole table's. */
    private TableLineContext styleLine(TableStyleContext style, TableStyleBorderType type) {
        TableLineContext line = style != null ? style.getLineContext(type) : null;
        if (line == null && style != null) {
            // The part's own line wins, and a part without that border type borrows the whole
            // table's line for it.
            TableStyleContext whole = TableStyleHandler.getTableStyle(table).getTableStyleContext(TableStyleElement.Whole_Table);
            line = whole != null ? whole.getLineContext(type) : null;
        }
        return line;
    }

    private void drawBorder(Canvas canvas, TableLineProperties line, TableLineContext styleLine, float x0, float y0, float x1, float y1, int alpha) {
        // A style line is used only when the cell has no line context of its own. A cell line that
        // exists but is invisible does not fall back to it.
        if ((line == null || line.lineContext == null) && styleLine != null) {
            // no line of the cell's own: the table style's, its width in points
            paint.setStyle(Paint.Style.STROKE);
            // Points are multiplied by 20 before conversion. The result is kept at least one pixel
            // wide so hairlines stay visible.
            paint.setStrokeWidth(Math.max(1f, ShowUnits.toPixels((float) styleLine.getLineWidth(table) * 20)));
            paint.setColor(styleLine.getLineColor(table).getRGB());
            paint.setAlpha(alpha);
            canvas.drawLine(x0, y0, x1, y1, paint);
            return;
        }
        if (line == null || line.lineContext == null) {
            return;
        }
        LineFormat format = com.tf.show.doc.table.context.TableLineContext.lineContextToLineFormat(line.lineContext);
        // A line context that cannot be turned into a LineFormat, or one marked invisible, draws
        // nothing.
        if (format == null || !format.getVisible()) {
            return;
        }
        Integer widthEmu = line.getLineWidth();
        // line widths are in EMU, 12700 to the point
        float width = widthEmu != null ? Math.max(1f, ShowUnits.toPixels(widthEmu.intValue() / 635f)) : 1f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        MSOColor color = format.getColor();
        // A missing colour draws black.
        paint.setColor(color != null ? color(color) : Color.BLACK);
        paint.setAlpha(alpha);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawText(Canvas canvas, TableLayout layout, int row, int col, RectF rect, TableCellProperties props) {
        // Text views come from the layout's cache, keyed by the row and column pair. A cell
        // without one draws no text.
        RootView textView = (RootView) layout.viewCache.get(ShowUnits.hashPair(row, col));
        if (textView == null) {
            return;
        }
        float left = 0;
        float top = 0;
        if (props != null) {
            // Unset margins default to toPixels(144) on the left and toPixels(72) on top. With no
            // properties at all, the margins are zero.
            left = props.getLeftMargin() != null ? ShowUnits.toPixels(props.getLeftMargin().getValue().floatValue()) : ShowUnits.toPixels(144);
            top = props.getTopMargin() != null ? ShowUnits.toPixels(props.getTopMargin().getValue().floatValue()) : ShowUnits.toPixels(72);
        }
        int save = canvas.save();
        // Clipping to the cell keeps overflowing text inside it, and the clip and translation are
        // undone after the text draws.
        canvas.clipRect(rect);
        canvas.translate(rect.left + left, rect.top + top);
        textView.setCancelInfo(canceler);
        textView.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static int color(MSOColor color) {
        // A colour that cannot be resolved becomes opaque black.
        java.awt.Color awt = color.toColor(null);
        return awt != null ? awt.getRGB() : Color.BLACK;
    }
}
