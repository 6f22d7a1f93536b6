package com.tf.show.doc.table.style;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A gradient fill of a table style part: its angle, whether it scales, and its stops. */
public class GradientFill implements Serializable {
    private static final long serialVersionUID = 1L;

    public Double angle = Double.valueOf(0);
    public Boolean scaled;
    public final List gsLst = new ArrayList();
}
