package com.tf.cvcalc.doc.filter.xlsx.exception;

public class PartNotFoundException extends RuntimeException {
}
