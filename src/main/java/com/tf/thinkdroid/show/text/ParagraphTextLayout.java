/*
 * Lays out one paragraph of a slide text shape as a vertical stack of line views. setHeight caches
 * the paragraph's attributes, builds the shaped and mirrored paragraph text into text, then
 * repeatedly takes a pooled ParagraphView, fills it through layoutLine, places it below the
 * previous line and adds it as a child until the paragraph end is reached. layoutLine measures
 * characters run by run against the available width, handles bullets, indents, tab stops and
 * surrogate pairs, chooses the break point, and stores widths, metrics and alignment offsets on
 * the line. Line and glyph-run objects come from static pools shared by every instance, guarded by
 * synchronizing on each pool list; recycleLines and recycleSegment give them back.
 */
package com.tf.thinkdroid.show.text;

import android.text.AndroidCharacter;

import com.tf.common.font.FontManager;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.IShape;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.TextUtil;
import android.icu.text.ArabicShaping;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.util.SymbolFontUtils;
import com.tf.thinkdroid.show.ShowUnits;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class layouts paragraphs into lines.
 */
public final class ParagraphTextLayout extends AbstractCompositeView {

  /**
   * Shared by all paragraph layouts; obtainLine removes from the front and recycleLines appends,
   * both while holding this list's lock.
   */
  public static ArrayList linePool = new ArrayList();
  /**
   * Pooled GlyphRunInfo objects; recycleSegment clears a segment and returns its style to
   * TextStylePool before adding it here, so a recycled segment's style must not be used again.
   */
  static ArrayList segmentPool = new ArrayList();
  /**
   * Paragraph characters after Arabic shaping, form normalization and mirroring, indexed from the
   * paragraph start; null until setHeight runs, and getText reads from it.
   */
  StringBuilder text = null;
  IShape shape;
  /**
   * Document offset of the paragraph start; subtracting it turns document offsets into indices of
   * text and into the paragraph-relative offsets stored on lines and segments.
   */
  int startOffset;
  FontCollection fontCollection;
  AttributeSet2 paragraph;
  int alignment;

  float leftIndent;
  float firstLineIndent;
  int textFormat;
  /**
   * Two Bidi analyses of the same paragraph string with a forced base direction; layoutLine picks
   * one per run by the run's locale and reads the embedding level at the segment start.
   */
  private Bidi rtlBidi = null;
  private Bidi ltrBidi = null;

  /**
   * Keyed by the line-relative index of a run's first character; cleared at the start of every
   * layoutLine call, so they only hold values for the line being built.
   */
  SparseArray heights = new SparseArray();
  SparseArray ascents = new SparseArray();
  SparseArray descents = new SparseArray();

  boolean keepWordsTogether;
  boolean hasIndent;
  /**
   * Set from bit 0 of the paragraph's right-to-left attribute; it drives run ordering and the
   * alignment branch at the end of layoutLine.
   */
  boolean reversed;

  /**
   * Language id used in setHeight when a run reports -1.
   */
  int defaultLocaleId;
  /**
   * Ten converted to twips; added to the line width in wrap mode and kept as a gap when a
   * centered, right or decimal tab has to be shortened.
   */
  public static final float bulletSpacing = ShowUnits.toTwips(10.0F);

  /**
   * Hyphen, space and tab are the only break characters; layoutLine remembers the offset just
   * after the last one in dup so the line can be cut back there.
   */
  private static boolean isBreakChar(char e) {
    return e == '-' || e == ' ' || e == '\t';
  }
  
  /**
   * A character of class 1 counts as wide; the break-back rule in layoutLine lets a line end next
   * to a wide character even without a break character.
   */
  private static boolean isWideChar(char e) {
    return com.tf.common.i18n.CharClassifier.classify(e) == 1;
  }  

  /**
   * Reuses a pooled line when one exists and allocates otherwise; the lock covers only the list
   * access.
   */
  private static ParagraphView obtainLine() {
    synchronized (linePool) {
      if (linePool.size() > 0) {
        return ((ParagraphView) linePool.remove(0));
      } else {
        return new ParagraphView();
      }
    }
  }

  private static GlyphRunInfo obtainSegment() {
    synchronized (segmentPool) {
      if (segmentPool.size() > 0) {
        return ((GlyphRunInfo) segmentPool.remove(0));
      } else {
        return new GlyphRunInfo();
      }
    }
  }

  static void recycleSegment(GlyphRunInfo segment) {
    synchronized (segmentPool) {
      segment.startOffset = 0;
      segment.endOffset = 0;
      segment.width = 0;
      segment.ascent = 0;
      TextStylePool.recycle(segment.style);
      segmentPool.add(segment);
    }
  }

  /**
   * Returns the shaped text of this paragraph between the given document
   * offset and count, or an empty string if the range is not available.
   */
  public final String getText(int offset, int count) {
    // Converts the document offset to an index of text and count into an exclusive end, e.g.
    // paragraph start 100 and getText(105, 3) yields text[5..8); an out-of-range request is
    // printed and yields the empty string.
    offset -= getStyle().getStartOffset();
    count += offset;
    String s = "";
    try {
      s = text.substring(offset, count);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }

    return s;
  }

  @Override
  public final void setHeight(float width) {
    // The argument is used as the available line width for every line. The attribute fields below
    // are read by layoutLine, so they must be set before the loop.
    Element style = getStyle();
    paragraph = style.getAttributes();
    startOffset = style.getStartOffset();
    alignment = com.tf.show.doc.text.TextAttributes.getAlignment(paragraph);
    hasIndent = com.tf.show.doc.text.TextAttributes.isBulletOn(paragraph);
    keepWordsTogether = com.tf.show.doc.text.TextAttributes.isLatinLineBreak(paragraph);
    reversed = (com.tf.show.doc.text.TextAttributes.getRightToLeft(paragraph) & 0x1) != 0;
    leftIndent = com.tf.show.doc.text.TextAttributes.getLeftMargin(paragraph);
    firstLineIndent = com.tf.show.doc.text.TextAttributes.getIndent(paragraph);
    DefaultStyledDocument document = getDocument();
    shape = document.getShape();
    fontCollection = document.getFontCollection();
    textFormat = shape.getTextFormat().getIntValueJ();

    int pos = startOffset;
    DefaultStyledDocument dsd = getDocument();
    Element element = getStyle();
    // The string for the range from startOffset to the element end feeds both Bidi analyses and
    // the shaping step, so their indices line up with paragraph-relative offsets.
    String self = TextUtil.removeText(dsd, pos, element.getEndOffset() - pos);
    ltrBidi = new Bidi(self, Bidi.DIRECTION_LEFT_TO_RIGHT);
    rtlBidi = new Bidi(self, Bidi.DIRECTION_RIGHT_TO_LEFT);

    // If shaping throws, the unshaped characters are used so layout still goes ahead.
    ArabicShaping arabicShaping = new ArabicShaping(9);
    char[] netchar;
    try {
      netchar = arabicShaping.shape(self).toCharArray();
    } catch (android.icu.text.ArabicShapingException e) {
      netchar = self.toCharArray();
    }

    // For each character the run covering it supplies the language; a mirrored character (tested
    // on its value before normalization) is replaced by its mirror when that language is a
    // right-to-left locale, overriding the normalized form.
    for (int i = 0 ; i < netchar.length ; i++) {
      int idx = element.getElementIndex(pos + i);
      AbstractDocument.AbstractElement aset = (AbstractDocument.AbstractElement) element.getElement(idx);

      int localeId = com.tf.show.doc.text.TextAttributes.getLanguageID(aset);
      if (localeId == -1) {
        localeId = defaultLocaleId;
      }
      Locale locale = LocaleCodes.toLocale(localeId);
      char c = netchar[i];
      netchar[i] = TextNumberingUtil.normalizeArabicForm(c);

      if ((Character.isMirrored(c)) && (locale != null) && (RtlUtils.isRtlLocale(locale))) {
        netchar[i] = AndroidCharacter.getMirror(c);
      }
    }
    text = new StringBuilder(String.valueOf(netchar));

    // Each pass lays out one line starting at pos; lineY is the sum of the heights of the lines
    // above it and becomes the new line's top.
    boolean first = true;
    float lineY = 0;
    ParagraphView line;
    try {
      do {
        line = obtainLine();

        line.attach(this, getStyle());
        layoutLine(first, pos, width, line);

        // layoutLine sets the width itself only outside wrap mode, so in wrap mode the width comes
        // from here: available width plus bulletSpacing.
        if (isWrapMode()) {
          line.setWidth(bulletSpacing + width);
        }
        line.positionY = lineY;
        lineY += line.getHeight();
        addChild(line);
        int newOffset = line.getEndOffset();
        // a vertical tab ends the line without ending the paragraph
        boolean lineBreak = (this.getText(newOffset - 1, 1).charAt(0) == 11);
        // newOffset becomes the next line's start; if the line consumed nothing, pos advances by
        // one so the loop cannot repeat the same offset forever.
        pos = (pos == newOffset) ? newOffset + 1 : newOffset;

        line.layoutRuns();

        // After a vertical tab the paragraph end offset is used as is; otherwise it is capped at
        // the document length so the last paragraph also terminates.
        int end = getStyle().getEndOffset();
        if (!lineBreak) {
          end = Math.min(document.getLength(), getStyle().getEndOffset());
        }
        if (pos >= end) {
          break;
        }
        first = false;
      } while (true);
    } catch (BadLocationException e) {
      e.printStackTrace();
    }

  }

  /**
   * Fills one line starting at document offset pos. start is the paragraph-relative line start,
   * and length is the exclusive paragraph-relative end, which grows as characters fit and may
   * later be moved back to a break or forward over spaces.
   */
  private void layoutLine(boolean first, int pos, float width, ParagraphView line) {
    DefaultStyledDocument document = getDocument();
    // in fit mode the line is measured against a ten times wider area
    float maxWidth = document.textHost.getWrapMode() == 2 ? width * 10f : width;
    int start = line.startOffset = pos - startOffset;
    int length = start + 1;
    float lineWidth = 0; // line width in twips

    heights.clear();
    ascents.clear();
    descents.clear();
    // charWidths maps line-relative character index (0 is the line's first character) to its width
    // in twips; extraWidths maps a run's first index to its TextStyle.
    SparseArray charWidths = new SparseArray();
    SparseArray extraWidths = new SparseArray();

    char c = '\n';
    int dup = -1; // offset after the last break character
    boolean hasLineBreak = false;

    // Bullets appear only on a paragraph's first line; in a title placeholder only when both the
    // line and the paragraph start at document offset 0.
    boolean showBullet = first && hasIndent;
    if ((showBullet) && (PlaceholderUtil.isTitleShape(shape))) {
      showBullet = (pos == 0) && (startOffset == 0);
    }

    float rightMarginAdvance = 0;
    float beginAdvance = 0;
    int elementCount = getStyle().getElementCount();

    int tabPos = -1;
    int tabType = -1;
    float bulletWidth = 0;
    // Index of the run containing pos; the outer loop walks runs from here until the line stops.
    int position = this.getStyle().getElementIndex(pos);

    int ltrRunIndex = -1;
    int insertIndex = 0;
    int indent = 0;

    for (int i = position; i < elementCount; i++) {
      TextStyle cst = TextStylePool.obtain();
      Element run = getStyle().getElement(i);
      if (run == null) {
        continue;
      }
      AttributeSet2 aset = (AttributeSet2) run;
      TextStyler.applyCharacterStyle(aset, cst, fontCollection, (ShowAutoShape) shape);
      cst.scriptType = textFormat;
      // Only on the first run does the line reserve horizontal space: rightMarginAdvance is the
      // margin taken from maxWidth, and beginAdvance is where the first line's text starts.
      if (i == position) {
        if (showBullet) {
          TextStyle bulletTs = cst.copy();
          if (bulletTs.scriptType != 8) {
            bulletTs.scriptType = 0;
          }
          float ptSize = bulletTs.getTextSize();
          float indent0 = leftIndent;
          float valIdt = firstLineIndent;

          this.getRootView();
          ptSize = TextStyler.scaleByPercent(this.getStyle(), ptSize);
          bulletTs.setTextSize(ptSize);
          int bulletType = TextUtil.getStyleKind(this.getStyle().getAttributes());

          String bulletFontName = null;
          String text = String.valueOf('\u2022');
          // Style kind 2 formats a number from the paragraph's index in the document and its
          // number kind; every other kind draws the bullet character from the paragraph
          // attributes.
          switch (bulletType) {
          case 2:
            bulletFontName = TextNumberingUtil.getFontName(aset, this.getDocument().getFontCollection());

            int paragraphIndex = this.getDocument().getParagraphIndex(this.getStyle().getStartOffset());
            text = TextNumberingUtil.formatNumber(com.tf.show.doc.text.TextAttributes.getBulletNumberKind(paragraph),
                paragraphIndex, reversed);
            break;
          default:
            bulletFontName = TextNumberingUtil.getFontNameForRun(paragraph, aset,
                this.getDocument().getFontCollection(), shape);
            text = String.valueOf((char) com.tf.show.doc.text.TextAttributes.getBulletChar(paragraph));
            break;
          }

          bulletTs.setFontName(bulletFontName);

          // In symbol fonts the bullet text is moved to private-use characters before it is
          // measured.
          if (SymbolFontUtils.isSymbolFont(bulletFontName)) {
            char[] chars = text.toCharArray();
            chars = SymbolFontUtils.toPrivateUseChars(chars, 0, chars.length);
            text = String.valueOf(chars);
          }

          // Example: indent0 720, valIdt -360, bulletWidth 200 is not wider than 360, so
          // bulletOffset stays 0 and max(720, 360) = 720 is reserved, with beginAdvance min(720,
          // 360) = 360; with bulletWidth 500 instead, 360 + 500 = 860 is reserved.
          bulletWidth = ShowUnits.toTwips(bulletTs.measureWidth(text));
          if (bulletWidth > Math.abs(valIdt)) {
            maxWidth -= ((Math.min(indent0, (indent0 + valIdt))) + bulletWidth);
            rightMarginAdvance = ((Math.min(indent0, (indent0 + valIdt))) + bulletWidth);
          } else {
            float bulletOffset = 0;
            if (valIdt + indent0 < 0) {
              bulletOffset = Math.abs(valIdt + indent0);
            }

            maxWidth -= ((Math.max((bulletOffset + indent0), (indent0 + valIdt))));
            rightMarginAdvance = Math.max((bulletOffset + indent0), (indent0 + valIdt));
          }
          if (valIdt + indent0 < 0) {
            beginAdvance = 0;
          } else {
            beginAdvance = Math.min(indent0, (indent0 + valIdt));
          }
        } else if (first) {
          // First line without a bullet: only a positive combined indent narrows the line. Later
          // lines always lose the left indent.
          float idt = leftIndent + firstLineIndent;
          if (idt > 0) {
            maxWidth -= idt;
            rightMarginAdvance = idt;
          }
        } else {
          maxWidth -= leftIndent;
          rightMarginAdvance = leftIndent;
        }
      }

      // Text of this run from pos to the run end; for the first run pos is the line start, for
      // later runs it is the run start.
      String text = this.getText(pos, run.getEndOffset() - pos);
      boolean saveSegment = false;
      boolean stop = false;
      boolean needCompensate = false;
      for (int n = 0; n < text.length(); n++) {
        float delta;
        char cc = text.charAt(n);
        // A run whose first character is a surrogate is flagged, and the flag reaches the segment
        // style through setStartsWithSurrogate.
        if (n == 0) {
          boolean isHighSurrogate = TextNumberingUtil.isSurrogate(cc);
          if (isHighSurrogate) {
            needCompensate = true;
          }
        }
        // A line-break character ends the line immediately with a recorded width of 0 and is kept
        // inside the line.
        if (TextRenderer.isLineBreak(cc)) {
          length = pos - startOffset + n + 1;
          saveSegment = true;
          charWidths.put(length - 1 - start, Float.valueOf(0));
          stop = true;
          hasLineBreak = true;
          c = cc;
          break;
        }

        boolean inTabChar = cc == '\t';

        if (inTabChar) {
          float tabWidth;
          // tabPos is the tab's line-relative index; x is the pen position including the reserved
          // margin, and a tab left of the left indent jumps to that indent instead of the next
          // stop.
          tabPos = pos - startOffset + n - start;
          float x = lineWidth + rightMarginAdvance;

          if (x < leftIndent) {
            tabWidth = leftIndent - x;
          } else {
            tabWidth = tabAdvance(x, maxWidth);
          }
          // At the very start of a line with a non-negative first-line indent, the combined indent
          // is taken off the tab width when it is smaller.
          if (lineWidth == 0) {
            if (firstLineIndent > 0) {
              if (firstLineIndent + leftIndent < tabWidth) {
                tabWidth -= (firstLineIndent + leftIndent);
              }
            } else if ((firstLineIndent == 0)) {
              if (firstLineIndent + leftIndent < tabWidth) {
                tabWidth -= (firstLineIndent + leftIndent);
              }
            }
          }

          tabType = getTabLeader(lineWidth);
          // centered, right and decimal tabs: measure the text up to the next tab or paragraph end
          if ((tabType == 1) || (tabType == 2) || (tabType == 3)) {
            TextStyle tstyle = TextStylePool.obtain();
            float stick = 0;
            // The scan runs over the whole document text from the character after the tab up to
            // the next tab or newline, and stops measuring once the width passes the limit: twice
            // the tab width for centered and decimal, the tab width for right.
            String mDummyStr = document.getText(0, document.getLength());
            int index = pos + n + 1;
            while (index < mDummyStr.length()) {
              char ch = mDummyStr.charAt(index);
              if ((ch == '\t') || (ch == '\n')) {
                break;
              }
              index++;
            }

            float limit;
            if (tabType == 1 || tabType == 3) {
              limit = 2 * tabWidth;
            } else {
              limit = tabWidth;
            }

            boolean overflow = false;
            int posX = pos + n + 1;
            while (posX < index && !overflow) {
              Element mElement = document.getCharacterElement(posX);
              int mStOff = Math.max(mElement.getStartOffset(), posX);
              int mEndOff = mElement.getEndOffset();
              TextStyler.applyCharacterStyle((AttributeSet2) mElement, tstyle, document.getFontCollection(),
                  (ShowAutoShape) document.getShape());
              for (; mStOff < Math.min(mEndOff, index); mStOff++) {
                stick += ShowUnits.toTwips(tstyle.measureWidth(String.valueOf(mDummyStr.charAt(mStOff))));
                if (stick > limit) {
                  overflow = true;
                  break;
                }
              }
              posX = mEndOff;
            }
            TextStylePool.recycle(tstyle);

            // Example: tabWidth 1440 and a centered segment of stick 600 give alignWidth 300, so
            // the tab shrinks to 1140 and the text centers on the stop.
            if (!overflow) {
              float alignWidth = 0;
              if (tabType == 1) {
                alignWidth = stick / 2;
              } else if (tabType == 2) {
                alignWidth = stick;
              } else if (tabType == 3) {
                // decimal tab: measure up to the decimal point
                String mDummyStr2 = document.getText(0, document.getLength());
                // The decimal scan ends at a period, tab or newline, or at a space once a digit
                // has been seen; the characters before that point are measured with their own run
                // styles.
                boolean isNumber = false;
                int decimalPos = pos + n + 1;
                while (decimalPos < mDummyStr2.length()) {
                  char ch = mDummyStr2.charAt(decimalPos);
                  if (Character.isDigit(ch)) {
                    isNumber = true;
                  }
                  if (ch == '.' || ch == '\t' || ch == '\n' || isNumber && ch == ' ') {
                    break;
                  }
                  decimalPos++;
                }
                TextStyle dstyle = TextStylePool.obtain();
                String mDummyStr3 = document.getText(0, document.getLength());
                posX = pos + n + 1;
                while (posX < decimalPos) {
                  Element mElement2 = document.getCharacterElement(posX);
                  TextStyler.applyCharacterStyle((AttributeSet2) mElement2, dstyle, document.getFontCollection(),
                      (ShowAutoShape) document.getShape());
                  int mStOff = Math.max(mElement2.getStartOffset(), posX);
                  posX = mElement2.getEndOffset();
                  int mEnd = Math.min(posX, decimalPos);
                  for (; mStOff < mEnd; mStOff++) {
                    alignWidth += ShowUnits.toTwips(dstyle.measureWidth(String.valueOf(mDummyStr3.charAt(mStOff))));
                  }
                }
                TextStylePool.recycle(dstyle);
              }
              tabWidth -= alignWidth;
              // If the aligned text would pass maxWidth, the tab is shortened to leave room for
              // the text plus bulletSpacing, or to 0 when even the text alone does not fit.
              if (lineWidth + tabWidth + stick > maxWidth) {
                if ((maxWidth - lineWidth > stick)) {
                  tabWidth = maxWidth - lineWidth - (bulletSpacing + stick);
                } else {
                  tabWidth = 0;
                }
              }
            } else {
              tabWidth = 0;
            }
          }
          delta = tabWidth;
        } else if (cst.isKerning()) {
          delta = ShowUnits.toTwips(cst.getWidthAt(text, n));
        } else if ((TextNumberingUtil.isSurrogate(cc))) {
          // A surrogate pair's full width is charged to its high surrogate, and the low half
          // gets 0.
          if (Character.isHighSurrogate(cc) && n + 1 < text.length()) {
            char nextChar = text.charAt(n + 1);
            float highSurrogateWidth = cst.getCharWidth(cc);
            float lowSurrogateWidth = cst.getCharWidth(nextChar);
            float surrogatePairWidth = lowSurrogateWidth + highSurrogateWidth;
            delta = ShowUnits.toTwips(surrogatePairWidth);
          } else {
            delta = 0;
          }
        } else {
          delta = ShowUnits.toTwips(cst.measureWidth(String.valueOf(cc)));
        }

        // The remaining space must be strictly larger than the character: maxWidth 1000, lineWidth
        // 900, delta 100 does not fit.
        if (maxWidth - lineWidth > delta) {
          length = pos - startOffset + n + 1;
          lineWidth += delta;
          charWidths.put(length - start - 1, Float.valueOf(delta));
          saveSegment = true;
          if (isBreakChar(cc)) {
            dup = length;
          }
          c = cc;
          continue;
        }

        // the character does not fit: the line ends here
        stop = true;
        // A tab that does not fit still ends the line past it when a tab stop exists at the
        // current width; the gap between the old end and next goes into indent so the metrics loop
        // skips those positions.
        if (inTabChar) {
          if (hasTabStop(lineWidth)) {
            c = '\t';
            int next = pos - startOffset + n + 2;
            saveSegment = false;
            indent = next - length;
            length = next;
            break;
          }
        } else if ((tabPos != -1) && (tabPos + start == dup) && tabType != 2 && tabType != 1 && tabType != 3) {
          c = '\t';
          dup = tabPos + start;
          saveSegment = true;
          length = dup;
          pos = dup;
          break;
        }

        // keep at least one character on the line
        if (lineWidth == 0) {
          int next = pos - startOffset + n + 1;
          lineWidth += delta;
          charWidths.put(next - start - 1, Float.valueOf(delta));
          saveSegment = true;
          length = next;
          if (isBreakChar(cc)) {
            dup = next;
          }
          c = cc;
        }
        break;
      }

      // Example: a ratio of 0.8 stores ascent 819.2 and descent 204.8 out of 1024; the height is
      // the text size divided by pointScale, times 20 twips per point, times 1.2.
      if (saveSegment) {
        int runIndex = pos - startOffset - start;
        float runHeight = cst.getTextSize() / TextStyler.pointScale * 20.0F * 1.2F;
        heights.put(runIndex, Float.valueOf(runHeight));
        float ascentRatio = FontManager.getFontInfo(cst.getFontName()).getAscentRatio();
        ascents.put(runIndex, Float.valueOf(1024.0F * ascentRatio));
        descents.put(runIndex, Float.valueOf((1.0F - ascentRatio) * 1024.0F));
        extraWidths.put(runIndex, cst);

        GlyphRunInfo segment = obtainSegment();
        // The segment covers from the later of line start and run start up to the current length,
        // both paragraph-relative.
        segment.startOffset = Math.max(start, run.getStartOffset() - startOffset);
        segment.endOffset = length;
        Locale locale = cst.getLocale();
        // An odd embedding level marks the style right-to-left.
        int level = (locale != null && RtlUtils.isRtlLocale(locale) ? rtlBidi : ltrBidi)
            .getLevelAt(segment.startOffset);
        cst.rtl = (level & 1) != 0;
        cst.setStartsWithSurrogate(needCompensate);
        segment.style = cst;
        TextStyler.applyElementStyle(shape, (AbstractDocument.AbstractElement) run, segment.style);

        // For ordering, the run's locale decides when it has one; otherwise only level 1 counts as
        // right-to-left.
        boolean rtl = false;
        if (locale != null) {
          if (RtlUtils.isRtlLocale(locale)) {
            rtl = true;
          }
        } else if (level == 1) {
          rtl = true;
        }
        // order the segments in visual order according to the paragraph direction
        if (reversed) {
          // In a reversed paragraph each right-to-left run goes to the front, and a following
          // stretch of left-to-right runs is inserted after the front in logical order through
          // ltrRunIndex.
          if (rtl) {
            line.addRun(0, segment);
            ltrRunIndex = -1;
          } else if (ltrRunIndex == -1) {
            line.addRun(0, segment);
            ltrRunIndex = 0;
          } else {
            ltrRunIndex++;
            line.addRun(ltrRunIndex, segment);
          }
        } else if (rtl) {
          // In a left-to-right paragraph, right-to-left runs are inserted at insertIndex, the
          // position after the last left-to-right run, so consecutive ones end up in reverse
          // order.
          line.addRun(insertIndex, segment);
        } else {
          line.runs.add(segment);
          insertIndex = line.runs.size();
        }
        // lastRunIndex moves to the new run unless the run's text is empty or starts with a space.
        if (text.length() > 0 && text.charAt(0) != ' ') {
          line.lastRunIndex = line.runs.size() - 1;
        }
      }
      if (stop) {
        break;
      }
      pos = run.getEndOffset();
    }

    // move the line end back to the last break or over trailing spaces
    if (!TextRenderer.isLineBreak(c)) {
      int loc = startOffset + length;
      if (loc >= 0 && loc < document.getLength() && document.getText(loc, 1).length() > 0) {
        char cc = document.getText(loc, 1).charAt(0);

        // Without a break character at either side of the cut, the line goes back to the last
        // break; if either side is wide, this happens only when the latin line-break attribute is
        // off. A following space instead pulls all spaces and one newline onto the line, counted
        // in indent.
        if (!isBreakChar(c) && !isWideChar(c) && !isBreakChar(cc) && !isWideChar(cc) && dup >= 0) {
          length = dup;
        } else if (!isBreakChar(c) && !isBreakChar(cc) && !keepWordsTogether && dup >= 0) {
          length = dup;
        } else if (cc == ' ') {
          indent += 1;
          loc += 1;
          length += 1;

          while (loc < document.getLength()) {
            char last = document.getText(loc, 1).charAt(0);

            if (last == ' ') {
              length += 1;
              indent += 1;
              loc += 1;
              continue;
            }
            if (last == '\n') {
              length += 1;
              indent += 1;
            }
            break;
          }
        }
      }
    }

    line.endOffset = length;

    float maxRunAscent = 0;
    float maxRunDescent = 0;
    float maxRunHeight = 0;
    float txt = 0; // width of trailing spaces
    // Number of line characters to measure: the line length without the absorbed trailing spaces
    // and tab gap.
    int endOffset = length - indent - start;
    float lineW = 0;
    // A closing line-break character is left out unless it is the line's only character; txt holds
    // the width of the trailing spaces, reset by any non-space.
    for (int i = 0; i < endOffset && (!hasLineBreak || i <= 0 || i != endOffset - 1); i++) {
      char ins = this.getText(startOffset + start + i, 1).charAt(0);

      float w = (Float) charWidths.get(i);

      if (ins == ' ') {
        txt += w;
      } else {
        txt = 0;
      }
      lineW = w + lineW;

      Float hFloat = (Float) heights.get(i);
      if (hFloat != null) {
        maxRunHeight = Math.max(maxRunHeight, hFloat.floatValue());
      }
      Float aFloat = (Float) ascents.get(i);
      if (aFloat != null) {
        maxRunAscent = Math.max(maxRunAscent, aFloat.floatValue());
      }
      Float dFloat = (Float) descents.get(i);
      if (dFloat != null) {
        maxRunDescent = Math.max(maxRunDescent, dFloat.floatValue());
      }
    }

    // Outside wrap mode the full measured width becomes the line width; in wrap mode trailing
    // spaces are dropped from the width used for alignment.
    if (!isWrapMode()) {
      line.setWidth(lineW);
    } else {
      lineW = lineW - txt;
    }
    line.margin = lineW;

    // spacing is the ascent's share of ascent plus descent; a zero line height is raised to 1.
    line.spacing = maxRunAscent / (maxRunAscent + maxRunDescent);
    line.indent = maxRunHeight;

    int ps = getStyle().getStartOffset();

    float h = (line.scale = computeIndent(maxRunHeight)) * maxRunHeight;
    h = (h == 0 ? 1 : h);

    // Space before applies only to a paragraph's first line, and not to the paragraph at document
    // offset 0; space after only to its last line.
    float bef = (ps != 0 && line.getStartOffset() == ps) ? computeSpacingBefore(maxRunHeight) : 0;
    int end = getStyle().getEndOffset();
    float aft = (line.getEndOffset() == end) ? computeSpacingAfter(maxRunHeight) : 0;

    line.textHeight = h;
    line.topSpacing = bef;
    line.bottomSpacing = aft;

    float leftIdt;

    // Example with width 10000, lineW 4000, rightMarginAdvance 500: centered gives 5000 - 2250 =
    // 2750, right gives 5500, and alignment 0 reduces algebraically to 0.
    if (reversed) {
      if (first) {
        beginAdvance = rightMarginAdvance - beginAdvance - bulletWidth;
      }
      if (isWrapMode()) {
        if (alignment == 1) {
          leftIdt = width / 2 - ((lineW + rightMarginAdvance) / 2);
        } else if (alignment == 2) {
          leftIdt = width - (lineW + rightMarginAdvance);
        } else if (alignment == 0) {
          leftIdt = width - (width - (lineW + rightMarginAdvance) + rightMarginAdvance + lineW);
        } else if (com.tf.show.doc.text.TextAttributes.getAlignment(paragraph) == 3) {
          leftIdt = !TextRenderer.isLineBreak(c) ? 0 : width - (lineW + rightMarginAdvance);
        } else if (com.tf.show.doc.text.TextAttributes.getAlignment(paragraph) == 4) {
          leftIdt = 0;
        } else {
          leftIdt = rightMarginAdvance;
        }
      } else {
        leftIdt = rightMarginAdvance;
      }

    } else {
      // Centered or right alignment shifts both the line's left indent and, on the first line, the
      // text start.
      float defaultIndt;
      if (isWrapMode()) {
        if (alignment == 1) {
          defaultIndt = width / 2 - ((lineW + rightMarginAdvance) / 2);
        } else if (alignment == 2) {
          defaultIndt = width - (lineW + rightMarginAdvance);
        } else {
        	defaultIndt = 0;
        }
      } else 
			{
				defaultIndt = 0;
			}
      leftIdt = rightMarginAdvance + defaultIndt;

      if (first) {
        beginAdvance += defaultIndt;
      }
    }

    line.leftIndent = leftIdt;
    line.textOffset = beginAdvance;
    line.rightIndent = rightMarginAdvance;
    line.charWidths = charWidths;
    line.extraWidths = extraWidths;
    line.rightToLeft = reversed;
  }

  @Override
  public final void reset() {
    super.reset();
  }

  /**
   * Each child line releases its runs, is reset and goes back to the shared pool; the children
   * stay attached to this view.
   */
  public final void recycleLines() {
    ParagraphView line;
    for (int i = 0; i < getChildCount(); i++) {
      line = (ParagraphView) childAt(i);
      line.releaseRuns();
      line.reset();

      synchronized (linePool) {
        linePool.add(line);
      }
    }
  }
}
