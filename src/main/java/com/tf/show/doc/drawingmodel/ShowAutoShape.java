/*
 * Extends the drawing auto shape for slides with a map of theme style references and with format
 * lookups that layer several sources. For fill, line, effect and background keys,
 * getObjectProperty starts from the shape's own or default format, attaches a STYLE_REFERENCE
 * format built from the style map and then the matching format of the RESOLVE_PARENT, copying
 * constant formats with newInstance before changing them. Placeholders and shapes with a resolve
 * parent get a hidden fill and line, text settings are read from the TextFormat, and copy
 * deep-copies the style map and the client textbox.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.LanguageDetector;
import com.tf.show.doc.text.TextShape;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.show.util.ShapeStyleUtil;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowAutoShape extends AutoShape implements TextShape {

  /**
   * constructor
   */
  /** the client textbox holding the shape's text document */
  public static final IShape.Key CLIENT_TEXTBOX = IShape.clientTextBox;
  /** the effect format a theme effect style reference gives */
  public static final IShape.Key EFFECT_FORMAT = IShape.legacyKey40;
  /** the fill of a slide background shape */
  public static final IShape.Key BACKGROUND_FORMAT = IShape.legacyKey41;
  /**
   * When defined on the shape, isRotateOK defers to the superclass; when undefined, rotation is
   * allowed.
   */
  public static final IShape.Key ROTATION_LOCK = IShape.primaryKey20;
  /**
   * Boolean shape property written by setShadeToTitle and read by isShadeToTitle.
   */
  public static final IShape.Key SHADE_TO_TITLE = IShape.primaryKey21;

  public ShowAutoShape() {
  }
  
  public ShowAutoShape(int type) {
    super(type);
  }

  /**
   * map of Style Refs
   */
  protected HashMap styleMap = new HashMap();

  public DefaultStyledDocument virtualDoc = null;

  /**
   * Add the style ref to the record.
   */
  public void addStyleRef(StyleType type, StyleRef ref) {
    // One reference per StyleType; adding another of the same type replaces the previous one.
    styleMap.put(type, ref);
  }

  @Override
  public IShape copy() {
    // The cast below relies on super.copy returning a ShowAutoShape.
    IShape copiedShape = super.copy();
    HashMap copiedStyleMap = new HashMap();

    Set<StyleType> keySet2 = styleMap.keySet();
    // Each StyleRef is copied so later changes to a reference on one shape do not reach the other.
    for (StyleType type : keySet2) {
      StyleRef styleRef = (StyleRef)styleMap.get(type);
      copiedStyleMap.put(type, styleRef.copy());
    }
    ((ShowAutoShape)copiedShape).styleMap = copiedStyleMap;

    // getClientTextbox returns null when CLIENT_TEXTBOX is not defined, so shapes without text
    // skip this block.
    ClientTextbox textbox = copiedShape.getClientTextbox();
    if (textbox instanceof ShowClientTextbox) {
      // The textbox is replaced by a clone holding a copied document, and that document is pointed
      // at the copied shape instead of this one.
      ShowClientTextbox ctb = (ShowClientTextbox)((ShowClientTextbox)textbox).clone();
      copiedShape.setClientTextbox(ctb);

      DefaultStyledDocument doc = ctb.getTextDoc();
      doc.setShape(copiedShape);
    }

    return copiedShape;
  }

  @Override
  public Format copyFormat(Format format) {

    Format copiedFormat = super.copyFormat(format);

    // For each style key defined on this shape, STYLE_REFERENCE and RESOLVE_PARENT are removed
    // from the format stored under that key on this shape; the format returned is the one from the
    // superclass.
    int keysSize = legacyKeys.length;
    for (int i = 0; i < keysSize; ++i) {
      if (!isDefined_ObjectProperty(legacyKeys[i])) {
        continue;
      }

      Object value = getOwnObjectProperty(legacyKeys[i]);

      if (ShapeTypeUtil.isStyleKey(legacyKeys[i])) {
        ((Format)value).removeObjectProperty(RESOLVE_PARENT);
        ((Format)value).removeObjectProperty(STYLE_REFERENCE);
      }
    }

    return copiedFormat;
  }

  public void dispose() {
    // styleMap is null after dispose; getObjectProperty checks for that before using the map.
    if (null != styleMap) {
      styleMap.clear();
      styleMap = null;
    }
  }

  public boolean fitToShape() {
    // True whenever the autofit value that getAutofit returns is non-zero.
    return getTextFormat().getIntValueI() != 0;
  }

  /**
   * get anchor
   */
  @Override
  public int getAnchor() {
    return getTextFormat().getIntProperty(TextFormat.INT_KEY_K);
  }

  /**
   * getAutofit
   */
  public int getAutofit() {
    return getTextFormat().getIntValueI();
  }

  /**
   * Override the getBounds to get the value of shape bounds.
   */
  @Override
  public Bounds getBounds() {
    Bounds nowBounds = super.getBounds();

    if (null == nowBounds) {

      // A shape with no bounds of its own covers its whole slide, e.g. a paper size of 5760 by
      // 4320 gives the rectangle (0, 0, 5760, 4320).
      Dimension dim = ShapeInheritance.getSlideOf(this).getPaperSize();

      nowBounds = new RectangularBounds(new Rectangle(0, 0, dim.width, dim.height));
    }

    return nowBounds;
  }

  @Override
  public ClientTextbox getClientTextbox() {

    // only return the client textbox when the property is defined on this shape
    if (!isDefined_ObjectProperty(CLIENT_TEXTBOX)) {
      return null;
    }

    return super.getClientTextbox();
  }

  /**
   * Overide the getFillFormat to process the placeholder
   */
  @Override
  public FillFormat getFillFormat() {

    FillFormat fillFormat = super.getFillFormat();

    // a constant fill of a placeholder or of a shape with a resolve parent is replaced by a disabled fill
    if (fillFormat.isConstant()
        && (PlaceholderUtil.isOwnPlaceholder(this) || (getResolveParent() != null))) {
      // The replacement is built fresh on each call and is not stored on the shape.
      fillFormat = new FillFormat();
      fillFormat.setFillEnabled(false);
      fillFormat.setConstant(true);
    }

    return fillFormat;
  }

  /**
   * get font color
   */
  public MSOColor getFontColor() {
    StyleRef styleRef = getStyleRef(StyleType.fontRef);
    return null != styleRef ? styleRef.color : null;
  }

  /**
   * get font name
   */
  public String getFontNameStyle(FontSlot slots, String sys, String sysScyr) {
    Slide slide = (Slide)DrawingUtil.getRootShape(this).getContainer();
    return LanguageDetector.findTextInSlides((ShowDoc)slide.getPage(), slide, slots, sys, sysScyr);
  }

  /**
   * Overide the getLineFormat to process the placeholder
   */
  @Override
  public LineFormat getLineFormat() {

    LineFormat lineFormat = super.getLineFormat();

    if (PlaceholderUtil.isOwnPlaceholder(this) || (getResolveParent() != null)) {
      // A constant line becomes a new invisible constant line; a non-constant line without its own
      // RESOLVE_PARENT gets an invisible constant line set as that parent on the returned format.
      if (lineFormat.isConstant()) {
        lineFormat = new LineFormat();
        lineFormat.setVisible(false);
        lineFormat.setConstant(true);
      } else if (!lineFormat.isDefined(Format.RESOLVE_PARENT)) {
        LineFormat newLineFormat = new LineFormat();
        newLineFormat.setVisible(false);
        newLineFormat.setConstant(true);
        lineFormat.setObjectProperty(RESOLVE_PARENT, newLineFormat);
      }
    }

    return lineFormat;
  }

  /**
   * Overide the getObjectProperty to get the style properties
   */
  @Override
  public Object getObjectProperty(IShape.Key key) {

    // the client textbox property is only returned when it is defined
    if ((key == CLIENT_TEXTBOX) && !isDefined(CLIENT_TEXTBOX)) {
      return null;
    }
    // Keys other than the style keys skip all style layering.
    if (!ShapeTypeUtil.isStyleKey(key)) {
      return super.getObjectProperty(key);
    }
    System.currentTimeMillis();
    // The shape's own format wins; the default value is used only when none is set.
    Format value = (Format)getOwnObjectProperty(key);
    if (null == value) {
      value = (Format)getObjectDefaultValue(key);
    }

    // Missing formats, and all formats of shapes with an OLE reference, are returned as they are,
    // without style or parent layering.
    if ((null == value) || hasOleReference()) {
      return value;
    }

    //for the fill key, the style reference is only applied
    //when the fill property is constant



    boolean hasFillConstant = (key != FILL_FORMAT) || value.isConstant();

    if (hasFillConstant && (null != styleMap) && !styleMap.isEmpty()) {
      Format styleReference = getStyleReferenceFormat(key);
      if (null != styleReference) {
        // A constant format is swapped for a new instance before it receives a property, so the
        // constant object itself is left unchanged.
        if (value.isConstant()) {
          value = value.newInstance();
        }
        value.setObjectProperty(STYLE_REFERENCE, styleReference);
      }
    }

    //process resolveParent
    if (isDefined_ObjectProperty(RESOLVE_PARENT)) {
      // The parent is read through this same method, and only a non-constant parent format for the
      // same key is attached as this value's RESOLVE_PARENT.
      Format resolveParent = (Format)getObjectProperty(RESOLVE_PARENT);
      Format parentStyleFormat = (Format)resolveParent.getObjectProperty(key);

      if (!parentStyleFormat.isConstant()) {
        if (value.isConstant()) {
          value = value.newInstance();
        }
        value.setObjectProperty(RESOLVE_PARENT, parentStyleFormat);
      }
    }

    return value;
  }
  /**
   * get Placeholder index
   */
  public int getPlaceholderIndex() {
    return PlaceholderUtil.getPlaceholderOrder(this);
  }

  /**
   * get Placeholder type
   */
  public int getPlaceholderType() {
    return PlaceholderUtil.getPlaceholderType(this);
  }

  /**
   * get style reference
   */
  public StyleRef getStyleRef(StyleType type) {
    // Returns null when no reference of that type was added.
    return (StyleRef)styleMap.get(type);
  }

  /**
   * get style reference format
   */
  protected Format getStyleReferenceFormat(IShape.Key key) {
    Format styleReference = null;

    // Fill and background use each other's reference when present: with both fillRef and bgRef in
    // the map, FILL_FORMAT uses bgRef and BACKGROUND_FORMAT uses fillRef. Any other key returns
    // null, so getObjectProperty then attaches no style reference.
    if (key == FILL_FORMAT) {
      StyleType type = StyleType.fillRef;
      if (styleMap.containsKey(StyleType.bgRef)) {
        type = StyleType.bgRef;
      }
      styleReference = ShapeStyleUtil.getShapeStyleFormat(this, type, false);
    } else if (key == LINE_FORMAT) {
      styleReference = ShapeStyleUtil.getShapeStyleFormat(this, StyleType.lnRef, false);
    } else if (key == EFFECT_FORMAT) {
      styleReference = ShapeStyleUtil.getShapeStyleFormat(this, StyleType.effectRef, false);
    } else if (key == BACKGROUND_FORMAT) {
      StyleType type = StyleType.bgRef;
      if (styleMap.containsKey(StyleType.fillRef)) {
        type = StyleType.fillRef;
      }
      // The last argument is true only for the background key.
      styleReference = ShapeStyleUtil.getShapeStyleFormat(this, type, true);
    }

    return styleReference;
  }

  /**
   * get text flow
   */
  @Override
  public int getTextFlow() {
    return getTextFormat().getIntValueJ();
  }

  @Override
  public int getWrapMode() {
    return getTextFormat().getIntValueO();
  }

  public boolean hasOleReference() {
    // False when the shape has no client data; otherwise the data must be a ShowClientData.
    return (null != getClientData()) ? ((ShowClientData)getClientData()).hasOleReference() : false;
  }

  @Override
  public boolean isLockAgainstGrouping() {

    // placeholders and tables cannot be grouped
    return PlaceholderUtil.isOwnPlaceholder(this) || (this instanceof ShowTableShape);
  }

  public boolean isNoFillHitTest() {

    int shapeType = getShapeType();

    // True for shape types 75 and 201 and for any shape that is itself a placeholder.
    return (shapeType == 75)
           || (shapeType == 201)
           || PlaceholderUtil.isOwnPlaceholder(this);
  }

  /**
   * return if it is NoLineDrawDash: the line is not visible and the placeholder is empty.
   */
  public boolean isNoLineDrawDash() {

    return !getLineFormat().getVisible() && PlaceholderUtil.isPlaceholderEmpty(this);
  }

  /**
   * flag to check if this shape can rotate
   */
  @Override
  public boolean isRotateOK() {
    return isDefined_BooleanProperty(ROTATION_LOCK) ? super.isRotateOK() : true;
  }

  /**
   * Get Shade to title
   */
  public boolean isShadeToTitle() {
    return getBooleanProperty(SHADE_TO_TITLE);
  }

  /**
   * Set Placeholder index
   */
  public void setPlaceholderIndex(int slot) {
    PlaceholderUtil.setPlaceholderSlot(this, slot);
  }

  /**
   * Set Placeholder type
   */
  public void setPlaceholderType(int id) {
    PlaceholderUtil.setPlaceholderId(this, id);
  }

  /**
   * Set Shade to title
   */
  public void setShadeToTitle(boolean enabled) {
    setBooleanProperty(SHADE_TO_TITLE, enabled);
  }

  @Override
  public String toString() {
    return "<ShowAutoShape id=" + getShapeID() + " type=" +  getShapeType() + " placementType: " + getPlaceholderType() + " placementID: " + getPlaceholderIndex() + " isMaster: " + PlaceholderUtil.isTextPlaceholder(this) + " container: " + getContainer() + " master: " + getResolveParent() + ">";
  }
}
