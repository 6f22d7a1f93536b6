/*
 * Prints slides through the AbstractPrintAction base, one page per slide, taking the slide count
 * from the document session. drawPage scales the slide's paper size, compared against twips
 * computed from the media, to fit the printable area less a margin, then centres it on the canvas
 * and renders it with SlideRenderer. getPaperRect supplies the page-setup size to both drawPage
 * and swapsDimensions, so orientation handling follows the slide size.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.print.PrintAttributes;

import com.tf.common.util.UnitConstants;
import com.tf.drawing.IShape;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.action.AbstractPrintAction;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowLog;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;

public final class SlidePrintAction extends AbstractPrintAction {

  public SlidePrintAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_google_print);
  }

  /**
   * Returns a rectangle from the origin to the page setup's paper size, or an empty rectangle when
   * there is no document session.
   */
  private Rect getPaperRect() {
    Rect paperRect = new Rect();
    DocumentSession showSession = ((ShowActivity) getActivity()).getSlideState().getDocument().session;
    if (null != showSession) {
      Dimension size = showSession.doc.getPageSetup()._paperSize;
      paperRect.left = 0;
      paperRect.top = 0;
      paperRect.right = size.width;
      paperRect.bottom = size.height;
    }
    return paperRect;
  }

  @Override
  protected PrintAttributes.MediaSize getMediaSize() {
    return null;
  }

  @Override
  protected void drawPage(int pageNumber, Canvas canvas, PrintAttributes attrs) {
    // get printing paper rect
    Rect paperRect = getPaperRect();
    int paperWidth = paperRect.right;
    int paperHeight = paperRect.bottom;

    // get printing page rect
    boolean swapDimensions = this.swapsDimensions(attrs.getMediaSize().isPortrait());
    int pageWidth = attrs.getMediaSize().getWidthMils();
    int pageHeight = attrs.getMediaSize().getHeightMils();
    if (swapDimensions) {
      int temp = pageWidth;
      pageWidth = pageHeight;
      pageHeight = temp;
    }
    // Mils divided by 1000 give inches before the twips conversion, so 8500 mils becomes 8.5
    // inches.
    int printableWidth = (int) UnitConstants.inchesToTwips(4, pageHeight / 1000f, 0);
    int printableHeight = (int) UnitConstants.inchesToTwips(4, pageWidth / 1000f, 0);

    // At least margins are required
    int margin = 600;

    // calculate printing zoom
    float zoom = 1f;
    // Width is fitted first, and height is then checked against the already scaled size, so zoom
    // becomes the product of both factors. For example, a paper width of 14400 against a printable
    // width of 12240 gives a factor of (12240 - 600) / 14400, about 0.808.
    if (paperWidth + margin > printableWidth) {
      float zoomToFit = (float) (printableWidth - margin) / paperWidth;
      // The compound assignment truncates each scaled size back to a whole int.
      paperWidth *= zoomToFit;
      paperHeight *= zoomToFit;
      zoom *= zoomToFit;
    }
    if (paperHeight + margin > printableHeight) {
      float zoomToFit = (float) (printableHeight - margin) / paperHeight;
      paperWidth *= zoomToFit;
      paperHeight *= zoomToFit;
      zoom *= zoomToFit;
    }
    // Zoom is multiplied by 72 over DisplayConfig.scale. The same factor sizes the clip rectangle
    // in pixels, which is rounded to the nearest value by adding 0.5.
    float units = 72.0f / DisplayConfig.scale;
    zoom *= units;
    int printingRight = (int) (ShowUnits.toPixels(paperWidth * units) + 0.5f);
    int printingBottom = (int) (0.5f + ShowUnits.toPixels(paperHeight * units));

    // get page size and canvas size
    int pageSize = (int) (pageHeight * 72.0f / 1000);
    // pageSize comes from the height and canvasSize from the width, both in points at 72 per inch,
    // so 11000 mils gives 792. pageSize centres along x and canvasSize along y.
    int canvasSize = (int) (pageWidth * 72.0f / 1000);

    ShowActivity showActivity = (ShowActivity) getActivity();
    Slide slide = showActivity.getSlideState().getDocument().session.getSlide(pageNumber);
    if (slide != null) {
      // OLE drawing for print
      Boolean oleDraw = null;
      // The slide's own OLE_DRAW value is remembered, or left null when undefined, so the finally
      // block can restore or remove it after printing forces it off.
      if (slide.getParentShape().isDefined(IShape.OLE_DRAW)) {
        oleDraw = slide.getParentShape().getOwnBooleanProperty(IShape.OLE_DRAW);
      }
      boolean isPlaceHolder = slide.empty;
      // A placeholder slide is loaded just for drawing and unloaded again in finally, and any
      // failure to unload is ignored.
      if (isPlaceHolder) {
        slide.load();
      }
      try {
        canvas.save();
        // move field on the page displayed according to the view mode
        canvas.translate((pageSize - printingRight) / 2f, (canvasSize - printingBottom) / 2f);
        // The translate centres the clipped area, so a 612 point page with 500 px of content
        // shifts by (612 - 500) / 2 = 56. REPLACE discards any earlier clip, and the scale then
        // applies the zoom to everything the renderer draws.
        canvas.clipRect(0, 0, printingRight, printingBottom, Region.Op.REPLACE);
        canvas.scale(zoom, zoom);
        // slide draw for print
        slide.getParentShape().setBooleanProperty(IShape.OLE_DRAW, false);

        SlideRenderer renderer = new SlideRenderer(showActivity);
        renderer.draw(canvas, slide);

        canvas.restore();
      } catch (Exception e) {
        // A drawing failure is logged with the page number and not rethrown, so drawPage returns
        // normally.
        ShowLog.error("[SLIDE_IMAGE_WRITING] Failed on slide[" + pageNumber + "]: Caused by...", e);
      } finally {
        if (oleDraw != null) {
          slide.getParentShape().setBooleanProperty(IShape.OLE_DRAW, oleDraw);
        } else {
          slide.getParentShape().removeBooleanProperty(IShape.OLE_DRAW);
        }
        if (isPlaceHolder) {
          try {
            slide.unload();
          } catch (Exception e) {
          }
        }
      }
    } else {
      ShowLog.debug(
          "[SLIDE_IMAGE_WRITING] Failed on slide[" + pageNumber + "]: Null slide.");
    }
  }

  @Override
  protected boolean swapsDimensions(boolean isPortrait) {
    // True when the media and the slide share an orientation; a square slide counts as both
    // portrait and landscape.
    Rect paperRect = getPaperRect();
    // if image is portrait, check paperRect is portrait. else check landscape.
    return (isPortrait ? paperRect.height() >= paperRect.width() :
        paperRect.height() <= paperRect.width());
  }

  @Override
  protected int getColorMode() {
    return -1;
  }

  @Override
  protected int getPageCount() {
    DocumentSession showSession = ((ShowActivity) getActivity()).getSlideState().getDocument().session;
    // With no session the page count is zero.
    return (null != showSession) ? showSession.doc.getSlideCount() : 0;
  }
}
