package com.tf.drawing;

import com.tf.base.TFLog;
import com.tf.drawing.IShape.Key;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Format contains property values, and can have a master.
 * Format has several resolve keys.<br>
 * {@link #RESOLVE_PARENT} : to find property value from parent.<br>
 * {@link #STYLE_REFERENCE} : to find property value from a referenced format.
 * </p>
 * 
 * <p>
 * Format has property type and its default value.<br>
 * <b>super</b> Format returns some value to represent it does not
 * have corresponding property.<br>
 * (e.g.) {@link #getBooleanDefaultValue(IShape.Key)} returns <b>false</b>
 * </p>
 * 
 * <p>
 * A constant Format can not be changed by its setters.
 * </p>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Format implements Serializable {

    protected Format() {

    }

    protected Format(boolean isConstant) {
        this.isConstant = isConstant;
    }

    private static final long serialVersionUID = 6279910466433565198L;

    /**
     * The resolve keys are object keys whose values must be Formats, because lookups cast them.
     * getObjectProperty tells them apart from other keys by flag.
     */
    public static final Key RESOLVE_PARENT = new Key(1L, 0, 0);

    public static final Key STYLE_REFERENCE = new Key(2L, 0, 1);

    protected HashMap additionalMap;

    /**
     * All five arrays are indexed by key.index and start out null. Nothing in this class allocates
     * them, so the typed setters and getOwn* methods need them allocated first.
     */
    protected boolean[] booleanProps;

    protected boolean isConstant = false;

    protected int[] intProps;

    protected long[] longProps;

    protected double[] doubleProps;

    protected Object[] objectProps;

    /**
     * Dump <code>Format</code> to <code>TFLog.verbose()</code>.
     * 
     * @param format
     */
    public static final void dump(Format format) {
        dump(format, 0);
    }

    /**
     * Dump <code>Format</code> to <code>TFLog.verbose()</code>.<br>
     * This method with <code>level</code> is suitable to tab this level of property.
     * 
     * @param format
     * @param level
     */
    public static final void dump(Format format, int level) {
        StringBuffer sb = new StringBuffer();

        // One tab per level: level 2 prefixes two tabs, while 0 or a negative level prefixes none.
        for (int i = 0; i < level; i++) {
            sb.append("\t"); //$NON-NLS-1$
        }

        sb.append(format.toString());

        TFLog.verbose(TFLog.Category.DRAWING, sb.toString());
    }

    /**
     * Dump <code>Map</code> to <code>TFLog.verbose()</code>.
     * 
     * @param propMap
     */
    public static final void dump(Map propMap) {
        dumpProps(propMap, 0);
    }

    /**
     * Dump <code>Map</code> to <code>TFLog.verbose()</code>.<br>
     * This method with <code>level</code> is suitable to tab this level of property.
     * 
     * @param propMap
     * @param level
     */
    public static final void dump(Map propMap, int level) {
        dumpProps(propMap, level);
    }

    /**
     * Implement of dump <code>Map</code>.
     * 
     * @param propMap
     * @param level
     * @see #dump(Map)
     * @see #dump(Map, int)
     */
    private static final void dumpProps(Map propMap, int level) {
        Object key;
        Object value;
        StringBuffer sb;

        for (Iterator i = propMap.keySet().iterator(); i.hasNext();) {
            key = i.next();
            value = propMap.get(key);

            // Plain values and ShapeContainer values are written as one line. Any other Format
            // value is dumped through its own dump at the same level, not one level deeper.
            if (!(value instanceof Format) || value instanceof ShapeContainer) {
                sb = new StringBuffer();

                for (int j = 0; j < level; j++) {
                    sb.append("\t"); //$NON-NLS-1$
                }

                // list array elements
                if (value.getClass().isArray()) {
                    // Arrays are listed element by element. For example, an int[] {5, 7} becomes "
                    // [0] : 5  [1] : 7".
                    StringBuffer arrString = new StringBuffer();
                    for (int j = 0; j < Array.getLength(value); j++) {
                        arrString.append("  [" + j + "] : " + Array.get(value, j));
                    }
                    value = arrString.toString();
                }

                sb.append("< " + "key = \"" + key + "\"  value = \"" + value + "\" />");

                TFLog.verbose(TFLog.Category.DRAWING, sb.toString());
            } else {
                Format subFormat = (Format)value;

                subFormat.dump(level);
            }

        }

    }

    /**
     * Copy Format.
     * 
     * @return
     */
    public final Format copyFormat() {
        // At this level copyFormat(Format) copies only the additional map. The property arrays are
        // not copied here.
        Format newFormat = newInstance();

        copyFormat(newFormat);

        return newFormat;
    }

    /**
     * Copy the additional properties of the current Format to the other Format.<br>
     * The values are shared, not copied.
     * 
     * @param format
     * @return
     */
    protected Format copyFormat(Format format) {
        // A null or empty source map leaves the target's additionalMap as it was rather than
        // clearing it. The new map holds the same key and value objects, so mutating a value is
        // seen by both Formats.
        if (additionalMap != null && !additionalMap.isEmpty()) {
            HashMap newMap = new HashMap();

            for (Key key : (Set<Key>)additionalMap.keySet()) {
                newMap.put(key, additionalMap.get(key));
            }

            format.additionalMap = newMap;
        }

        return format;
    }

    /**
     * Copy format data to the other format.
     * 
     * @param format
     * @return
     */
    public final Format copyFormatTo(Format format) {
        // Returns the same target object it was given, after the additional map is copied into it.
        return copyFormat(format);
    }

    /**
     * Dump <code>Format</code> using <code>TFLog</code>.<br>
     * This shape is depth <i>0</i>.
     */
    public void dump() {
        dump(0);
    }

    /**
     * Dump <code>Format</code> using <code>TFLog</code>.<br>
     * This method with <code>level</code> is suitable to tab this level of property.
     * 
     * @param level
     */
    public void dump(int level) {
        dump(this, level);
    }

    /**
     * The current Format is compared with input Format.<br>
     * This method is O(N) operation.
     * 
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        if (obj instanceof Format) {
            Format other = (Format)obj;

            // Equal only when isConstant matches, additionalMap and every property array are null
            // on both sides or non-null on both, the maps are equal, and the elements match. A
            // null map and an empty map count as different.
            if (isConstant == other.isConstant
                    && (additionalMap != null || other.additionalMap == null)
                    && (additionalMap == null || other.additionalMap != null)
                    && (additionalMap == null || other.additionalMap == null || additionalMap.equals(other.additionalMap))
                    && (booleanProps != null || other.booleanProps == null)
                    && (booleanProps == null || other.booleanProps != null)) {
                if (booleanProps != null && other.booleanProps != null) {
                    // Elements are compared index by index over this Format's array length.
                    for (int i = 0; i < booleanProps.length; i++) {
                        if (booleanProps[i] != other.booleanProps[i]) {
                            // boolean objects contain the same key, but value are different.
                            return isEqual;
                        }
                    }
                }
                if ((intProps != null || other.intProps == null) && (intProps == null || other.intProps != null)) {
                    if (intProps != null && other.intProps != null) {
                        for (int i = 0; i < intProps.length; i++) {
                            if (intProps[i] != other.intProps[i]) {
                                // int objects contain the same key, but value are different.
                                return isEqual;
                            }
                        }
                    }
                    if ((longProps != null || other.longProps == null) && (longProps == null || other.longProps != null)) {
                        if (longProps != null && other.longProps != null) {
                            for (int i = 0; i < longProps.length; i++) {
                                if (longProps[i] != other.longProps[i]) {
                                    // long objects contain the same key, but value are different.
                                    return isEqual;
                                }
                            }
                        }
                        if ((doubleProps != null || other.doubleProps == null)
                                && (doubleProps == null || other.doubleProps != null)) {
                            if (doubleProps != null && other.doubleProps != null) {
                                for (int i = 0; i < doubleProps.length; i++) {
                                    // Compared with !=, so a NaN entry never matches, even against
                                    // NaN, while 0.0 and -0.0 do match.
                                    if (doubleProps[i] != other.doubleProps[i]) {
                                        // double objects contain the same key, but value are different.
                                        return isEqual;
                                    }
                                }
                            }
                            if ((objectProps != null || other.objectProps == null)
                                    && (objectProps == null || other.objectProps != null)) {
                                if (objectProps != null && other.objectProps != null) {
                                    for (int i = 0; i < objectProps.length; i++) {
                                        // Two null entries match. Otherwise the elements are
                                        // compared with equals.
                                        if ((objectProps[i] == null && other.objectProps[i] != null) || (objectProps[i] != null && other.objectProps[i] == null)
                                                || (objectProps[i] != null && other.objectProps[i] != null && !objectProps[i].equals(other.objectProps[i]))) {
                                            // object objects contain the same key, but value are different.
                                            return isEqual;
                                        }
                                    }
                                }
                                isEqual = true;
                            }
                        }
                    }
                }
            }
        }

        return isEqual;
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.<br>
     * Only the fields that equals compares as a whole are used.
     * 
     * @return
     */
    @Override
    public int hashCode() {
        return (isConstant ? 1 : 0) * 31 + (additionalMap == null ? 0 : additionalMap.hashCode());
    }

    /**
     * Get property value using Key as primitive.
     * 
     * @param key
     * @return
     */
    public Object get(Key key) {
        Object retValues = null;
        // Type codes are 0 object, 1 boolean, 2 int, 3 long and 4 double. Any other code throws
        // IllegalStateException, and primitive results come back boxed.
        switch (key.type) {
            case 0:
                retValues = getObjectProperty(key);
                break;
            case 1:
                retValues = getBooleanProperty(key);
                break;
            case 2:
                retValues = getIntProperty(key);
                break;
            case 3:
                retValues = getLongProperty(key);
                break;
            case 4:
                retValues = getDoubleProperty(key);
                break;
            default:
                throw new IllegalStateException("Wrong Key. Please check again."); //$NON-NLS-1$
        }
        return retValues;
    }

    /**
     * Find property value.<br>
     * User can insert property to this map for private purpose.
     * 
     * @param key
     * @return
     */
    public Object getAdditionalProperty(Key key) {
        if (additionalMap == null) {
            return null;
        }

        return additionalMap.get(key);
    }

    /**
     * Get default boolean value.
     * 
     * @param key
     * @return
     */
    public boolean getBooleanDefaultValue(Key key) {
        return false;
    }

    /**
     * Get property. If property is not defined, search style reference and
     * resolve parent, else use default value.
     * 
     * @param key
     * @return
     */
    public boolean getBooleanProperty(Key key) {
        boolean value;
        // Lookup order: own value, then only the style reference's own value (its parents are not
        // searched), then the resolve parent, where the search recurses. With no resolve parent
        // the default is returned even when a style reference exists.
        if (!isDefined_BooleanProperty(key)) {

            // find to reference format and check this.
            if (isDefined_ObjectProperty(STYLE_REFERENCE)) {
                // The stored style reference must be a Format, or this cast throws
                // ClassCastException.
                Format ref = (Format)getStyleReference();
                if (ref.isDefined_BooleanProperty(key)) {
                    return ref.getOwnBooleanProperty(key);
                }
            }
            // find to parent format and check this.
            if (isDefined_ObjectProperty(RESOLVE_PARENT)) {
                Format resolveParent = (Format)getResolveParent();
                if (resolveParent.isDefined_BooleanProperty(key)) {
                    value = resolveParent.getOwnBooleanProperty(key);
                } else {
                    value = resolveParent.getBooleanProperty(key);
                }
            } else {
                value = getBooleanDefaultValue(key);
            }
        } else {
            value = getOwnBooleanProperty(key);
        }
        return value;
    }

    /**
     * Get default value using Key as primitive.
     * 
     * @param key
     * @return
     */
    public Object getDefaultValue(Key key) {
        Object retValues = null;
        // Same type codes as get; primitive defaults come back boxed.
        switch (key.type) {
            case 0:
                retValues = getObjectDefaultValue(key);
                break;
            case 1:
                retValues = getBooleanDefaultValue(key);
                break;
            case 2:
                retValues = getIntDefaultValue(key);
                break;
            case 3:
                retValues = getLongDefaultValue(key);
                break;
            case 4:
                retValues = getDoubleDefaultValue(key);
                break;
            default:
                throw new IllegalStateException("Wrong Key. Please check again."); //$NON-NLS-1$
        }
        return retValues;
    }

    /**
     * Get default double value.
     * 
     * @param key
     * @return
     */
    public double getDoubleDefaultValue(Key key) {
        return 0.0;
    }

    /**
     * Get property. If property is not defined, search style reference and
     * resolve parent, else use default value.
     * 
     * @param key
     * @return
     */
    public double getDoubleProperty(Key key) {
        double value;
        // Same lookup order as getBooleanProperty: own, style reference's own, resolve parent
        // recursively, default.
        if (!isDefined_DoubleProperty(key)) {

            // find to reference format and check this.
            if (isDefined_ObjectProperty(STYLE_REFERENCE)) {
                Format ref = (Format)getStyleReference();
                if (ref.isDefined_DoubleProperty(key)) {
                    return ref.getOwnDoubleProperty(key);
                }
            }
            // find to parent format and check this.
            if (isDefined_ObjectProperty(RESOLVE_PARENT)) {
                Format resolveParent = (Format)getResolveParent();
                if (resolveParent.isDefined_DoubleProperty(key)) {
                    value = resolveParent.getOwnDoubleProperty(key);
                } else {
                    value = resolveParent.getDoubleProperty(key);
                }
            } else {
                value = getDoubleDefaultValue(key);
            }
        } else {
            value = getOwnDoubleProperty(key);
        }
        return value;
    }

    /**
     * Get default int value.
     * 
     * @param key
     * @return
     */
    public int getIntDefaultValue(Key key) {
        return 0;
    }

    /**
     * Get property. If property is not defined, search style reference and
     * resolve parent, else use default value.
     * 
     * @param key
     * @return
     */
    public int getIntProperty(Key key) {
        int value;
        // Same lookup order as getBooleanProperty: own, style reference's own, resolve parent
        // recursively, default.
        if (!isDefined_IntProperty(key)) {

            // find to reference format and check this.
            if (isDefined_ObjectProperty(STYLE_REFERENCE)) {
                Format ref = (Format)getStyleReference();
                if (ref.isDefined_IntProperty(key)) {
                    return ref.getOwnIntProperty(key);
                }
            }
            // find to parent format and check this.
            if (isDefined_ObjectProperty(RESOLVE_PARENT)) {
                Format resolveParent = (Format)getResolveParent();
                if (resolveParent.isDefined_IntProperty(key)) {
                    value = resolveParent.getOwnIntProperty(key);
                } else {
                    value = resolveParent.getIntProperty(key);
                }
            } else {
                value = getIntDefaultValue(key);
            }
        } else {
            value = getOwnIntProperty(key);
        }
        return value;
    }

    /**
     * Get key set of this Format.
     * 
     * @return
     */
    public Set getKeySet() {
        // Returns null here, and isEmpty calls isEmpty() on this result. isEmpty therefore needs
        // an override that returns a set.
        return null;
    }

    /**
     * Get default long value.
     * 
     * @param key
     * @return
     */
    public long getLongDefaultValue(Key key) {
        return 0;
    }

    /**
     * Get property. If property is not defined, search style reference and
     * resolve parent, else use default value.
     * 
     * @param key
     * @return
     */
    public long getLongProperty(Key key) {
        long value;
        // Same lookup order as getBooleanProperty: own, style reference's own, resolve parent
        // recursively, default.
        if (!isDefined_LongProperty(key)) {

            // find to reference format and check this.
            if (isDefined_ObjectProperty(STYLE_REFERENCE)) {
                Format ref = (Format)getStyleReference();
                if (ref.isDefined_LongProperty(key)) {
                    return ref.getOwnLongProperty(key);
                }
            }
            // find to parent format and check this.
            if (isDefined_ObjectProperty(RESOLVE_PARENT)) {
                Format resolveParent = (Format)getResolveParent();
                if (resolveParent.isDefined_LongProperty(key)) {
                    value = resolveParent.getOwnLongProperty(key);
                } else {
                    value = resolveParent.getLongProperty(key);
                }
            } else {
                value = getLongDefaultValue(key);
            }
        } else {
            value = getOwnLongProperty(key);
        }
        return value;
    }

    /**
     * Get default object value.
     * 
     * @param key
     * @return
     */
    public Object getObjectDefaultValue(Key key) {
        return null;
    }

    /**
     * Get property. If property is not defined, search style reference and
     * resolve parent, else use default value.
     * 
     * @param key
     * @return
     */
    public Object getObjectProperty(Key key) {
        Object value;
        // Object keys resolve in this order: own value, then the style reference's own value, then
        // the resolve parent (its own value or its full resolution), then the default. Keys are
        // matched to the two resolve keys by their flag field, not by identity.
        if (!isDefined_ObjectProperty(key)) {
            // find to reference format and check this.
            if (key.flag != STYLE_REFERENCE.flag) { // avoid to find another
                // Reference
                if (isDefined_ObjectProperty(STYLE_REFERENCE)) {
                    Format ref = (Format)getStyleReference();
                    if (ref.isDefined_ObjectProperty(key)) {
                        return ref.getOwnObjectProperty(key);
                    }
                }
            }

            // A missing resolve parent is not looked up along the parent chain and falls to the
            // default. The style-reference step above can still supply one.
            if (key.flag != RESOLVE_PARENT.flag && isDefined_ObjectProperty(RESOLVE_PARENT)) {
                Format resolveParent = (Format)getResolveParent();
                if (resolveParent.isDefined_ObjectProperty(key)) {
                    value = resolveParent.getOwnObjectProperty(key);
                } else {
                    value = resolveParent.getObjectProperty(key);
                }
            } else {
                value = getObjectDefaultValue(key);
            }
        } else {
            value = getOwnObjectProperty(key);
        }
        return value;

    }

    /**
     * Get property from this Key.<br>
     * Without resolve-key.
     * 
     * @param key
     * @return
     */
    public boolean getOwnBooleanProperty(Key key) {
        // Reads only this Format's slot without checking whether the key is defined. An undefined
        // slot returns whatever the array holds.
        return booleanProps[key.index];
    }

    /**
     * Get property from this Key.<br>
     * Without resolve-key.
     * 
     * @param key
     * @return
     */
    public double getOwnDoubleProperty(Key key) {
        return doubleProps[key.index];
    }

    /**
     * Get property from this Key.<br>
     * Without resolve-key.
     * 
     * @param key
     * @return
     */
    public int getOwnIntProperty(Key key) {
        return intProps[key.index];
    }

    /**
     * Get property from this Key.<br>
     * Without resolve-key.
     * 
     * @param key
     * @return
     */
    public long getOwnLongProperty(Key key) {
        return longProps[key.index];
    }

    /**
     * Get property from this Key.<br>
     * Without resolve-key.
     * 
     * @param key
     * @return
     */
    public Object getOwnObjectProperty(Key key) {
        return objectProps[key.index];
    }

    /**
     * Get own property using Key as primitive.
     * 
     * @param key
     * @return
     */
    public Object getOwnValue(Key key) {
        Object retValues = null;
        // Same type codes as get, but reads only this Format's slots with no resolution.
        switch (key.type) {
            case 0:
                retValues = getOwnObjectProperty(key);
                break;
            case 1:
                retValues = getOwnBooleanProperty(key);
                break;
            case 2:
                retValues = getOwnIntProperty(key);
                break;
            case 3:
                retValues = getOwnLongProperty(key);
                break;
            case 4:
                retValues = getOwnDoubleProperty(key);
                break;
            default:
                throw new IllegalStateException("Wrong Key. Please check again."); //$NON-NLS-1$
        }
        return retValues;
    }

    /**
     * Get resolve parent Format of this Format.
     * 
     * @return
     */
    public Object getResolveParent() {
        return getObjectProperty(RESOLVE_PARENT);
    }

    /**
     * Get style reference of this Format.
     * 
     * @return
     */
    public Object getStyleReference() {
        return getObjectProperty(STYLE_REFERENCE);
    }

    /**
     * Whether property of specified <code>key</code> is stored in the additional <code>HashMap</code> or not.
     * 
     * @param key
     * @return
     */
    public boolean isAdditionalPropertyDefined(Key key) {
        if (additionalMap == null) {
            return false;
        }

        // A key mapped to null counts as not defined.
        return additionalMap.get(key) != null;
    }

    /**
     * Whether this <code>Format</code> is constant or not.
     * 
     * @return isConstant
     */
    public boolean isConstant() {
        return isConstant;
    }

    /**
     * Check whether property is defined previously or not.
     * 
     * @param key
     * @return
     */
    public boolean isDefined(Key key) {
        boolean retValue = false;
        // Same type codes as get; any other code throws IllegalStateException.
        switch (key.type) {
            case 0:
                retValue = isDefined_ObjectProperty(key);
                break;
            case 1:
                retValue = isDefined_BooleanProperty(key);
                break;
            case 2:
                retValue = isDefined_IntProperty(key);
                break;
            case 3:
                retValue = isDefined_LongProperty(key);
                break;
            case 4:
                retValue = isDefined_DoubleProperty(key);
                break;
            default:
                throw new IllegalStateException("Wrong Key. Please check again."); //$NON-NLS-1$
        }
        return retValue;
    }

    /**
     * Returns whether this format is defined internal boolean property named key or not.
     * 
     * @param key the key to test.
     * @return if defined key, return true.
     */
    public boolean isDefined_BooleanProperty(Key key) {
        // Always false at this level. Without overrides, every typed getter therefore returns its
        // default (false, 0, 0.0 or null).
        return false;
    }

    /**
     * Returns whether this format is defined internal double property named key or not.
     * 
     * @param key the key to test.
     * @return if defined key, return true.
     */
    public boolean isDefined_DoubleProperty(Key key) {
        return false;
    }

    /**
     * Returns whether this format is defined internal int property named key or not.
     * 
     * @param key the key to test.
     * @return if defined key, return true.
     */
    public boolean isDefined_IntProperty(Key key) {
        return false;
    }

    /**
     * Returns whether this format is defined internal long property named key or not.
     * 
     * @param key the key to test.
     * @return if defined key, return true.
     */
    public boolean isDefined_LongProperty(Key key) {
        return false;
    }

    /**
     * Returns whether this format is defined internal object property named key or not.
     * 
     * @param key the key to test.
     * @return if defined key, return true.
     */
    public boolean isDefined_ObjectProperty(Key key) {
        return false;
    }

    /**
     * Check whether I defined this key or not.
     * 
     * @return
     */
    public boolean isDefined_ResolveParent() {
        return isDefined_ObjectProperty(RESOLVE_PARENT);
    }

    /**
     * Check whether I defined this key or not.
     * 
     * @return
     */
    public boolean isDefined_StyleReference() {
        return isDefined_ObjectProperty(STYLE_REFERENCE);
    }

    /**
     * Whether this Format is empty or not.<br>
     * If key set is empty, it means that this Format has no properties.
     * 
     * @return
     */
    public boolean isEmpty() {
        return getKeySet().isEmpty();
    }

    /**
     * Create a new instance of this Format's class.
     * 
     * @return
     */
    public final Format newInstance() {
        Format instance = null;

        // Reflection needs a no-argument constructor reachable for the runtime class. Any failure
        // is logged, and null is returned.
        try {
            Class c = getClass();
            instance = (Format)c.newInstance();
        } catch (Exception ex) {
            TFLog.warning(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return instance;
    }

    /**
     * Set property.<br>
     * 
     */
    public void put(Key key, Object value) {
        // The value must box the key's type: Boolean for 1, Integer for 2, Long for 3, Double for
        // 4. A null or another wrapper throws NullPointerException or ClassCastException while
        // casting or unboxing.
        switch (key.type) {
            case 0:
                setObjectProperty(key, value);
                break;
            case 1:
                setBooleanProperty(key, (Boolean)value);
                break;
            case 2:
                setIntProperty(key, (Integer)value);
                break;
            case 3:
                setLongProperty(key, (Long)value);
                break;
            case 4:
                setDoubleProperty(key, (Double)value);
                break;
            default:
                throw new IllegalStateException("Wrong Key. Please check again."); //$NON-NLS-1$
        }
    }

    /**
     * User can set own property. this property remain additional
     * 
     * @param key
     * @param value
     */
    public void putAdditionalProperty(Key key, Object value) {
        // The map is created on first use. This path does not check isConstant, so additional
        // properties can change on a constant Format.
        if (additionalMap == null) {
            additionalMap = new HashMap();
        }

        additionalMap.put(key, value);
    }

    /**
     * Put all properties from the given format.
     * 
     * @param format
     */
    public void putAllFrom(Format format) {
    }

    /**
     * Reset property.
     * 
     * @param key
     */
    public void remove(Key key) {
        // Same type codes as get. The removers here do nothing, and they do not check isConstant.
        switch (key.type) {
            case 0:
                removeObjectProperty(key);
                break;
            case 1:
                removeBooleanProperty(key);
                break;
            case 2:
                removeIntProperty(key);
                break;
            case 3:
                removeLongProperty(key);
                break;
            case 4:
                removeDoubleProperty(key);
                break;
            default:
                throw new IllegalStateException("Wrong Key. Please check again."); //$NON-NLS-1$
        }
    }

    /**
     * User can remove additional property.
     * 
     * @param key
     */
    public void removeAdditionalProperty(Key key) {
        if (additionalMap != null) {
            additionalMap.remove(key);
        }
    }

    /**
     * @param key
     */
    public void removeBooleanProperty(Key key) {
    }

    /**
     * @param key
     */
    public void removeDoubleProperty(Key key) {
    }

    /**
     * @param key
     */
    public void removeIntProperty(Key key) {
    }

    /**
     * @param key
     */
    public void removeLongProperty(Key key) {
    }

    /**
     * @param key
     */
    public void removeObjectProperty(Key key) {
    }

    /**
     * <p>
     * Set property to boolean.
     * </p>
     *
     * @param key
     * @param value
     */
    public void setBooleanProperty(Key key, boolean value) {
        // After setConstant(true) every typed setter throws. setConstant(false) makes the Format
        // writable again.
        if (isConstant) {
            throw new IllegalStateException("This Format is constant data."); //$NON-NLS-1$
        }
        // No bounds or null check: the array must be allocated and key.index in range, or an array
        // exception is thrown.
        booleanProps[key.index] = value;
    }

    /**
     * Its configuration of this Format.
     * 
     * @param isConstant
     */
    public void setConstant(boolean isConstant) {
        this.isConstant = isConstant;
    }

    /**
     * <p>
     * Set property to double.
     * </p>
     * 
     * @param key
     * @param value
     */
    public void setDoubleProperty(Key key, double value) {
        if (isConstant) {
            throw new IllegalStateException("This Format is constant data."); //$NON-NLS-1$
        }
        doubleProps[key.index] = value;
    }

    /**
     * <p>
     * Set property to int.
     * </p>
     * 
     * @param key
     * @param value
     */
    public void setIntProperty(Key key, int value) {
        if (isConstant) {
            throw new IllegalStateException("This Format is constant data."); //$NON-NLS-1$
        }
        intProps[key.index] = value;
    }

    /**
     * <p>
     * Set property to long.
     * </p>
     * 
     * @param key
     * @param value
     */
    public void setLongProperty(Key key, long value) {
        if (isConstant) {
            throw new IllegalStateException("This Format is constant data."); //$NON-NLS-1$
        }
        longProps[key.index] = value;
    }

    /**
     * <p>
     * Set property to object.
     * </p>
     * 
     * @param key
     * @param value
     */
    public void setObjectProperty(Key key, Object value) {
        if (isConstant) {
            throw new IllegalStateException("This Format is constant data."); //$NON-NLS-1$
        }

        objectProps[key.index] = value;
    }

    /**
     * Set resolve parent Format of this Format.
     * 
     * @param value
     */
    public void setResolveParent(Object value) {
        // The parameter type is Object, but every lookup casts the value to Format. A non-Format
        // value makes resolution throw ClassCastException.
        setObjectProperty(RESOLVE_PARENT, value);
    }

    /**
     * Set style reference.
     * 
     * @param ref
     */
    public void setStyleReference(Object ref) {
        // As with the resolve parent, the value must be a Format for lookups to work.
        setObjectProperty(STYLE_REFERENCE, ref);
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        // getResolveParent runs the full lookup, and a parent Format's toString includes its own
        // master. The output therefore nests the whole parent chain.
        return "<master= " + getResolveParent() + " objectID = " + super.toString() + ">";
    }
}
