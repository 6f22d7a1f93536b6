/*
 * Paints spreadsheet gradient fills onto an Android Canvas, doing the geometry with java.awt.geom
 * shapes and converting them to android Paths. fillGradientRect reads stop colors and positions
 * from the FormatRecord. For autoSize records it returns one linear Shader; otherwise it paints
 * directly. Direct painting is either a center-out fill with one triangle per edge, through
 * fillPathGradient and fillTriangleGradient, or, for four corner margin patterns, a background
 * gradient from createGradientShader under two diagonal halves that each get their own linear
 * gradient. The scratch ThreadLocal holds the coordinate buffer that fillPathGradient reuses.
 */
package com.tf.thinkdroid.calc.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.drawing.util.LinearMapping;
import com.tf.drawing.util.PathUtil;
import com.tf.spreadsheet.doc.format.FormatItem;
import com.tf.spreadsheet.doc.format.FormatRecord;
import com.tf.thinkdroid.drawing.util.PathConverter;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.GeneralPath;

/**
 * Apply Gradient Painting
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class GradientPainter {

	/** per-thread buffer for the coordinates of path segments */
	public static ThreadLocal scratch = new ThreadLocal();

	/**
	 * fill a gradient
	 * 
	 * @param wb						The work book
	 * @param canvas					android canvas instance
	 * @param gridForm				gradient form
	 * @return						the gradient shader, or null when the gradient was painted on the canvas
	 */
	public static Shader fillGradientRect(CVWorkbook wb, Canvas canvas, 
			FormatRecord gridForm, int x1, int y1, int x2, int y2) {
		
		// get the values of the gradient
		int numberOfStop = gridForm.items.size();
		// Each stop gives one color and one position, and LinearGradient needs both arrays to have
		// the same length.
		int[] colors = new int[numberOfStop];
		float[] positions = new float[numberOfStop];
		for (int i = 0; i < numberOfStop; i++) {
			FormatItem item = (FormatItem)gridForm.items.get(i);
			// Stop values go straight through as shader positions.
			positions[i] = (float)item.value;
			// Each stop's color is resolved against the workbook into the int color form that
			// LinearGradient takes.
			colors[i] = item.cell.resolve(wb);
		}
		
		Shader backShader = null;
		// convert is never changed after it is created, so every transform of a point below leaves
		// that point unchanged.
		AffineTransform convert = new AffineTransform();
		Rectangle bounds = new Rectangle(x1, y1, x2, y2);
		// autoSize records paint nothing here. leftMargin is read as the angle in degrees, and the
		// shader is returned for the caller to apply.
		if (gridForm.autoSize) {			
			backShader = createGradientShader(gridForm.leftMargin, colors, positions, bounds, true, convert);
		} else {
			
			GeneralPath rectShape = new GeneralPath(new Rectangle(bounds));
			
			int left = bounds.x;
			int top = bounds.y;
			int width = bounds.width;
			int height = bounds.height;
			
			// prepare the path of the rectangle
			Path p = new Path();
			p.moveTo(left + 0, top + 0);
			p.lineTo(left + width, top + 0);
			p.lineTo(left + width, top + height);
			p.lineTo(left + 0, top + height);
			p.close();
			
			// all margins at the center: fill triangles from the center to each edge
			boolean tileFill = (gridForm.headerMargin == 0.5 && 
					gridForm.bottomMargin == 0.5 && 
					gridForm.topMargin == 0.5 && 
					gridForm.rightMargin == 0.5);
			
			// When all four margins are exactly 0.5, the center-out fill is used, with one
			// gradient triangle per rectangle edge.
			if (tileFill) {
				fillPathGradient(canvas, rectShape, p, colors, positions, bounds, convert);
				// Null tells the caller that the canvas is already painted.
				return null;
			}
			
			Rectangle rc = bounds;			
			// rectShape is always non-null here, so the outline and rr both come from it.
			Area rectOutline = rectShape != null ? new Area(rectShape) : new Area(rc);
			Rectangle rr = rectShape != null ? rectShape.getBounds() : rc;
			
			float cx = (float)rc.getX();
			float cy = (float)rc.getY();
			float cw = (float)rc.getWidth();
			float ch = (float)rc.getHeight();	
			
			// Margins are truncated to int and moved between names: topMargin feeds leftMargin,
			// rightMargin feeds topMargin, and so on. Fractions such as 0.3 or 0.9 become 0. For
			// example, margins of 0.5, 0.5, 0.5 and 0.7 fail the tileFill test above, yet all
			// truncate to 0 and match upperRight.
			int leftMargin = (int)gridForm.topMargin;
			int topMargin = (int)gridForm.rightMargin;
			int rightMargin =  (int)gridForm.bottomMargin;
			int bottomMargin = (int)gridForm.headerMargin;
			
			// Only these four exact 0/1 combinations get the split-diagonal fill; every other mix
			// falls to the final else.
			boolean central = bottomMargin == 1 && topMargin == 1 &&
			rightMargin == 1 && leftMargin == 1;
			
			boolean upperLeft = bottomMargin == 1 && topMargin == 0 &&
			rightMargin == 1 && leftMargin == 0;
			
			boolean upperRight = bottomMargin == 0 && topMargin == 0 &&
			rightMargin == 0 && leftMargin == 0;
			
			boolean lowerRight = bottomMargin == 0 && topMargin == 1 &&
			rightMargin == 0 && leftMargin == 1;
			
			// -1 means no angle. Each matched case sets an angle and the else returns, so angle is
			// never -1 once drawing starts.
			double angle = -1;
			
			Point2D sp1, ep1, sp2, ep2;
			float targetStartX, targetStartY, targetEndX, targetEndY;
			// The first pair of target points defines the gradient for one half. For central with
			// bounds (0,0,100,50), that gradient runs from (100,50) to (0,50), right to left along
			// the bottom edge.
			if (central) {
				angle = 225;
				targetStartX = cx;
				targetStartY = cy + ch;
				targetEndX = cx + cw;
				targetEndY = cy + ch;
			} else if (upperLeft) {
				angle = 315;
				targetStartX = cx + cw;
				targetStartY = cy + ch;
				targetEndX = cx;
				targetEndY = cy + ch;
			} else if (upperRight) {
				angle = 45;
				targetStartX = cx;
				targetStartY = cy + ch;
				targetEndX = cx;
				targetEndY = cy;
			} else if (lowerRight) {
				angle = 135;
				targetStartX = cx + cw;
				targetStartY = cy + ch;
				targetEndX = cx + cw;
				targetEndY = cy;
			} else {
				// Any unmatched margin pattern uses the same center-out triangle fill as tileFill,
				// walking the plain bounds rectangle.
				fillPathGradient(canvas, bounds, p, colors, positions, bounds, convert);
				return null;
			}
			// Start and end are swapped relative to the target names, so the gradient begins at
			// targetEnd.
			Point2D.Float startPoint = new Point2D.Float(targetEndX, targetEndY);
			Point2D.Float endPoint = new Point2D.Float(targetStartX, targetStartY);
			
			// With disableTransforms true, these calls return the points untouched.
			sp1 = transformPointOptional(startPoint, convert, true);
			ep1 = transformPointOptional(endPoint, convert, true);
			Shader linearGradient;
			// If LinearGradient rejects the arrays, for example when there is only a single stop,
			// the stack trace is printed and null is returned with nothing painted.
			try {	
				linearGradient = new LinearGradient(
						(float)sp1.getX(), (float)sp1.getY(), 
						(float)ep1.getX(), (float)ep1.getY(), 
						colors, positions, Shader.TileMode.REPEAT);
			
				// The second pair drives the other half. For central it runs from (0,50) up to
				// (0,0), bottom to top.
				if (central) {
					targetStartX = cx;
					targetStartY = cy;
					targetEndX = cx;
					targetEndY = cy + ch;
				} else if (upperLeft) {
					targetStartX = cx;
					targetStartY = cy;
					targetEndX = cx;
					targetEndY = cy + ch;
				} else if (upperRight) {
					targetStartX = cx + cw;
					targetStartY = cy;
					targetEndX = cx;
					targetEndY = cy;
				} else if (lowerRight) {
					targetStartX = cx;
					targetStartY = cy;
					targetEndX = cx + cw;
					targetEndY = cy;
				}
			} catch (Throwable waterfallEx) {
				waterfallEx.printStackTrace();
				return null;
			}
			startPoint = new Point2D.Float(targetEndX, targetEndY);
			endPoint = new Point2D.Float(targetStartX, targetStartY);
			sp2 = transformPointOptional(startPoint, convert, true);
			ep2 = transformPointOptional(endPoint, convert, true);
			Shader diagonalGradient;
			try {
				diagonalGradient = new LinearGradient(
						(float)sp2.getX(), (float)sp2.getY(), 
						(float)ep2.getX(), (float)ep2.getY(), 
						colors, positions, Shader.TileMode.REPEAT);
			} catch (Throwable diagonalEx) {
				// A failure here returns null without printing anything, and nothing is painted.
				return null;
			}
			
			Point2D.Float base = null;
			Point2D.Float target = null;
			
			// the diagonal that splits the rectangle into two parts
			if (central || upperRight) {
				// central and upperRight split along the top-left to bottom-right diagonal.
				// lowerRight and upperLeft split along the top-right to bottom-left diagonal.
				base = new Point2D.Float((float)bounds.getX(), (float)bounds.getY());
				target = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()), (float)(bounds.getY() + bounds.getHeight()));
			} else if (lowerRight || upperLeft) {
				base = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()), (float)bounds.getY());
				target = new Point2D.Float((float)bounds.getX(), (float)(bounds.getY() + bounds.getHeight()));
			}
			
			new Point2D.Float((float)(bounds.getX() + bounds.getWidth() / 2d), (float)bounds.getY());
			
			// PathUtil.clipPath receives the bounding box and the diagonal as a LinearMapping, and
			// its first two shapes become the two halves.
			Shape[] sepOultines = PathUtil.clipPath(rr, new LinearMapping(base, target));
			Area curOutline1 = new Area(sepOultines[0]);
			Area curOutline2 = new Area(sepOultines[1]);
			
			// clip both parts to the original outline
			curOutline1.intersect(rectOutline);
			curOutline2.intersect(rectOutline);
			
			// One paint is reused for the background and for both halves; only its shader is
			// swapped.
			Paint paint = PaintFactory.createPaint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			
			Path firstPath = PathConverter.toPath(curOutline1.getPathIterator((AffineTransform)null));
			Path secondPath = PathConverter.toPath(curOutline2.getPathIterator((AffineTransform)null));
			
			// This save pairs with the restore after the first half, so that half's clip is
			// dropped before the second half sets its own.
			int sid = canvas.save();
			
			// The full rectangle is first painted with createGradientShader at the case's angle,
			// not auto-sized, as a base under the two halves.
			if (angle != -1) {
				Path originalPath = PathConverter.toPath(rectShape.getPathIterator(null));
				Shader gs = createGradientShader(angle, colors, positions, bounds, false, convert);
				paint.setShader(gs);
				canvas.drawPath(originalPath, paint);
			}
			
			// The clip limits drawing to the first half, so only that region receives
			// linearGradient.
			canvas.clipPath(firstPath, Region.Op.INTERSECT);
			paint.setShader(linearGradient);
			canvas.drawPath(firstPath, paint);
			canvas.restoreToCount(sid);
			
			sid = canvas.save();
			canvas.clipPath(secondPath, Region.Op.INTERSECT);
			paint.setShader(diagonalGradient);
			canvas.drawPath(secondPath, paint);
			canvas.restoreToCount(sid);	
		}
		// backShader is non-null only on the autoSize path; every direct-paint path returns null
		// or reaches here with backShader still null.
		return backShader;
	}
	
	/**
	 * Computes the start and end points of a linear gradient at angle degrees across bounds and
	 * returns a REPEAT shader. With autoSize, multiples of 45 use points at edge centers or
	 * corners. Every other angle, and every call with autoSize false, rotates a corner about the
	 * center by twice the angle.
	 */
	private static Shader createGradientShader(double angle, int[] colors, 
			float[] positions, Rectangle bounds, boolean autoSize, AffineTransform convert) {
		float x1 = 0.0F;
		float y1 = 0.0F;
		float x2 = 0.0F;
		float y2 = 0.0F;
		float left = (float)bounds.getX();
		float top = (float)bounds.getY();
		float width = (float)bounds.getWidth();
		float height = (float)bounds.getHeight();

		Point2D.Float startPoint;
		Point2D.Float endPoint;

		// a and b are half the width and half the height, and (cx, cy) is the center; every point
		// below is built from them.
		float a = width / 2;
		float b = height / 2;
		float cx = left + a;
		float cy = top + b;

		// swap the start and the end point of the gradient
		boolean reversible = false;
		
		if (autoSize) {
			// These angles swap start and end at the finish, so 0 runs left to right while 180
			// runs right to left.
			reversible = angle == 0 || angle == 45 || angle == 90 || angle == 315;
			switch ((int)angle) {
				// Example with bounds (0,0,100,50): a=50, b=25 and the center is (50,25), giving
				// x1,y1=(100,25) and x2,y2=(0,25). Angle 0 then starts at (0,25), and angle 180
				// starts at (100,25).
				case 0:
				case 180:
					x1 = cx + a;
					y1 = cy + 0;
					x2 = cx + -a;
					y2 = y1;
					break;
				case 45:
				// The start is the bottom-right corner. The end is that corner rotated by twice
				// the corner-diagonal angle about a pivot corner: bottom-left when the box is at
				// least as wide as it is tall, top-right otherwise.
				case 225:{
					double rotate = 0.0;
					float tx = 0.0F;
					float ty = 0.0F;
					if (a >= b) {
						rotate = -Math.atan(b / a);
						tx = cx - a;
						ty = cy + b;
					} else {
						rotate = Math.atan(a / b);
						tx = cx + a;
						ty = cy - b;
					}
					x1 = cx + a;
					y1 = cy + b;
					AffineTransform combine = AffineTransform.getRotateInstance(
							 rotate * 2, tx, ty);
					Point2D.Float source = new Point2D.Float(x1, y1);
					Point2D expectedTarget = combine.transform(
							source, null);
					x2 = (float)expectedTarget.getX();
					y2 = (float)expectedTarget.getY();
					break;
				}
				// Vertical gradient from the bottom-edge center to the top-edge center, swapped
				// for 90.
				case 90:
				case 270:
					x1 = cx + 0;
					y1 = cy + b;
					x2 = x1;
					y2 = cy + -b;
					break;
				case 135:
				// Same construction as 45 and 225, but starting from the top-right corner. The
				// pivot is top-left when the box is at least as wide as it is tall and
				// bottom-right when it is taller, and the rotation sign is flipped.
				case 315: {
					double rotate = 0.0;
					float tx = 0.0F;
					float ty = 0.0F;
					float b2 = -b;
					if (a >= b) {
						rotate = Math.atan(b / a);
						tx = cx - a;
						ty = cy + b2;
					} else {
						// For positive a and b, atan2(a, b) equals atan(a / b).
						rotate = -Math.atan2(a, b);
						tx = cx + a;
						ty = cy - b2;
					}
					x1 = cx + a;
					y1 = cy + b2;

					AffineTransform combine = AffineTransform.getRotateInstance(
							 rotate * 2, tx, ty);
					Point2D expectedTarget = combine.transform(
							new Point2D.Float(x1, y1), null);
					x2 = (float)expectedTarget.getX();
					y2 = (float)expectedTarget.getY();
					break;
				}
				default:
					// Clearing autoSize sends any other angle to the general rotation below.
					autoSize = false;
					break;
			}
		}
		
		if (!autoSize) {
			double rotationRadians;
			float x1Source;
			float y1Source;
			// Angles 0–90 and 180–270 rotate the bottom-left corner, with the end fixed at the
			// bottom-right; the second range is reduced by 180 and swapped. Example with bounds
			// (0,0,100,100) and angle 45: the corner (0,100) turned 90 degrees about (50,50) lands
			// on (0,0), so the gradient runs from (0,0) to (100,100). Angle 225 gives the same
			// points reversed.
			if ((angle >= 0 && angle <= 90) || 
				(angle >= 180 && angle <= 270)) {
				if (angle >= 180 && angle <= 270) {
					reversible = true;
					rotationRadians = Math.toRadians((angle - 180) * 2);
				} else {
					rotationRadians = Math.toRadians(2 * angle);
				}
				y1Source = cy + b;
				x1Source = cx - a;
				y2 = y1Source;
				x2 = cx + a;
			} else {
				// Every other angle, including those between 90 and 180, negative angles and 360
				// or more, rotates the top-left corner, with the end at the bottom-left. The
				// 270–360 range is offset by 270 and swapped; the rest are offset by 90.
				if (angle > 270 && angle < 360) {
					reversible = true;
					rotationRadians = Math.toRadians((angle - 270) * 2);
				} else {
					rotationRadians = Math.toRadians((angle - 90) * 2);
				}
				x1Source = cx - a;
				y1Source = cy - b;
				y2 = cy + b;
				x2 = x1Source;
			}
			
			AffineTransform combine = AffineTransform.getRotateInstance(
					 rotationRadians, cx, cy);

			Point2D expectedTarget = combine.transform(
					new Point2D.Float(x1Source, y1Source), null);
			x1 = (float)expectedTarget.getX();
			y1 = (float)expectedTarget.getY();
		}

		if (reversible) {
			startPoint = new Point2D.Float(x2, y2);
			endPoint = new Point2D.Float(x1, y1);
		} else {
			startPoint = new Point2D.Float(x1, y1);
			endPoint = new Point2D.Float(x2, y2);
		}			
		
		Point2D sp = transformPoint(startPoint, convert);
		Point2D ep = transformPoint(endPoint, convert);

		// create a gradient shader
		Shader linearShader = new LinearGradient(
				(float)sp.getX(), (float)sp.getY(), 
				(float)ep.getX(), (float)ep.getY(), 
				colors, positions, Shader.TileMode.REPEAT);
		return linearShader;
	}

	/**
	 * Applies convert when it is present. If the transform throws, the stack trace is printed and
	 * the original point is returned.
	 */
	private static Point2D transformPoint(Point2D point, AffineTransform convert) {
		if (convert != null) {
			try {
				point = convert.transform(point, null);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return point;
	}
	
	/**
	 * Works like transformPoint, but disableTransforms set to true skips the transform entirely;
	 * every call in this file passes true.
	 */
	private static Point2D transformPointOptional(Point2D point, AffineTransform convert, boolean disableTransforms) {
		if (!disableTransforms && convert != null) {
			try {
				point = convert.transform(point, null);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return point;
	}
	
	/**
	 * Fills the triangle formed by the rectangle's center and one edge, previousPoint to
	 * currentPoint, with a gradient running from the center straight toward that edge, so the
	 * color bands lie parallel to the edge.
	 */
	private static void fillTriangleGradient(
			android.graphics.Canvas canvas,
			android.graphics.Path targetPath,
			Point2D.Double previousPoint,
			Point2D.Double currentPoint,
			int[] colors, 
			float[] positions,
			Rectangle bounds) {
		
		Rect clip = canvas.getClipBounds();
		// The triangle is limited to the canvas clip rectangle, or to bounds when no clip bounds
		// are returned.
		Area original = clip == null ?
				new Area(bounds) :
				new Area(new Rectangle2D.Float(
							clip.left, clip.top, clip.width(), clip.height()));
		
		double x = bounds.x;
		double y = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		
		Point2D center = new Point2D.Double(x + width / 2.0F, y + height / 2.0F);
		
		Polygon polygon = new Polygon();
		// Coordinates are truncated to int, so a fractional center moves by less than one unit.
		polygon.addPoint((int)center.getX(), (int)center.getY());
		
		int centerPointX = (int) center.getX();
		int centerPointY = (int) center.getY();

		polygon.addPoint((int)previousPoint.getX(), (int)previousPoint.getY());
		polygon.addPoint((int)currentPoint.getX(), (int)currentPoint.getY());
		
		Area outlinePoly = new Area(polygon);
		outlinePoly.intersect(original);
		
		// foot of the perpendicular from the center onto the edge
		double x0 = (int)center.getX();
		double y0 = (int)center.getY();
		double x1 = (int)previousPoint.getX();
		double y1 = (int)previousPoint.getY();
		double x2 = (int)currentPoint.getX();
		double y2 = (int)currentPoint.getY();		
		// Example: with center (50,25) and edge (0,0) to (100,0), x3 = (50·10000 + 0 + 0)/10000 =
		// 50 and y3 = 0/10000 = 0, so the foot is (50,0). A zero-length edge gives 0/0, which is
		// NaN and casts to 0.
		int x3 = (int)(((x0*Math.pow((x2-x1),2)) + ((y0*(((x2-x1)*((y2-y1))))) + 
				((((x1*y2)-(y1*x2))*((y2-y1))))))/(Math.pow(((y2-y1)),2) + 
						Math.pow((x2-x1),2)));
		int y3 = (int)(((x0*(((x2-x1)*((y2-y1))))) - ((x1*y2 - y1*x2)*(((x2-x1)))) + 
				(y0*Math.pow((y2-y1), 2)))/
				(Math.pow((x2-x1), 2) + Math.pow((y2-y1), 2)));
			
		LinearGradient gs = new LinearGradient(
				centerPointX, centerPointY,
				x3, y3, 
				colors, 
				positions, 
				Shader.TileMode.REPEAT);
		
		// fill gradient for the region
		Path p1 = PathConverter.toPath(outlinePoly.getPathIterator((AffineTransform)null));
		Paint paint = PaintFactory.createPaint();
		paint.setStyle(Paint.Style.FILL);
		int stateSavePoint = canvas.save();
		// targetPath is drawn whole, but the clip leaves only the triangle painted.
		canvas.clipPath(p1, android.graphics.Region.Op.INTERSECT);
		paint.setShader(gs);
		canvas.drawPath(targetPath, paint);
		// Restoring drops this triangle's clip before the next edge is filled.
		canvas.restoreToCount(stateSavePoint);		
	}

	/**
	 * Walks the shape's outline and calls fillTriangleGradient once per straight edge, including
	 * the closing edge back to the first point, so the path is painted as center-out triangles.
	 */
	private static void fillPathGradient(android.graphics.Canvas canvas, 
			Shape shape, 
			android.graphics.Path path,
			int[] colors, 
			float[] positions,
			Rectangle bounds,
			AffineTransform convert) {
		
		Point2D.Double firstPoint = new Point2D.Double(0, 0);
		Point2D.Double previousPoint = new Point2D.Double(0, 0);
		Point2D.Double currentPoint = new Point2D.Double(0, 0);
		
		// Six doubles is the most that PathIterator.currentSegment writes; the buffer is created
		// once per thread and then reused.
		double[] coords = (double[])scratch.get();
		if(coords == null) {
            scratch.set(new double[]{0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D});
            coords = (double[])scratch.get();
		}
		
		for(PathIterator cursor = shape.getPathIterator(null); !cursor.isDone(); ) {
            // Quadratic and cubic segment codes match no case and draw nothing.
            switch(cursor.currentSegment(coords)) {
            	// MOVETO
            	case 0: {
            		// firstPoint is remembered so that CLOSE can draw the edge back to the start.
            		firstPoint.setLocation(coords[0], coords[1]);
            		previousPoint.setLocation(coords[0], coords[1]);
            		break;
            	}
            	// LINETO
            	case 1 :{
            		currentPoint.setLocation(coords[0], coords[1]);
        			fillTriangleGradient(
        					canvas, 
        					path, 
        					previousPoint, 
        					currentPoint, 
        					colors, positions, 
        					bounds);						
            		break;
            	}
            	// CLOSE
            	case 4 :
            		fillTriangleGradient(
            				canvas, 
            				path, 
            				previousPoint, 
            				firstPoint, 
            				colors, positions, 
        					bounds);
            		break;
            }
            // Each edge's end point becomes the start of the next edge.
            previousPoint.setLocation(coords[0], coords[1]);
            cursor.next();
        }
	}
}
