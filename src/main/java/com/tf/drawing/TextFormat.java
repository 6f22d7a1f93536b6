/*
 * Stores text formatting values in Format's typed arrays: two booleans, fourteen ints, one double
 * and two object keys. Each type has a small bit mask recording which keys are set on this object.
 * The setters call the Format setter and then set the key's bit, while the remove methods clear
 * the bit only. copyFormat and getKeySet walk the four key arrays using those masks, and the
 * default-value methods return a value per key. The lettered getters and setters are wrapped by
 * named accessors at the end, several of which chain aliases onto the same key.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

/**
 * Description : Text Format.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TextFormat extends Format implements Fillable {
  /**
   * Within each key array the first argument is a distinct power of two. The middle argument is 1
   * for booleans, 2 for ints, 4 for doubles and 0 for object keys, and the last argument equals
   * the key's position in its array.
   */
  public static final IShape.Key BOOLEAN_KEY_A = new IShape.Key(0x1L, 1, 0);
  
  public static final IShape.Key BOOLEAN_KEY_B = new IShape.Key(0x2L, 1, 1);

  public static final IShape.Key BOOLEAN_KEYS[] = new IShape.Key[]{ 
    BOOLEAN_KEY_A,
    BOOLEAN_KEY_B
  };
  
  /**
   * Int flags run from 0x1 to 0x2000, so all fourteen fit in the short text_int_StateMask.
   */
  public static final IShape.Key INT_KEY_D = new IShape.Key(0x1L, 2, 0);
  
  public static final IShape.Key INT_KEY_E = new IShape.Key(0x2L, 2, 1);
  
  public static final IShape.Key INT_KEY_F = new IShape.Key(0x4L, 2, 2);
  
  public static final IShape.Key INT_KEY_G = new IShape.Key(0x8L, 2, 3);
  
  public static final IShape.Key INT_KEY_H = new IShape.Key(0x10L, 2, 4);
  
  public static final IShape.Key INT_KEY_I = new IShape.Key(0x20L, 2, 5);
  
  public static final IShape.Key INT_KEY_J = new IShape.Key(0x40L, 2, 6);
  
  public static final IShape.Key INT_KEY_K = new IShape.Key(0x80L, 2, 7);
  
  public static final IShape.Key INT_KEY_L = new IShape.Key(0x100L, 2, 8);
  
  public static final IShape.Key INT_KEY_M = new IShape.Key(0x200L, 2, 9);
  
  public static final IShape.Key INT_KEY_N = new IShape.Key(0x400L, 2, 10);
  
  public static final IShape.Key INT_KEY_O = new IShape.Key(0x800L, 2, 11);
  
  public static final IShape.Key INT_KEY_P = new IShape.Key(0x1000L, 2, 12);
  
  public static final IShape.Key INT_KEY_Q = new IShape.Key(0x2000L, 2, 13);

  public static final IShape.Key INT_KEYS[] = new IShape.Key[] {
    INT_KEY_D,
    INT_KEY_E,
    INT_KEY_F,
    INT_KEY_G,
    INT_KEY_H,
    INT_KEY_I,
    INT_KEY_J,
    INT_KEY_K,
    INT_KEY_L,
    INT_KEY_M,
    INT_KEY_N,
    INT_KEY_O,
    INT_KEY_P,
    INT_KEY_Q
  };
  
  public static final IShape.Key DOUBLE_KEY = new IShape.Key(0x1L, 4, 0);

  public static final IShape.Key DOUBLE_KEYS[] = new IShape.Key[] {
    DOUBLE_KEY
  };


  public static final IShape.Key TEXT_BODY_KEY = new IShape.Key(0x2L, 0, 1);

  public static final IShape.Key OBJECT_KEYS[] = new IShape.Key[]{
    RESOLVE_PARENT,
    TEXT_BODY_KEY
  };
  
  /**
   * Each compound |= narrows the long key.flag to the mask's width, so a flag is recorded only if
   * it lies within 8 bits (16 bits for the int mask). The boolean, int and double keys declared
   * here stay within those widths.
   */
  private byte text_boolean_StateMask = 0;
  private short text_int_StateMask = 0;
  private byte text_double_StateMask = 0;
  private byte text_object_StateMask = 0;
  
  public TextFormat() {
    this(false);
  }
  
  /**
   * The typed arrays are sized from the key arrays, so adding a key to one of those arrays also
   * grows its storage.
   */
  public TextFormat(boolean flag) {
    super(flag);
    booleanProps = new boolean[BOOLEAN_KEYS.length];
    intProps = new int[INT_KEYS.length];
    doubleProps = new double[DOUBLE_KEYS.length];
    objectProps = new Object[OBJECT_KEYS.length];
  }

  public final void setDoubleValue(double doubl) {
    setDoubleProperty(DOUBLE_KEY, doubl);
  }

  public final void setIntValueI(int i) {
    setIntProperty(INT_KEY_I, i);
  }

  public final void setTextBody(TextBodyProperties textbodyproperties) {
    setObjectProperty(TEXT_BODY_KEY, textbodyproperties);
  }

  public final void setBooleanA(boolean b) {
    setBooleanProperty(BOOLEAN_KEY_A, b);
  }

  /**
   * Reads J, the text flow value; 1 and 6 through 10 count as vertical. For example,
   * setTextFlow(6) makes this true and setTextFlow(2) makes it false.
   */
  public final boolean isVertical() {
    
    int i = getIntValueJ();
    
    switch (i) {
    case 1:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
      return true;
    
    default:
      return false;
    }
  }

  public final void setIntValueE(int i) {
    setIntProperty(INT_KEY_E, i);
  }

  public final void setBooleanB(boolean b) {
    setBooleanProperty(BOOLEAN_KEY_B, b);
  }

  /**
   * True only when O, the value written by setWrapText, setWrapMode and setWrapping, equals 2.
   */
  public final boolean isSingleLine() {
    return getIntValueO() == 2;
  }

  public final int getIntValueI() {
    return getIntProperty(INT_KEY_I);
  }

  public final void setIntValueF(int i) {
    setIntProperty(INT_KEY_F, i);
  }

  @Override
  protected Format copyFormat(Format format) {
    // Each defined value is copied through the overriding setters, so the copy's masks end up with
    // the same bits; undefined keys are skipped.
    TextFormat textformat = (TextFormat)super.copyFormat(format);
    
    for (int i = 0, cnt = BOOLEAN_KEYS.length; i < cnt; i++) {
      if(isDefined_BooleanProperty(BOOLEAN_KEYS[i])) {
        textformat.setBooleanProperty(BOOLEAN_KEYS[i], getOwnBooleanProperty(BOOLEAN_KEYS[i]));
      }
    }
    
    for (int i = 0, cnt = INT_KEYS.length; i < cnt; i++) {
      if(isDefined_IntProperty(INT_KEYS[i])) {
        textformat.setIntProperty(INT_KEYS[i], getOwnIntProperty(INT_KEYS[i]));
      }
    }
    
    for (int i = 0, cnt = DOUBLE_KEYS.length; i < cnt; i++) {
      if(isDefined_DoubleProperty(DOUBLE_KEYS[i])) {
        textformat.setDoubleProperty(DOUBLE_KEYS[i], getOwnDoubleProperty(DOUBLE_KEYS[i]));
      }
    }
    
    for (int i = 0, cnt = OBJECT_KEYS.length; i < cnt; i++) {
      if(isDefined_ObjectProperty(OBJECT_KEYS[i])) {
        textformat.setObjectProperty(OBJECT_KEYS[i], getOwnObjectProperty(OBJECT_KEYS[i]));
      }
    }
    
    // the text body properties get a deep copy
    if(isDefined_ObjectProperty(TEXT_BODY_KEY)) {
      Object textbodyProps = ((TextBodyProperties)objectProps[TEXT_BODY_KEY.index]).copyFormat();
      textformat.setObjectProperty(TEXT_BODY_KEY, textbodyProps);
    }
    return textformat;
  }

  public final int getIntValueE() {
    return getIntProperty(INT_KEY_E);
  }

  public final void setIntValueG(int i) {
    setIntProperty(INT_KEY_G, i);
  }

  public final int getIntValueF() {
    return getIntProperty(INT_KEY_F);
  }

  public final void setIntValueH(int i) {
    setIntProperty(INT_KEY_H, i);
  }

  public final int getIntValueG() {
    return getIntProperty(INT_KEY_G);
  }

  public final void setIntValueK(int i) {
    setIntProperty(INT_KEY_K, i);
  }

  public final int getIntValueH() {
    return getIntProperty(INT_KEY_H);
  }

  public final void setIntValueL(int i) {
    setIntProperty(INT_KEY_L, i);
  }

  @Override
  public boolean getBooleanDefaultValue(IShape.Key key) {
    // Every branch returns false, so every boolean key defaults to false.
    if (key.flag == BOOLEAN_KEY_A.flag)
      return false;
    if (key.flag == BOOLEAN_KEY_B.flag)
      return false;
    else
      return false;
  }

  @Override
  public double getDoubleDefaultValue(IShape.Key key) {
    // Returns 0 for every key.
    if (key.flag == DOUBLE_KEY.flag)
      return 0D;
    else
      return 0.0D;
  }

  @Override
  public int getIntDefaultValue(IShape.Key key) {
    // Through the named accessors this gives insets of 144 for left and right (F, H), 72 for top
    // and bottom (E, G), and 2 for the text direction (M). Every other key, including D, K, O, P
    // and Q, gets 0.
    if (key.flag == INT_KEY_E.flag)
      return 72;
    if (key.flag == INT_KEY_F.flag)
      return 144;
    if (key.flag == INT_KEY_H.flag)
      return 144;
    if (key.flag == INT_KEY_G.flag)
      return 72;
    if (key.flag == INT_KEY_I.flag)
      return 0;
    if (key.flag == INT_KEY_J.flag)
      return 0;
    if (key.flag == INT_KEY_L.flag)
      return 0;
    if (key.flag == INT_KEY_M.flag)
      return 2;
    if (key.flag == INT_KEY_N.flag)
      return 0;
    else
      return 0;
  }

  @Override
  public Set getKeySet() {
    // Collects only the keys whose bit is set on this object, in no fixed order since the result
    // is a HashSet.
    Set result = new HashSet();
    for (int i = 0, cnt = BOOLEAN_KEYS.length; i < cnt; i++) {
      if(isDefined_BooleanProperty(BOOLEAN_KEYS[i])) {
        result.add(BOOLEAN_KEYS[i]);
      }  
    }
    for (int i = 0, cnt = INT_KEYS.length; i < cnt; i++) {
      if(isDefined_IntProperty(INT_KEYS[i])) {
        result.add(INT_KEYS[i]);
      }  
    }
    for (int i = 0, cnt = DOUBLE_KEYS.length; i < cnt; i++) {
      if(isDefined_DoubleProperty(DOUBLE_KEYS[i])) {
        result.add(DOUBLE_KEYS[i]);
      }  
    }
    for (int i = 0, cnt = OBJECT_KEYS.length; i < cnt; i++) {
      if(isDefined_ObjectProperty(OBJECT_KEYS[i])) {
        result.add(OBJECT_KEYS[i]);
      }  
    }
    return result;
  }
  
  public final int getIntValueJ() {
    return getIntProperty(INT_KEY_J);
  }

  public final void setIntValueM(int i) {
    setIntProperty(INT_KEY_M, i);
  }
  
  public final int getIntValueO() {
    return getIntProperty(INT_KEY_O);
  }
  
  public final void setIntValueJ(int i) {
    setIntProperty(INT_KEY_J, i);
  }

  @Override
  public boolean isDefined_BooleanProperty(IShape.Key key) {
    // Each type has its own mask, so BOOLEAN_KEY_A and INT_KEY_D can share flag 0x1 without
    // clashing.
    return (text_boolean_StateMask & key.flag) != 0;
  }

  @Override
  public boolean isDefined_DoubleProperty(IShape.Key key) {
    return (text_double_StateMask & key.flag) != 0;
  }

  @Override
  public boolean isDefined_IntProperty(IShape.Key key) {
    return (text_int_StateMask & key.flag) != 0;
  }

  @Override
  public boolean isDefined_ObjectProperty(IShape.Key key) {
    return (text_object_StateMask & key.flag) != 0;
  }

  public final int getIntValueN() {
    return getIntProperty(INT_KEY_N);
  }

  public final void setIntValueD(int i) {
    setIntProperty(INT_KEY_D, i);
  }

  public final double getDoubleValue() {
    return getDoubleProperty(DOUBLE_KEY);
  }
  
  public final void setIntValueO(int i) {
    setIntProperty(INT_KEY_O, i);
  }

  public final TextBodyProperties getTextBody() {
    return (TextBodyProperties)getObjectProperty(TEXT_BODY_KEY);
  }

  public final void setIntValueN(int i) {
    setIntProperty(INT_KEY_N, i);
  }

  public final void setIntValueP(int i) {
    setIntProperty(INT_KEY_P, i);
  }

  public final void setIntValueQ(int i) {
    setIntProperty(INT_KEY_Q, i);
  }

  @Override
  public void removeBooleanProperty(IShape.Key key) {
    // Clears only the bit. The old value stays in the array, and isDefined_BooleanProperty and
    // getKeySet stop reporting the key.
    text_boolean_StateMask &= ~key.flag;
  }

  @Override
  public void removeDoubleProperty(IShape.Key key) {
    text_double_StateMask &= ~key.flag;
  }

  @Override
  public void removeIntProperty(IShape.Key key) {
    text_int_StateMask &= ~key.flag;
  }

  @Override
  public void removeObjectProperty(IShape.Key key) {
    text_object_StateMask &= ~key.flag;
  }

  @Override
  public void setBooleanProperty(IShape.Key key, boolean flag) {
    super.setBooleanProperty(key, flag);
    // Sets the bit after the Format setter stores the value, so booleans, ints and doubles are
    // marked defined even when the value equals the default.
    text_boolean_StateMask |= key.flag; 
  }

  @Override
  public void setDoubleProperty(IShape.Key key, double doubl) {
    super.setDoubleProperty(key, doubl);
    text_double_StateMask |= key.flag;    
  }

  @Override
  public void setIntProperty(IShape.Key key, int i) {
    super.setIntProperty(key, i);
    text_int_StateMask |= key.flag;    
  }

  @Override
  public void setObjectProperty(IShape.Key key, Object object) {
    super.setObjectProperty(key, object);
    // Null clears the bit, so storing null makes the key undefined, just as removeObjectProperty
    // does.
    if (object != null)
      text_object_StateMask |= key.flag;
    else
      text_object_StateMask &= ~key.flag;
  }

  /*
   * Named accessors. The insets (twips) are F left, E top, H right and G bottom; D is the text
   * id, I the autofit mode, J the text flow, K the anchor, M the text direction, N the next
   * shape in the text chain and O the wrap mode; the double key is the font rotation.
   */
  public final void setTextId(int id) { setIntValueD(id); }
  public final void setLeftInset(int twips) { setIntValueF(twips); }
  public final void setTopInset(int twips) { setIntValueE(twips); }
  public final void setRightInset(int twips) { setIntValueH(twips); }
  public final void setBottomInset(int twips) { setIntValueG(twips); }
  public final int getLeftInset() { return getIntValueF(); }
  public final int getTopInset() { return getIntValueE(); }
  public final int getRightInset() { return getIntValueH(); }
  public final int getBottomInset() { return getIntValueG(); }
  public final void setWrapText(int mode) { setIntValueO(mode); }
  public final void setAnchor(int anchor) { setIntValueK(anchor); }
  public final void setTextFlow(int flow) { setIntValueJ(flow); }
  public final void setFontRotation(double rotation) { setDoubleValue(rotation); }
  public final void setNextShapeId(int id) { setIntValueN(id); }
  public final void setTextDirection(int direction) { setIntValueM(direction); }
  public final void setAutoFit(int mode) { setIntValueI(mode); }
  public final void setAutoMargin(boolean auto) { setBooleanB(auto); }
  /**
   * setDefaultInsets and setAutoMargin both end in setBooleanB, so both write BOOLEAN_KEY_B.
   */
  public final void setDefaultInsets(boolean auto) { setAutoMargin(auto); }
  /**
   * setTextRotation, setFontRotation and setDoubleValue all write DOUBLE_KEY.
   */
  public final void setTextRotation(double rotation) { setFontRotation(rotation); }
  /**
   * setVerticalType writes J, the value that isVertical reads.
   */
  public final void setVerticalType(int type) { setTextFlow(type); }
  /**
   * setWrapping, setWrapMode and setWrapText all write O, which isSingleLine compares with 2.
   */
  public final void setWrapping(int mode) { setWrapText(mode); }
  /**
   * The margin getters return the same values as the inset getters, read from F, E, H and G.
   */
  public final int getMarginLeft() { return getLeftInset(); }
  public final int getMarginTop() { return getTopInset(); }
  public final int getMarginRight() { return getRightInset(); }
  public final int getMarginBottom() { return getBottomInset(); }

  /**
   * These are aliases of the lettered keys. AUTOFIT is the same Key object as INT_KEY_I, so either
   * one reads and sets the same slot and mask bit.
   */
  public static final IShape.Key AUTOFIT = INT_KEY_I;
  public static final IShape.Key LEFT_INSET = INT_KEY_F;
  public static final IShape.Key TOP_INSET = INT_KEY_E;
  public static final IShape.Key RIGHT_INSET = INT_KEY_H;
  public static final IShape.Key BOTTOM_INSET = INT_KEY_G;
  public final int getAutofit() { return getIntValueI(); }
  /**
   * The margin setters forward to the inset setters, so setLeftMargin(144) and setLeftInset(144)
   * both write F.
   */
  public final void setLeftMargin(int twips) { setLeftInset(twips); }
  public final void setTopMargin(int twips) { setTopInset(twips); }
  public final void setRightMargin(int twips) { setRightInset(twips); }
  public final void setBottomMargin(int twips) { setBottomInset(twips); }
  public final void setWrapMode(int mode) { setWrapText(mode); }
}
