/*
 * Holds the settings of a slide transition record: slide time, sound reference, direction, method,
 * advance and loop flags, effect speed and three further values. The no-argument constructor
 * builds a new record header for record type 1017 with length 16 and default values, while the
 * header constructor leaves the fields for setValues to fill. The flag queries read single bits of
 * m_mouseClick and m_time, and clone copies the header and the ten values that setValues assigns.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.show.common.PageSizes;
import com.tf.show.util.BinaryRecordName;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SSlideInfoAtom extends MRecord implements PageSizes, Cloneable {
  public int m_slideTime;
  private int m_soundRef;

  private static final int DIRECTION_UP=2;
  public int _direction=DIRECTION_UP;

  private static final int VERTICAL_SLIDE_IN=0;
  public int _method=VERTICAL_SLIDE_IN;

  public int m_mouseClick=1;
  public int m_time;

  private static final int SS_TIMING_FAST=2;
  public int m_effectSpeed=SS_TIMING_FAST;

  private int m_unknown1=0xff;
  private int m_unknown2=0xff;
  private int m_unknown3=0xff;

  private boolean m_bFirstSlide=false;

  
  private static final int SLIDE_APPEAR=0;

  public SSlideInfoAtom() {
    super(BinaryRecordName.getVerAndInstanceAndType(1017));

    setRecLen(16L);

    m_slideTime=0;
    _direction=DIRECTION_UP;
    _method=SLIDE_APPEAR;
    m_mouseClick=1;
    m_effectSpeed=SS_TIMING_FAST;
    m_unknown1=0xff;
    m_unknown2=0xff;
    m_unknown3=0xff;

  }

  /**
   * Fields keep their initializer values (direction 2, method 0, mouse click 1, effect speed 2,
   * the three extra values 0xff) until setValues is called.
   */
  public SSlideInfoAtom(MHeader aHeader) {
    super(aHeader);
  }

  public final void setValues(final int aSlideTime,final int aSoundRef,final int aDirection,final int aMethod,final int aMouseClick,final int aTime,final int aEffectSpeed,final int aUnknown1, final int aUnknown2, final int aUnknown3) {
    m_slideTime=aSlideTime;
    m_soundRef=aSoundRef;
    _direction=aDirection;
    _method=aMethod;
    m_mouseClick = aMouseClick;
    m_time = aTime;
    m_effectSpeed=aEffectSpeed;
    m_unknown1=aUnknown1;
    m_unknown2=aUnknown2;
    m_unknown3=aUnknown3;
  }

  public final void setLoopSound(final boolean aLoop) {
    // Only the bit with value 4 is set or cleared, so a value of 1 becomes 5 when looping is
    // turned on and isAdvanceOnClick stays true.
    if(aLoop)
      m_mouseClick |= 4;
    else
      m_mouseClick &= ~4;
  }

  public final boolean isAdvanceOnClick() {
    return (m_mouseClick & 1) != 0;
  }

  public final boolean isAdvanceOnTime() {
    // Reads the bit with value 4 of m_time.
    return (m_time & 4) != 0;
  }

  public final boolean isLoopSound() {
    return (m_mouseClick & 4) != 0;
  }

  @Override
  public Object clone() {
    // The copy gets a clone of the header rather than this record's header object.
    SSlideInfoAtom aRec = new SSlideInfoAtom((MHeader)getHeader().clone());
    aRec.m_slideTime=m_slideTime;
    aRec.m_soundRef=m_soundRef;
    aRec._direction=_direction;
    aRec._method=_method;
    aRec.m_mouseClick=m_mouseClick;
    aRec.m_time=m_time;
    aRec.m_effectSpeed=m_effectSpeed;
    aRec.m_unknown1=m_unknown1;
    aRec.m_unknown2=m_unknown2;
    aRec.m_unknown3=m_unknown3;

    return(aRec);
  }
}
