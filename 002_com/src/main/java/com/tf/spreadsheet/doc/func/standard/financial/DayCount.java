package com.tf.spreadsheet.doc.func.standard.financial;

public class DayCount {
}
