package com.tf.drawing.vml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tf.drawing.AutoShape;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The path of a preset shape is computed from its formulas and adjust values for the size it is
 * drawn at.
 */
public class PresetGeometryPathTest {

    private static List<double[]> points(GeneralPath path) {
        List<double[]> result = new ArrayList<double[]>();
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            int seg = it.currentSegment(c);
            if (seg == PathIterator.SEG_MOVETO || seg == PathIterator.SEG_LINETO) {
                result.add(new double[] { c[0], c[1] });
            }
        }
        return result;
    }

    @Test
    public void rightArrowFollowsItsFormulas() {
        AutoShape arrow = new AutoShape(13);
        GeneralPath path = arrow.getPath().getFillPath(arrow, new Rectangle(0, 0, 200, 100));
        assertNotNull(path);
        // adjust 16200,5400 on 21600: head starts at 3/4 of the width, shaft is the middle half
        double[][] expected = { { 150, 0 }, { 150, 25 }, { 0, 25 }, { 0, 75 }, { 150, 75 }, { 150, 100 }, { 200, 50 } };
        List<double[]> got = points(path);
        assertEquals(expected.length, got.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("x" + i, expected[i][0], got.get(i)[0], 0.5);
            assertEquals("y" + i, expected[i][1], got.get(i)[1], 0.5);
        }
    }

    @Test
    public void rightArrowHeadMovesWithAdjustValue() {
        AutoShape arrow = new AutoShape(13);
        arrow.setAdjustValue(0, 10800);
        GeneralPath path = arrow.getPath().getFillPath(arrow, new Rectangle(0, 0, 200, 100));
        assertEquals(100, points(path).get(0)[0], 0.5);
    }

    @Test
    public void roundedRectangleCornersFollowAdjustValue() {
        AutoShape box = new AutoShape(2);
        Rectangle bounds = new Rectangle(10, 20, 216, 108);
        GeneralPath path = box.getPath().getFillPath(box, bounds);
        assertEquals(bounds, path.getBounds());
        // default 3600/21600 of the short side: 18 units of corner radius
        assertFalse(path.contains(11, 21));
        assertTrue(path.contains(10 + 18, 21));
        box.setAdjustValue(0, 0);
        assertTrue(box.getPath().getFillPath(box, bounds).contains(11, 21));
    }

    @Test
    public void rectangleBorderIsAStrokePath() {
        // the renderer strokes a shape's line along this path
        AutoShape box = new AutoShape(1);
        Rectangle bounds = new Rectangle(10, 20, 200, 100);
        GeneralPath border = box.getPath().getStrokeFillPath(box, bounds);
        assertNotNull(border);
        assertEquals(bounds, border.getBounds());
    }

    @Test
    public void changedTypeDropsTheOldPresetsConnectionSites() {
        // an ellipse takes its connection sites from type 96; a rectangle has no preset for them
        AutoShape shape = new AutoShape(3);
        shape.setShapeType(1);
        assertArrayEquals(new AutoShape(1).getConnectLocation(), shape.getConnectLocation());
    }

    @Test
    public void vmlPathWithFormulaReferencesAndArcs() {
        // quadrant arcs (qx/qy) and an empty argument between commas
        VmlPath path = new VmlPath("m,10800qx10800,,21600,10800,10800,21600,,10800xe");
        AutoShape shape = new AutoShape();
        GeneralPath outline = path.getFillPath(shape, new Rectangle(0, 0, 100, 100));
        Rectangle b = outline.getBounds();
        assertEquals(new Rectangle(0, 0, 100, 100), b);
        assertTrue(outline.contains(50, 50));
        assertFalse(outline.contains(3, 3));
    }
}
