/*
 * Strokes a path with optional compound-line styling and shaped line ends. drawLineWithEnds reads
 * the end types and sizes from a LineFormat and trims the path so the middle stroke stops under
 * the ends. It strokes that middle through drawStyledPath, then draws each end shape placed and
 * rotated by getLineEndMatrix. With ends turned off, the whole call is one plain drawPath.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelXorXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.tf.drawing.LineFormat;

final class LineRenderer {
    
    /**
     * Types 1 to 3 stroke the full width and then a third of the width over it in XOR mode. Type 4
     * strokes the full width, then two thirds in XOR, then a plain third, so a fullWidth of 6
     * gives 6, 4 and 2. Any other type is one stroke at the paint's current width. The transfer
     * mode is restored but the stroke width stays changed, and drawLineWithEnds passes a copy of
     * its paint.
     */
    static void drawStyledPath(Canvas canvas, Paint paint, int compoundType, Path path, float fullWidth) {
        Xfermode orgXfermode = paint.getXfermode();
        switch(compoundType) {
        case 1:
        case 2:
        case 3:
            paint.setStrokeWidth(fullWidth);
            canvas.drawPath(path, paint);
            
            paint.setXfermode(new PixelXorXfermode(0xFFFFFFFF));
            paint.setStrokeWidth(fullWidth / 3f);
            break;
        case 4:
            paint.setStrokeWidth(fullWidth);
            canvas.drawPath(path, paint);
            
            paint.setXfermode(new PixelXorXfermode(0xFFFFFFFF));
            paint.setStrokeWidth((fullWidth * 2f) / 3f);
            canvas.drawPath(path, paint);
            
            paint.setXfermode(null);
            paint.setStrokeWidth(fullWidth / 3f);
            break;
        default: ;
        }
        canvas.drawPath(path, paint);
        paint.setXfermode(orgXfermode);
    }
    
    /**
     * Code 0 gives 2, code 2 gives 5 and any other code gives 3, later multiplied by the stroke
     * width.
     */
    private static float getLineEndWidth(int lineWidth) {
        switch (lineWidth) {
        case 0:
            return 2f;
        case 2:
            return 5f;
        default:
            return 3f;
        }
    }
    
    /**
     * Same mapping as the width, applied to the length of the end shape.
     */
    private static float getLineEndLength(int length) {
        switch (length) {
        case 0:
            return 2f;
        case 2:
            return 5f;
        default:
            return 3f;
        }
    }
    
    static void drawLineWithEnds(Canvas canvas, LineFormat lineFormat, Path path, Paint paint, boolean showEnds) {
        if (showEnds) {
            int startEnd = lineFormat.getFillStyle();
            float startWidth = getLineEndWidth(lineFormat.getBeginArrowWidth());
            float startLength = getLineEndLength(lineFormat.getBeginArrowLength());
            int endEnd = lineFormat.getStrokeFlag();
            float endWidth = getLineEndWidth(lineFormat.getEndArrowWidth());
            float endLength = getLineEndLength(lineFormat.getEndArrowLength());
            
            // the adjustment of the size of the LineEnd for narrow strokes
            float lineWidth = paint.getStrokeWidth();
    		// Strokes thinner than 4 get larger ends, scaled by the square root of 4 over the
    		// width: a width of 1 scales them by 2, and a width of 2 by about 1.41.
    		if (0 < lineWidth && lineWidth < 4) {
    			float scale = (float)Math.sqrt(4.0 / lineWidth); // square relation
    			 startWidth *= scale;
    			startLength *= scale;
    			 endWidth *= scale;
    			endLength *= scale;
            }

            int compoundType = lineFormat.getCompoundType();
            
            // check the arguments
            if (canvas == null || path == null || path.isEmpty() || paint == null) {
                return;
            }
            
            RectF rect = new RectF(canvas.getClipBounds());

			int saveCount = -1;
			int paintAlpha = paint.getAlpha();
			// A translucent paint draws into a layer that carries its alpha, while the strokes
			// below use an opaque copy, so the line and its ends blend once as a whole.
			if (paintAlpha != 255) {
				saveCount = canvas.saveLayerAlpha(rect, paintAlpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
			}
			
			Paint color = new Paint(paint);
            color.setAlpha(255);
			
            LineEndStyle startStyle = LineEndStyle.fromType(startEnd);
            LineEndStyle endStyle = LineEndStyle.fromType(endEnd);
            float strokeWidth = color.getStrokeWidth();
            if(!LineEndStyle.NONE.equals(startStyle) || !LineEndStyle.NONE.equals(endStyle)) {
                PathMeasure pathMeasure = new PathMeasure(path, false);
                float len = pathMeasure.getLength();
                
                // consider line width - android used the firstVertex/lastVertex of the path.
                float startShift = startWidth * strokeWidth * startStyle.lineInset;
                float endShift = endWidth * strokeWidth * endStyle.lineInset;
                float startLimit = startWidth * strokeWidth * startStyle.tangentDistance;
                float endLimit = endWidth * strokeWidth * endStyle.tangentDistance;
                
                //draw the center part
                Path centerpath = new Path();
                // getSegment returns false for an empty range, such as insets longer than the
                // path, and the middle stroke is then skipped.
                boolean result = pathMeasure.getSegment(startShift, len - endShift, centerpath, true);
                if(result) {
                    drawStyledPath(canvas, color, compoundType, centerpath, strokeWidth);
                }
                //draw a beginning part and calc a matrix
                if(!LineEndStyle.NONE.equals(startStyle)) {
                    // The end shape is scaled to its width and length in stroke units, then
                    // rotated and moved onto the start of the path by the matrix, and drawn with a
                    // paint from its style.
                    Matrix matrixForArrow = getLineEndMatrix(pathMeasure, startLimit, true);
                    
                    Matrix scale1 = new Matrix();
                    scale1.setScale(startWidth * strokeWidth, startLength * strokeWidth);
                    Path pathForArrow = new Path();
                    startStyle.path.transform(scale1, pathForArrow);
                    Paint p = startStyle.createPaint(color);
                    
                    int arrowSaveCount = canvas.save();
                    canvas.concat(matrixForArrow);
                    canvas.drawPath(pathForArrow, p);
                    canvas.restoreToCount(arrowSaveCount);
                }
                //draw a ending part and calc a matrix
                if(!LineEndStyle.NONE.equals(endStyle)) {
                    // The aim point for the far end is measured back from the total length.
                    Matrix matrixForArrow = getLineEndMatrix(pathMeasure, len - endLimit, false);
                    
                    Matrix scale2 = new Matrix();
                    scale2.setScale(endWidth * strokeWidth, endLength * strokeWidth);
                    Path pathForArrow = new Path();
                    endStyle.path.transform(scale2, pathForArrow);
                    Paint p = endStyle.createPaint(color);
                    
                    int arrowSaveCount = canvas.save();
                    canvas.concat(matrixForArrow);
                    canvas.drawPath(pathForArrow, p);
                    canvas.restoreToCount(arrowSaveCount);
                }
            } else {
                // if line ends are NONE
                drawStyledPath(canvas, color, compoundType, path, strokeWidth);
            }
            
    		if (paintAlpha != 255) {
    			canvas.restoreToCount(saveCount);
    		}
        } else {
            canvas.drawPath(path, paint);
        }
    }
    
    private static Matrix getLineEndMatrix(PathMeasure pathMeasure, float limit, boolean isFront) {
        // p2 is the path endpoint and p1 the point at limit. The shape is rotated to the angle of
        // p2 minus p1 and moved to p2, so it points away from the path. If the limit point is
        // unavailable, the opposite end is used, and failing that the angle is 0. If the endpoint
        // itself is unavailable, the identity is returned.
        Matrix result = new Matrix();
        
        float[] p1 = new float[2];
        float[] p2 = new float[2];
        boolean succ;
        succ = isFront ? PathMeasureHelper.getPosTan(pathMeasure, p2) : PathMeasureHelper.getPosTanAtEnd(pathMeasure, p2);
        if (succ) {
            
            float dx;
            float dy;
            
            succ = PathMeasureHelper.getPosTan(pathMeasure, limit, p1);
            if (succ) {
                dx = p2[0] - p1[0];
                dy = p2[1] - p1[1];
            } else {
                // the position at the limit is not available, so the other end of the path is used
                succ = isFront ? PathMeasureHelper.getPosTanAtEnd(pathMeasure, p1) : PathMeasureHelper.getPosTan(pathMeasure, p1);
                if (succ) {
                    dx = p2[0] - p1[0];
                    dy = p2[1] - p1[1];
                } else {
                    dx = 0f;
                    dy = 0f;
                }
            }
            
            float theta;
            
            // For dx 0 and dy 5 the angle is 90 degrees.
            theta = (float) Math.toDegrees(Math.atan2(dy, dx));
            result.postRotate(theta);
            result.postTranslate(p2[0], p2[1]);
        }
        
        return result;
    }
}
