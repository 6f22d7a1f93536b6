/*
 * Lays out and paints one paragraph built from WriteLineView children. It maps offsets and points
 * to and from those lines, measures an optional list label and the tab stop after it, and paints
 * borders, selection backgrounds, a caret-range underline and the label. measureLabel resolves
 * first-line and left indents from paragraph properties, then from list-level properties, and
 * returns where the text starts. updateLabelPosition turns that into labelX, which hitTest,
 * computeBounds, paint and getWidth add to x. hitTest, computeBounds and paint push the
 * paragraph's model node onto the TableCellStateTracker and pop it before returning. Lengths are
 * kept in twips and converted to pixels only when drawing.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;
import android.text.AndroidCharacter;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.common.collection.IntList;
import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.WriteModel;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.DirtyValue;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.PropertyResolver3;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.NamedColors;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.UnitConverter;
import com.tf.thinkdroid.calcchart.view.ChartShapeView;
import com.tf.thinkdroid.common.dex.pdf.PdfFactory;
import com.tf.thinkdroid.common.dex.pdf.PdfMarker;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;
import com.tf.thinkdroid.write.rendering.RenderUtils;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

public final class ParagraphView extends AbstractCompositeView {

  public float       lineHeight;

  public float       lineSpacing;

  public float       ascent;

  /** ViewContext.layoutSignature values of the model and of model plus width this view was laid out under. */
  public int         signature;
  public int         widthSignature;

  /**
   * Both are relative to the model node's start; getStartIndex and getEndIndex add the node start
   * to them.
   */
  public int         endOffset;
  public int         startOffset;

  public int         breakType     = -1;

  /**
   * Returned by getHeight and used by paint as the height of each selection rectangle.
   */
  private float      height;

  public int         startLine;

  public int         endLine;

  public float       minHeight;
  public boolean     dirty;

  public float       lineWidth;

  /**
   * Created by measureLabel only for the first piece of a paragraph with non-empty label text.
   * While it is null, paint draws no label and updateLabelPosition leaves labelX unchanged.
   */
  private ListLabel  label;

  public float       indent;

  /**
   * When set, paint draws the shared bulletShape left of the paragraph, and only for vertical text
   * in the drawing pass.
   */
  public boolean     drawBullet    = false;

  public float       labelIndent   = 0.0f;

  /**
   * Shift right of any list label. It is set by updateLabelPosition and added to x by hitTest,
   * computeBounds, paint and getWidth.
   */
  public float       labelX;

  public float       borderWidth   = 0.0f;

  /**
   * Set by measureLabel for the first piece. It is added to y by computeBounds when startOffset is
   * 0, and by paint before the children whenever it is positive.
   */
  public float       topMargin;

  /**
   * Cleared by clearTopBorder and clearBottomBorder. When either is false, paint draws a copy of
   * border without that side.
   */
  private boolean    topBorder     = true;
  private boolean    bottomBorder  = true;

  private Borders    border        = null;

  /**
   * Marks a paragraph whose border joins the one above. paint draws a box from the head of such a
   * chain and extends it over the continued siblings that follow.
   */
  private boolean    continued     = false;

  public boolean     rtl           = false;

  /**
   * Content width cached by measureContentWidth, where zero means not measured yet; the rtl label
   * position adds it.
   */
  private float      cachedWidth;

  /**
   * A single black-filled AutoShape shared by every instance and built once in the static block
   * below.
   */
  private static IShape bulletShape = null;

  static {
    bulletShape = new AutoShape(55);
    FillFormat fillFormat = new FillFormat();
    fillFormat.setColor(new MSOColor(Color.black));
    bulletShape.setFillFormat(fillFormat);
  }

  public ParagraphView(ViewerElement parent, ModelNode element) {
    super(parent, element);
  }

  /**
   * Returns the x position of the given offset, measured by the child line that contains it or by
   * the first child line starting after it.
   */
  private float layoutChildren(TableCellStateTracker pool, float x, int endPos, Direction direction, boolean isFirstLine,
                               boolean isLastLine) {
    int len = getChildCount();

    // Lines are scanned in order, and the first line containing endPos gives the result. If endPos
    // falls before a line's start, the caret is measured at that line's start instead. When no
    // line qualifies, x comes back unchanged.
    for (int i = 0; i < len; i++) {
      WriteLineView cv = (WriteLineView) getChildAt(i);
      if (cv.containsPosition(endPos, direction)) {
        x = cv.measureCaretX(pool, x + cv.getXPosition(), endPos, direction, true, false);
        break;
      }
      if (endPos < cv.getStartOffset()) {
        x = cv.measureCaretX(pool, x + cv.getXPosition(), cv.getStartOffset(), direction, true, false);
        break;
      }
    }
    return x;
  }

  @Override
  public final ParagraphView findElementAt(int story, int offset, Direction dir) {
    // The paragraph is the finest element this lookup returns; story, offset and direction do not
    // affect it.
    return this;
  }

  /**
   * Finds the view component that occupies things nearby the given point.
   */
  @Override
  public final Range2 hitTest(TableCellStateTracker pool, float x, float y, float ix, float iy) {
    // x and y become this paragraph's origin in the caller's space, with labelX moving it right of
    // any list label.
    x += getXPosition() + this.labelX;
    y += this.yPosition;
    pool.pushBlock(getModelRoot());

    Range2 target = null;
    ViewerElement v;
    int nchildren = getChildCount();
    // Every child whose horizontal span covers ix is hit-tested, and the loop does not stop, so
    // the last such child's result is kept.
    for (int i = 0; i < nchildren; i++) {
      v = getChildAt(i);
      if (v != null) {
        final float vx = v.getXPosition() + x;
        if (vx <= ix && (vx + v.getWidth()) > ix) {
          target = v.hitTest(pool, x, y, ix, iy);
        }
      }
    }

    // if no child contains the point, use the first child when the point lies left of the
    // paragraph, otherwise the last child.
    if (target == null) {
      if (x > ix) {
        if (((v = getChildAt(0)) != null)) {
          target = v.hitTest(pool, x, y, ix, iy);
        }
      }
      else {
        if (((v = getChildAt(nchildren - 1)) != null)) {
          target = v.hitTest(pool, x, y, ix, iy);
        }
      }
    }

    // Balances the pushBlock above so the tracker returns to the caller's state.
    pool.popBlock();
    return target;
  }

  /**
   * Finds the corresponding rectangle of the given range.
   */
  @Override
  public final Rectangle computeBounds(TableCellStateTracker pool, float x, float y, int startOffs, int endOffs,
                                        Direction direction) {
    x += getXPosition() + this.labelX;
    y += this.yPosition;
    // Only the piece that starts at the paragraph's first offset is shifted down by topMargin.
    if (this.startOffset == 0)
      y += this.topMargin;

    Rectangle r = null;
    pool.pushBlock(getModelRoot());
    int nchildren = getChildCount();

    for (int i = 0; i < nchildren; i++) {
      ViewerElement c = getChildAt(i);

      // The first child that contains the range (end tested with startOffs) supplies the
      // rectangle; null is returned when no child does.
      if (c != null && c.containsPositionAt(endOffs, direction, startOffs)) {
        r = c.computeBounds(pool, x, y, startOffs, endOffs, direction);
        break;
      }
    }

    pool.popBlock();
    return r;
  }

  /**
   * Resolves the first-line and left indents and returns where the paragraph text starts. Each
   * DirtyValue records whether its indent is resolved, so paragraph values take priority and
   * list-level values only fill gaps. With a list level: if asum is set, it also builds the label
   * and returns the tab stop after it; otherwise it returns the left indent. Without a list it
   * returns the set indents summed when asum is set, else the left indent or 0. If a list level
   * cannot be found, execution falls through and returns 0.
   */
  final int measureLabel(TableCellStateTracker pool, ModelNode paragraphModel, boolean asum) {
    if (asum) {
      this.topMargin = LayoutUtils.getFirstLineIndent(paragraphModel);
    }
    PropertyPool dc = paragraphModel.getLayout();
    int lindent = 0;
    DirtyValue firstDv = new DirtyValue();
    DirtyValue leftDv = new DirtyValue();

    int firstIndent = 0;

    int index = paragraphModel.index;
    if (index != -1) {
      ParagraphProperties pp = dc.getParagraphProperties(index);
      // A first-line value set without a left value, if positive, fixes the left indent at 0. It
      // marks both indents resolved so that no resolver below overrides them.
      if (pp.isFieldSet(14) && !pp.isFieldSet(8)) {
        firstIndent = pp.getFirstLineValue();
        if (firstIndent > 0) {
          lindent = 0;
          firstDv.markSet();
          leftDv.markSet();
        }
      }

      // Unresolved indents are looked up through PropertyResolver3 with the DirtyValue passed
      // along; the later isSet checks decide whether a fallback is still needed.
      if (!firstDv.isSet()) {
        firstIndent = PropertyResolver3.resolveProperty(pp, 14, dc, firstDv);
      }
      if (!leftDv.isSet()) {
        lindent = PropertyResolver3.resolveProperty(pp, 8, dc, leftDv);
      }
      // Still unresolved: the physical right side is used for bidi paragraphs and the physical
      // left side otherwise.
      if (!leftDv.isSet()) {
        if (pp.getBidi()) {
          if (pp.isIntSet(13)) {
            lindent = pp.getPhysicalRight();
            leftDv.markSet();
          }
        }
        else {
          if (pp.isIntSet(12)) {
            lindent = pp.getPhysicalLeft();
            leftDv.markSet();
          }
        }
      }
    }

    /* Resolves indents */
    int res = 0;
    ListInstanceProperties lip = PropertyResolver2.getListInfo(paragraphModel);
    // Only list level indexes above 0 take the list path here.
    if (lip != null && lip.getIlvlIndex() > 0) {
      ListLevelProperties llp = ListUtils.findListLevel(dc, lip.getIlvlIndex(), lip.getIlfoIndex());

      if (llp != null) {
        if (!firstDv.isSet()) {
          firstIndent = PropertyResolver3.resolveListProperty(lip, 14, true, dc, firstDv);
        }
        if (!leftDv.isSet()) {
          lindent = PropertyResolver3.resolveListProperty(lip, 8, true, dc, leftDv);
        }

        /* Resolve labels */
        if (asum) {
          String label = lip.getIlfo();

          // An empty or null ilfo string means the label comes from the document's numbering text.
          if (label == null || label.length() == 0) {
            WriteModel model = getDocument();
            label = model.getNumbering().getNumberText(paragraphModel);

            // reorder the numbering label for right-to-left paragraphs
            if (this.rtl && label.length() > 1) {
              final char[] inChars = label.toCharArray();
              final int length = inChars.length;
              final IntList il = new IntList(length);

              int runlen = 0;
              boolean meetNumber = false;
              int prevmode;
              // The first character seeds prevmode. Inside the loop, digits give mode 0,
              // right-to-left letters and symbols give mode 1, and everything else gives mode 2.
              if (CharClasses.isRtlLetter(inChars[0]) || CharClasses.isRtlSymbol(inChars[0])) {
                prevmode = 2;
              }
              else if (CharClasses.isDigit(inChars[0])) {
                prevmode = 0;
                meetNumber = true;
              }
              else {
                prevmode = 1;
              }

              int start = 0;
              final Pattern lr_punct = Pattern.compile("\\,|\\.|\\:|\\;|\\+|\\-|\\$|\\#|\\%|\\/", 0);
              int mode = prevmode;

              for (int i = 0; i < length; ++i) {
                final char ch = inChars[i];
                if (CharClasses.isRtlLetter(ch) || CharClasses.isRtlSymbol(ch)) {
                  if (meetNumber) {
                    // After a digit, meetNumber stays set through a right-to-left character only
                    // if that character matches lr_punct.
                    meetNumber = lr_punct.matcher(String.valueOf(ch)).matches();
                  }
                  mode = 1;
                }
                else if (CharClasses.isDigit(ch)) {
                  mode = 0;
                  // A digit arriving while meetNumber is set forces prevmode to 0, so the digit
                  // continues the number run instead of starting a new one.
                  if (meetNumber) {
                    prevmode = 0;
                  }
                  meetNumber = true;
                }
                else {
                  mode = 2;
                  meetNumber = false;
                }

                // On each mode change, the finished run of i - start characters is passed with its
                // mode to BidiWordFormatter.appendRepeated. toIntArray then yields one value per
                // character, and that value's parity decides the character's direction below.
                if (prevmode != mode) {
                  runlen = BidiWordFormatter.appendRepeated(il, runlen, i - start, prevmode);
                  prevmode = mode;
                  start = i;
                }
              }
              // Last run.
              if (length - start > 0) {
                BidiWordFormatter.appendRepeated(il, runlen, length - start, mode);
              }

              final int runs[] = BidiWordFormatter.toIntArray(il, length);
              final StringBuilder sb = new StringBuilder();
              // walk the runs backwards, mirroring the characters of odd-level runs
              for (int i = length - 1; i >= 0; i--) {
                final boolean isRTL = runs[i] % 2 == 1;
                int runlen1 = 0;
                for (; i >= 0; i--) {
                  final int level = runs[i];
                  if (isRTL ? level % 2 != 1 : level % 2 != 0) {
                    break;
                  }
                  ++runlen1;
                }
                // The inner loop stops one before the block, so incrementing makes i the block's
                // first index. The outer i-- then steps to the character before the block.
                i++;

                if (isRTL) {
                  for (int j = i + runlen1 - 1; j >= i; j--) {
                    sb.append(AndroidCharacter.getMirror(inChars[j]));
                  }
                }
                else {
                  sb.append(inChars, i, runlen1);
                }
              }
              label = sb.toString();
            }
          }

          if (label != null && label.length() > 0) {
            this.label = new ListLabel(this, pool, paragraphModel, llp, label);
            // res is the tab stop after the label. offset is the distance from res back to the
            // indented label start, moved one label width further for rtl. Example: res 720,
            // firstIndent -360 and lindent 720 give offset 720 - 360 = 360.
            res = computeTabStop(llp, firstIndent, lindent, (int) this.label.width, dc);
            this.label.offset = res - Math.abs(firstIndent + lindent) + (rtl ? -this.label.width : 0);

            return res;
          }

          // A list paragraph without label text still gets a tab stop, computed with zero label
          // width.
          return computeTabStop(llp, firstIndent, lindent, 0, dc);
        }

        else {
          return lindent;
        }
      }
    }
    else if (asum) {
      if (leftDv.isSet()) {
        res += lindent;
      }
      if (firstDv.isSet()) {
        res += firstIndent;
      }
    }
    else {
      if (leftDv.isSet()) {
        return lindent;
      }
    }

    return res;
  }

  /**
   * Returns where text starts after a label ending at labelWidth plus the absolute value of
   * firstIndent + leftIndent. That is the first tab stop at or past the label end, then default
   * stops, else the left indent. Example without tabs: labelWidth 500, firstIndent 0, leftIndent
   * 360 and a default of 720 give labelEnd 860; the loop steps through 720 and 1440 and returns
   * 1440.
   */
  private static int computeTabStop(ListLevelProperties llp, int firstIndent, int leftIndent, int labelWidth,
                                    PropertyPool dc) {

    Tabs tabs;
    int tidx, sidx;

    // read tab stops from "startAt", else from the properties referenced by the suffix
    tidx = llp.getStartAt();
    // A value of -1 in startAt, in suffix or in the referenced first index means absent, and then
    // no tabs are read.
    if (tidx != -1) {
      tabs = dc.getParagraphProperties(tidx).getTabs();
    }
    else {
      sidx = llp.getSuffix();
      if (sidx != -1) {
        tidx = ((IndexedProperties) dc.getProperty(sidx)).getFirstIndex();
        if (tidx != -1) {
          tabs = dc.getParagraphProperties(tidx).getTabs();
        }
        else {
          tabs = null;
        }
      }
      else {
        tabs = null;
      }
    }

    // end of the label
    int labelEnd = labelWidth + Math.abs(firstIndent + leftIndent);

    int defTabStop = dc.paragraphProperties3.getDefaultTabStop();

    if (tabs != null && tabs.tabCount() > 0) {
      int ts = tabs.getTab(0).position;
      int i;
      // A first tab before the label end is dropped by resetting ts to 0; in either case scanning
      // continues at tab 1.
      if (ts < labelEnd) {
        ts = 0;
        i = 1;
      }
      else {
        i = 1;
      }

      // first tab stop past the label, continuing with default tab stops
      while (ts < labelEnd) {
        // Remaining tabs are tried first. After that ts advances by the default stop, and a zero
        // default returns labelEnd because adding 0 would never reach it. Example: tabs [300],
        // labelEnd 560 and default 720 reset ts to 0, then step it to 720.
        if (tabs.tabCount() >= i + 1) {
          ts = tabs.getTab(i).position;
          i++;
          continue;
        }
        if (defTabStop == 0) {
          return labelEnd;
        }
        ts += dc.paragraphProperties3.getDefaultTabStop();
      }

      // The left indent is returned when the label ends before it and the found stop is at or past
      // it. Example: tabs [300, 900], labelEnd 560 and leftIndent 720 return 720.
      if (ts >= leftIndent ? labelEnd < leftIndent : leftIndent < ts && labelEnd < leftIndent) {
        return leftIndent;
      }
      return ts;
    }

    // Without tabs, the left indent stands unless the label overruns it. Then the first multiple
    // of the default stop at or past labelEnd is used, or labelEnd itself when the default is 0.
    if (leftIndent < labelEnd) {
      if (defTabStop == 0) {
        leftIndent = labelEnd;
      }
      else {
        for (leftIndent = defTabStop; labelEnd > leftIndent; leftIndent += defTabStop) {
        }
      }
    }

    return leftIndent;
  }

  /**
   * Paints in this order: the border box, the bullet for vertical text, selection backgrounds,
   * child lines, a caret-range underline, then the list label. labelX is added to x after the
   * border and bullet and before everything else. The model node stays pushed on g.properties for
   * the whole call, except when there is no parent, which returns before the push.
   */
  @Override
  public final void paint(TextRenderer g, Rectangle box_clip, float x, float y) {
    if (getParent() == null)
      return;

    // The bullet and the caret underline are painted only when drawMode is 0.
    boolean draw = g.drawMode == 0;
    TableCellStateTracker pool = g.properties;
    pool.pushBlock(getModelRoot());

    if (this.border != null) {
      ViewerElement parent, prev;
      parent = getParent();
      int kidInd, nkids = parent.getChildCount();
      kidInd = this.index;
      // A continued paragraph still draws its own box when the previous sibling paragraph lies
      // outside the clip, so a chain whose head is clipped away keeps a border.
      boolean firstBorder = !this.continued;
      if (!firstBorder && kidInd > 0 && box_clip != null) {
        if (((prev = parent.getChildAt(kidInd - 1)) instanceof ParagraphView)) {
          final ParagraphView pr = (ParagraphView) prev;
          firstBorder |= !box_clip.intersects(pr.getXPosition() + pr.labelX + x, y + pr.yPosition, pr.getWidth(), pr.height);
        }
      }

      if (firstBorder) {
        boolean topBorder = this.topBorder;
        boolean bottomBorder = this.bottomBorder;
        float bx = x + labelIndent;
        float by = yPosition + this.topMargin;
        float bw = this.borderWidth;
        float bh = this.lineSpacing + this.lineHeight;

        //
        // Calculate border box
        //
        for (int n = kidInd + 1; n < nkids; n++) {
          ViewerElement next = parent.getChildAt(n);
          if (next == null || !(next instanceof ParagraphView))
            break;

          final ParagraphView pr = (ParagraphView) next;
          if (!pr.continued)
            break;

          bh = (pr.yPosition + pr.lineHeight + pr.lineSpacing) - by;
          bottomBorder = pr.bottomBorder;
        }

        // by is relative to the paragraph, so y is added here before the twips-to-pixels
        // conversion.
        Rectangle clipRect = new Rectangle(Math.round(UnitConverter.twipsToPixels(bx)),
            Math.round(UnitConverter.twipsToPixels(y + by)), Math.round(UnitConverter.twipsToPixels(bw)),
            Math.round(UnitConverter.twipsToPixels(bh)));

        Borders borders = this.border;
        // remove top or bottom border
        if (!topBorder || !bottomBorder) {
          IndexedArray lines = this.border;
          borders = new Borders();

          for (int i = 0; i < 5; i++) {
            if (lines.elements[i] != null) {
              BorderLine[] elements = borders.elements;
              BorderLine src = lines.elements[i];
              BorderLine line = new BorderLine(src.style, src.size, src.space, src.frame, src.shadow, src.color);
              elements[i] = line;
            }
          }

          if (!topBorder) {
            borders.setElement(0, null);
          }

          if (!bottomBorder) {
            borders.setElement(2, null);
          }
        }

        RenderUtils.drawBorders(g, borders, clipRect, RenderUtils.measureBorders(borders, 1, clipRect, true, false));
      }
    }

    if (draw && g.verticalText) {
      float topY = y + this.topMargin;

      if (this.drawBullet) {
        // paint the bullet
        float bulletX = x + getXPosition();
        float bulletY = topY + yPosition;

        IShape shape = bulletShape;

        // The bullet is a 100-twip square placed 500 twips left of the paragraph, with its top
        // half a line height down.
        int ix = Math.round(UnitConverter.twipsToPixels(bulletX - 500.0f));
        int iy = Math.round(UnitConverter.twipsToPixels(bulletY + (this.lineHeight / 2.0f)));
        int iw = Math.round(UnitConverter.twipsToPixels(100.0f));
        int ih = Math.round(UnitConverter.twipsToPixels(100.0f));

        ShapeDrawable shapeDrawable;
        // The renderer depends on the shape kind and on whether the canvas is a PdfMarker; a null
        // renderer skips drawing.
        if (shape instanceof CVHostControlShape && ((CVHostControlShape) shape).hasChartControl()) {
          shapeDrawable = new ChartShapeView(shape,
              (ChartDocument) (((CVHostControlShape) shape).getHostControl()));
        }
        else if (g.canvas instanceof PdfMarker) {
          shapeDrawable = (ShapeDrawable) PdfFactory.createShapeRenderer(shape);
        }
        else {
          shapeDrawable = ShapeRendererFactory.getRenderer(shape);
        }

        if (shapeDrawable != null) {
          g.tempRect.left = ix;
          g.tempRect.top = iy;
          g.tempRect.right = ix + iw;
          g.tempRect.bottom = iy + ih;

          shapeDrawable.draw(g.canvas, g.tempRect, 1f);
        }
      }
    }

    x += this.labelX;
    WriteModel model = getDocument();
    boolean editable = model.tracker.mode == 0;
    // Selection backgrounds need tracker mode 0, g.italic false, and a selection that has ranges.
    if (!g.italic && editable && model.tracker.getSelection().hasSelection()) {
      //
      // Draws backgrounds for selection
      //
      float selX = x + getXPosition();
      float selY = y + yPosition;

      model = getDocument();

      int startOffset = getStartIndex();
      int endOffset = getEndIndex();
      float h = this.height;

      Selection selection = model.tracker.getSelection();
      // lock and unlock bracket the reading of the selection's ranges.
      selection.lock();
      Stack ranges = selection.getRanges();

      int endInd = selection.getActiveIndex();

      final int rangeNum = ranges.size();

      TableCellStateTracker ps = g.properties;

      for (int i = 0; i < rangeNum; i++) {
        Range2 range = (Range2) ranges.get(i);
        int start = range.getStart();
        int end = range.getEnd();

        // Each overlapping range is clipped to this paragraph's span, and the x positions from
        // every line it touches are collected.
        if (isInSelection(range, startOffset, endOffset, start, end)) {
          start = Math.max(startOffset, start);
          end = Math.min(endOffset, end);

          float[] phs;

          int nratios = getChildCount();
          ArrayList phs_alt = new ArrayList<>();
          boolean hit = false;

          for (int j = 0; j < nratios; j++) {
            WriteLineView line = (WriteLineView) getChildAt(j);

            final int cst = line.getStartOffset();
            final int ced = line.getEndOffset();

            if (cst < end && ced > start) {
              hit = line.collectSelectionXs(ps, line.getXPosition() + selX, Math.max(start, cst), Math.min(end, ced),
                  phs_alt) | hit;
            }
          }

          final int phslen = phs_alt.size();
          // When no line reports a hit, only the outermost collected xs form one span. For
          // example, [10, 40, 60, 90] becomes the single pair 10 to 90.
          if (hit) {
            phs = new float[phslen];
            for (int k = 0; k < phslen; ++k) {
              phs[k] = (Float) phs_alt.get(k);
            }
          }
          else if (phslen > 0) {
            phs = new float[] { (Float) phs_alt.get(0), (Float) phs_alt.get(phslen - 1) };
          }
          else {
            phs = new float[0];
          }

          // The xs are read as start and end pairs. The active range gets a solid fill in g.mode;
          // other ranges get the solidPaint(-1) fill plus a stroke of width 3 in g.mode.
          for (int k = 0; k < phs.length / 2; k++) {
            float sx = phs[k * 2];
            float sw = phs[k * 2 + 1] - phs[k * 2];

            boolean active = endInd == i;
            float left = UnitConverter.twipsToPixels(sx);
            float top = UnitConverter.twipsToPixels(selY);
            float right = UnitConverter.twipsToPixels(sw) + left;
            float bottom = UnitConverter.twipsToPixels(h) + top;
            if (active) {
              Paint paint = g.solidPaint(g.mode);
              g.canvas.drawRect(left, top, right, bottom, paint);
            }
            else {
              Paint paint = g.solidPaint(-1);
              g.canvas.drawRect(left, top, right, bottom, paint);
              Paint outline = g.strokePaint(g.mode, 3.0F);
              g.canvas.drawRect(left, top, right, bottom, outline);
            }
          }
        }
      }
      selection.unlock();
    } // end of if text selections

    // Children are painted below the top margin.
    if (topMargin > 0) {
      y += topMargin;
    }

    paintChildren(g, box_clip, x, y);

    // The part of the caret range inside this paragraph is underlined at the bottom of the first
    // line. layoutChildren gives the x of its start (forward) and of its end (backward).
    if (draw && !g.italic && editable) {
      // underline the part of the caret range inside this paragraph
      ViewHost host = this.context;
      float ex = x + getXPosition();
      float ey = y + this.yPosition;
      getModelRoot();
      model = getDocument();
      int startOffset = getStartIndex();
      int endOffset = getEndIndex();
      Selection selection = model.tracker.getSelection();
      Range2 active = selection.getActiveRange();
      if (active != null) {
        active.isNonEmpty();
      }
      Range2 caret = selection.caretRange;
      if (caret != null && isInSelection(caret, startOffset, endOffset, caret.getStart(), caret.getEnd())) {
        int start = Math.max(startOffset, caret.getStart());
        int end = Math.min(endOffset, caret.getEnd());
        float startX = layoutChildren(g.properties, ex, start, Direction.FORWARD, true, false);
        float endX = layoutChildren(g.properties, ex, end, Direction.BACKWARD, true, false);
        Paint paint = g.strokePaint(-16777216, 2.0F * host.getScale());
        float lineY = UnitConverter.twipsToPixels(this.lineHeight + ey + this.lineSpacing);
        g.canvas.drawLine(UnitConverter.twipsToPixels(startX), lineY, UnitConverter.twipsToPixels(endX), lineY, paint);
      }
    }

    // Draw lists
    if (this.label != null) {
      // The label's offset is measured back from the text, which starts at the first line's x.
      float xl = getXPosition() + x + (getChildCount() > 0 ? getChildAt(0).getXPosition() : 0.0f);
      float yl = y + yPosition;

      PropertyPool da = getDocument().propertyStore;

      ListLabel l = this.label;
      TableCellStateTracker ps = g.properties;
      FontProperties fontProp = ps.startTracker;

      ps.pushListItem(getModelRoot(), l.props);

      float offset = l.offset;
      char label[] = l.chars;
      float labelX;
      // For rtl the label goes past the content width by offset; otherwise it sits offset before
      // the text start. Example: xl 1000 and offset 360 give 640 twips before conversion.
      if (rtl) {
        labelX = UnitConverter.twipsToPixels(xl + cachedWidth + offset);
      }
      else {
        labelX = UnitConverter.twipsToPixels(xl - offset);
      }

      // When the font name resolves to a color in NamedColors, a shading rectangle of that color,
      // offset wide, is filled behind the label.
      String label_shading = fontProp.getFontName();
      if (label_shading != null && NamedColors.getColor(label_shading) != null) {
        Rectangle clipRect = new Rectangle(Math.round(labelX), Math.round(UnitConverter.twipsToPixels(yl)),
            Math.round(UnitConverter.twipsToPixels(offset)),
            Math.round(UnitConverter.twipsToPixels(this.lineHeight + this.lineSpacing)));

        ShadingRenderer.drawShading(g, clipRect, new Shading(0, null, new WordColor(NamedColors.getColor(label_shading).getRGB()), null));
      }

      CharWidthCache cwc = this.context.getMetrics();

      // g.justified follows rtl only for this run and is reset afterwards, so later runs are
      // unaffected.
      g.justified = rtl;
      g.drawRun(cwc, da, label, 0, label.length, labelX, UnitConverter.twipsToPixels(this.lineHeight + yl),
          UnitConverter.twipsToPixels(l.width), 0.0f, false);
      g.justified = false;

      // Balances the pushListItem above, before the outer popBlock for the paragraph.
      ps.popBlock();
    }
    pool.popBlock();
  }

  /**
   * Paints this view components.
   */
  private void paintChildren(TextRenderer g, Rectangle clip, float x, float y) {
    // With a clip, the superclass paint handles the children; without one, each child is painted
    // with this view's position added.
    if (clip != null) {
      super.paint(g, clip, x, y);
    }
    else {
      x += getXPosition();
      y += this.yPosition;

      ViewerElement c;
      int nchildren = this.getChildCount();
      for (int i = 0; i < nchildren; i++) {
        if ((c = getChildAt(i)) != null) {
          c.paint(g, clip, x, y);
        }
      }
    }
  }

  /**
   * Whether the range belongs to this paragraph's story and overlaps [offset1, end1].
   */
  private boolean isInSelection(Range2 range, int offset1, int end1, int offset2, int end2) {

    ModelNode mnode = this.getModelRoot().parent;

    // The range must be non-empty and in the story of the paragraph node's parent. Example:
    // paragraph [10, 20] matches range [15, 30] through the first test, but not range [20, 30],
    // since 20 > 20 fails and neither other test holds.
    boolean res = range.isNonEmpty()
        && mnode.story.id == range.story
        && (((offset1 <= offset2) && (end1 > offset2)) || ((offset1 < end2) && (end1 >= end2)) || ((offset1 >= offset2) && (end1 <= end2)));

    return res;
  }

  @Override
  public final AbstractCompositeView.Axis getFlowAxis() {
    return AbstractCompositeView.Axis.topToBottom;
  }

  @Override
  public final float getHeight() {
    return this.height;
  }

  @Override
  public final float getMinHeight() {
    return minHeight;
  }

  public final void setHeight(float h) {
    this.height = h;
  }

  @Override
  public final int getStartIndex() {
    ModelNode node = getModelRoot();
    return node.getStart() + startOffset;
  }

  @Override
  public final int getEndIndex() {
    // A paragraph node without children ends one past the node's end; otherwise endOffset counts
    // from the node start.
    if (getModelRoot().getChild(0) == null) {
      return getModelRoot().getEnd() + 1;
    }
    else {
      return getModelRoot().getStart() + endOffset;
    }
  }

  /** A line box covers its part of the paragraph, not the whole paragraph. */
  @Override
  public final int getStartOffset() {
    return getStartIndex();
  }

  @Override
  public final int getEndOffset() {
    return getEndIndex();
  }

  public final void setLineWidth(float width) {
    this.lineWidth = width;
  }

  @Override
  public final float getWidth() {
    // Includes labelX, the shift right of the list label.
    return lineWidth + labelX;
  }

  public final void setBorder(Borders border) {
    this.border = border;
  }

  public final void setContinued(boolean continued) {
    this.continued = continued;
  }

  public final void setMinHeight(float minHeight) {
    this.minHeight = minHeight;
  }

  public final void clearTopBorder(boolean val) {
    // Each call clears the flag regardless of val.
    topBorder = false;
  }

  public final void clearBottomBorder(boolean val) {
    bottomBorder = false;
  }

  public final float measureContentWidth() {
    // Adds up line content widths plus the gap between each line's content end and the next line's
    // x. Example: lines at x 0 with width 300 and at x 400 with width 200 give 300 + 100 + 200 =
    // 600. The result is cached while non-zero, so a paragraph without lines is measured again on
    // every call.
    if (cachedWidth == 0) {
      int len = getChildCount();
      if (len > 0) {
        WriteLineView current = (WriteLineView) getChildAt(0);

        float width = current.getContentWidth();
        for (int i = 1; i < len; i++) {
          WriteLineView next = (WriteLineView) getChildAt(i);

          width += next.getXPosition() - (current.getContentWidth() + current.getXPosition()) + next.getContentWidth();

          current = next;
        }

        cachedWidth = width;
      }
    }
    return cachedWidth;
  }

  final void updateLabelPosition(TableCellStateTracker pool) {
    if (this.label != null) {
      ModelNode model = getModelRoot();
      // Only the first piece rebuilds the label and topMargin inside measureLabel; the other
      // pieces just get the text start.
      boolean first = (this.startOffset == 0);
      int labelWidth = measureLabel(pool, model, first);
      float labelX = getXPosition() + labelWidth;

      // adjust the label for centered (1) and right (2) alignment
      int align = pool.endTracker.getAlign();

      if (align == 1) {
        // Centered: half the free line width is added. For example, lineWidth 5000 and content
        // 3000 add 1000.
        labelX += (this.lineWidth - this.measureContentWidth()) / 2.0f;
      }
      else if (align == 2) {
        // Right: the position is recomputed without getXPosition and truncated to a whole number.
        labelX = (int) (this.lineWidth - measureContentWidth() + labelWidth);
      }

      this.labelX = labelX;
    }
  }

}
