/*
 * Stores typed document properties in four stores: bool bits packed into one long, plus int, long
 * and Object arrays. Each store is paired with a 64-bit mask recording which fields have been
 * explicitly set. A field id carries its kind in the top three bits (the *_PRIORITY constants) and
 * its slot index in the low 29 bits, so every accessor strips the kind bits before indexing an
 * array or a mask. Subclasses supply the slot counts and defaults, and the constructor sizes the
 * arrays from those counts before calling initDefaults. Copying, equality and the pool key look at
 * the set masks and at the values of fields marked set.
 */
package com.tf.write.model.properties;

import com.tf.common.util.algo.Copyable;
import java.util.Arrays;

public abstract class AbstractProperties implements Copyable, Cloneable {

    /**
     * Returns whether bit index of v is 1; for example v = 0b101 with index 2 gives true.
     */
    public static boolean isBitSet(long v, int index) {
        return (v & (1 << index)) > 0;
    }

    /**
     * INT_PRIORITY is 0, so an int id is its own bit index with no masking; id 8 sets bit 8 of
     * intSet.
     */
    protected final void markInt(final int priority) {
        intSet = intSet | (1L << priority);
    }

    /**
     * Only the sign bit, LONG_PRIORITY, is stripped, which leaves the slot index as the shift
     * count.
     */
    protected final void markLong(final int priority) {
        longSet = longSet | (1L << (priority & ~LONG_PRIORITY));
    }

    /**
     * Strips the OBJECT_PRIORITY bit to get the slot; for example (1 << 30) | 3 sets bit 3 of
     * objectSet.
     */
    protected final void markObject(final int priority) {
        objectSet = objectSet | (1L << (priority & ~OBJECT_PRIORITY));
    }

    /**
     * Only the mask is touched here; the value itself lives in boolValues and is written by
     * setBool.
     */
    protected final void markBool(final int priority) {
        boolSet = boolSet | (1L << (priority & ~BOOL_PRIORITY));
    }

    /**
     * Dispatches on the kind bits, and an id matching none of the four kinds changes no mask. Only
     * the set bit is cleared, so the stored value stays in its array or in boolValues.
     */
    protected final void clearFlag(final int priority) {
        switch (priority & FLAG_PRIORITY) {
            case LONG_PRIORITY:
                longSet = longSet & ~(1L << (priority & ~LONG_PRIORITY));
                break;

            case INT_PRIORITY:
                intSet = intSet & ~(1L << priority);
                break;

            case BOOL_PRIORITY:
                boolSet = boolSet & ~(1L << (priority & ~BOOL_PRIORITY));
                break;

            case OBJECT_PRIORITY:
                objectSet = objectSet & ~(1L << (priority & ~OBJECT_PRIORITY));
                break;

            default:
                break;
        }
    }

    /** Clears the field, so that it no longer counts as set. */
    public final void remove(final int pid) {
        clearFlag(pid);
    }

    /** Returns the value of any field, boxed, whatever its kind. */
    public final Object getValue(final int pid) {
        // Any id whose kind bits are not long, int or bool falls to getObject. The value is
        // returned whether or not the field is marked set.
        switch (pid & FLAG_PRIORITY) {
            case LONG_PRIORITY:
                return Long.valueOf(getLong(pid));
            case INT_PRIORITY:
                return Integer.valueOf(getInt(pid));
            case BOOL_PRIORITY:
                return Boolean.valueOf(getBool(pid));
            default:
                return getObject(pid);
        }
    }

    /**
     * These clearX helpers skip clearFlag's kind dispatch, so the caller must pass an id of the
     * matching kind.
     */
    protected final void clearBool(final int priority) {
        boolSet = boolSet & ~(1L << (priority & ~BOOL_PRIORITY));
    }

    protected final void clearInt(final int priority) {
        intSet = intSet & ~(1L << priority);
    }

    protected final void clearLong(final int priority) {
        longSet = longSet & ~(1L << (priority & ~LONG_PRIORITY));
    }

    protected final void clearObject(final int priority) {
        objectSet = objectSet & ~(1L << (priority & ~OBJECT_PRIORITY));
    }

    /**
     * Uses the same dispatch as clearFlag; an id of no known kind reports false.
     */
    public final boolean isFieldSet(final int fieldId) {
        boolean retVal = true;

        switch (fieldId & FLAG_PRIORITY) {
            case LONG_PRIORITY:
                retVal = (longSet & (1L << (fieldId & ~LONG_PRIORITY))) != 0L;
                break;

            case INT_PRIORITY:
                retVal = (intSet & (1L << fieldId)) > 0L;
                break;

            case BOOL_PRIORITY:
                retVal = (boolSet & (1L << (fieldId & ~BOOL_PRIORITY))) > 0L;
                break;

            case OBJECT_PRIORITY:
                retVal = (objectSet & (1L << (fieldId & ~OBJECT_PRIORITY))) > 0L;
                break;

            default:
                retVal = false;
        }

        return retVal;
    }

    /**
     * Brings the instance back to its constructed state. First the arrays are wiped, to -1 for
     * numbers and null for objects, and boolValues is zeroed because bools have no array. Then
     * initDefaults writes the subclass defaults. Only after that are the masks zeroed, so nothing
     * initDefaults writes counts as set.
     */
    public final void reset() {
        boolValues = 0;
        Arrays.fill(intValues, -1);
        Arrays.fill(longValues, -1);
        Arrays.fill(objectValues, null);
        initDefaults();

        boolSet = 0;
        intSet = 0;
        longSet = 0;
        objectSet = 0;
    }

    public final boolean isBoolSet(int pid) {
        return (boolSet & (1L << (pid & ~BOOL_PRIORITY))) > 0L;
    }

    public final boolean isEmpty() {
        return (boolSet + intSet + longSet + objectSet) == 0;
    }

    public final boolean isIntSet(int pid) {
        return (intSet & (1L << pid)) > 0L;
    }

    /**
     * Each iterator receives the mask by value, so later set or clear calls do not change what an
     * existing iterator walks.
     */
    public final BitIndexIterator boolMask() {
        return new BitIndexIterator(BOOL_PRIORITY, boolSet);
    }

    public final boolean isLongSet(int pid) {
        return (longSet & (1L << (pid & ~LONG_PRIORITY))) > 0L;
    }

    public final BitIndexIterator intMask() {
        return new BitIndexIterator(INT_PRIORITY, intSet);
    }

    public final boolean isObjectSet(int pid) {
        return (objectSet & (1L << (pid & ~OBJECT_PRIORITY))) > 0L;
    }

    /**
     * No kind bits are stripped because INT_PRIORITY is 0. Like every getter here, it reads
     * whatever initDefaults or reset left for a field that is not set.
     */
    public final int getInt(int pid) {
        return intValues[pid];
    }

    public final BitIndexIterator longMask() {
        return new BitIndexIterator(LONG_PRIORITY, longSet);
    }

    public final long getLong(int pid) {
        return longValues[pid & ~LONG_PRIORITY];
    }

    public final BitIndexIterator objectMask() {
        return new BitIndexIterator(OBJECT_PRIORITY, objectSet);
    }

    public final Object getObject(int pid) {
        return objectValues[pid & ~OBJECT_PRIORITY];
    }

    /**
     * Packs the four popcounts into one int, one byte each: bools in bits 24-31, ints in 16-23,
     * longs in 8-15 and objects in 0-7. A count is at most 64, so no byte spills into the next.
     * Example: 2 bools, 3 ints, 0 longs and 1 object give (2 << 24) | (3 << 16) | 1 = 33751041.
     */
    public int countSetFields() {
        int bools = Long.bitCount(boolSet);

        final int count = bools << 24
                | Long.bitCount(intSet) << 16
                | Long.bitCount(longSet) << 8
                | Long.bitCount(objectSet);
        return count;
    }
    /**
     * Masks the top three bits: id & FLAG_PRIORITY gives the kind, and id & ~FLAG_PRIORITY gives
     * the slot index.
     */
    public static final int FLAG_PRIORITY = ~((1 << 29) - 1);
    public static final int BOOL_PRIORITY = (1 << 29);
    public static final int INT_PRIORITY = 0;
    /**
     * LONG_PRIORITY is the sign bit, so long ids are negative ints; loops over them start at
     * LONG_PRIORITY and count upward.
     */
    public static final int LONG_PRIORITY = Integer.MIN_VALUE;
    public static final int OBJECT_PRIORITY = (1 << 30);
    /**
     * Bit i set means slot i of the matching array, or bit i of boolValues, has been explicitly
     * assigned. A 64-bit mask limits each kind to 64 fields.
     */
    protected long intSet;
    protected long longSet;
    protected long objectSet;
    /**
     * Holds the bool values themselves, one bit per slot, whether or not boolSet marks them.
     */
    protected long boolValues;
    protected long boolSet;
    /**
     * Maintained by subclasses beside boolValues; the base class does not read it and does not
     * compare it in equals.
     */
    protected long boolValuesMirror = 0;
    protected int[] intValues;
    protected long[] longValues;
    protected Object[] objectValues;

    /**
     * The abstract counts and initDefaults run before any subclass constructor body, so those
     * overrides must not depend on subclass instance fields. All masks start at zero, so the
     * defaults are not marked set.
     */
    public AbstractProperties() {
        intValues = new int[intCount()];
        longValues = new long[longCount()];
        objectValues = new Object[objectCount()];
        initDefaults();
    }

    /**
     * Initialize defaults
     */
    protected abstract void initDefaults();

    public abstract void setField(int fid);

    /** Marks the int field as set; the subclass has stored its value. */
    protected final void setInt(int pid) {
        markInt(pid);
    }

    /** Marks the long field as set; the subclass has stored its value. */
    protected final void setLong(int pid) {
        markLong(pid);
    }

    /** Marks the object field as set; the subclass has stored its value. */
    protected final void setObject(int pid) {
        markObject(pid);
    }

    /** Marks the boolean field as set; the subclass has stored its value. */
    protected final void setBool(int pid) {
        markBool(pid);
    }

    /**
     * Writes the value and then marks it; setting an already-set field just replaces the value.
     */
    public final void setInt(int pid, int val) {
        intValues[pid] = val;
        markInt(pid);
    }

    public final void setLong(int pid, long val) {
        longValues[pid & ~LONG_PRIORITY] = val;
        markLong(pid);
    }

    public final void setObject(int pid, Object value) {
        objectValues[pid & ~OBJECT_PRIORITY] = value;
        markObject(pid);
    }

    /**
     * Not final, so a subclass can keep extra state in step. copyFields goes through this method,
     * so such an override also sees the bools it copies.
     */
    public void setBool(int pid, boolean value) {
        boolValues = value ? (boolValues | (1L << (pid & ~BOOL_PRIORITY)))
                : (boolValues & ~(1L << (pid & ~BOOL_PRIORITY)));
        markBool(pid);
    }

    /**
     * Does nothing unless source has exactly the same runtime class, which guarantees the same
     * slot counts. With overwrite, each field set in source replaces ours; without it, only fields
     * not yet set here are filled. Object values are copied by reference.
     */
    public final void copyFields(AbstractProperties source, boolean overwrite) {
        final Class<? extends AbstractProperties> declaringClass = getClass();

        if (declaringClass == source.getClass()) {
            final int totalBoolFields = boolCount();
            // The counter is the full id, kind bit plus index, so it goes straight into isBoolSet
            // and getBool; the condition strips the kind bit to compare with the count.
            for (int bitIndex = BOOL_PRIORITY; (bitIndex & ~BOOL_PRIORITY) < totalBoolFields; bitIndex++) {
                if (overwrite) {
                    if (source.isBoolSet(bitIndex)) {
                        setBool(bitIndex, source.getBool(bitIndex));
                    }
                } else if (!isBoolSet(bitIndex) && source.isBoolSet(bitIndex)) {
                    setBool(bitIndex, source.getBool(bitIndex));
                }
            }

            int count = intCount();
            for (int pid = 0; pid < count; pid++) {
                if ((overwrite || !isIntSet(pid)) && source.isIntSet(pid)) {
                    setInt(pid, source.intValues[pid]);
                }
            }

            count = longCount();
            for (int pid = LONG_PRIORITY; ((pid & ~LONG_PRIORITY) < count); pid++) {
                if ((overwrite || !isLongSet(pid)) && source.isLongSet(pid)) {
                    setLong(pid, source.getLong(pid));
                }
            }

            count = objectCount();
            for (int pid = OBJECT_PRIORITY; (pid & ~OBJECT_PRIORITY) < count; pid++) {
                if ((overwrite || !isObjectSet(pid)) && source.isObjectSet(pid)) {
                    setObject(pid, source.getObject(pid));
                }
            }
        }
    }

    /**
     * By default there is no annotation, so isUnique is false.
     */
    public boolean hasAnnot() {
        return false;
    }

    /**
     * Compares only which fields are set, not their values.
     */
    public final boolean sameFieldSets(final AbstractProperties props) {
        return boolSet == props.boolSet
                && intSet == props.intSet
                && longSet == props.longSet
                && objectSet == props.objectSet;
    }

    /** The pool key: the counts of set fields. */
    @Override
    public final int hashKey() {
        return countSetFields();
    }

    /** Properties that carry an annotation are never shared with an equal entry. */
    @Override
    public final boolean isUnique() {
        return hasAnnot();
    }

    /**
     * Both copy and clone delegate to duplicate, so all of them produce the same kind of copy.
     */
    @Override
    public Copyable copy() {
        return duplicate();
    }

    public final void copyFieldsOverwriting(AbstractProperties source) {
        copyFields(source, true);
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    public boolean getBool(int fieldId) {
        return (boolValues & (1L << (fieldId & ~BOOL_PRIORITY))) > 0L;
    }

    /**
     * Equal only when the runtime classes match, the four set masks match, the whole boolValues
     * word matches, and every set int, long and object slot holds an equal value. Unset int, long
     * and object slots are ignored, but bool bits are compared even for unset fields.
     */
    @Override
    public boolean equals(Object instance) {
        boolean retVal = true;

        if (this == instance) {
            retVal = true;
        } else if (instance == null || instance.getClass() != this.getClass()) {
            retVal = false;
        } else {
            AbstractProperties props = (AbstractProperties) instance;

            if (sameFieldSets(props) == false) {
                retVal = false;
            } else if (boolValues != props.boolValues) {
                retVal = false;
            } else {
                int intCount = intCount();
                for (int i = 0; i < intCount; i++) {
                    if ((intSet & (1L << i)) != 0L) {
                        if (intValues[i] != props.intValues[i]) {
                            return false;
                        }
                    }
                }

                int longCount = longCount();
                for (int i = 0; i < longCount; i++) {
                    if ((longSet & (1L << i)) != 0L) {
                        if (longValues[i] != props.longValues[i]) {
                            return false;
                        }
                    }
                }

                int objectCount = objectCount();
                for (int i = 0; i < objectCount; i++) {
                    if ((objectSet & (1L << i)) != 0L) {
                        // A null slot here matches only a null slot there; otherwise the equals of
                        // the non-null side decides.
                        if (objectValues[i] != null) {
                            if (objectValues[i].equals(props.objectValues[i]) == false) {
                                return false;
                            }
                        } else if (props.objectValues[i] != null) {
                            if (props.objectValues[i].equals(objectValues[i]) == false) {
                                return false;
                            }
                        }
                    }
                }

                retVal = true;
            }
        }

        return retVal;
    }

    /**
     * Object.clone copies the masks and boolValues. The three arrays are then cloned so that
     * writes to the copy do not reach the original's arrays, but the objects stored in
     * objectValues stay shared between the two.
     */
    public AbstractProperties duplicate() {
        try {
            AbstractProperties result = (AbstractProperties) super.clone();

            result.intValues = intValues.clone();
            result.longValues = longValues.clone();
            result.objectValues = objectValues.clone();

            return result;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached: the class implements Cloneable, so Object.clone does not throw
            // here.
            throw new AssertionError("never happened...");
        }
    }

    /**
     * These slot counts size the arrays and bound the copy and equality loops; each must stay at
     * most 64 to fit a mask.
     */
    public abstract int boolCount();

    public abstract int intCount();

    public abstract int longCount();

    public abstract int objectCount();
}
