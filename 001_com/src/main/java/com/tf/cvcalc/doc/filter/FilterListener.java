package com.tf.cvcalc.doc.filter;

public class FilterListener {
}
