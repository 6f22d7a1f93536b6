/*
 * A growable last-in-first-out stack of longs that starts at 16 slots and doubles when full. pop
 * and peek return 0 instead of failing when the stack is empty.
 */
package com.tf.write.model.properties;

final class LongStack
    {
    private long items[];
    private int top;

    public LongStack()
        {
        int k = 16;
        items = new long[k];
        }

    public final long pop() 
        {
        if (top > 0) 
            {
            return items[--top];
            } 
        else
            {
            // An empty stack yields 0, which callers cannot tell apart from a pushed 0.
            return 0;
            }
        }

    public final void push(long l) 
        {
        if (top >= items.length)
            {
            long[] next = new long[items.length << 1];
            System.arraycopy(items, 0, next, 0, top);
            items = next;
            }
        items[top++] = l;
        }

    public final long peek() 
        {
        if (top > 0) 
            {
            return items[top - 1];
            } 
        else
            {
            return 0;
            }
        }
    }
