package com.tf.write.model.properties;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.model.PropertyPool;

/**
 * The abstract implementation of a property stack.
 *
 * <p>Property sets are pushed one by one with {@link #pushProps}; a level is
 * closed with {@link #push(int)}, which records how many sets belong to it,
 * and removed again with {@link #pop()}. {@link #popLevels(int)} removes
 * levels in a way that {@link #reapply()} can undo.
 */
public abstract class AbstractStackedProperties {

    protected PropertyPool model;

    /**
     * Stack of the pushed property sets
     */
    protected ArrayStack stateStack = new ArrayStack();

    /**
     * Number of property sets per level
     */
    protected IntStack    counts    = new IntStack();

    /**
     * number of property sets on the stack
     */
    protected int    depth         = 0;

    /**
     * Property sets removed by popLevels, kept for reapply
     */
    protected ArrayStack flagStack    = new ArrayStack();

    /**
     * Level counts removed by popLevels, kept for reapply
     */
    protected IntStack    depthCounts      = new IntStack();

    /**
     * the number of levels removed by each popLevels call
     */
    protected IntStack    pendingCounts  = new IntStack();

    /**
     * Current properties bits
     */
    protected long         currentFlags           = 0;

    /**
     * Bits of the properties that are set
     */
    protected long         activeFlags     = 0;

    /**
     * Properties bits held per level
     */
    protected LongStack    flagBitsStack = new LongStack();

    /**
     * Properties bits removed by popLevels
     */
    protected LongStack    flagBitsSaved    = new LongStack();

    /**
     * Set bits held per level
     */
    protected LongStack    activeBitsStack   = new LongStack();

    /**
     * Set bits removed by popLevels
     */
    protected LongStack    activeBitsSaved      = new LongStack();

    protected AbstractProperties currentProps;

    public AbstractStackedProperties(PropertyPool model) {
        this.model = model;
    }

    /**
     * Scans from the newest set down, so the most recently pushed set that has the field wins.
     * Returns defaultValue when no set has it.
     */
    protected final int lookupInt(int index, int defaultValue) {
        ArrayStack stateStack = this.stateStack;
        int result = defaultValue;
        AbstractProperties props;
        for (int i = depth - 1; i >= 0; i--) {
            props = (AbstractProperties) stateStack.get(i);
            if (props.isFieldSet(index)) {
                result = props.getInt(index);
                break;
            }
        }
        return result;
    }

    protected final Object lookupObject(int index, Object defaultVal) {
        ArrayStack stateStack = this.stateStack;
        AbstractProperties props;
        for (int i = depth - 1; i >= 0; i--) {
            props = (AbstractProperties) stateStack.get(i);
            if (props.isFieldSet(index)) {
                defaultVal = props.getObject(index);
                break;
            }
        }
        return defaultVal;
    }

    /**
     * pop of properties and related information
     */
    public final void pop() {
        ArrayStack stateStack = this.stateStack;
        // Removes exactly as many sets as the matching push(int) recorded.
        int i = counts.pop();
        depth -= i;
        while (i-- > 0) {
            stateStack.pop();
        }
        flagBitsStack.pop();
        activeBitsStack.pop();
        // The stored bits of the level now on top become current again.
        currentFlags = flagBitsStack.peek();
        activeFlags = activeBitsStack.peek();
        AbstractProperties t = stateStack.empty() ? null : (AbstractProperties) stateStack.peek();
        currentProps = t;
    }

    /**
     * push of properties and related information
     * @param totalProperties number of property sets of the level
     */
    public final void push(int totalProperties) {
        // Sets are pushed with pushProps before this call. Their accumulated bits are stored for
        // the level, and the running bits start again at 0.
        counts.push(totalProperties);
        flagBitsStack.push(currentFlags);
        activeBitsStack.push(activeFlags);
        // Reset properties bits for the new level.
        activeFlags = 0;
        currentFlags = 0;
    }

    /**
     * Add properties
     *
     * @param props
     */
    public final void pushProps(AbstractProperties props) {
        stateStack.push(props);
        currentProps = props;
        depth++;

        // boolSet marks which boolean fields the set defines and boolValuesMirror holds their
        // values. Earlier values of those fields are cleared, then both are ORed into the running
        // level bits.
        long boolSet = props.boolSet;

        if (boolSet > 0) {
            currentFlags &= ~boolSet;
            currentFlags |= props.boolValuesMirror; // set the flag
            activeFlags |= boolSet;
        }
    }

    protected final boolean lookupBoolean(int index, boolean defaultVal) {
        boolean val = defaultVal;
        int i = 0;

        // While the running bits are empty, e.g. right after push(int), the whole stack is
        // scanned. Otherwise only the bits gathered since the last push(int) are consulted, and an
        // unset bit gives defaultVal.
        if (currentFlags == 0 || activeFlags == 0) {
            ArrayStack stateStack = this.stateStack;
            for (i = depth - 1; i >= 0; i--) {
                AbstractProperties props = (AbstractProperties) stateStack.get(i);
                if (props.isFieldSet(index)) {
                    return props.getBool(index);
                }
            }
        } else if (((activeFlags & (1L << (index & 0xDFFFFFFF))) > 0)) {
            // is set
            val = (currentFlags & (1L << (index & 0xDFFFFFFF))) > 0;
        }
        return val;
    }

    /**
     * Pops all levels but the first one, so that {@link #reapply()} can restore them.
     */
    public final void popAll() {
        // Keeps the first level; e.g. with 4 levels, 3 are popped.
        popLevels(counts.size - 1);
    }

    /**
     * Pops levels, keeping them for {@link #reapply()}.
     *
     * @param fin number of levels to pop.
     */
    public final void popLevels(int fin) {
        ArrayStack stateStack = this.stateStack;
        IntStack   counts = this.counts;
        ArrayStack flagStack = this.flagStack;

        IntStack saved = this.depthCounts;
        for (int n = 0; n < fin; n++) {
            int i = counts.pop();
            flagBitsSaved.push(flagBitsStack.pop());
            activeBitsSaved.push(activeBitsStack.pop());

            saved.push(i);
            depth -= i;

            for (int j = 0; j < i; j++) {
                flagStack.push(stateStack.pop());
            }
        }
        // Recording the batch size lets reapply() restore exactly this call's levels. Nested
        // popLevels/reapply pairs must therefore unwind in reverse order.
        pendingCounts.push(fin);

        currentProps = stateStack.empty() ? null : (AbstractProperties) stateStack.peek();
        currentFlags = flagBitsStack.peek();
        activeFlags = activeBitsStack.peek();
    }

    /**
     * Pushes back the levels removed by the last popLevels call.
     */
    public final void reapply() {
        // Without a pending batch this does nothing. Saved levels come back in reverse pop order,
        // so the stack order is as before.
        int count = pendingCounts.size > 0 ? pendingCounts.pop() : 0;
        if (count > 0) {
            ArrayStack stateStack = this.stateStack;
            IntStack   counts = this.counts;

            ArrayStack flagStack = this.flagStack;
            IntStack saved = this.depthCounts;

            for (int n = 0; n < count; n++) {
                int levels = saved.pop();
                flagBitsStack.push(flagBitsSaved.pop());
                activeBitsStack.push(activeBitsSaved.pop());

                counts.push(levels);
                depth += levels;

                for (int j = 0; j < levels; j++) {
                    stateStack.push(flagStack.pop());
                }
            }

            currentProps = stateStack.empty() ? null : (AbstractProperties) stateStack.peek();
            currentFlags = flagBitsStack.peek();
            activeFlags = activeBitsStack.peek();
        }
    }
}
