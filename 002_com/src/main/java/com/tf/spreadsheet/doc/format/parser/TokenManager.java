package com.tf.spreadsheet.doc.format.parser;

import com.tf.spreadsheet.doc.parser.Token;

public interface TokenManager {
    Token getNextToken();
    void reInit(CharInput arg0);
}
