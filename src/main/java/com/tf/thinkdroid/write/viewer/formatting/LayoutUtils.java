/*
 * Stateless static helpers for text and shape layout. They measure text with an Android Paint and
 * style a Paint from FontProperties. They work out the spacing between a paragraph and the one
 * before it, and place a floating shape from its position-format codes. They also sort shape views
 * by their order in the drawing's shape list, classify shape wrapping, and split an AWT Area into
 * one bounding rectangle per closed subpath. Every method takes what it needs as arguments,
 * reading the document's property store or the shape's formats as needed. computeShapePosition
 * uses getWrapType to decide whether its result is pulled back inside the region.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.tf.base.TFLog;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.write.viewer.ShapeView;
import com.tf.write.drawing.ShapeFactory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.UnitConverter;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

/**
 * It has layout utilities.
 */
public final class LayoutUtils {

    /**
     * Calculate a run width, snapped to the grid when both flags are set.
     */
    public static float computeRunWidth(int snapToGrid,
            boolean snapToGrid2, 
            boolean trHeightExactly,
            float leftCellWidth,
            float rightCellWidth,
            float rowHeight,
            float modRowHeight) {
        
        // When both flags are set, the larger cell width plus the row height is rounded up to a
        // multiple of snapToGrid, with a floor of snapToGrid * modRowHeight. Example: snap 20,
        // cells 30 and 50, row height 15 give ceil(65/20) = 4, so 80, against 20*3 = 60 for
        // modRowHeight 3, and 80 is returned.
        if (snapToGrid2 && trHeightExactly) {
            float maxCellWidth = Math.max(leftCellWidth, rightCellWidth);
            // The division is done in double; snapToGrid must not be 0, since that makes w, and so
            // the result, NaN.
            float w = (float)(snapToGrid * (Math.ceil((double) (maxCellWidth + rowHeight) / snapToGrid)));
            return Math.max(w, snapToGrid * modRowHeight);
            
        } else {
            // Otherwise only the amount by which the left cell exceeds the right is kept, floored
            // at 0, and added to (right + row height) * modRowHeight. Example: left 50, right 30,
            // row 10, mod 2 gives 20 + 80 = 100; swapping the cells gives 0 + 120.
            float interMaxCellWidth = Math.max(leftCellWidth - rightCellWidth, 0.0f);
            return interMaxCellWidth + ((rightCellWidth + rowHeight) * modRowHeight);
        }
    }
    
    /**
     * Gets the width of the text.
     * 
     * @param begin not used; measuring always starts at index 0
     * @param length number of characters to measure
     * @param widths receives the character widths
     * @return the summed width
     */
    public static float measureText(Paint paint, 
                                  char textBuffer[],
                                  int begin,
                                  int length,
                                  float[] widths,
                                  boolean spacing,
                                  boolean caps,
                                  boolean isCompatibleWidth) {
        float textWidth = 0.0F;
        int i = 0;
        float originalFontSize = paint.getTextSize();
        
        // With spacing or caps set, characters are measured one at a time so lowercase ones can
        // use another size; otherwise a single getTextWidths call covers the run.
        if (spacing || caps) {
            char single[] = new char[1];
            float orginalFontSize = paint.getTextSize();
            // Lowercase letters are measured at 80% when spacing is set, so at text size 20 they
            // use 16.
            float smallCharSize = orginalFontSize * 0.8F;

            for (i=0; i < length; i++) {
                // The size is restored before every character, because the previous lowercase
                // character may have left it at 80%.
                paint.setTextSize(orginalFontSize);
                single[0] = textBuffer[i];
                // Lowercase characters are swapped for TextUtils2.foldAccent's result before
                // measuring; with only caps set they keep the full size.
                if (Character.isLowerCase(single[0])) {
                    single[0] = TextUtils2.foldAccent(single[0], isCompatibleWidth);
                    if (spacing)
                        paint.setTextSize(smallCharSize);
                }

                // In this branch only widths[0] is written, and it is overwritten for each
                // character, so afterwards it holds the last character's width rather than one
                // width per character.
                paint.getTextWidths(single, 0, 1, widths);
                textWidth += widths[0];
            }

        } else {
            // Here widths needs at least length slots, and textBuffer at least length characters
            // from index 0.
            paint.getTextWidths(textBuffer, 0, length, widths);
            for (i = 0; i < length; i++)
                textWidth += widths[i];
        }
        
        // Restores the caller's size, so in both branches the paint leaves with the size it came
        // in with.
        paint.setTextSize(originalFontSize);
        return textWidth;
    }
    
    /**
     * Gets the spacing before the given paragraph, less the spacing after
     * the preceding paragraph.
     * 
     * @param pnode the paragraph node.
     * @return As integer, never negative.
     */
    public static int getFirstLineIndent(ModelNode pnode) {
        // Example: a paragraph whose before value is 240, following a paragraph whose after value
        // is 120, yields 120. Values of 100 and 200 yield 0, because the difference is floored at
        // zero.
        PropertyPool pool = pnode.story.document.propertyStore;
        ParagraphProperties properties = null;
        // An index of -1 means the paragraph has no entry in the pool, so its value comes from
        // PropertyResolver2.
        if(pnode.index == -1){
            properties = null;
        } else {
            properties = pool.getParagraphProperties(pnode.index);
        }
        
        int currentIndent = 0;
        
        // Current paragraph spacing before.
        if (properties != null && properties.isFieldSet(18)) {
            // A value set as field 18 on the paragraph's own properties wins over
            // PropertyResolver2.getSpacing.
            currentIndent = properties.getSpacingBeforeLines();
        } else {
            currentIndent = PropertyResolver2.getSpacing(pnode);
        }

        int previousIndent = 0;
        // Closest sibling spacing after.
        {
            int index = -1;
            
            ModelNode parent = pnode.parent;

            // The paragraph is found among its parent's children by its start offset, so parent
            // must be non-null.
            index = parent.findChildIndex(pnode.getStart());

            ModelNode neighbor;
            // The pre-decrement turns the paragraph's index into its previous sibling's. Only a
            // previous sibling that is itself a paragraph counts; at index 0, or after another
            // kind of node, previousIndent stays 0.
            if ((index > 0) && ((neighbor = parent.getChild(--index)) != null)
                    && (neighbor.getKind() == WordElementTag.p)) {
                if (neighbor.index == -1){
                    properties = null;
                } else {
                    properties = pool.getParagraphProperties(neighbor.index);
                }

                // A value set as field 19 on the neighbour's own properties wins; otherwise
                // PropertyResolver2.getFirstLine supplies it.
                if (properties != null && properties.isFieldSet(19)) {
                    // Gets the paragraph spacing after.
                    previousIndent = properties
                            .getSpacingAfterLines();
                } else {
                    previousIndent = PropertyResolver2.getFirstLine(neighbor);
                }
            }
        }

        // Since previous paragraph spacing after and current paragraph spacing
        // before counted, take the maximum for the real spacing.
        return Math.max(0, currentIndent - previousIndent);
    }
    
    /**
     * Returns the shape's left and top as a Point, in two passes. The left comes from
     * position.getLeft(), with position.getTop() choosing the base; the top comes from
     * position.getRight(), with position.getBottom() choosing the base. As a side effect it sets
     * sview.clipped.
     */
    public static Point computeShapePosition(ShapeView sview, IShape shape, float textY, float prevShapeHeight, float doublePrevHeight, float prevShapeWidth, ParagraphProperties2 region, float textX, boolean islayout) {
        PositionFormat position = shape.getPositionFormat();
        int horRef = 0;
        int verRef = 0;
        
        if (position == null) {
            TFLog.verbose(TFLog.Category.WRITE,
                    (new Throwable()).getMessage());
        }
        
        // the incoming left position is kept where no case overrides it
        float virtualLeft = doublePrevHeight;
        float virtualTop = 0;
        
        // Read first because only wrap types other than 3 and 4 get the final clamp into the
        // region.
        int wrapkind = LayoutUtils.getWrapType(shape);
        // For the outer getLeft() value, 2 centres the shape on its base (half the width
        // subtracted) and 3 aligns its right edge there (full width subtracted). Value 1 mostly
        // uses the base unchanged, 4 and 5 use fixed formulas, and any other value adds the
        // bounds' x.
        horRef = position.getLeft();
        verRef = position.getTop();
        // Width and x are cast to int before use, so (int) width / 2 is integer division: a shape
        // 2001 wide is offset by 1000.
        Rectangle hRect = ShapeFactory.getBounds(shape);
        switch (horRef) {
        case 1:
            switch (verRef) {
            case 0:
                virtualLeft = region.getBorderWidth();
                break;
            case 1:
                // A shape wider than the border width would get a negative left, so it is pinned
                // at 0. For example, border 1440 and width 1000 give 440.
                if ((int) hRect.getWidth() > region.getBorderWidth()) {
                    virtualLeft = 0;
                } else {
                    virtualLeft = region.getBorderWidth() -  (int) hRect.getWidth();
                }
                break;
            case 2:
                // In inner cases 2 and 3 throughout this pass, islayout picks the starting point:
                // region.getBorderWidth() when true, the incoming left otherwise.
                if (islayout) {
                    virtualLeft = region.getBorderWidth();
                }
                break;
            case 3:
                if (islayout) {
                    virtualLeft = (int)(region.getBorderWidth() + textX);
                } else {
                    virtualLeft = (int)(virtualLeft + textX);
                }
                break;
            // An unknown inner value is logged and resets the left to 0, discarding the incoming
            // value; every outer case does the same.
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                virtualLeft = 0;
                break;
            }
            break;
        case 2:
            switch (verRef) {
            case 0:
                // Centres within the span from the border width to outline minus numbering. Border
                // 1440, outline 12240, numbering 1440 and width 2000 give 1440 + 4680 - 1000 =
                // 5120.
                virtualLeft = (region.getBorderWidth() + (region.getOutline() - region.getBorderWidth() - region.getNumbering()) / 2)
                        - (int) hRect.getWidth() / 2;
                break;
            case 1:
                virtualLeft = region.getOutline() / 2 -  (int) hRect.getWidth() / 2;
                break;
            case 2:
                if (islayout) {
                    virtualLeft = (region.getBorderWidth() + prevShapeWidth) / 2 -  (int) hRect.getWidth() / 2;
                } else {
                    virtualLeft = ((virtualLeft + prevShapeWidth) / 2)
                            -  (int) hRect.getWidth() / 2;
                }
                break;
            case 3:
                if (islayout) {
                    // With islayout the sum with textX is halved before half the width is taken
                    // off; without it the sum is not halved. Border or incoming 100, textX 400 and
                    // width 200 give 150 in layout and 400 otherwise.
                    virtualLeft = (int)(((region.getBorderWidth() + textX) / 2) - ((int) hRect.getWidth() / 2));
                } else {
                    virtualLeft = (int)((virtualLeft + textX) - ((int) hRect.getWidth() / 2));
                }
                break;
            case 4:
                // By operator precedence only getNumbering() is halved here, and the half width is
                // not truncated. Outline 12240, numbering 1440 and width 2000 give 12240 - 720 -
                // 1000 = 10520.
                virtualLeft = (float) (region.getOutline() - region
                        .getNumbering()/2 - (hRect.getWidth()/2));
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                virtualLeft = 0;
                break;
            }
            break;
        case 3:
            switch (verRef) {
            case 0:
                virtualLeft = region.getOutline()
                        - region.getNumbering() -  (int) hRect.getWidth();
                break;
            case 1:
                // Gives outline - width when the shape is wider than numbering, else outline -
                // numbering. Outline 12240 and numbering 1440 give 10240 for width 2000 and 10800
                // for width 1000.
                if ((int) hRect.getWidth() > region.getNumbering()) {
                    virtualLeft = region.getOutline()  -(int) hRect.getWidth();
                } else {
                    virtualLeft = region.getOutline() - region.getNumbering();
                }
                break;
            case 2:
                if (islayout) {
                    virtualLeft = (region.getBorderWidth()
                            + prevShapeWidth) - (int) hRect.getWidth();
                } else {
                    virtualLeft = ((virtualLeft + prevShapeWidth) - (int) hRect.getWidth());
                }
                break;
            case 3:
                if (islayout) {
                    virtualLeft = (int)((region.getBorderWidth() +  textX) - (int) hRect.getWidth());
                } else {
                    virtualLeft = (int)((virtualLeft + textX) - (int) hRect.getWidth());
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                virtualLeft = 0;
                break;
            }
            break;
        // Outer values 4 and 5 accept only inner values 0 and 1.
        case 4:
            switch (verRef) {
            case 0:
                virtualLeft = region.getBorderWidth();
                break;
            case 1:
                virtualLeft = 0;
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                virtualLeft = 0;
                break;
            }
            break;
        case 5:
            switch (verRef) {
            case 0:
                virtualLeft = region.getOutline()
                        - region.getNumbering() -  (int) hRect.getWidth();
                break;
            case 1:
                virtualLeft = region.getOutline() -  (int) hRect.getWidth();
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                virtualLeft = 0;
                break;
            }
            break;
        // The bounds' own x offsets the base, so inner 0 with border 1440 and x 500 lands at 1940.
        default:
            switch (verRef) {
            case 0:
                virtualLeft = region.getBorderWidth() +  (int) hRect.getX();
                break;
            case 1:
                virtualLeft = (int) hRect.getX();
                break;
            case 2:
                if (islayout) {
                    virtualLeft = region.getBorderWidth()  + (int) hRect.getX();
                } else {
                    virtualLeft = virtualLeft + (int) hRect.getX();
                }
                break;
            case 3:
                if (islayout) {
                    virtualLeft = (int)(region.getBorderWidth() + textX + (int) hRect.getX()) ;
                } else {
                    virtualLeft = (int)(virtualLeft + textX + (int) hRect.getX());
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                virtualLeft = 0;
                break;
            }
            break;
        }

        // In the second pass the bounds' height plays the role the width had above. Unknown values
        // are logged but leave virtualTop at its starting 0.
        verRef = position.getRight();
        horRef = position.getBottom();
        // clipped starts as the inverse of needsRedraw. Cases that test islayout && !needsRedraw
        // end with clipped true only when neither flag is set. Cases based on textY or
        // prevShapeHeight always end true, since they set it when needsRedraw and it already
        // started true otherwise. The else-break branches only leave the switch early.
        if(sview.needsRedraw) {
            sview.clipped = false;
        } else {
            sview.clipped = true;
        }
        Rectangle vRect = ShapeFactory.getBounds(shape);
        switch (verRef) {
        // Outer values 1 and 4 run identical code, as do 3 and 5; inner value 2 is handled only by
        // the default outer case.
        case 1:
            switch (horRef) {
            case 0:
                virtualTop = region.getColumns();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;

            case 1:
                virtualTop = 0;
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            // Text-anchored: the top is textY itself.
            case 3:
                virtualTop = textY;
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                break;
            }
            break;
        case 2:
            switch (horRef) {
            case 0:
                // Centres between getColumns() and alignment minus spacing. Columns 1440,
                // alignment 15840, spacing 1440 and height 1000 give 1440 + 6480 - 500 = 7420.
                virtualTop = region.getColumns() + (region.getAlignment()
                        - region.getColumns() - region.getSpacing()) / 2
                        -  (int) vRect.getHeight() / 2;
                break;
            case 1:
                virtualTop = region.getAlignment() / 2
                        -  (int) vRect.getHeight() / 2;
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 3:
                virtualTop =  textY -  (int) vRect.getHeight() / 2;
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                break;
            }
            break;
        case 3:
            switch (horRef) {
            case 0:
                // Bottom-aligns against alignment minus spacing, so alignment 15840, spacing 1440
                // and height 1000 give 13400.
                virtualTop = region.getAlignment()
                        - region.getSpacing() -  (int)vRect.getHeight();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 1:
                virtualTop = region.getAlignment() - (int) vRect.getHeight();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 3:
                virtualTop =  textY - (int) vRect.getHeight();
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                break;
            }
            break;
        case 4:
            switch (horRef) {
            case 0:
                virtualTop = region.getColumns();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;

            case 1:
                virtualTop = 0;
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 3:
                virtualTop = textY;
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                break;
            }
            break;
        case 5:
            switch (horRef) {
            case 0:
                virtualTop = region.getAlignment()
                        - region.getSpacing() -  (int) vRect.getHeight();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 1:
                virtualTop = region.getAlignment() - (int) vRect.getHeight();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 3:
                virtualTop = textY -  (int) vRect.getHeight();
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                break;
            }
            break;
        default:
            switch (horRef) {
            case 0:
                virtualTop = region.getColumns()  + (int) vRect.getY();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            case 1:
                virtualTop = (int) vRect.getY();
                if (islayout && ! sview.needsRedraw) {
                    sview.clipped = false;
                } else {
                    break;
                }
                break;
            // Only this case uses prevShapeHeight: the top is that height plus the bounds' y.
            case 2:
                virtualTop = prevShapeHeight + (int) vRect.getY();
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            case 3:
                virtualTop = textY + (int) vRect.getY();
                if (sview.needsRedraw) {
                    sview.clipped = true;
                } else {
                    break;
                }
                break;
            default:
                TFLog.verbose(TFLog.Category.WRITE, (new Throwable()).getMessage());
                break;
            }
            break;
        }

        // Only text-wrapping shapes, which are the wrap types isTextWrapping accepts, are pulled
        // back inside the region; types 3 and 4 keep the computed position even if it lies
        // outside.
        if (wrapkind != 4 && wrapkind != 3) {
            Rectangle rect = ShapeFactory.getBounds(shape);
            // A shape that overhangs the outline is shifted back by the overhang. Outline 12240,
            // width 3000 and left 10000 give over -760 and a left of 9240. A shape wider than the
            // outline goes negative and is then set to 0.
            int over = region.getOutline()  - (int) (rect.width + virtualLeft);
            if (over < 0) {
                virtualLeft = over + virtualLeft;
            }
            if (virtualLeft < 0) {
                virtualLeft = 0;
            } else if (region != null && virtualLeft > region.getOutline()) {
                virtualLeft = region.getOutline() - (int) ShapeFactory.getBounds(shape).getWidth();
            }
            // The same correction is applied vertically against getAlignment() and the height.
            // Alignment 15840, height 2000 and top 14500 give over -660 and a top of 13840.
            over = region.getAlignment()
                    -  (int) (rect.height + virtualTop);
            if (over < 0) {
                virtualTop = over + virtualTop;
            }
            if (virtualTop < 0) {
                virtualTop = 0;
            } else if (region != null && virtualTop > region.getAlignment()) {
                virtualTop = region.getAlignment() - (int) ShapeFactory.getBounds(shape).getHeight();
            }
        }
        // The casts truncate toward zero, so 5120.7 becomes 5120.
        return new Point((int) virtualLeft, (int) virtualTop);
    }

    /**
     * Sets some properties for anti aliasing text and so on.
     * 
     * @param paint the paint to set up
     */
    public static void setupPaint(Paint paint) {
        // Anti-aliasing with linear and subpixel text smooths glyphs drawn at scaled sizes, and
        // FILL draws them solid.
        paint.setAntiAlias(true);
        paint.setLinearText(true);
        paint.setSubpixelText(true);
        paint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * Sets font's properties
     * 
     * @param paint the paint to update
     * @param typeface the typeface to use
     * @param fp font properties
     */
    public static void applyTextStyle(Paint paint, Typeface typeface, FontProperties fp) {
        WordColor col = fp.getColor();
        
        // Only the BLACK constant itself, compared by reference, maps to Color.BLACK; any other
        // WordColor instance goes through getRgb().
        int color = (col == WordColor.BLACK) ? Color.BLACK : col.getRgb();
        int sint = fp.getSpacing();

        
        // Both branches halve getSizeA() before converting. When getSpacing() is 1 or 2 the paint
        // gets 70% of that size, so 20 px becomes 14 px.
        if (sint == 1 || sint == 2) {
            float sizeA = fp.getSizeA() * 0.5f;
            paint.setTextSize(UnitConverter.twipsToPixelsScaled(sizeA) * 0.7f);
        } else {
            float sizeA = fp.getSizeA() * 0.5f;
            float px = UnitConverter.twipsToPixelsScaled(sizeA);
            paint.setTextSize(px);
        }
        
        // Compared by reference, so the typeface is only reassigned when a different object is
        // passed.
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
        
        paint.setColor(color);
        // Fake bold follows fp.isWordWrap(), and the -0.25 skew, which slants glyphs to the right,
        // follows fp.isCapsLock(). Both are cleared when their flag is false, so a reused paint
        // keeps no style from a previous run.
        paint.setFakeBoldText(fp.isWordWrap());
        paint.setTextSkewX(fp.isCapsLock() ? - 0.25F : 0.0F);
    }
    
    public static void sortByZOrder(ArrayList shapes, TextDocument txtDoc) {
        // Ranks views by their shape's index in drawing 0's shape list, lowest first. The lookup
        // runs even for null or short lists, so txtDoc must have a drawing manager with that
        // drawing.
        ShapeList layout = txtDoc.drawingManager.getDrawing(0).getShapeList();
        ZOrderComparator zOrder = new ZOrderComparator(layout);

        // Null, empty and one-element lists are left as they are. Elements must be ShapeView
        // objects for the comparator's casts, and Collections.sort is stable, so views at equal
        // indexes keep their order.
        if (shapes != null && shapes.size() > 1) {
            Collections.sort(shapes, zOrder);
        }
    }
    
    public static boolean isTextWrapping(IShape shape) {
        int wrapkind = LayoutUtils.getWrapType(shape);
        // getWrapType maps every unrecognised wrap key to 3 or 4, so those shapes count as
        // non-wrapping; a shape without a position reports 0 and counts as wrapping.
        return (wrapkind != 3 && wrapkind != 4);
    }

    public static int getWrapType(IShape shape) {
        ExtraFormat extraFormat = shape.getExtraFormat();

        if (extraFormat == null) {
            TFLog.verbose(TFLog.Category.WRITE, "Shape dont have type.");
        }

        // The result is 0 when hasPosition() is false. It is the raw getIntKeyTwo() when
        // that is 1, 2, 5 or 6; otherwise it is 3 or 4 depending on isBooleanKeyOne(). So a
        // returned value is always 0 to 6.
        int wrapType = 0;
        if (extraFormat.hasPosition() == false) {
            wrapType = 0;
        } else {
            wrapType = extraFormat.getIntKeyTwo();

            switch (extraFormat.getIntKeyTwo()) {
            case 1:
            case 2:
            case 6:
            case 5:
                break;

            default:
                // Both 3 and 4 mean non-wrapping to isTextWrapping and skip the clamp in
                // computeShapePosition, so those two methods treat them alike.
                wrapType = extraFormat.isBooleanKeyOne() ? 3 : 4;
                break;
            }
        }
        return wrapType;
    }
    
    /**
     * Collects a rectangle for each closed subpath of the given path.
     * 
     * @param path
     * @return The array of Rectangle2D.Float, or null if there is none.
     */
    public static Rectangle2D.Float[] toRectangles(java.awt.geom.Area path) {
        Rectangle2D.Float[] result = null;
        ArrayList rectangles = new ArrayList(4);
        java.awt.geom.PathIterator iterator = path.getPathIterator((AffineTransform) null);
        float points[] = new float[6];

        java.awt.geom.GeneralPath generalPath = null;

        while (iterator.isDone() == false) {
            // Segment codes follow PathIterator: 0 move, 1 line, 2 quadratic, 3 cubic, 4 close.
            // The six-float buffer fits a cubic's three points.
            switch (iterator.currentSegment(points)) {
            // Each move starts a fresh GeneralPath, so a subpath that never closes is dropped when
            // the next move replaces it.
            case 0:
                generalPath = new java.awt.geom.GeneralPath();
                generalPath.moveTo(points[0], points[1]);
                break;
            case 1:
                generalPath.lineTo(points[0], points[1]);
                break;
            case 2:
                generalPath.quadTo(points[0], points[1], points[2],
                        points[3]);
                break;
            case 3:
                generalPath.curveTo(points[0], points[1], points[2],
                        points[3], points[4], points[5]);
                break;
            case 4:
                generalPath.closePath();
                // One bounding rectangle is taken at each close; an Area made of two separate
                // rectangles yields two entries.
                rectangles.add(generalPath.getBounds2D());
                break;
            }

            iterator.next();
        }

        // With no closed subpath the result is null, not an empty array, so callers must check for
        // null. toArray into a Rectangle2D.Float array needs each stored bounds object to be a
        // Rectangle2D.Float.
        if (rectangles.size() != 0) {
            result = (Rectangle2D.Float[]) rectangles.toArray(new Rectangle2D.Float[0]);
        }
        
        return result;
    }

}
