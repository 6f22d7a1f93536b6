package com.tf.cvcalc.doc;

import java.util.List;

public class AxisHeader {
}
