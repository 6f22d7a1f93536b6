/*
 * Checked exception carrying a one-byte error code, which getError returns to meet the
 * ErrorCodeHolder contract.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.formula.ErrorCodeHolder;

/**
 * Exception class for function
 */
public class FunctionException extends Exception implements ErrorCodeHolder {

  private byte m_error = 6;
  
  public FunctionException(byte e) {
    m_error = e;
  }
  
  public final byte getError() {
    return m_error;
  }

}
