package com.tf.spreadsheet.filter;

public class Patch {
}
