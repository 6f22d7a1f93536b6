package com.tf.spreadsheet.dex;

public class Statistics {
}
