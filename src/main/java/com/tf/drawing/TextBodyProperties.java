/*
 * Stores text body properties as object values in Format's objectProps array, with a long bit mask
 * recording which of the seven keys in ALL_KEYS are defined on this object. The private 3D getters
 * create and store an empty format on first use. Because of that, each setScene* or setShape3D*
 * call defines SCENE_3D_KEY or SHAPE_3D_KEY and then sets one field on that format. copyFormat and
 * getKeySet both walk ALL_KEYS and consult the mask.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * @description: Format of Text.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TextBodyProperties extends Format {

  private static final long serialVersionUID = 1L;

  /**
   * Each key has its own flag bit, and its last argument equals its position in ALL_KEYS, whose
   * length sizes objectProps in the constructor.
   */
  public static final IShape.Key STRING_KEY = new IShape.Key(0x4L, 0, 2);
  public static final IShape.Key ARRAY_KEY = new IShape.Key(0x8L, 0, 3);
  public static final IShape.Key INSET_KEY = new IShape.Key(0x10L, 0, 4);
  public static final IShape.Key SCENE_3D_KEY = new IShape.Key(0x20L, 0, 5);
  public static final IShape.Key SHAPE_3D_KEY = new IShape.Key(0x40L, 0, 6);
  
  public static final IShape.Key ALL_KEYS[] = new IShape.Key[]{
    RESOLVE_PARENT,
    STYLE_REFERENCE,
    STRING_KEY,
    ARRAY_KEY,
    INSET_KEY,
    SCENE_3D_KEY,
    SHAPE_3D_KEY,
  };

  public static BodyPropertiesBuilder newBodyPropertiesBuilder() {
    return new BodyPropertiesBuilder();
  }

  public static TextBodyBuilder newTextBodyBuilder() {
    return new TextBodyBuilder();
  }
  
  /**
   * Object property state mask
   */
  private long textbodyProps_object_StateMask = 0L;

  private Scene3DFormat getScene3D() {
    
    Scene3DFormat scene3D = (Scene3DFormat) getObjectProperty(SCENE_3D_KEY);
    
    if(scene3D == null) {
      scene3D = new Scene3DFormat();
      setScene3D(scene3D);
    }
    
    return scene3D;
  }
  
  private Shape3DFormat getShape3D() {
    
    Shape3DFormat shape3D = (Shape3DFormat) getObjectProperty(SHAPE_3D_KEY);
    
    if(shape3D == null) {
      shape3D = new Shape3DFormat();
      setShape3D(shape3D);
    }
    
    return shape3D;
  }
  
  public final void setSceneDepth(int i) {
    // getScene3D creates and stores a Scene3DFormat when none is set, so any scene setter also
    // defines SCENE_3D_KEY.
    getScene3D().setLightRigType(Integer.valueOf(i).intValue());
  }

  public final void setShape3DLong(long l) {
    getShape3D().setPerspective(Long.valueOf(l));
  }

  public final void setShape3DColor(MSOColor color) {
    getShape3D().setContourColor(color);
  }

  public final void setScene3D(Scene3DFormat scene3D) {
    setObjectProperty(SCENE_3D_KEY, scene3D);
  }
  
  public final void setShape3D(Shape3DFormat shape3D) {
    setObjectProperty(SHAPE_3D_KEY, shape3D);
  }

  public final void setStringValue(String s) {
    setObjectProperty(STRING_KEY, s);
  }

  public final ArrayList getArrayList() {
    
    ArrayList arraylist = (ArrayList) getObjectProperty(ARRAY_KEY);
    
    // The first read stores a new empty list under ARRAY_KEY, which marks that key as defined.
    if(arraylist == null) {
      arraylist = new ArrayList();
      setArrayList(arraylist);
    }
    
    return arraylist;
  }

  public final void setArrayList(ArrayList arraylist) {
    setObjectProperty(ARRAY_KEY, arraylist);
  }

  public final void setSceneInt(int i) {
    getScene3D().setLightDirection(Integer.valueOf(i).intValue());
  }

  public final void setSceneString(String s) {
    getScene3D().setCameraPreset(s);
  }

  public final void setSceneText(String s) {
    getScene3D().setLightRig(s);
  }

  @Override
  protected Format copyFormat(Format format) {
    TextBodyProperties textbodyproperties = (TextBodyProperties)super.copyFormat(format);
    
    // Each defined key is written through setObjectProperty so the copy's mask gets the same bits;
    // undefined keys are skipped.
    for (int i = 0, cnt = ALL_KEYS.length; i < cnt; i++)
      if (isDefined_ObjectProperty(ALL_KEYS[i]))
        textbodyproperties.setObjectProperty(ALL_KEYS[i], getOwnObjectProperty(ALL_KEYS[i]));
    
    return textbodyproperties;
  }

  public final void setSceneName(String s) {
    getScene3D().setMaterial(s);
  }

  @Override
  public Set getKeySet() {
    Set result = new HashSet();
    for (int i = 0, cnt = ALL_KEYS.length; i < cnt; i++) {
      if (isDefined_ObjectProperty(ALL_KEYS[i])) {
        result.add(ALL_KEYS[i]);
      }
    }
    return result;
  }

  @Override
  public boolean isDefined_ObjectProperty(IShape.Key key) {
    return (textbodyProps_object_StateMask & key.flag) != 0L;
  }
  
  @Override
  public void removeObjectProperty(IShape.Key key) {
    // Clears only the mask bit. The value stays in objectProps, but isDefined_ObjectProperty and
    // getKeySet stop reporting the key.
    textbodyProps_object_StateMask &= ~key.flag;
  }
  
  public TextBodyProperties() {
    objectProps = new Object[ALL_KEYS.length];
  }
  
  @Override
  public void setObjectProperty(IShape.Key key, Object object) {
    super.setObjectProperty(key, object);
    
    // Storing null marks the key undefined, so setObjectProperty(key, null) has the same effect on
    // the mask as removeObjectProperty.
    if (object != null)
      textbodyProps_object_StateMask |= key.flag;
    else
      textbodyProps_object_StateMask &= ~key.flag;
  }

}
