package com.tf.thinkdroid.drawing.view;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.common.util.GeometryUtil;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.thinkdroid.drawing.util.PathConverter;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.geom.GeneralPath;

public final class ShapePathFactory
{
	/**
	 * Flags 0 and 1 give a closed rectangle from (0,0) to (width,height). Any other flag returns
	 * null.
	 */
	public static Path createRectPath(int typeFlag, float width, float height)
	{
		Path path = null;

		switch (typeFlag) {
		case 0:
		case 1: {
			path = new Path();
			path.moveTo(0, 0);
			path.lineTo(width, 0);
			path.lineTo(width, height);
			path.lineTo(0, height);
			path.close();
			break;
		}

		default: {
			break;
		}
		}

		return path;
	}

	/**
	 * Returns the shape's border path or other outline as an android path.
	 * 
	 * @param shape
	 *            the shape to be examined
	 * @param typeFlag
	 *            the kind of path to build (0 to 3)
	 * @param viewFrame
	 *            <code>Rectangle</code> the frame to use in a co-ordinate
	 *            system where 1 pixel is the smallest size
	 * @param modelFrame
	 *            <code>Rectangle2D</code> the frame to use in the device
	 *            context of the shape
	 * @return <code>Path</code> an android path
	 */
	public static Path createShapePath(IShape shape, int typeFlag,
			Rectangle viewFrame, Rectangle2D modelFrame)
	{
		// Returns null when typeFlag matches no case in the chosen branch, or when the shape path
		// yields no geometry.
		Path path = null;

		//
		// Special handling for geometric text.
		//
		if (ShapeTypeUtil.isShadowType(shape.getShapeType())) {
			float parentWidth = (float) modelFrame.getWidth();
			float parentHeight = (float) modelFrame.getHeight();

			switch (typeFlag) {
			case 0:
			case 1: {
				GeoTextFormat geoTextFormat = shape.getGeoTextFormat();

				String text = geoTextFormat.getText();
				float fontSize = (float) geoTextFormat.getLeftMargin();

				int textCount = text.length();

				path = new Path();

				Paint mockPaint = new Paint();
				mockPaint.setTextSize(fontSize);
				// The glyph outlines are placed with their baseline at y = fontSize.
				mockPaint.getTextPath(text, 0, textCount, 0, fontSize, path);

				// Normalize the origin of the path.
				RectF pathBounds = new RectF();
				// The bounds are translated to the origin before scaling, so the scale does not
				// also stretch the offset. Example: text bounds 50 wide inside a parent 100 wide
				// scale by 2 and span 0..100.
				path.computeBounds(pathBounds, false);

				Matrix transformerMatrix = new Matrix();
				transformerMatrix.setTranslate(-pathBounds.left,
						-pathBounds.top);

				path.transform(transformerMatrix);

				// Scale the path to make it fit into the bounding box of the
				// parent.
				float pathWidth = pathBounds.width();
				float pathHeight = pathBounds.height();

				transformerMatrix = new Matrix();
				transformerMatrix.setScale(parentWidth / pathWidth,
						parentHeight / pathHeight);

				path.transform(transformerMatrix);
				break;
			}

			default: {
				break;
			}
			}
		} else if (shape instanceof AutoShape) {
			AutoShape autoShape = (AutoShape) shape;

			// Get shape path element.
			ShapePath shapePath = autoShape.getPath();

			if (shapePath != null) {
				// The retrieved path is in the shape's own coordinate system
				// and has to be scaled to the model frame.
				GeneralPath shapePathGeometry = null;

				// Try to get a carrier object for the path.
				switch (typeFlag) {
				case 0:
					shapePathGeometry = shapePath.getFillPath(autoShape,
							viewFrame);
					break;
				case 1:
					shapePathGeometry = shapePath.getCombinedPath(autoShape,
							viewFrame);
					break;
				case 2:
					shapePathGeometry = shapePath.getStrokeFillPath(autoShape,
							viewFrame);
					break;
				case 3:
					shapePathGeometry = shapePath.getOutlineFillPath(autoShape,
							viewFrame);
					break;
				default:
					break;
				}

				if (shapePathGeometry != null) {
					// Transform the path to the local coordinate system of the
					// shape.
					CoordinateSpace coordSpace = new CoordinateSpace(viewFrame);
					GeneralPath coordSpacePath = coordSpace.toPath(shapePathGeometry,
							modelFrame);
					// Both intermediate geometries are released here; the caller receives only the
					// Android path.
					GeometryUtil.release(shapePathGeometry);

					// Transform the AWT path into an Android path.
					path = PathConverter.toPath(coordSpacePath);
					GeometryUtil.release(coordSpacePath);
				}
			} else {
				// Shape doesn't have a path. Handle it like a rectangle.
				path = new Path();
				path.moveTo(0, 0);
				path.lineTo((float) modelFrame.getWidth(), 0);
				path.lineTo((float) modelFrame.getWidth(), (float) modelFrame.getHeight());
				path.lineTo(0, (float) modelFrame.getHeight());
				path.close();
			}
		}
		// Other types of shapes return the rectangle.
		else {
			// createRectPath returns null for flags other than 0 and 1.
			path = ShapePathFactory
					.createRectPath(typeFlag, (float) modelFrame.getWidth(),
							(float) modelFrame.getHeight());
		}

		return path;
	}

	/**
	 * Returns the shape's border path or other outline as a geometry path.
	 * 
	 * @param shape
	 *            the shape to be examined
	 * @param typeFlag
	 *            the kind of path to build (0 to 3)
	 * @param viewFrame
	 *            <code>Rectangle</code> the frame to use in a co-ordinate
	 *            system where 1 pixel is the smallest size
	 * @param modelFrame
	 *            <code>Rectangle2D</code> the frame to use in the device
	 *            context of the shape
	 * @return <code>h</code> an awt geometry path
	 */
	public static GeneralPath createShapeGeometry(IShape shape, int typeFlag,
			Rectangle viewFrame, Rectangle2D modelFrame)
	{
		// The shape is always cast to AutoShape, so passing any other IShape throws. Geometry
		// built from the shape path is transformed to modelFrame; the fallback rectangle truncates
		// the frame to whole units. The caller owns the result.
		ShapePath shapePath = ((AutoShape) shape).getPath();
		GeneralPath geometry = null;

		if (shapePath != null) {
			GeneralPath autoShapePathGeom = null;

			// Try to get a carrier object for the path.
			switch (typeFlag) {
			case 0:
				autoShapePathGeom = shapePath.getFillPath(shape, viewFrame);
				break;
			case 1:
				autoShapePathGeom = shapePath.getCombinedPath(shape, viewFrame);
				break;
			case 2:
				autoShapePathGeom = shapePath.getStrokeFillPath(shape, viewFrame);
				break;
			case 3:
				autoShapePathGeom = shapePath.getOutlineFillPath(shape, viewFrame);
				break;
			default:
				break;
			}

			if (autoShapePathGeom != null) {
				CoordinateSpace coordSpace = new CoordinateSpace(viewFrame);
				geometry = coordSpace.toPath(autoShapePathGeom, modelFrame);

				GeometryUtil.release(autoShapePathGeom);
			}
		} else {
			// Shape doesn't have a path. Handle it like a rectangle.
			geometry = GeometryUtil.createPath(new Rectangle(0, 0, (int) modelFrame.getWidth(), (int) modelFrame.getHeight()));
		}

		return geometry;
	}
}
