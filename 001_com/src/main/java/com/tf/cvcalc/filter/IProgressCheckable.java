package com.tf.cvcalc.filter;

public interface IProgressCheckable {
}
