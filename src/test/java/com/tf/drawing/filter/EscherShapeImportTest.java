package com.tf.drawing.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.drawing.AutoShape;
import com.tf.drawing.filter.record.MsofbtOPT;

import java.awt.Color;

import org.junit.Test;

/**
 * A binary (Escher) shape's option table imports into the drawing model.
 */
public class EscherShapeImportTest {

    /** An option table record holding the given (pid, value) pairs. */
    private static MsofbtOPT optionTable(int[][] props) {
        int[] data = new int[props.length * 6];
        for (int i = 0; i < props.length; i++) {
            int pid = props[i][0];
            int value = props[i][1];
            data[i * 6] = pid & 0xff;
            data[i * 6 + 1] = (pid >> 8) & 0xff;
            for (int b = 0; b < 4; b++) {
                data[i * 6 + 2 + b] = (value >>> (8 * b)) & 0xff;
            }
        }
        MsofbtOPT opt = new MsofbtOPT(new MHeader(3, props.length, 0xF00B, data.length), null);
        opt.data = data;
        opt.readOptionTable();
        return opt;
    }

    @Test
    public void optionsBecomeShapeProperties() {
        MsofbtOPT opt = optionTable(new int[][] {
            { 4, 90 << 16 },            // rotation, 16.16 degrees
            { 385, 0x0000FF },          // fill color, 0x00BBGGRR: red
            { 448, 0xFF0000 },          // line color: blue
            { 459, 25400 },             // line width, EMU: 2 pt
            { 447, 0x00100010 },        // fill flags: fFilled used and set
        });
        AutoShape shape = new AutoShape(1);
        ShapeConverter.convertOpt(opt, shape, null);

        assertEquals(90.0, shape.getRotation(), 0.001);
        assertTrue(shape.getFillFormat().isFillEnabled());
        assertEquals(Color.RED.getRGB(), shape.getFillFormat().getColor().toColor(shape).getRGB());
        assertEquals(Color.BLUE.getRGB(), shape.getLineFormat().getColor().toColor(shape).getRGB());
        assertEquals(2.0, shape.getLineFormat().getWidth(), 0.01);
    }
}
