package com.tf.cvcalc.doc.filter;

public interface FilterModel {
}
