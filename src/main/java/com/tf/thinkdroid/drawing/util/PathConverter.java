/*
 * Converts AWT geometry paths into Android Path objects, and packs an MSOColor with a 0..1 opacity
 * into an ARGB int for Android paints. Both toPath overloads walk a PathIterator to its end. They
 * copy each segment's coordinates into a six-float buffer that is created the first time a thread
 * needs it, replay the segment with the matching Path call, and set even-odd filling on the
 * result. Each overload keeps its own ThreadLocal buffer, so it shares coordinates neither with
 * the other overload nor with another thread.
 */
package com.tf.thinkdroid.drawing.util;

import android.graphics.Path;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public final class PathConverter
{
    /**
     * Holds a six-float array, set on a thread's first call to toPath(GeneralPath); six floats fit
     * the three points of a cubic segment, the most any segment writes.
     */
    private static ThreadLocal pointBuffer = new ThreadLocal();
    /**
     * Same kind of per-thread buffer, used only by toPath(PathIterator).
     */
    private static ThreadLocal pointBuffer2 = new ThreadLocal();

    public static int toArgb(MSOColor c, double alpha, IShape sh)
    {
        int colorRGB = c.toColor(sh).getRGB();
        // Concatenate the opacity (given in [0..1]) in front of the
        // RGB triplet to get an ARGB value as expected by the Android
        // friendly Canvas class.
        colorRGB &= 0xFFFFFF;
        // Example: alpha 0.5 gives round(127.5) = 128, so the top byte becomes 0x80; alpha 1.2
        // gives 306 and is clamped to 255, and a negative alpha gives 0.
        colorRGB |= (Math.max(0,
        				Math.min((int) Math.round(255 * alpha), 255)) << 24);

        return colorRGB;
    }
    
    public static Path toPath(GeneralPath srcPath)
    {
        Path path = new Path();
        PathIterator pi = srcPath.getPathIterator(null);
        float[] buffer = (float[]) pointBuffer.get();
        if(buffer == null) {
            pointBuffer.set(new float[6]);
            buffer = (float[]) pointBuffer.get();
        }
        while(!pi.isDone()) {
            // Only the first 2, 4 or 6 buffer entries are fresh, for a move or line, a quad and a
            // cubic segment; a close reads none.
            switch(pi.currentSegment(buffer)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(buffer[0], buffer[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(buffer[0], buffer[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    path.quadTo(buffer[0], buffer[1], buffer[2], buffer[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    path.cubicTo(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    path.close();
                    break;
            }
            pi.next();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        return path;
    }
    
    public static Path toPath(PathIterator pi)
    {
        Path path = new Path();
        float[] buffer = (float[]) pointBuffer2.get();
        if(buffer == null) {
            pointBuffer2.set(new float[6]);
            buffer = (float[]) pointBuffer2.get();
        }
        while(!pi.isDone()) {
            switch(pi.currentSegment(buffer)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(buffer[0], buffer[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(buffer[0], buffer[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    path.quadTo(buffer[0], buffer[1], buffer[2], buffer[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    path.cubicTo(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    path.close();
                    break;
            }
            pi.next();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        return path;
    }    
}
