package com.tf.spreadsheet.doc.formula;

import java.io.StringReader;

public class FormulaGrammarParser {
}
