/*
 * Holds a shape's client data: an optional placeholder property, an optional OLE object reference
 * and hyperlink IDs for click and hover, with a flag set once any hyperlink ID is assigned. clone
 * copies the placeholder and OLE reference through their own clone methods, so the copy can be
 * changed apart from the original.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.ClientData;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;

import java.io.Serializable;

/**
 * Client data of a shape: placeholder, OLE reference and hyperlinks.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowClientData implements ClientData,  Serializable, Cloneable  {

  private static final long serialVersionUID = -1759616386903751562L;

  /**
   * Placeholder property
   */
  public PlaceholderProperty phProp = null;

  /**
   * Ole reference property
   */
  public ExObjRefAtom oleRef = null;

  /**
   * interactive info flag
   */
  public boolean bInteractiveInfo = false;

  /**
   * hyperlink id for click
   */
  private Integer hlinkClickID;

  /**
   * hyperlink id for hover
   */
  private Integer hlinkHoverID;

  public ShowClientData(PlaceholderProperty aPhProp) {
    // The property is stored as given, not copied, so later changes to it show here.
    phProp = aPhProp;
  }

  public ShowClientData() {
  }

  public final boolean hasOleReference() {
    return (null != oleRef);
  }

  @Override
  public Object clone() {
    ShowClientData cloneData = new ShowClientData();

    if (null != phProp) {
      cloneData.phProp = (PlaceholderProperty)phProp.clone();
    }

    if (null != oleRef) {
      cloneData.oleRef = (ExObjRefAtom) oleRef.clone();
    }

    cloneData.bInteractiveInfo = bInteractiveInfo;
    // Integer values are immutable, so a new Integer with the same value copies each ID; null
    // stays null.
    cloneData.hlinkClickID = (null != hlinkClickID) ? Integer.valueOf(
                                 hlinkClickID.intValue()) : null;
    cloneData.hlinkHoverID = (null != hlinkHoverID) ? Integer.valueOf(
                                 hlinkHoverID.intValue()) : null;

    return cloneData;
  }
  public final Integer getHlinkClickId() {
    return hlinkClickID;
  }

  public final Integer getHlinkHoverId() {
    return hlinkHoverID;
  }

  public final int getPlaceholderType() {
    // 0 when there is no placeholder property.
    return (null != phProp) ? phProp.getType() : 0;
  }

  public final void setHlinkClickId(Integer aHlinkClickID) {
    hlinkClickID = aHlinkClickID;

    // The flag is set even when null is passed, and nothing in this class clears it.
    bInteractiveInfo = true;
  }

  public final void setHlinkHoverId(Integer aHlinkHoverID) {
    hlinkHoverID = aHlinkHoverID;

    bInteractiveInfo = true;
  }

  public final void setPlaceholderIndex(int val) {
    if (phProp == null) {
      // Without a property one is created with type 0, size 0 and index -2, and the index is then
      // overwritten by val.
      phProp = new PlaceholderProperty(0, 0, -2);
    }

    phProp.setIdx(val);
  }
}
