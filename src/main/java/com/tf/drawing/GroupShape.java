/*
 * Represents a group of shapes that owns an ordered ShapeRange of children and acts as their
 * ShapeContainer. Page, colors, solver container, parent shape, id and type are read from the
 * group's own container. Searches, capability checks, dumping and effect formats walk the
 * children. setChildren and copy make this group each child's container, but addChild does not.
 * updateFormatProperty decides per key whether a format stays on the group, goes to every child,
 * or both.
 */
package com.tf.drawing;

import java.awt.Color;
import java.awt.Rectangle;
import com.tf.drawing.util.DrawingUtil;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class GroupShape extends DefaultShape implements ShapeContainer {

  @Override
  final public IShape findShape(int shapetype, boolean flag, boolean flag1) {
  
    // A search by type goes to the container rather than through this group's children.
    return getContainer().findShape(shapetype, flag, flag1);
  }

  @Override
  final public IShape findShapeById(long l) {
  
    // Depth-first: each child's ID is checked before its own subtree is searched, so the first
    // match in child order wins. The result is null when nothing matches, including for an empty
    // group.
    int i = children.size();
    for (int j = 0; j < i; j++) {
      IShape defaultshape = getChild(j);
      if (defaultshape.getShapeID() == l)
        return defaultshape;
      if (defaultshape instanceof ShapeContainer) {
        IShape defaultshape1 = ((ShapeContainer) defaultshape).findShapeById(l);
        if (defaultshape1 != null)
          return defaultshape1;
      }
    }

    return null;
  }

  /**
   * @return children
   */
  final public ShapeRange getChildren() {
  
    return children;
  }

  @Override
  final public Bounds findShapesInRect(Rectangle rectangle) {
  
    // If the group's bounds can supply a rectangle, the given rectangle is converted to ratios of
    // this group's rectangle and wrapped as ChildBounds; otherwise the container answers.
    Bounds bounds = getBounds();
    if (bounds instanceof Positionable) {
      return new ChildBounds(DrawingUtil.toRatioBounds(((Positionable) bounds).getRectangle(this), rectangle));
    } else {
      return getContainer().findShapesInRect(rectangle);
    }
  }

  @Override
  final public void addShape(IShape defaultshape) {
  }

  final public void setChildren(ShapeList shapelist) {
  
    // Existing children are dropped first, so this replaces the children rather than appending;
    // each new child is reparented to this group before it is added.
    if (children.size() != 0) {
      children.clear();
    }
    int i = shapelist.size();
    for (int j = 0; j < i; j++) {
      IShape recordshape = shapelist.takeAt(j);
      recordshape.setContainer(this);
      children.add(recordshape);
    }

  }

  @Override
  final public Color colorAt(int i) {
  
    return getContainer().colorAt(i);
  }

  /**
   * @return child count
   */
  final public int getChildCount() {
  
    return children.size();
  }

  /**
   * @return child
   */
  final public IShape getChild(int i) {
  
    return children.takeAt(i);
  }

  final public void addChild(IShape defaultshape) {
  
    // Unlike setChildren, this does not set the child's container.
    children.add(defaultshape);
  }

  final public IShape getChildAt(int i) {
  
    return children.getShape(i);
  }

  final public boolean containsChild(IShape defaultshape) {
  
    return children.remove2(defaultshape);
  }

  @Override
  public IShape copy() {
  
    // The copy keeps the original's container, and each child is copied and reparented to the
    // copy. Assigning a new ShapeRange means later changes to one group's children do not affect
    // the other's range.
    GroupShape groupshape = (GroupShape) super.copy();
    groupshape.setContainer(getContainer());
    ShapeRange range = new ShapeRange();
    for (int i = 0; i < children.size(); i++) {
      IShape defaultshape1 = getChild(i).copy();
      defaultshape1.setContainer(groupshape);
      range.add(defaultshape1);
    }

    groupshape.children = range;
    return groupshape;
  }

  @Override
  protected DrawingModelEvent updateFormatProperty(IShape.Key key, Format format) {

    // extraFormat is applied both to the group and to every child. For other keys, the group keeps
    // the format itself only if the new format, or a child defining fillFormat (checked for keys
    // 13 and 15), has getFillType() == 12. Otherwise the format goes to the children and null is
    // returned.
    boolean flag = true;
    if (key != IShape.extraFormat) {
      // The FillFormat cast runs only when key is fillFormat, because && short-circuits.
      flag = key == IShape.fillFormat && ((FillFormat) format).getFillType() == 12;
      // Stops at the first DefaultShape child whose fillFormat is defined with fill type 12; for
      // keys other than fillFormat and blipFormat no child can match, so flag stays false.
      for (int index = 0; index < children.size(); index++) {
        IShape child = children.takeAt(index);
        if (child instanceof DefaultShape) {
          if (key == IShape.fillFormat || key == IShape.blipFormat) {
            if (child.isDefined(IShape.fillFormat)
                && child.getFillFormat().getFillType() == 12) {
              flag = true;
              break;
            }
          }
        }
      }
    }
    
    // Example: for blipFormat with no child of fill type 12, flag is false, so each DefaultShape
    // child gets the format and null is returned. For extraFormat, flag stays true, so both the
    // children and the group are updated.
    if (!flag || (key == IShape.extraFormat)) {
      for (int k = 0; k < children.size(); k++) {
        IShape defaultshape1 = children.takeAt(k);
        if (defaultshape1 instanceof DefaultShape) {
          ((DefaultShape) defaultshape1).put(key, format);
        }
      }
    }
    return flag? super.updateFormatProperty(key, format) : null;
  }

  @Override
  public boolean isAdjustable() {
  
    return false;
  }

  @Override
  public final DrawingModel getPage(){
    // Returns null when the group has no container; the other delegating methods below call
    // getContainer() without this check.
    return getContainer()!=null ? getContainer().getPage() : null;
  }

  @Override
  public final IShape getParentShape() {
  
    return getContainer().getParentShape();
  }

  @Override
  public final ShapeList getShapes() {
  
    return children;
  }

  @Override
  public final SolverContainer getSolverContainer() {
  
    return getContainer().getSolverContainer();
  }

  @Override
  public boolean isArrowOK() {

    // True if any child has primaryKey7 set; an empty group returns false. The next three methods
    // follow the same rule with primaryKey8, primaryKey10 and primaryKey9.
    boolean flag = false;
    for (int i = 0; i < children.size(); i++) {
      if (children.takeAt(i).getBooleanProperty(IShape.primaryKey7)) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  @Override
  public boolean isFillOK() {

    boolean flag = false;
    for (int i = 0; i < children.size(); i++) {
      if (children.takeAt(i).getBooleanProperty(IShape.primaryKey8)) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  @Override
  public boolean isShadowOK() {

    boolean flag = false;
    for (int i = 0; i < children.size(); i++) {
      if (children.takeAt(i).getBooleanProperty(IShape.primaryKey10)) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  @Override
  public boolean isStrokeOK() {

    boolean flag = false;
    for (int i = 0; i < children.size(); i++) {
      if (children.takeAt(i).getBooleanProperty(IShape.primaryKey9)) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  @Override
  public final long getId() {
  
    // A group reports its container's id and type rather than its own; getShapeID, which toString
    // uses, is separate.
    return getContainer().getId();
  }

  @Override
  public final int getType() {
  
    return getContainer().getType();
  }

  @Override
  public void dump(int depth) {
  
    super.dump(depth);
    int childCount = children.size();
    for (int i = 0; i < childCount; i++) {
      // Each child is cast to Format, so every child must be a Format or this throws
      // ClassCastException.
      Format format = (Format) children.takeAt(i);
      format.dump(depth + 1);
    }
  }

  @Override
  public String toString() {
  
    return "<GroupShape id : " + getShapeID() + " childs count : " + children.size() + ">";
  }

  @Override
  public void setGlowFormat(GlowFormat glowformat) {

    // Only DefaultShape children receive the format, and the group itself stores nothing; the next
    // four setters work the same way.
    for (int i = 0; i < children.size(); i++) {
      IShape defaultshape = children.takeAt(i);
      if (!(defaultshape instanceof DefaultShape)) continue;
      defaultshape.setGlowFormat(glowformat);
    }
  }

  @Override
  public void setInnerShadowFormat(InnerShadowFormat innershadowformat) {

    for (int i = 0; i < children.size(); i++) {
      IShape defaultshape = children.takeAt(i);
      if (!(defaultshape instanceof DefaultShape)) continue;
      defaultshape.setInnerShadowFormat(innershadowformat);
    }
  }

  @Override
  public void setOuterShadowFormat(OuterShadowFormat outershadowformat) {

    for (int i = 0; i < children.size(); i++) {
      IShape defaultshape = children.takeAt(i);
      if (!(defaultshape instanceof DefaultShape)) continue;
      defaultshape.setOuterShadowFormat(outershadowformat);
    }
  }
  
  @Override
  public void setReflectionFormat(ReflectionFormat reflection) {
    for (int i = 0; i < children.size(); i++) {
      IShape defaultshape = children.takeAt(i);
      if (!(defaultshape instanceof DefaultShape)) continue;
      defaultshape.setReflectionFormat(reflection);
    }
  }
  
  @Override
  public void setSoftEdgesFormat(SoftEdgesFormat softedges) {
    for (int i = 0; i < children.size(); i++) {
      IShape defaultshape = children.takeAt(i);
      if (!(defaultshape instanceof DefaultShape)) continue;
      defaultshape.setSoftEdgesFormat(softedges);
    }
  }

  /**
   * Created empty in the constructor; copy replaces it with a new range.
   */
  protected ShapeRange children;

  public GroupShape() {
    children = new ShapeRange();
  }
}
