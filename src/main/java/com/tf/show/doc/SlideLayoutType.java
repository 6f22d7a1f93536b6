/*
 * Lists slide layout kinds, each pairing a string value with an int index, and looks them up by
 * either one. Only the first eleven constants carry distinct indexes 0 to 10; every other one has
 * -1, so findByIndex(-1) returns TEXT, the first declared with -1.
 */
package com.tf.show.doc;

public enum SlideLayoutType {
  TITLE("title", 0),
  TITLE_AND_OBJECT("obj", 1),
  SECTION_HEADER("secHead", 2),
  TWO_OBJECTS("twoObj", 3),
  TWO_TEXT_AND_TWO_OBJECTS("twoTxTwoObj", 4),
  TITLE_ONLY("titleOnly", 5),
  BLANK("blank", 6),
  TITLE_OBJECT_AND_CAPTION("objTx", 7),
  PICTURE_AND_CAPTION("picTx", 8),
  VERTICAL_TEXT("vertTx", 9),
  VERTICAL_TITLE_AND_TEXT("vertTitleAndTx", 10),
  TEXT("tx", -1),
  TWO_COLUMN_TEXT("twoColTx", -1),
  TABLE("tbl", -1),
  TEXT_AND_CHART("txAndChart", -1),
  CHART_AND_TEXT("chartAndTx", -1),
  DIAGRAM("dgm", -1),
  CHART("chart", -1),
  TEXT_AND_CLIP_ART("txAndClipArt", -1),
  CLIP_ART_AND_TEXT("clipArtAndTx", -1),
  TEXT_AND_OBJECT("txAndObj", -1),
  OBJECT_AND_TEXT ("objAndTx", -1),
  OBJECT("objOnly", -1),
  TEXT_AND_MEDIA("txAndMedia", -1),
  MEDIA_AND_TEXT("mediaAndTx", -1),
  OBJECT_OVER_TEXT("objOverTx", -1),
  TEXT_OVER_OBJECT("txOverObj", -1),
  TEXT_AND_TWO_OBJECTS("txAndTwoObj", -1),
  TWO_OBJECTS_AND_TEXT("twoObjAndTx", -1),
  TWO_OBJECTS_OVER_TEXT("twoObjOverTx", -1),
  FOUR_OBJECTS("fourObj", -1),
  CLIP_ART_AND_VERTICAL_TEXT("clipArtAndVertTx", -1),
  VERTICAL_TITLE_AND_TEXT_OVER_CHART("vertTitleAndTxOverChart", -1),
  OBJECT_AND_TWO_OBJECT("objAndTwoObj", -1),
  TWO_OBJECTS_AND_OBJECT("twoObjAndObj", -1),
  CUSTOM("cust", -1),
  /**
   * The layout type Slide assigns on construction and restores in releaseContents.
   */
  DEFAULT("userDrawn", -1);
  
  private final String value;
  private final int idx;

  SlideLayoutType(String v, int associatedIdx) {
    this.value = v;
    this.idx = associatedIdx;
  }
  
  public final int getIndex() {
    return this.idx;
  }
  
  /**
   * Scans in declaration order; an index no constant has throws IllegalArgumentException with the
   * index as message.
   */
  public static SlideLayoutType findByIndex(int index) {
    for (SlideLayoutType c : SlideLayoutType.values()) {
        if (c.idx == index) {
            return c;
        }
    }
    throw new IllegalArgumentException(String.valueOf(index));
  }

  /**
   * Exact, case-sensitive match on value, so "twoObj" gives TWO_OBJECTS; null or an unknown string
   * throws IllegalArgumentException.
   */
  public static SlideLayoutType fromValue(String v) {
    for (SlideLayoutType c : SlideLayoutType.values()) {
        if (c.value.equals(v)) {
            return c;
        }
    }
    throw new IllegalArgumentException(v);
  }
}
