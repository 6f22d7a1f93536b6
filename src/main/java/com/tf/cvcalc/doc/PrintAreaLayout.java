/*
 * Derives the printable page area from the sheet's page setup. The paper size is looked up by
 * index, and its width and height are swapped in landscape. The margins are then subtracted and
 * the results converted to pixels, passing false for the width and left margin and true for the
 * height and top margin.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.util.UnitConverter;

public final class PrintAreaLayout {
   private CVSheet sheet;
   private AxisInfo pageSetup;
   private int paperWidth;
   private int paperHeight;
   private int printableWidth;
   private int leftMargin;
   private int printableHeight;
   private int topMargin;

   public PrintAreaLayout(CVSheet sheet) {
      this.sheet = sheet;
      this.pageSetup = sheet.getBuiltInNames();
      short paperSizeIndex = this.pageSetup.getPaperSizeIndex();
      // The index must lie within AxisInfo.PAPER_SIZES, or the array lookup throws.
      PaperSize paperSize = AxisInfo.PAPER_SIZES[paperSizeIndex];
      this.paperWidth = this.pageSetup.isLandscape() ? paperSize.height : paperSize.width;
      this.paperHeight = this.pageSetup.isLandscape() ? paperSize.width : paperSize.height;
      this.printableWidth = UnitConverter.pointsToPixels(this.paperWidth - this.pageSetup.getLeftMargin() - this.pageSetup.getRightMargin(), false);
      this.leftMargin = UnitConverter.pointsToPixels(this.pageSetup.getLeftMargin(), false);
      this.printableHeight = UnitConverter.pointsToPixels(this.paperHeight - this.pageSetup.getTopMargin() - this.pageSetup.getBottomMargin(), true);
      this.topMargin = UnitConverter.pointsToPixels(this.pageSetup.getTopMargin(), true);
   }
}
