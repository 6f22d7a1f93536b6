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
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.thinkdroid.drawing.view.RenderContext;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.table.CellGraphicsCache;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.geom.Rectangle2D;

/**
 * Draws a table shape: each visible cell's fill, its borders and its text, laid out by the
 * table's TableLayout (cached by shape id). Coordinates are pixels at zoom 1 with the table's top
 * left corner at the origin of the given size rectangle.
 */
final class TableShapeView implements ShapeDrawable {

    private final Context context;
    private final ShowTableShape table;
    private RenderContext renderContext;
    private ImageOptions canceler;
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
        draw(canvas, clipBounds, new RectF(0, 0, layout.bounds.getWidth(), layout.bounds.getHeight()), alpha);
    }

    @Override
    public void draw(Canvas canvas, Rect clipBounds, RectF size) {
        draw(canvas, clipBounds, size, 1.0f);
    }

    @Override
    public void draw(Canvas canvas, Rect clipBounds, RectF size, float alpha) {
        TableLayout layout = getLayout();
        int save = canvas.save();
        canvas.translate(size.left, size.top);
        float width = layout.bounds.getWidth();
        float height = layout.bounds.getHeight();
        if (width > 0 && height > 0) {
            canvas.scale(size.width() / width, size.height() / height);
        }
        int alpha255 = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        TableElementList rows = table.getTableRowList();
        for (int r = 0; r < rows.size(); r++) {
            TableElementList cells = ((TableRow) rows.get(r)).getTableCellList();
            for (int c = 0; c < cells.size(); c++) {
                TableCell cell = (TableCell) cells.get(c);
                if (Boolean.TRUE.equals(cell.isHorizontalMerge()) || Boolean.TRUE.equals(cell.isVerticalMerge())) {
                    continue;
                }
                Rectangle2D rect = layout.getCellRect(cells, r, c, true);
                RectF cellRect = new RectF((float) rect.getX(), (float) rect.getY(),
                        (float) (rect.getX() + rect.getWidth()), (float) (rect.getY() + rect.getHeight()));
                TableCellProperties props = cell.getTableCellProperties();
                drawFill(canvas, props, cellRect, alpha255);
                drawText(canvas, layout, r, c, cellRect, props);
                drawBorders(canvas, props, cellRect, alpha255);
            }
        }
        canvas.restoreToCount(save);
    }

    private void drawFill(Canvas canvas, TableCellProperties props, RectF rect, int alpha) {
        TableFillContext fill = props != null ? props.getFillContext() : null;
        if (fill == null || fill.fillType == TableFillContext.FillType.NoFill || fill.firstColor == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(fill.firstColor));
        paint.setAlpha(alpha * fill.getAlpha() / 255);
        canvas.drawRect(rect, paint);
    }

    private void drawBorders(Canvas canvas, TableCellProperties props, RectF rect, int alpha) {
        if (props == null) {
            return;
        }
        drawBorder(canvas, props.getTopBorderLineProperties(), rect.left, rect.top, rect.right, rect.top, alpha);
        drawBorder(canvas, props.getBottomBorderLineProperties(), rect.left, rect.bottom, rect.right, rect.bottom, alpha);
        drawBorder(canvas, props.getLeftBorderLineProperties(), rect.left, rect.top, rect.left, rect.bottom, alpha);
        drawBorder(canvas, props.getRightBorderLineProperties(), rect.right, rect.top, rect.right, rect.bottom, alpha);
    }

    private void drawBorder(Canvas canvas, TableLineProperties line, float x0, float y0, float x1, float y1, int alpha) {
        if (line == null || line.lineContext == null) {
            return;
        }
        LineFormat format = com.tf.show.doc.table.context.TableLineContext.lineContextToLineFormat(line.lineContext);
        if (format == null || !format.getVisible()) {
            return;
        }
        Integer widthEmu = line.getLineWidth();
        // line widths are in EMU, 12700 to the point
        float width = widthEmu != null ? Math.max(1f, ShowUnits.toPixels(widthEmu.intValue() / 635f)) : 1f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        MSOColor color = format.getColor();
        paint.setColor(color != null ? color(color) : Color.BLACK);
        paint.setAlpha(alpha);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawText(Canvas canvas, TableLayout layout, int row, int col, RectF rect, TableCellProperties props) {
        RootView textView = (RootView) layout.viewCache.get(ShowUnits.hashPair(row, col));
        if (textView == null) {
            return;
        }
        float left = 0;
        float top = 0;
        if (props != null) {
            left = props.getLeftMargin() != null ? ShowUnits.toPixels(props.getLeftMargin().getValue().floatValue()) : ShowUnits.toPixels(144);
            top = props.getTopMargin() != null ? ShowUnits.toPixels(props.getTopMargin().getValue().floatValue()) : ShowUnits.toPixels(72);
        }
        int save = canvas.save();
        canvas.clipRect(rect);
        canvas.translate(rect.left + left, rect.top + top);
        textView.setCancelInfo(canceler);
        textView.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static int color(MSOColor color) {
        java.awt.Color awt = color.toColor(null);
        return awt != null ? awt.getRGB() : Color.BLACK;
    }
}
