/*
 * Paints a Shading into a rectangle on the TextRenderer's canvas. It first applies an optional
 * fill color, then a pattern chosen by shading.style: stroked lines for styles above 100, a solid
 * block in the pattern color for 100, or a percentage tint for 1 to 99. The tint is a flat grey
 * when the pattern color is black and otherwise a one-unit dot or checker pattern from the private
 * helpers. The rect is rescaled in place by renderer.scale and the canvas scale is inverted, so
 * every pattern spacing counts in scaled units. With forBitmap, patterned shadings are drawn into
 * an RGB_565 bitmap kept in BitmapCache under an int key, and a later call with the same key and
 * size just draws that bitmap. The helpers draw through renderer.canvas, so drawShading keeps that
 * field pointing at whichever canvas it is filling.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.WordColor;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Shading을 그리는 클래스.
 */
public final class ShadingRenderer {

    /**
     * rect에다 Shading을 그린다.
     * @param renderer 렌더러
     * @param rect shading을 그릴 영역
     * @param shading 렌더링 정보
     * @return bitmap cache 키
     */
    public static int drawShading(TextRenderer renderer, Rectangle rect, Shading shading) {
        // Integer.MIN_VALUE is the no-key value; with forBitmap false no lookup or bitmap happens,
        // so this overload returns Integer.MIN_VALUE.
        return drawShading(renderer, rect, shading, false, Integer.MIN_VALUE);
    }

    /**
     * renderer에다 rect영역을 Shading을 그린다. 단 texture의 경우 키기반의 bitmap caching 사용
     * @param renderer 렌더러
     * @param rect shading을 그릴 영역
     * @param shading 렌더링 정보
     * @param forBitmap bitmap으로 사용할지 여부
     * @param bitmapCacheKey bitmap으로 사용할 경우 사용할 키명
     * @return 사용된 bitmap의 키명
     */
    public static int drawShading(TextRenderer renderer, Rectangle rect, Shading shading, boolean forBitmap, int bitmapCacheKey) {
        // A null shading returns the key untouched and, unlike every other path, leaves rect
        // unscaled.
        if (shading == null) {
            // 널인가?
            return bitmapCacheKey;
        }

        final float scale = renderer.scale;
	    // The caller's Rectangle is modified in place: each field is multiplied by renderer.scale
	    // and truncated, e.g. x 10 at scale 1.5 becomes 15 and width 7 becomes 10. Callers reusing
	    // rect afterwards see the scaled values, and applyPendingTranslate below receives them.
	    rect.x = (int) (rect.x * scale);
	    rect.y = (int) (rect.y * scale);
	    rect.width = (int) (rect.width * scale);
	    rect.height = (int) (rect.height * scale);

        Canvas canvas = renderer.canvas;
        // The save count lets each exit return to exactly this state, the cached early return
        // included.
        int canvasRestoredCount = canvas.save();
        // Dividing by scale cancels the factor applied to rect, so the scaled coordinates map back
        // to the same place while the 1-, 2- and 4-unit pattern steps below count in scaled units.
        canvas.scale(1f/scale, 1f/scale);

        // 일단 캐시되어있다면 갖다 쓴다.
        if (forBitmap && bitmapCacheKey != Integer.MIN_VALUE) {
            int x = rect.x;
            int y = rect.y;
            int width = rect.width;
            int height = rect.height;
            Bitmap bitmapCache = BitmapCache.get(bitmapCacheKey);

            boolean _cached = false;
            // A cached bitmap is reused only when its size equals the scaled rect; if the scale
            // changed, the size differs and the code falls through to redraw under the same key.
            if (bitmapCache != null && bitmapCache.getWidth() == width && bitmapCache.getHeight() == height) {
                renderer.canvas.drawBitmap(bitmapCache, x, y, renderer.solidPaint(-1));
                _cached = true;
            }

            if (_cached) {
                canvas.restoreToCount(canvasRestoredCount);
                return bitmapCacheKey;
            }
        }

        // Styles 0, 100 and 113 are drawn directly even when forBitmap is set: 0 and 113 paint
        // only the fill and 100 is one solid rectangle. The incoming key is then returned
        // unchanged.
        boolean useBitmap = forBitmap && shading.style != 0 && shading.style != 113 && shading.style != 100;

        if (useBitmap) {
            // 캐시되어 있지 않은 경우에는 여기를 탄다.
            try {
                // The inverse scale is dropped before switching canvases because the bitmap canvas
                // works directly in rect's scaled units; the page canvas's save is fully undone
                // here, which is why the finally block restores nothing on this path.
                canvas.restoreToCount(canvasRestoredCount);

                int x = rect.x;
                int y = rect.y;
                int width = rect.width;
                int height = rect.height;
                // Bitmap.createBitmap throws for a zero or negative width or height and can run
                // out of memory for large areas; both end in the catch below.
                Bitmap bitmapCache = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                // canvas를 교체하고 영역의 시작점으로 이동
                renderer.pendingCanvas = renderer.canvas;
                renderer.canvas = BitmapCache.createCanvas(bitmapCache);
                // RGB_565 has no alpha, so the bitmap is painted white as the background under the
                // fill and pattern.
                renderer.canvas.drawRGB(255, 255, 255);
                // Translating by the rect origin maps page coordinates into the bitmap, so the
                // drawing code below uses the same x and y on both paths; a rect at (15, 30) draws
                // its corner at bitmap (0, 0).
                renderer.canvas.translate(-x, -y);
                // The key given back by BitmapCache.put replaces the caller's key and is what this
                // method returns.
                bitmapCacheKey = BitmapCache.put(bitmapCacheKey, bitmapCache);
                // From here canvas is the bitmap canvas, matching renderer.canvas.
                canvas = renderer.canvas;
            } catch (Throwable ex) {
                // Any failure, memory errors included, falls back to the page canvas; the local
                // canvas still holds it because its reassignment is the last step of the try, and
                // the save and inverse scale are redone since they were undone above.
                TFLog.e(TFLog.Category.WRITE, "failed to create a bitmap", ex);
                // Draw directly on the page canvas instead, with the same scale as the direct path.
                renderer.canvas = canvas;
                canvasRestoredCount = canvas.save();
                canvas.scale(1f/scale, 1f/scale);
                // Clearing useBitmap makes the finally block restore the new save instead of
                // applying a pending translate.
                useBitmap = false;
            }
        }

        try {
            int x = rect.x, y = rect.y, width = rect.width, height = rect.height;
            // fillColor stays white: shading.fill is painted directly and never assigned here, so
            // the grey test below depends only on xcolor, and the reverse patterns punch white
            // pixels.
            int fillColor = Color.white.getRGB();
            int xcolor = Color.black.getRGB();
    
            // 기존에 있던 색을 칠한다.
            if (shading.fill != null && shading.fill != WordColor.AUTO) {
                int fcolor = shading.fill.getRgb();
                canvas.drawRect(x, y, x+width,y+height, renderer.solidPaint(fcolor));
            }
    
            // The pattern color defaults to black when unset or AUTO, so an unset color takes the
            // flat grey path.
            if (shading.color != null && shading.color != WordColor.AUTO) {
                xcolor = shading.color.getRgb();
            }
    
            int usefulXcolor = xcolor;
            int usefulFillColor = fillColor;
    
            // Styles above 100 are line patterns in xcolor drawn over the fill with no background
            // of their own.
            if (shading.style > 100) {
                switch (shading.style) {
                    case 101:
                        Paint pen = renderer.strokePaintWithStyle(xcolor, 2, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        int tmpY = y;
                        while (tmpY < y + height) {
                            canvas.drawLine(x, tmpY, x + width, tmpY,
                                pen);
                            tmpY += 4;
                        }
                        break;
    
                    case 102:
                        // 102: the same 2-unit lines turned vertical, every 4 units from the left
                        // edge.
                        pen = renderer.strokePaintWithStyle(xcolor, 2, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        int tmpX = x;
                        while (tmpX < x + width) {
                            canvas.drawLine(tmpX, y, tmpX, y + height,
                                pen);
                            tmpX += 4;
                        }
                        break;
    
                    case 103:
                        pen = renderer.strokePaintWithStyle(xcolor, 1.5f, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        // Starting at x - height lets the first 45-degree line reach the
                        // bottom-left corner; each line runs from (t, y) to (t + height, y +
                        // height) with t stepping by 4, e.g. x 0 and height 10 give starts -10,
                        // -6, -2 and so on.
                        int tmpX2 = x - height;
                        while (tmpX2 < x + width) {
                            canvas.drawLine(tmpX2, y, tmpX2 + height, y + height,
                                pen);
                            tmpX2 += 4;
                        }
                        break;
    
                    case 104:
                        pen = renderer.strokePaintWithStyle(xcolor, 1.5f, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        // 104 mirrors 103: lines fall to the left, so starts run from x up to x +
                        // width + height to cover the bottom-right corner.
                        tmpX2 = x;
                        while (tmpX2 < x + width + height) {
                            canvas.drawLine(tmpX2, y, tmpX2 - height, y + height,
                                pen);
                            tmpX2 += 4;
                        }
                        break;
    
                    case 105:
                        // 105 draws two sets of dashed rows, 2 on and 2 off: rows y, y+4, … with
                        // phase 2 and rows y+2, y+6, … with phase 0, so neighbouring rows' dashes
                        // are offset by half a period into a checkered look.
                        pen = renderer.strokePaintWithStyle(xcolor, 2, 1, Paint.Join.MITER, Paint.Cap.BUTT, new float[] {2, 2}, 2);
                        tmpY = y;
                        while (tmpY < y + height) {
                            canvas.drawLine(x, tmpY, x + width, tmpY,
                                pen);
                            tmpY += 4;
                        }
    
                        pen = renderer.strokePaintWithStyle(xcolor, 2, 1, Paint.Join.MITER, Paint.Cap.BUTT, new float[] {2, 2}, 0);
                        tmpY = y + 2;
                        while (tmpY < y + height) {
                            canvas.drawLine(x, tmpY, x + width, tmpY,
                                pen);
                            tmpY += 4;
                        }
                        break;
    
                    case 106:
                        // 106 crosses both diagonal sets from 103 and 104, each spaced 6 units
                        // instead of 4.
                        pen = renderer.strokePaintWithStyle(xcolor, 1.5f, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        tmpX2 = x - height;
                        while (tmpX2 < x + width) {
                            canvas.drawLine(tmpX2, y, tmpX2 + height, y + height,
                                pen);
                            tmpX2 += 6;
                        }
    
                        tmpX2 = x;
                        while (tmpX2 < x + width + height) {
                            canvas.drawLine(tmpX2, y, tmpX2 - height, y + height,
                                pen);
                            tmpX2 += 6;
                        }
                        break;
    
                    case 107:
                        // 107 to 110 repeat 101 to 104 with thinner pens (1 or 0.5 units) at the
                        // same 4-unit spacing.
                        pen = renderer.strokePaintWithStyle(xcolor, 1, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
    
                        int tmpY2 = y;
                        while (tmpY2 < y + height) {
                            canvas.drawLine(x, tmpY2, x + width, tmpY2, pen);
                            tmpY2 += 4;
                        }
                        break;
    
                    case 108:
                        pen = renderer.strokePaintWithStyle(xcolor, 1, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        int tmpX3 = x;
                        while (tmpX3 < x + width) {
                            canvas.drawLine(tmpX3, y, tmpX3, y + height, pen);
                            tmpX3 += 4;
                        }
                        break;
    
                    case 109:
                        pen = renderer.strokePaintWithStyle(xcolor, 0.5f, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        int tmpX4 = x - height;
                        while (tmpX4 < x + width) {
                            canvas.drawLine(tmpX4, y, tmpX4 + height, y + height,
                                pen);
                            tmpX4 += 4;
                        }
                        break;
    
                    case 110:
                        pen = renderer.strokePaintWithStyle(xcolor, 0.5f, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        tmpX4 = x;
                        while (tmpX4 < x + width + height) {
                            canvas.drawLine(tmpX4, y, tmpX4 - height, y + height,
                                pen);
                            tmpX4 += 4;
                        }
                        break;
    
                    case 111:
                        // 111 is a square grid of thin horizontal and vertical lines every 4
                        // units, sharing one pen.
                        pen = renderer.strokePaintWithStyle(xcolor, 1, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                        int tmpY3 = y;
                        while (tmpY3 < y + height) {
                            canvas.drawLine(x, tmpY3, x + width, tmpY3, pen);
                            tmpY3 += 4;
                        }
    
                        int tmpX5 = x;
                        while (tmpX5 < x + width) {
                            canvas.drawLine(tmpX5, y, tmpX5, y + height, pen);
                            tmpX5 += 4;
                        }
                        break;
    
                    case 112:
                        // 112 is a diagonal crosshatch of 0.5-unit lines every 4 units.
                        pen = renderer.strokePaintWithStyle(xcolor, 0.5f, 1, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
    
                        tmpX5 = x - height;
                        while (tmpX5 < x + width) {
                            canvas.drawLine(tmpX5, y, tmpX5 + height, y + height, pen);
                            tmpX5 += 4;
                        }
    
                        tmpX5 = x;
                        while (tmpX5 < x + width + height) {
                            canvas.drawLine(tmpX5, y, tmpX5 - height, y + height, pen);
                            tmpX5 += 4;
                        }
                        break;
    
                    case 113:
                        // 113 adds nothing to the fill.
                        break;
                    default:
                        // An unknown style only prints a stack trace; nothing is thrown and
                        // nothing beyond the fill is drawn.
                        new Exception("처음 보는 타입이다. 잘못 쓴건가? 아님 지원하지 않는거? type : " + shading.style).printStackTrace();
                        break;
                }
            } else if (100 == shading.style) {
                int fcolor = xcolor;
                // 100 paints the whole area in the pattern color, covering the fill.
                canvas.drawRect(x, y, x + width, y + height, renderer.solidPaint(fcolor));
            } else if (0 < shading.style && shading.style < 100) {
                // With a black pattern color the percentage becomes a flat grey: level = (100 -
                // style) * 0.01 * 255, truncated and masked to 8 bits, placed in red, green and
                // blue with full alpha; style 25 gives 191.25 → 191 (0xFFBFBFBF).
                if (usefulXcolor == Color.black.getRGB() && usefulFillColor == Color.white.getRGB()) {
                    int alpha = (int) ((100 - shading.style) * .01f * 255) & 255;
                    fillColor = 255 << 24 | (alpha << 16) | (alpha << 8) | (alpha << 0);
                    canvas.drawRect(x, y, x + width, y + height, renderer.solidPaint(fillColor));
                }
                else {
                    // Other colors use pixel patterns in xcolor; percentages not listed, such as
                    // 7, draw nothing beyond the fill.
                    int left = x, top = y, areaWidth = width, areaHeight = height;
                    int style = shading.style;
                    switch (style) {
                        case 5: // 5%
                            // 5% places one dot per 8 by 4 cell, about 3% of pixels; higher
                            // percentages tighten the spacing, e.g. 25% at 4 by 1 sets one pixel
                            // in four.
                            drawDotGrid(left, top, areaWidth, areaHeight, renderer, 8, 4, xcolor);
                            break;
    
                        case 10: // 10%
                        case 12:
                        case 15:
                            drawDotGrid(left, top, areaWidth, areaHeight, renderer, 8, 2, xcolor);
                            break;
    
                        case 20: // 20%
                            drawDotGrid(left, top, areaWidth, areaHeight, renderer, 4, 2, xcolor);
                            break;
    
                        case 25: // 25%
                            drawDotGrid(left, top, areaWidth, areaHeight, renderer, 4, 1, xcolor);
                            break;
    
                        case 30: // 30%
                            // 30% to 45% use the checkerboard helper with shrinking gap periods;
                            // 40 and 45, like 50 and 55, pass identical arguments and so look the
                            // same.
                            drawCheckerboard(left, top, areaWidth, areaHeight, renderer, 2, 1, 2, 2, xcolor);
                            break;
    
                        case 35: // 35%
                        case 37:
                            drawCheckerboard(left, top, areaWidth, areaHeight, renderer, 2, 1, 2, 4, xcolor);
                            break;
    
                        case 40: // 40%
                            drawCheckerboard(left, top, areaWidth, areaHeight, renderer, 2, 1, 4, 4, xcolor);
                            break;
    
                        case 45: // 45%
                            drawCheckerboard(left, top, areaWidth, areaHeight, renderer, 2, 1, 4, 4, xcolor);
                            break;
    
                        case 50: // 50%
                            drawDotGrid(left, top, areaWidth, areaHeight, renderer, 2, 1, xcolor);
                            break;
    
                        case 55: // 55%
                            drawDotGrid(left, top, areaWidth, areaHeight, renderer, 2, 1, xcolor);
                            break;
    
                        case 60: // 60%
                        case 62:
                        case 65:
                            Canvas dotCanvas = renderer.canvas;
                            // 60% to 65% fill the area with xcolor and punch white pixels out: odd
                            // rows get one every 2 units and even rows one every 4, so about 3/8
                            // of pixels turn white.
                            dotCanvas.drawRect(left, top, left + areaWidth, top + areaHeight, renderer.solidPaint(xcolor));
    
                            Paint pen2 = renderer.solidPaint(fillColor);
                            int by = top;
                            int bri = 0;
                            // 행마다 시작 x를 한 칸씩 엇갈리게 한다.
                            boolean brks = true;
                            // 짝수 행마다 첫 점을 건너뛸지 번갈아 정한다.
                            boolean brke = true;
                            while (by < top + areaHeight) {
                                int dotIndex;
    
                                // Even rows alternately start dotIndex at 1 and 0, so row 0
                                // whitens left+1, left+5, … and row 2 whitens left+3, left+7, …
                                if (bri % 2 == 0) {
                                    dotIndex = brke ? 1 : 0;
                                    brke = !brke;
                                } else {
                                    dotIndex = 0;
                                }
                                // brks flips every row, so even rows start at left+1 and odd rows
                                // at left.
                                int bx = left + (brks ? 1 : 0);
                                while (bx < left + areaWidth) {
                                    if (dotIndex % 2 != 0 || bri % 2 != 0) {
                                        dotCanvas.drawRect(bx, by, bx + 1, by + 1, pen2);
                                    }
                                    bx += 2;
                                    dotIndex++;
                                }
                                bri++;
                                by++;
                                brks = !brks;
                            }
                            break;
    
                        case 70: // 70%
                            // 70% to 95% reverse the dot grid: background in xcolor with white
                            // dots, so wider spacing leaves more pattern color; 95% at 8 by 5
                            // whitens one pixel in 40.
                            drawBackedDotGrid(left, top, areaWidth, areaHeight, renderer, 4, 1, xcolor, fillColor);
                            break;
    
                        case 75: // 75%
                            drawBackedDotGrid(left, top, areaWidth, areaHeight, renderer, 4, 2, xcolor, fillColor);
                            break;
    
                        case 80: // 80%
                            drawBackedDotGrid(left, top, areaWidth, areaHeight, renderer, 8, 2, xcolor, fillColor);
                            break;
    
                        case 85: // 85%
                        case 87:
                            drawBackedDotGrid(left, top, areaWidth, areaHeight, renderer, 8, 2, xcolor, fillColor);
                            break;
    
                        case 90: // 90%
                            drawBackedDotGrid(left, top, areaWidth, areaHeight, renderer, 8, 4, xcolor, fillColor);
                            break;
    
                        case 95: // 95%
                            drawBackedDotGrid(left, top, areaWidth, areaHeight, renderer, 8, 5, xcolor, fillColor);
                            break;
                    }
                }
            }
        } finally {
            // Only the bitmap path calls applyPendingTranslate, passing the scaled origin the
            // bitmap canvas was translated by; the direct path undoes its save and inverse scale.
            if (useBitmap) {
                // bitmap만들기 전의 트렌슬레이션으로 이동함.
                renderer.applyPendingTranslate(rect.x, rect.y);
            } else {
                canvas.restoreToCount(canvasRestoredCount);
            }
        }
        // Returns the incoming key, or the one from BitmapCache.put when a bitmap was created.
        return bitmapCacheKey;
    }

    /**
     * 물방울(점) 무늬 그리기. 첫 행부터 한 행씩 걸러 stepX의 절반만큼 밀어서 찍는다.
     * 
     * @param x
     * @param y
     * @param width
     * @param height
     * @param renderer
     * @param stepX 점 사이의 가로 간격
     * @param stepY 행 사이의 세로 간격
     * @param color
     */
    private static void drawDotGrid(int x, int y, int width, int height, TextRenderer renderer, int stepX, int stepY, int color) {

        Paint pen3 = renderer.solidPaint(color);
        Canvas canvas = renderer.canvas;

        int ay = y;
        boolean kk = true;
        // stepX and stepY must be positive or the loops never advance; a zero or negative width or
        // height draws nothing.
        while (ay < y + height) {

            int ax;
            if (kk) {
                // kk starts true, so the first row is the shifted one: with stepX 8 dots fall at
                // x+4, x+12, … then x, x+8, … on the next row; for stepX 1 the shift is 0.
                ax = x + stepX / 2;
            } else {

                ax = x;
            }
            while (ax < x + width) {

                // Each dot is a 1 by 1 rectangle, a single pixel on the bitmap canvas, which is
                // only translated.
                canvas.drawRect(ax, ay, ax + 1, ay + 1, pen3);
                ax += stepX;
            }
            ay += stepY;
            kk = !kk;
        }
    }

    /**
     * 물방울이 그려진 배경 그리기
     * 
     * @param x
     * @param y
     * @param width
     * @param height
     * @param renderer
     * @param stepX 점 사이의 가로 간격
     * @param stepY 행 사이의 세로 간격
     * @param bgColor 배경색
     * @param color 점의 색
     */
    private static void drawBackedDotGrid(int x, int y, int width, int height, TextRenderer renderer, int stepX, int stepY, int bgColor, int color) {
        Canvas canvas = renderer.canvas;

        // The background goes first so the dots land on top of it.
        canvas.drawRect(x, y, x + width, y + height, renderer.solidPaint(bgColor));

        drawDotGrid(x, y, width, height, renderer, stepX, stepY, color);
    }

    /**
     * 체크무늬 그리기
     * 
     * @param x
     * @param y
     * @param width
     * @param height
     * @param renderer
     * @param stepX 사용하지 않음
     * @param stepY 사용하지 않음
     * @param widthInterval 점을 건너뛰는 가로 주기
     * @param heightInterval 점을 건너뛰는 행의 주기
     * @param color
     */
    private static void drawCheckerboard(int x, int y, int width, int height, TextRenderer renderer, int stepX, int stepY, int widthInterval, int heightInterval, int color) {
        Canvas canvas = renderer.canvas;
        Paint pen6 = renderer.solidPaint(color);
        boolean shiftRow = true;
        boolean skipFirst = true;
        // heightInterval and widthInterval must be nonzero, as both are used with %.
        for (int iy = y, iCountDotY = 0; iy < y + height; iy++, iCountDotY++) {
            int iPoint;
            // Only rows whose index is a multiple of heightInterval get gaps; these rows
            // alternately start iPoint at widthInterval/2 and 0, shifting the gaps by half a
            // period.
            if (iCountDotY % heightInterval == 0) {
                if (skipFirst) {
                    iPoint = widthInterval / 2;
                    skipFirst = false;
                } else {
                    skipFirst = true;
                    iPoint = 0;
                }
            } else {
                iPoint = 0;
            }
            // Pixels sit every 2 units with the start flipping between x+1 and x per row; for 30%
            // (intervals 2, 2) row 0 draws x+1, x+5, …, row 1 draws x, x+2, x+4, …, and row 2
            // draws x+3, x+7, …
            for (int ix = x + (shiftRow ? 1 : 0); ix < x + width; ix += 2, iPoint++) {
                if (iPoint % widthInterval != 0 || iCountDotY % heightInterval != 0) {
                    canvas.drawRect(ix, iy, ix + 1, iy + 1, pen6);
                }
            }
            shiftRow = !shiftRow;
        }
    }

    /**
     * 해당 field를 color로 rect를 채운다.
     * 
     * @param renderer
     * @param rect
     * @param color
     */
    public static void fillRect(TextRenderer renderer, Rectangle rect, int color) {
        // popClip is called only after pushClip returns true, so pushes and pops pair up; unlike
        // drawShading, rect is used as given without renderer.scale.
        if (renderer.pushClip(rect.x, rect.y, rect.width, rect.height)) {
            renderer.canvas.drawRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, renderer.solidPaint(color));
            renderer.popClip();
        }
    }
}
