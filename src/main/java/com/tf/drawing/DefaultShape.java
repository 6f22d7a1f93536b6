package com.tf.drawing;

import com.tf.base.TFLog;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Insets;
import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Shape whose properties are stored per value type, with state masks recording
 *      which keys are set. Properties are addressed by {@link IShape.Key} objects, not String keys.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DefaultShape extends Format implements IShape {
	/**
	 * Fixed name returned by getName for every instance.
	 */
	public static final String SHAPE_PROPERTY = "ShapeProperty";

	private static final long serialVersionUID =
			-1737361345138270340L;

	///////////////////////////////////
	/////////KeyedModelListener
	///////////////////////////////////
	protected transient EventListenerTree changeSupport;

	/**
	 * Owning container, set only through setContainer; being transient, a deserialized shape has
	 * none until it is set again, and isChild depends on its runtime type.
	 */
	protected transient ShapeContainer parent;

	/** default value for Inset */
	private final static Insets DEFAULT_INSET = new Insets(0, 180, 0, 180);
	/** default value for Fill */
	private final static FillFormat DEFAULT_FILL_FORMAT = new FillFormat(true);
	/** default value for Line */
	private final static LineFormat DEFAULT_LINE_FORMAT = new LineFormat(true);
	/** default value for OuterShadow */
	private final static OuterShadowFormat DEFAULT_OUTER_SHADOW_FORMAT =
			new OuterShadowFormat(true);
	/** default value for InnerShadow */
	private final static InnerShadowFormat DEFAULT_INNER_SHADOW_FORMAT =
			new InnerShadowFormat(true);
	/** default value for Glow */
	private final static GlowFormat DEFAULT_GLOW_FORMAT = new GlowFormat(true);
	/** default value for SoftEdges */
	private final static SoftEdgesFormat DEFAULT_SOFT_EDGES_FORMAT =
			new SoftEdgesFormat(true);
	/** default value for Reflection */
	private final static ReflectionFormat DEFAULT_REFLECTION_FORMAT =
			new ReflectionFormat(true);
	/** default value for Shape3D */
	private final static Shape3DFormat DEFAULT_SHAPE_3D_FORMAT =
			new Shape3DFormat(true);
	/** default value for Scene3D */
	private final static Scene3DFormat DEFAULT_SCENE_3D_FORMAT =
			new Scene3DFormat(true);
	/** default value for Blip */
	private final static BlipFormat DEFAULT_BLIP_FORMAT = new BlipFormat(true);
	/** default value for Text */
	private final static TextFormat DEFAULT_TEXT_FORMAT = new TextFormat(true);
	/** default value for GeoText */
	private final static GeoTextFormat DEFAULT_GEO_TEXT_FORMAT =
			new GeoTextFormat(true);
	/** default value for Extra */
	private final static ExtraFormat DEFAULT_EXTRA_FORMAT =
			new ExtraFormat(true);
	/** default value for Position */
	private final static PositionFormat DEFAULT_POSITION_FORMAT =
			new PositionFormat(true);

	/////////////////////////////
	//////State Masks
	////////////////////////////
	/** int 형태의 상태가 설정된 값이 저장된 메모리  */
	protected int shape_boolean_StateMask = 0;
	/** short 형태의 상태가 설정된 값이 저장된 메모리 */
	protected short shape_int_StateMask = 0;
	/** byte 형태의 상태가 설정된 값이 저장된 메모리 */
	protected byte shape_long_StateMask = 0;
	/** byte 형태의 상태가 설정된 값이 저장된 메모리 */
	protected byte shape_double_StateMask = 0;
	/** long 형태의 상태가 설정된 값이 저장된 메모리 */
	protected long shape_object_StateMask = 0;

	///////////////////////////////////
	/////////Constructor
	///////////////////////////////////

	public DefaultShape() {
		// The listener tree is created per instance, and every setter and remove method dispatches
		// through it, so it must exist before any of them is called.
		changeSupport = new EventListenerTree();
		// Each array has one slot per key in its key table and is indexed by the key's index; all
		// masks start at zero, so a new shape defines no property of its own.
		booleanProps = new boolean[primaryKeys.length];
		intProps = new int[allSecondaryKeys.length];
		longProps = new long[tertiaryKeys.length];
		doubleProps = new double[quaternaryKeys.length];
		objectProps = new Object[legacyKeys.length];
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restore the serialized fields first, then build a fresh, empty listener tree because
		// changeSupport is transient; listeners registered before serialization are not restored.
		in.defaultReadObject();
		changeSupport = new EventListenerTree();
	}

	///////////////////////////////////
	/////////KeyedModelListener
	///////////////////////////////////

	/***
	 * will receive the events of the given key
	 */
	@Override
	public void addModelListener(IShape.Key key, ModelListener listener) {
		// Registration is delegated to the listener tree; this class keeps no listener list of its
		// own.
		changeSupport.addKeyedListener(key, listener);
	}

	/***
	 * will receive all of events from the model
	 */
	@Override
	public void addModelListener(ModelListener listener) {
		changeSupport.addListener(listener);
	}

	/**
	 *  copy 할경우 조심. Format 의 상태를 제대로 복사하는지!!!
	 */
	@Override
	public IShape copy() {
		// The copy receives the same container reference as this shape.
		IShape copied = (IShape) super.copyFormat();
		copied.setContainer(getContainer());
		return copied;
	}

	/**
	 *  copy 할경우 조심. Format 의 상태를 제대로 복사하는지!!!
	 */
	@Override
	public Format copyFormat(Format target) {
		// The superclass copy is cast to DefaultShape; each typed table is then walked and only
		// keys whose mask bit is set are copied, so undefined keys stay undefined on the copy.
		// Values are written with the setOwn* methods, so no events fire on the copy.
		DefaultShape copied = (DefaultShape) super.copyFormat(target);
		int cnt = 0;

		cnt = primaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_BooleanProperty(primaryKeys[i])) {
				copied.setOwnBooleanProperty(primaryKeys[i],
						getOwnBooleanProperty(primaryKeys[i]));
			}
		}
		cnt = allSecondaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_IntProperty(allSecondaryKeys[i])) {
				copied.setOwnIntProperty(allSecondaryKeys[i],
						getOwnIntProperty(allSecondaryKeys[i]));
			}
		}
		cnt = quaternaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_DoubleProperty(quaternaryKeys[i])) {
				copied.setOwnDoubleProperty(quaternaryKeys[i],
						getOwnDoubleProperty(quaternaryKeys[i]));
			}
		}
		cnt = tertiaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_LongProperty(tertiaryKeys[i])) {
				copied.setOwnLongProperty(tertiaryKeys[i],
						getOwnLongProperty(tertiaryKeys[i]));
			}
		}

		cnt = legacyKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_ObjectProperty(legacyKeys[i]) == true) {
				Object value = getOwnObjectProperty(legacyKeys[i]);
				// Style-key values are cast to Format and deep-copied so the two shapes never
				// share a mutable format; a non-Format value under a style key would throw
				// ClassCastException.
				if (ShapeTypeUtil.isStyleKey(legacyKeys[i])) {
					copied.setOwnObjectProperty(legacyKeys[i],
							((Format) value).copyFormat());
				} else {
					// Other values are cloned when they implement CloneableProperty; anything
					// else, such as arrays or Insets, is shared by reference between original and
					// copy.
					if (value instanceof CloneableProperty) {
						copied.setOwnObjectProperty(legacyKeys[i],
								((CloneableProperty) value).clone());
					} else {
						copied.setOwnObjectProperty(legacyKeys[i], value);
					}
				}
			}
		}

		return copied;
	}

	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings
	public boolean equals(Object obj) {
		// Identity equality: two shapes with identical properties are still unequal, which keeps
		// each instance distinct in hash-based collections.
		return this == obj;
	}

	/** Identity hash, matching equals. */
	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	/** DrawingModelEvent 를 dispatch */
	public void fireModelChange(DrawingModelEvent evt) {
		// Lets callers push an event of their own through the same tree the setters use.
		changeSupport.dispatch(evt);
	}

	/** adjust value 값 */
	@Override
	public int getAdjustValue(int index) {
		// An adjust value is the int property of secondaryKeys[index], so it follows the int mask
		// and int defaults; an index outside secondaryKeys throws ArrayIndexOutOfBoundsException.
		return getIntProperty(secondaryKeys[index]);
	}

	public Rule.ConnectorRule getAttachedRule() {
		return (Rule.ConnectorRule) getObjectProperty(IShape.attachedRule);
	}

	/** 기타 단순효과. image */
	@Override
	public com.tf.drawing.BlipFormat getBlipFormat() {
		return (BlipFormat) getObjectProperty(IShape.blipFormat);
	}

	@Override
	public boolean getBooleanDefaultValue(Key key) {
		boolean result = false;
		// Keys are matched by their flag bit only, not by identity; lock aspect ratio and arrow OK
		// default to false, the other listed keys to true, and every unlisted key to false.
		if (key.flag == DefaultShape.primaryKey11.flag) {
			result = false; //isLockAspectRatio
		} else if (key.flag == DefaultShape.primaryKey6.flag) {
			result = true; //fRotateOK
		} else if (key.flag == DefaultShape.primaryKey7.flag) {
			result = false; //fArrowOK
		} else if (key.flag == DefaultShape.primaryKey8.flag) {
			result = true; //fFillOK
		} else if (key.flag == DefaultShape.primaryKey9.flag) {
			result = true; //fStrokeOK
		} else if (key.flag == DefaultShape.primaryKey10.flag) {
			result = true; //fShadowOK
		} else if (key.flag == DefaultShape.primaryKey0.flag) {
			result = true; //fUserDrawn
		} else if (key.flag == DefaultShape.primaryKey14.flag) {
			result = true;
		} else if (key.flag == DefaultShape.primaryKey15.flag) {
			result = true;
		} else if (key.flag == DefaultShape.primaryKey16.flag) {
			result = true;
		}
		return result;
	}

	@Override
	public Bounds getBounds() {
		return (Bounds) getObjectProperty(IShape.bounds);
	}

	@Override
	public ClientData getClientData() {
		return (ClientData) getObjectProperty(IShape.clientData);
	}

	@Override
	public ClientTextbox getClientTextbox() {
		return (ClientTextbox) getObjectProperty(IShape.clientTextBox);
	}

	/** connection angles */
	public int[] getConnectAngles() {
		return (int[]) getObjectProperty(IShape.connectionAngles);
	}

	public ArgumentPoint[] getConnectLocation() {
		return (ArgumentPoint[]) getObjectProperty(IShape.connectionSites);
	}

	/** connect style */
	public int getConnectType() {
		return getIntProperty(DefaultShape.connectType);
	}

	@Override
	public ShapeContainer getContainer() {
		return parent;
	}

	@Override
	public CoordinateSpace getCoordinateSpace() {
		return (CoordinateSpace) getObjectProperty(IShape.coordinateSpace);
	}

	/** extra format */
	@Override
	public ExtraFormat getExtraFormat() {
		return (ExtraFormat) getObjectProperty(IShape.extraFormat);
	}

	public boolean getFHdr() {
		return getBooleanProperty(DefaultShape.primaryKey24);
	}

	@Override
	public FillFormat getFillFormat() {
		return (FillFormat) getObjectProperty(IShape.fillFormat);
	}

	/** geometric text */
	@Override
	public GeoTextFormat getGeoTextFormat() {
		return (GeoTextFormat) getObjectProperty(IShape.geoTextFormat);
	}

	/** Glow */
	@Override
	public GlowFormat getGlowFormat() {
		return (GlowFormat) getObjectProperty(glowFormat);
	}

	public long getIdKey() {
		return getLongProperty(DefaultShape.idKey);
	}

	/** Inner shadow */
	@Override
	public InnerShadowFormat getInnerShadowFormat() {
		return (InnerShadowFormat) getObjectProperty(innerShadowFormat);
	}

	@Override
	public int getIntDefaultValue(Key key) {
		int result = 0;
		// Shape type and connect type default to 1; every other int key defaults to 0.
		if (key.flag == DefaultShape.shapeType.flag) {
			result = 1; //shapeType
		} else if (key.flag == DefaultShape.connectType.flag) {
			result = 1; //connectType
		}
		return result;
	}

	@Override
	public Set getKeySet() {
		// Builds a new set of every key whose mask bit is set in any of the five tables; only keys
		// are collected, and changing the returned set does not affect the shape.
		Set keys = new HashSet();
		int cnt = primaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_BooleanProperty(primaryKeys[i])) {
				keys.add(primaryKeys[i]);
			}
		}
		cnt = allSecondaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_IntProperty(allSecondaryKeys[i])) {
				keys.add(allSecondaryKeys[i]);
			}
		}
		cnt = quaternaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_DoubleProperty(quaternaryKeys[i])) {
				keys.add(quaternaryKeys[i]);
			}
		}
		cnt = tertiaryKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_LongProperty(tertiaryKeys[i])) {
				keys.add(tertiaryKeys[i]);
			}
		}

		cnt = legacyKeys.length;
		for (int i = 0; i < cnt; i++) {
			if (isDefined_ObjectProperty(legacyKeys[i]) == true) {
				keys.add(legacyKeys[i]);
			}
		}

		return keys;
	}

	/** Line */
	@Override
	public LineFormat getLineFormat() {
		return (LineFormat) getObjectProperty(IShape.lineFormat);
	}

	/** debuging name */
	public String getName() {
		return SHAPE_PROPERTY;
	}

	/** default value of an object property */
	@Override
	public Object getObjectDefaultValue(Key key) {
		Object result = null;
		// The returned defaults are static instances shared by all shapes, so a caller that
		// mutates one alters the default seen by every shape; unlisted keys default to null.
		if (key.flag == IShape.connectionAngles.flag) {
			result = Fillable.CONNECTION_ANGLES;
		} else if (key.flag == IShape.wrapDistance.flag) {
			result = DEFAULT_INSET;
		} else if (key.flag == IShape.connectionSites.flag) {
			result = Fillable.CONNECTION_SITES;
		} else if (key.flag == IShape.coordinateSpace.flag) {
			result = CoordinateSpace.DEFAULT_SPACE;
		} else if (key.flag == IShape.textBoxRect.flag) {
			result = TextBoxRect.DEFAULT; //textBoxRect
		} else if (key.flag == IShape.fillFormat.flag) {
			result = DEFAULT_FILL_FORMAT;
		} else if (key.flag == IShape.lineFormat.flag) {
			result = DEFAULT_LINE_FORMAT;
		} else if (key.flag == IShape.outerShadowFormat.flag) {
			result = DEFAULT_OUTER_SHADOW_FORMAT;
		} else if (key.flag == IShape.innerShadowFormat.flag) {
			result = DEFAULT_INNER_SHADOW_FORMAT;
		} else if (key.flag == IShape.glowFormat.flag) {
			result = DEFAULT_GLOW_FORMAT;
		} else if (key.flag == IShape.softEdgesFormat.flag) {
			result = DEFAULT_SOFT_EDGES_FORMAT;
		} else if (key.flag == IShape.reflectionFormat.flag) {
			result = DEFAULT_REFLECTION_FORMAT;
		} else if (key.flag == IShape.shape3DFormat.flag) {
			result = DEFAULT_SHAPE_3D_FORMAT;
		} else if (key.flag == IShape.scene3DFormat.flag) {
			result = DEFAULT_SCENE_3D_FORMAT;
		} else if (key.flag == IShape.blipFormat.flag) {
			result = DEFAULT_BLIP_FORMAT;
		} else if (key.flag == IShape.textFormat.flag) {
			result = DEFAULT_TEXT_FORMAT;
		} else if (key.flag == IShape.geoTextFormat.flag) {
			result = DEFAULT_GEO_TEXT_FORMAT; //geoTextFormat
		} else if (key.flag == IShape.extraFormat.flag) {
			result = DEFAULT_EXTRA_FORMAT;
		} else if (key.flag == IShape.positionFormat.flag) {
			result = DEFAULT_POSITION_FORMAT;
		}
		return result;
	}

	@Override
	public OuterShadowFormat getOuterShadowFormat() {
		return (OuterShadowFormat) getObjectProperty(outerShadowFormat);
	}

	public int getOwnAdjustValue(int index) {
		// Reads the raw array slot without checking the int mask, so an undefined adjust value
		// returns whatever was last stored there, 0 on a new shape.
		return intProps[index];
	}

	@Override
	public PositionFormat getPositionFormat() {
		return (PositionFormat) getObjectProperty(positionFormat);
	}

	public SparseArray getPreservedProperties() {
		return (SparseArray) getObjectProperty(IShape.preservedProperties);
	}

	/** reflection */
	@Override
	public ReflectionFormat getReflectionFormat() {
		return (ReflectionFormat) getObjectProperty(reflectionFormat);
	}

	/** Rotation */
	@Override
	public double getRotation() {
		return getDoubleProperty(DefaultShape.productRotation);
	}

	/** scene3D format */
	public Scene3DFormat getScene3DFormat() {
		return (Scene3DFormat) getObjectProperty(scene3DFormat);
	}

	/** scene3d */
	public DrawingMLCTScene3D getScene3d() {
		return (DrawingMLCTScene3D) getObjectProperty(scene3d);
	}

	/** shape3D */
	@Override
	public Shape3DFormat getShape3DFormat() {
		return (Shape3DFormat) getObjectProperty(shape3DFormat);
	}

	@Override
	public long getShapeID() {
		return getLongProperty(DefaultShape.shapeIdKey);
	}

	@Override
	public int getShapeType() {
		return getIntProperty(DefaultShape.shapeType);
	}

	/** soft edges */
	@Override
	public SoftEdgesFormat getSoftEdgesFormat() {
		return (SoftEdgesFormat) getObjectProperty(softEdgesFormat);
	}

	/** sp3d */
	public DrawingMLCTShape3D getSp3d() {
		return (DrawingMLCTShape3D) getObjectProperty(sp3d);
	}

	public long getSpIdKey() {
		return getLongProperty(DefaultShape.spidKey);
	}

	/** Text */
	@Override
	public TextFormat getTextFormat() {
		return (TextFormat) getObjectProperty(textFormat);
	}

	@Override
	public TextBoxRect getTextboxRect() {
		return (TextBoxRect) getObjectProperty(IShape.textBoxRect);
	}

	@Override
	public Insets getWrapDistance() {
		return (Insets) getObjectProperty(IShape.wrapDistance);
	}

	@Override
	public Point[] getWrapPolygonVertices() {
		return (Point[]) getObjectProperty(IShape.wrapPolygonVertices);
	}

	@Override
	public int getZKey() {
		return getIntProperty(DefaultShape.zkey);
	}

	public boolean isAdjustable() {
		return true;
	}

	/** arrow 가 가능한가?. */
	@Override
	public boolean isArrowOK() {
		return getBooleanProperty(DefaultShape.primaryKey7);
	}

	@Override
	public boolean isBehindDocument() {
		return getBooleanProperty(DefaultShape.primaryKey5);
	}

	/**
	 * group shape인경우
	 */
	@Override
	public boolean isChild() {
		// True only when the container is a GroupShape; a shape with no container returns false.
		return getContainer() instanceof GroupShape;
	}

	/**  해당하는 에트리뷰트가 정의되어 있는지 여부를 날려준다.  @return boolean */
	public boolean isDefined_AdjustValue(int index) {
		// Tests the int mask with the flag of secondaryKeys[index], the same bit that
		// setAdjustValue and setOwnAdjustValue set.
		return (shape_int_StateMask & secondaryKeys[index].flag) != 0;
	}

	@Override
	public boolean isDefined_BooleanProperty(Key key) {
		// A set bit means the shape holds its own value; a clear bit means the slot is ignored,
		// even if it still holds data from before a remove.
		return (shape_boolean_StateMask & key.flag) != 0;
	}

	///////////////////////////////////
	/////////Property State
	///////////////////////////////////

	@Override
	public boolean isDefined_DoubleProperty(Key key) {
		return (shape_double_StateMask & key.flag) != 0;
	}

	@Override
	public boolean isDefined_IntProperty(Key key) {
		return (shape_int_StateMask & key.flag) != 0;
	}

	@Override
	public boolean isDefined_LongProperty(Key key) {
		return (shape_long_StateMask & key.flag) != 0;
	}

	@Override
	public boolean isDefined_ObjectProperty(Key key) {
		return (shape_object_StateMask & key.flag) != 0;
	}

	/** diagram 여부 */
	public boolean isDiagram() {
		return getBooleanProperty(DefaultShape.primaryKey13);
	}

	/** fill 혹은 texture 가 가능한가?. */
	@Override
	public boolean isFillOK() {
		return getBooleanProperty(DefaultShape.primaryKey8);
	}

	@Override
	public boolean isFlipH() {
		return getBooleanProperty(DefaultShape.primaryKey2);
	}

	/** flip vertical */
	@Override
	public boolean isFlipV() {
		return getBooleanProperty(DefaultShape.primaryKey1);
	}

	@Override
	public boolean isHidden() {
		return getBooleanProperty(DefaultShape.primaryKey4);
	}

	@Override
	public boolean isInkType() {
		return getBooleanProperty(DefaultShape.primaryKey19);
	}

	public boolean isLockAgainstGrouping() {
		return getBooleanProperty(DefaultShape.primaryKey12);
	}

	public boolean isLockAspectRatio() {
		return getBooleanProperty(DefaultShape.primaryKey11);
	}

	/**
	 * 회전가능한가?
	 */
	@Override
	public boolean isRotateOK() {
		return getBooleanProperty(DefaultShape.primaryKey6);
	}

	@Override
	public boolean isSelected() {
		return getBooleanProperty(DefaultShape.primaryKey3);
	}

	/** shadow 가 가능한가?. */
	@Override
	public boolean isShadowOK() {
		return getBooleanProperty(DefaultShape.primaryKey10);
	}

	/** line 이 가능한가?. */
	@Override
	public boolean isStrokeOK() {
		return getBooleanProperty(DefaultShape.primaryKey9);
	}

	@Override
	public boolean isUserDrawn() {
		return getBooleanProperty(DefaultShape.primaryKey0);
	}

	@edu.umd.cs.findbugs.annotations.SuppressWarnings
	public void putAll(Map map) {
		// Each entry is applied through putProperty, which already stores the change; only keys
		// whose call returned an event are collected as key to old value, so a single event
		// describes all changes. Map keys must be IShape.Key or the cast throws.
		Map changed = new HashMap();
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			IShape.Key key = (IShape.Key) iter.next();
			DrawingModelEvent evt = putProperty(key, map.get(key));
			if (evt != null) {
				changed.put(key, evt.oldValue);
			}
		}

		// No event is fired when every value was already equal.
		if (!changed.isEmpty()) {
			DrawingModelEvent evt = new DrawingModelEvent(this, changed);
			changeSupport.dispatch(evt);
		}
	}

	@Override
	public void putAllFrom(Format from) {
		Format to = null;
		try {
			// A blank instance of the runtime class collects the old values; this needs an
			// accessible no-argument constructor, and if creation fails the error is logged and
			// nothing is changed.
			to = (Format) getClass().newInstance();
		} catch (Exception e) {
			TFLog.d(TFLog.Category.DRAWING, e.getMessage(), e);
			return;
		}
		// changed holds the previous value of each key putAllProperty altered; an empty result
		// means no key differed, so no event is fired.
		Format changed = putAllProperty(to, from);
		if (!changed.isEmpty()) {
			DrawingModelEvent evt = new DrawingModelEvent(this, changed);
			changeSupport.dispatch(evt);
		}
	}

	/** 이 shape 을 fromFormat으로 업데이트 한다. 동일한 값은 처리를 하지 않고,
	 * 변경된 속성의 이전 값을 toFormat에 저장해서 리턴한다.
	 */
	protected Format putAllProperty(Format toFormat, Format fromFormat) {
		// For each key defined in fromFormat: if this shape defines it with a different value, the
		// old value goes into toFormat and the new one is stored; if this shape lacks it,
		// toFormat's entry is removed to record the absence. Keys undefined in fromFormat are left
		// alone, so nothing is ever removed here. Example: this has flipH false and from has true,
		// so to gets false and this becomes true.
		DefaultShape to = (DefaultShape) toFormat;
		DefaultShape from = (DefaultShape) fromFormat;
		int count = 0;

		count = primaryKeys.length;
		for (int i = 0; i < count; i++) {
			if (from.isDefined_BooleanProperty(primaryKeys[i])) {
				if (isDefined_BooleanProperty(primaryKeys[i])) {
					if (getOwnBooleanProperty(primaryKeys[i]) != from
							.getOwnBooleanProperty(primaryKeys[i])) {
						to.setOwnBooleanProperty(primaryKeys[i],
								getOwnBooleanProperty(primaryKeys[i]));
						setOwnBooleanProperty(primaryKeys[i], from
								.getOwnBooleanProperty(primaryKeys[i]));
					}
				} else {
					to.removeOwnBooleanProperty(primaryKeys[i]);
					setOwnBooleanProperty(primaryKeys[i], from
							.getOwnBooleanProperty(primaryKeys[i]));
				}
			}
		}
		count = allSecondaryKeys.length;
		for (int i = 0; i < count; i++) {
			if (from.isDefined_IntProperty(allSecondaryKeys[i])) {
				if (isDefined_IntProperty(allSecondaryKeys[i])) {
					if (getOwnIntProperty(allSecondaryKeys[i]) != from
							.getOwnIntProperty(allSecondaryKeys[i])) {
						to.setOwnIntProperty(allSecondaryKeys[i],
								getOwnIntProperty(allSecondaryKeys[i]));
						setOwnIntProperty(allSecondaryKeys[i], from
								.getOwnIntProperty(allSecondaryKeys[i]));
					}
				} else {
					to.removeOwnIntProperty(allSecondaryKeys[i]);
					setOwnIntProperty(allSecondaryKeys[i], from.getOwnIntProperty(allSecondaryKeys[i]));
				}
			}
		}

		count = tertiaryKeys.length;
		for (int i = 0; i < count; i++) {
			if (from.isDefined_LongProperty(tertiaryKeys[i])) {
				if (isDefined_LongProperty(tertiaryKeys[i])) {
					if (getOwnLongProperty(tertiaryKeys[i]) != from
							.getOwnLongProperty(tertiaryKeys[i])) {
						to.setOwnLongProperty(tertiaryKeys[i],
								getOwnLongProperty(tertiaryKeys[i]));
						setOwnLongProperty(tertiaryKeys[i], from
								.getOwnLongProperty(tertiaryKeys[i]));
					}
				} else {
					to.removeOwnLongProperty(tertiaryKeys[i]);
					setOwnLongProperty(tertiaryKeys[i], from
							.getOwnLongProperty(tertiaryKeys[i]));
				}
			}
		}
		count = quaternaryKeys.length;
		for (int i = 0; i < count; i++) {
			if (from.isDefined_DoubleProperty(quaternaryKeys[i])) {
				if (isDefined_DoubleProperty(quaternaryKeys[i])) {
					if (getOwnDoubleProperty(quaternaryKeys[i]) != from
							.getOwnDoubleProperty(quaternaryKeys[i])) {
						to.setOwnDoubleProperty(quaternaryKeys[i],
								getOwnDoubleProperty(quaternaryKeys[i]));
						setOwnDoubleProperty(quaternaryKeys[i], from
								.getOwnDoubleProperty(quaternaryKeys[i]));
					}
				} else {
					to.removeOwnDoubleProperty(quaternaryKeys[i]);
					setOwnDoubleProperty(quaternaryKeys[i], from
							.getOwnDoubleProperty(quaternaryKeys[i]));
				}
			}
		}

		count = legacyKeys.length;
		for (int i = 0; i < count; i++) {
			if (from.isDefined_ObjectProperty(legacyKeys[i])) {
				if (isDefined_ObjectProperty(legacyKeys[i])) {
					// Object values are compared with equals; on a difference the old value is
					// recorded, and the new one is copied if a Format, cloned if
					// CloneableProperty, or else shared. It is stored through setObjectProperty,
					// which fires its own event and merges a defined style key into the existing
					// format.
					if (!getOwnObjectProperty(legacyKeys[i]).equals(from
							.getOwnObjectProperty(legacyKeys[i]))) {
						to.setOwnObjectProperty(legacyKeys[i],
								getOwnObjectProperty(legacyKeys[i]));

						Object o = from.getOwnObjectProperty(legacyKeys[i]);
						if (o instanceof Format) {
							setObjectProperty(legacyKeys[i],
									((Format) o).copyFormat());
						} else if (o instanceof CloneableProperty) {
							setObjectProperty(legacyKeys[i],
									((CloneableProperty) o).clone());
						} else {
							setObjectProperty(legacyKeys[i], o);
						}
					}
				} else {
					// For an object key this shape lacked, toFormat records the absence and the
					// copied value is stored through the event-firing setter.
					to.removeOwnObjectProperty(legacyKeys[i]);

					Object o = from.getOwnObjectProperty(legacyKeys[i]);
					if (o instanceof Format) {
						setObjectProperty(legacyKeys[i],
								((Format) o).copyFormat());
					} else if (o instanceof CloneableProperty) {
						setObjectProperty(legacyKeys[i],
								((CloneableProperty) o).clone());
					} else {
						setObjectProperty(legacyKeys[i], o);
					}
				}
			}
		}
		return to;
	}

	/** key에 따라 다른 타입의 put을 위임한다.
	 * @param key the key.
	 * @param value the value to put.
	 */
	public void putOwnValue(IShape.Key key, Object value) {
		// Key type codes: 0 object, 1 boolean, 2 int, 3 long, 4 double. No event fires, a null
		// value for a primitive type throws NullPointerException on unboxing, and any other code
		// throws IllegalStateException.
		switch (key.type) {
			case 0 :
				setOwnObjectProperty(key, value);
				break;
			case 1 :
				setOwnBooleanProperty(key, (Boolean)value);
				break;
			case 2 :
				setOwnIntProperty(key, (Integer)value);
				break;
			case 3 :
				setOwnLongProperty(key, (Long)value);
				break;
			case 4 :
				setOwnDoubleProperty(key, (Double)value);
				break;

			default :
				throw new IllegalStateException("Wrong Key. Please check again.");
		}
	}

	protected DrawingModelEvent putProperty(IShape.Key key, Object value) {
		// A non-empty style format is merged into the current one by updateFormatProperty, whose
		// event is returned as is, null when the shape refuses that style; a null or empty format
		// falls through to the generic path.
		if (ShapeTypeUtil.isStyleKey(key)) {
			Format sf = (Format) value;
			if (sf != null && !sf.isEmpty()) {
				return updateFormatProperty(key, sf);
			}
		}
		// The old value is captured before anything changes so the returned event can report it.
		Object oldValue = getOwnValue(key);

		// A null value removes the key and always yields an event, even if the key was not
		// defined; an equal non-null value yields null, meaning nothing changed.
		if (value == null) {
			remove(key);
		} else {
			if (!value.equals(oldValue)) {
				put(key, value);
			} else {
				return null;
			}
		}

		return new DrawingModelEvent(this, key, oldValue);
	}

	public void removeAdjustValue(int index) {
		removeIntProperty(secondaryKeys[index]);
	}

	@Override
	public void removeAllModelListener() {
		changeSupport.clearAll();
	}

	@Override
	public void removeBooleanProperty(IShape.Key key) {
		if (isDefined_BooleanProperty(key)) {
			Boolean oldv = getOwnBooleanProperty(key);
			// Only the mask bit is cleared; the array slot keeps its old value but is ignored from
			// now on, and the event fires only when the key had been defined.
			shape_boolean_StateMask &= ~key.flag;
			changeSupport.dispatch(new DrawingModelEvent(this,
					key, oldv));
		}
	}

	@Override
	public void removeDoubleProperty(IShape.Key key) {
		if (isDefined_DoubleProperty(key)) {
			Double oldv = getOwnDoubleProperty(key);
			// Same clear-bit-then-dispatch order for the double table.
			shape_double_StateMask &= ~key.flag;
			changeSupport.dispatch(new DrawingModelEvent(this,
					key, oldv));
		}
	}

	@Override
	public void removeIntProperty(IShape.Key key) {
		if (isDefined_IntProperty(key)) {
			Integer oldv = getOwnIntProperty(key);
			// Same pattern for the int table, which also serves adjust values.
			shape_int_StateMask &= ~key.flag;
			changeSupport.dispatch(new DrawingModelEvent(this,
					key, oldv));
		}
	}

	@Override
	public void removeLongProperty(IShape.Key key) {
		if (isDefined_LongProperty(key)) {
			Long oldv = getOwnLongProperty(key);
			shape_long_StateMask &= ~key.flag;
			changeSupport.dispatch(new DrawingModelEvent(this,
					key, oldv));
		}
	}

	@Override
	public void removeModelListener(IShape.Key key, ModelListener listener) {
		changeSupport.removeKeyedListener(key, listener);
	}

	@Override
	public void removeModelListener(ModelListener listener) {
		changeSupport.removeListener(listener);
	}

	@Override
	public void removeObjectProperty(IShape.Key key) {
		if (isDefined_ObjectProperty(key)) {
			Object oldv = getOwnObjectProperty(key);
			// Object removal stores null, which both clears the mask bit and drops the reference
			// from the array.
			setOwnObjectProperty(key, null);
			changeSupport.dispatch(new DrawingModelEvent(this,
					key, oldv));
		}
	}

	public void removeOwnAdjustValue(int index) {
		// Clears the bit without an event; the int slot keeps its value.
		shape_int_StateMask &= ~secondaryKeys[index].flag;
	}

	/** Shape Property boolean 값이 리셋된다.. */
	public void removeOwnBooleanProperty(IShape.Key key) {
		// No event fires; putAllProperty uses this to mark a key as previously undefined in its
		// result.
		shape_boolean_StateMask &= ~key.flag;
	}

	public void removeOwnDoubleProperty(IShape.Key key) {
		shape_double_StateMask &= ~key.flag;
	}

	public void removeOwnIntProperty(IShape.Key key) {
		shape_int_StateMask &= ~key.flag;
	}

	public void removeOwnLongProperty(IShape.Key key) {
		shape_long_StateMask &= ~key.flag;
	}

	/** object 의 값을 null 로 설정한다.*/
	public void removeOwnObjectProperty(IShape.Key key) {
		// Storing null clears the object mask bit, so this is the object table's form of removal;
		// no event fires.
		setOwnObjectProperty(key, null);
	}

	/** key에 따라 다른 타입의 remove를 위임한다.
	 * @param key the key.
	 */
	public void removeOwnValue(IShape.Key key) {
		// Uses the same type codes as putOwnValue; an unknown code throws IllegalStateException
		// and no event fires.
		switch (key.type) {
			case 0 :
				removeOwnObjectProperty(key);
				break;
			case 1 :
				removeOwnBooleanProperty(key);
				break;
			case 2 :
				removeOwnIntProperty(key);
				break;
			case 3 :
				removeOwnLongProperty(key);
				break;
			case 4 :
				removeOwnDoubleProperty(key);
				break;

			default :
				throw new IllegalStateException("Wrong Key. Please check again.");
		}
	}

	@Override
	public void setAdjustValue(int index, int value) {
		setIntProperty(secondaryKeys[index], value);
	}

	public void setArrowOK(boolean arrowOK) {
		setBooleanProperty(DefaultShape.primaryKey7, arrowOK);
	}

	public void setAttachedRule(Rule.ConnectorRule rule) {
		setObjectProperty(IShape.attachedRule, rule);
	}

	@Override
	public void setBehindDocument(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey5, b);
	}

	/** 기타 단순효과. image */
	@Override
	public void setBlipFormat(BlipFormat format) {
		setObjectProperty(IShape.blipFormat, format);
	}

	@Override
	public void setBooleanProperty(IShape.Key key, boolean value) {
		// oldv stays null when the key was undefined, so listeners can tell a first assignment
		// from a change; setting the value already held returns without storing or firing.
		Boolean oldv = null;
		if (isDefined_BooleanProperty(key)) {
			if (getOwnBooleanProperty(key) == value) {
				return;
			}
			oldv = getOwnBooleanProperty(key);
		}

		setOwnBooleanProperty(key, value);
		changeSupport.dispatch(new DrawingModelEvent(this, key, oldv));
	}

	@Override
	public void setBounds(Bounds rect) {
		setObjectProperty(IShape.bounds, rect);
	}

	@Override
	public void setClientData(ClientData clientData) {
		setObjectProperty(IShape.clientData, clientData);
	}

	@Override
	public void setClientTextbox(ClientTextbox ct) {
		setObjectProperty(IShape.clientTextBox, ct);
	}

	/** connection angles */
	public void setConnectAngles(int[] angles) {
		setObjectProperty(IShape.connectionAngles, angles);
	}

	/** ArgumentPoint Locations */
	public void setConnectLocation(ArgumentPoint[] sites) {
		setObjectProperty(IShape.connectionSites, sites);
	}

	/** connect style */
	public void setConnectType(int ctype) {
		setIntProperty(DefaultShape.connectType, ctype);
	}

	@Override
	public void setContainer(ShapeContainer _parent) {
		// Only the field is assigned; no event fires for a container change.
		parent = _parent;
	}

	@Override
	public void setCoordinateSpace(CoordinateSpace space) {
		setObjectProperty(IShape.coordinateSpace, space);
	}

	/** diagram 여부 */
	public void setDiagram(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey13, b);
	}

	@Override
	public void setDoubleProperty(IShape.Key key, double value) {
		// Doubles are compared with ==, so setting NaN again always counts as a change, while 0.0
		// and -0.0 count as equal and are skipped.
		Double oldv = null;
		if (isDefined_DoubleProperty(key)) {
			if (getOwnDoubleProperty(key) == value) {
				return;
			}
			oldv = getOwnDoubleProperty(key);
		}

		setOwnDoubleProperty(key, value);
		changeSupport.dispatch(new DrawingModelEvent(this, key, oldv));
	}

	@Override
	public void setExtraFormat(ExtraFormat format) {
		setObjectProperty(IShape.extraFormat, format);
	}

	@Override
	public void setFHdr(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey24, b);
	}

	@Override
	public void setFillFormat(FillFormat format) {
		setObjectProperty(fillFormat, format);
	}

	/** fill 혹은 texture 가 가능한가?. */
	public void setFillOK(boolean fillOK) {
		setBooleanProperty(DefaultShape.primaryKey8, fillOK);
	}

	@Override
	public void setFlipH(boolean flipH) {
		setBooleanProperty(DefaultShape.primaryKey2, flipH);
	}

	/**
	 * flip vertical
	 * @param flipV boolean
	 */
	@Override
	public void setFlipV(boolean flipV) {
		setBooleanProperty(DefaultShape.primaryKey1, flipV);
	}

	@Override
	public void setGeoTextFormat(GeoTextFormat format) {
		setObjectProperty(IShape.geoTextFormat, format);
	}

	/** Glow */
	@Override
	public void setGlowFormat(GlowFormat format) {
		setObjectProperty(IShape.glowFormat, format);
	}

	@Override
	public void setHidden(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey4, b);
	}

	@Override
	public void setIdKey(long id) {
		setLongProperty(DefaultShape.idKey, id);
	}

	@Override
	public void setInkType(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey19, b);
	}

	@Override
	public void setInnerShadowFormat(InnerShadowFormat format) {
		setObjectProperty(IShape.innerShadowFormat, format);
	}

	@Override
	public void setIntProperty(IShape.Key key, int value) {
		// Same order as setBooleanProperty: the event is dispatched only after the new value is
		// stored, so listeners read the updated shape.
		Integer oldv = null;
		if (isDefined_IntProperty(key)) {
			if (getOwnIntProperty(key) == value) {
				return;
			}
			oldv = getOwnIntProperty(key);
		}

		setOwnIntProperty(key, value);
		changeSupport.dispatch(new DrawingModelEvent(this, key, oldv));
	}

	@Override
	public void setLineFormat(LineFormat format) {
		setObjectProperty(lineFormat, format);
	}

	@Override
	public void setLockAgainstGrouping(boolean b) {
		setBooleanProperty(primaryKey12, b);
	}

	@Override
	public void setLockAspectRatio(boolean b) {
		setBooleanProperty(primaryKey11, b);
	}

	@Override
	public void setLongProperty(IShape.Key key, long value) {
		Long oldv = null;
		if (isDefined_LongProperty(key)) {
			if (getOwnLongProperty(key) == value) {
				return;
			}
			oldv = getOwnLongProperty(key);
		}

		setOwnLongProperty(key, value);
		changeSupport.dispatch(new DrawingModelEvent(this, key, oldv));
	}

	@Override
	public void setObjectProperty(IShape.Key key, Object value) {
		Object oldv = null;
		// For a defined style key with a non-null value, the new format is merged into the stored
		// one by updateFormatProperty and its event, if any, is dispatched without replacing the
		// stored format. Example: with a fill already set, setFillFormat(f) copies only f's
		// defined keys into the existing fill.
		if (isDefined_ObjectProperty(key)) {
			if (ShapeTypeUtil.isStyleKey(key) && value != null) {
				DrawingModelEvent evt = updateFormatProperty(key, (Format) value);
				if(evt != null) {
					changeSupport.dispatch(evt);
				}
				return;
			} else {
				// Non-style values are compared with equals on the stored value; arrays compare by
				// identity, so an array with equal contents still counts as a change.
				if (getOwnObjectProperty(key).equals(value)) {
					return;
				}
			}
			oldv = getOwnObjectProperty(key);
		}

		// Reached when the key was undefined or the value differs; storing null here clears the
		// key, and the event's old value is null for a first assignment.
		setOwnObjectProperty(key, value);
		changeSupport.dispatch(new DrawingModelEvent(this, key, oldv));
	}

	/** Shadow */
	@Override
	public void setOuterShadowFormat(OuterShadowFormat format) {
		setObjectProperty(outerShadowFormat, format);
	}

	public void setOwnAdjustValue(int index, int value) {
		// Sets the bit of secondaryKeys[index] and writes the int array at index directly, with no
		// comparison and no event.
		shape_int_StateMask |= secondaryKeys[index].flag;
		intProps[index] = value;
	}

	/**
	 * Shape Property boolean 값이 설정된다. 비교등의 작업이 없다.. 다른값이 들어가도 setting 된다.
	 */
	public void setOwnBooleanProperty(IShape.Key key, boolean value) {
		// OR-ing keeps every other defined key; each key's flag must be a distinct bit for the
		// mask to track keys separately.
		shape_boolean_StateMask |= key.flag;
		booleanProps[key.index] = value;
	}

	public void setOwnDoubleProperty(IShape.Key key, double value) {
		shape_double_StateMask |= key.flag;
		doubleProps[key.index] = value;
	}

	/** 비교등의 작업이 없다.. 다른값이 들어가도 setting 된다.*/
	public void setOwnIntProperty(IShape.Key key, int value) {
		shape_int_StateMask |= key.flag;
		intProps[key.index] = value;
	}

	public void setOwnLongProperty(IShape.Key key, long value) {
		shape_long_StateMask |= key.flag;
		longProps[key.index] = value;
	}

	/**
	 * @param value      값이 설정된다.
	 */
	public void setOwnObjectProperty(IShape.Key key, Object value) {
		// The object mask bit follows the value: non-null marks the key defined, null marks it
		// undefined, so a defined object property is never null.
		if (value != null) {
			shape_object_StateMask |= key.flag;
		} else {
			shape_object_StateMask &= ~key.flag;
		}

		objectProps[key.index] = value;
	}

	@Override
	public void setPositionFormat(PositionFormat format) {
		setObjectProperty(positionFormat, format);
	}

	@Override
	public void setPreservedProperties(SparseArray preserved) {
		setObjectProperty(IShape.preservedProperties, preserved);
	}

	/** reflection */
	@Override
	public void setReflectionFormat(ReflectionFormat format) {
		setObjectProperty(reflectionFormat, format);
	}

	/**
	 * 회전가능한가?
	 */
	@Override
	public void setRotateOK(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey6, b);
	}

	/**
	 *  Rotation
	 */
	@Override
	public void setRotation(double rotation) {
		setDoubleProperty(DefaultShape.productRotation, rotation);
	}

	@Override
	public void setScene3DFormat(Scene3DFormat format) {
		setObjectProperty(scene3DFormat, format);
	}

	/** scene3d */
	public void setScene3d(DrawingMLCTScene3D s3d) {
		setObjectProperty(scene3d, s3d);
	}

	@Override
	public void setSelected(boolean selected) {
		setBooleanProperty(DefaultShape.primaryKey3, selected);
	}

	/** shadow 가 가능한가?. */
	public void setShadowOK(boolean b) {
		setBooleanProperty(primaryKey10, b);
	}

	/** shape3D */
	@Override
	public void setShape3DFormat(Shape3DFormat format) {
		setObjectProperty(shape3DFormat, format);
	}

	@Override
	public void setShapeID(long shapeID) {
		setLongProperty(DefaultShape.shapeIdKey, shapeID);
	}

	@Override
	public void setShapeType(int shapeType) {
		setIntProperty(DefaultShape.shapeType, shapeType);
	}

	/** soft edges */
	@Override
	public void setSoftEdgesFormat(SoftEdgesFormat format) {
		setObjectProperty(softEdgesFormat, format);
	}

	/** sp3d */
	public void setSp3d(DrawingMLCTShape3D s3d) {
		setObjectProperty(sp3d, s3d);
	}

	@Override
	public void setSpIdKey(long id) {
		setLongProperty(DefaultShape.spidKey, id);
	}

	/** line 이 가능한가?. */
	public void setStrokeOK(boolean b) {
		setBooleanProperty(DefaultShape.primaryKey9, b);
	}

	public void setTextBoxRect(TextBoxRect rect) {
		setObjectProperty(IShape.textBoxRect, rect);
	}

	@Override
	public void setTextFormat(TextFormat format) {
		setObjectProperty(textFormat, format);
	}

	public void setUserDrawn(boolean b) {
		setBooleanProperty(primaryKey0, b);
	}

	@Override
	public void setWrapDistance(Insets insets) {
		setObjectProperty(IShape.wrapDistance, insets);
	}

	@Override
	public void setWrapPolygonVertices(Point[] vertices) {
		setObjectProperty(IShape.wrapPolygonVertices, vertices);
	}

	@Override
	public void setZKey(int zval) {
		setIntProperty(DefaultShape.zkey, zval);
	}

	/// for shape style
	protected DrawingModelEvent updateFormatProperty(IShape.Key key, Format value) {

		DrawingModelEvent evt = null;
		// A fill style is ignored while fill is not allowed, returning null so callers fire no
		// event.
		if (key.flag == IShape.fillFormat.flag && !isFillOK()) {
			return evt;
		}
		// A text style is ignored when the shape type is defined and ShapeTypeUtil does not class
		// it as non-special; an undefined shape type lets it through.
		if (key.flag == IShape.textFormat.flag && isDefined_IntProperty(DefaultShape.shapeType)
				&& !ShapeTypeUtil.isNonSpecialType(getShapeType())) {
			return evt;
		}
		// Works on a copy so the caller's format is never stored or altered by the line
		// adjustments below.
		value = value.copyFormat();
		// Line styles are dropped entirely when stroking is not allowed; otherwise arrows are
		// cleared when ShapeTypeUtil disallows them, and the compound type is removed for types it
		// does not class as heavy.
		if (key.equals(IShape.lineFormat)) {
			if (!isStrokeOK()) {
				return evt;
			}
			if (!ShapeTypeUtil.isArrowAllowed(this)) {
				((LineFormat)value).clearArrow();
			}
			if (!ShapeTypeUtil.isHeavyType(getShapeType())) {
				((LineFormat)value).removeIntProperty(LineFormat.compoundType);
			}
		}
		// With no stored format, or one marked constant, the prepared copy replaces it and the
		// event's old value is null.
		Format old = (Format) getOwnObjectProperty(key);
		if (old == null || old.isConstant) {
			setOwnObjectProperty(key, value);
			evt = new DrawingModelEvent(this, key, null);
		} else {
			// Otherwise the stored format is changed in place: a snapshot is taken first for the
			// event, then each key defined in the new format, plus its additional property when
			// defined, is written into it. Example: old line has width and color, new has only
			// color, so width is kept and color replaced.
			Format clone = old.copyFormat();
			for (Iterator itr = value.getKeySet().iterator(); itr.hasNext();) {
				Key itemKey = (Key) itr.next();
				old.put(itemKey, value.get(itemKey));
				if (value.isAdditionalPropertyDefined(itemKey)) {
					old.putAdditionalProperty(itemKey, value.getAdditionalProperty(itemKey));
				}
			}
			evt = new DrawingModelEvent(this, key, clone);
		}

		return evt;
	}
}
