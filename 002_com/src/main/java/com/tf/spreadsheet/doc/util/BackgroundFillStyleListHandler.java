package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class BackgroundFillStyleListHandler {
}
