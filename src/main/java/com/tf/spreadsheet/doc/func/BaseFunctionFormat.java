package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

@SuppressWarnings("serial")
public class BaseFunctionFormat {

  protected int x, y;
  
  protected byte topStyle, bottomStyle, leftStyle, rightStyle, 
      innerHStyle, innerVStyle, diagStyle, diagUpStyle;
  
  protected boolean alignFlag, justifyFlag, shrinkFlag;
  
  protected int mode;
  
  private boolean pendingInit = true;
  
  protected boolean dirty = true;

  protected SpreadsheetDocument sheet;

  protected int baseX, baseY;

  protected boolean justifyInit, alignInit, shrinkInit;
  
  public BaseFunctionFormat(SpreadsheetDocument sheet,
      int baseX, int baseY,
      boolean justifyInit, boolean alignInit, boolean shrinkInit)
  {
    this.sheet = sheet;
    this.baseX = baseX;
    this.baseY = baseY;
    this.justifyInit = justifyInit;
    this.alignInit = alignInit;
    this.shrinkInit = shrinkInit;
  }

  /**
   * Builds a mask that has 0xf in every nibble where the given value has a
   * zero nibble, and 0 elsewhere.
   */
  private int expandNibbles(int x) {
    // Every nibble is first set to 0xf and then cleared if x has a non-zero nibble there. For
    // example, 0x00000010 gives 0xFFFFFF0F.
    int y = ~0xf;
    int z = 0;
    for (int k = 7; k >= 0; k--) {
      int n = (x >>> k * 4) & 0xf;
      boolean zero = (n == 0);
      z = zero ? z | 0xf : z & y;
      if (k > 0) {
        z <<= 4;
        z |= 0xf;
      }
    }
    return z;
  }

  /**
   * Border styles are set to 2 only on the first call. The flags are reset from the init values
   * whenever dirty is set, so a flag set through setAlignFlag or setShrinkFlag lasts only until
   * the next configure call.
   */
  protected void applyDefaults() {
    if (pendingInit) {
      pendingInit = false;
      topStyle = 2;
      bottomStyle = 2;
      leftStyle = 2;
      rightStyle = 2;
      innerHStyle = 2;
      innerVStyle = 2;
      diagStyle = 2;
      diagUpStyle = 2;
    }

    if (dirty) {
      dirty = false;
      alignFlag = alignInit;
      justifyFlag = justifyInit;
      shrinkFlag = shrinkInit;
    }
  }

  /**
   * Configure the function, given a mode and expand masks.
   * 
   * @param mode the mode of the execution.
   * @param xMask nibbles merged into the base x value.
   * @param yMask nibbles merged into the base y value.
   */
  public void configure(int mode, int xMask, int yMask) {
    this.mode = mode;
    // x and y are rebuilt from the base values on every call, so masks from earlier calls do not
    // add up.
    this.x = this.baseX;
    // Non-zero mask nibbles replace base nibbles, and zero mask nibbles keep the base. For
    // example, baseX 0x1234 with xMask 0x0050 gives 0x1254.
    if (xMask != 0) {
      this.x &= expandNibbles(xMask);
      this.x |= xMask;
    }
    this.y = this.baseY;
    if (yMask != 0) {
      this.y &= expandNibbles(yMask);
      this.y |= yMask;
    }
    applyDefaults();
  }

  public final void setAlignFlag(boolean flag) {
    dirty = true;
    alignFlag = flag;
  }

  public final void setShrinkFlag(boolean flag) {
    dirty = true;
    shrinkFlag = flag;
  }

  public final boolean getShrinkFlag() {
    return shrinkFlag;
  }

}
