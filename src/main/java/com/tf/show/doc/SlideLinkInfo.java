package com.tf.show.doc;

import java.io.Serializable;

/**
 * A SlideLinkInfo object contains the link information 
 * to {set,get} if it uses its master objects, scheme, and background and 
 * to get the master id.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SlideLinkInfo implements Serializable, Cloneable {
  
  /** serialVersionUID */
  private static final long serialVersionUID = 2199840396296508643L;
  public int masterId;
  public int notesId;
  protected boolean umScheme;
  protected boolean umBackground;
  protected boolean umObject;
  
  /**
   * The defaults are master id 0, notes id 0 and all three master flags true.
   */
  public SlideLinkInfo() {
    this(0, 0);
  }

  private SlideLinkInfo(int _masterId, int _notesId) {
    this(0, 0, true, true, true);
  }

  public SlideLinkInfo(int _masterId, int _notesId, 
                       boolean _umScheme, boolean _umBackground, boolean _umObject) {
    this.masterId = _masterId;
    this.notesId = _notesId;
    this.setUsesMasterScheme(_umScheme);
    this.setUsesMasterBackground(_umBackground);
    this.setUsesMasterObjects(_umObject);
  }
  
  public final void setUsesMasterScheme(boolean b) {
    this.umScheme = b;
  }

  public final boolean usesMasterScheme() {
    return this.umScheme;
  }

  public final void setUsesMasterBackground(boolean b) {
    this.umBackground = b;
  }

  public final boolean usesMasterBackground() {
    return this.umBackground;
  }

  public final void setUsesMasterObjects(boolean b) {
    this.umObject = b;
  }
  
  public final boolean usesMasterObjects() {
    return this.umObject;
  }
  
  
  /**
   * Returns a new SlideLinkInfo with the same values as this one.
   *
   * @return     a clone of this instance.
   */
  @Override
  public Object clone() {
    // Copies all five fields into a new, independent object.
    return new SlideLinkInfo(this.masterId, this.notesId, this.umScheme, this.umBackground, this.umObject);    
  }
}
