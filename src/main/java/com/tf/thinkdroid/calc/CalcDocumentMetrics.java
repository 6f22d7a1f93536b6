/*
 * Supplies font-based measurements to the spreadsheet model through Android Paint. The text paint
 * is sized once to the default font height, and each query applies the requested font before
 * measuring. getTitle returns the external storage path.
 */
package com.tf.thinkdroid.calc;

import android.graphics.Paint;
import android.os.Environment;

import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.drawing.view.PaintFactory;

public final class CalcDocumentMetrics
  extends WorkbookContext
{
  private Paint textPaint = PaintFactory.createPaint();
  private Paint measurePaint = PaintFactory.createPaint();
  
  public CalcDocumentMetrics(String name)
  {
    super(name);
    float textSize = FontFormat.computePixels(FontTable.defaultHeight, 1.0F);
    this.textPaint.setAntiAlias(true);
    this.textPaint.setTextSize(textSize);
  }
  
  /**
   * This gives the average digit width: the ten digits are measured, divided by 10 and rounded
   * half up. For example, 73.4 px gives 7.34 + 0.5 = 7.84, which is cast to 7. The requested font
   * is left on textPaint.
   */
  public final double getDefaultHeight(FontFormat fontFormat)
  {
    PaintUtils.applyFont(this.textPaint, fontFormat, 1.0F);
    return (short)(int)(this.textPaint.measureText("0123456789") / 10 + 0.5F);
  }
  
  public final double getDefaultWidth(FontFormat fontFormat)
  {
    // textPaint is copied into measurePaint first, so the font applied here does not alter
    // textPaint. The width is truncated toward zero.
    Paint paint = this.measurePaint;
    paint.set(this.textPaint);
    PaintUtils.applyFont(paint, fontFormat, 1.0F);
    return (int)paint.measureText("0");
  }
  
  public final String getTitle()
  {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }
}
