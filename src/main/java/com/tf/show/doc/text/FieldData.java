package com.tf.show.doc.text;

import java.io.Serializable;

/**
 * The field a run of text stands for (slide number, date and time, header, footer...): its type
 * code, the date format for date fields, and text data some fields carry.
 */
public class FieldData implements Serializable {
  private static final long serialVersionUID = 1L;

  public int type;
  public int dateType;
  public String data;

  public FieldData(int type, int dateType) {
    this.type = type;
    this.dateType = dateType;
  }
}
