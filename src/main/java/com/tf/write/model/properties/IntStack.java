/*
 * A growable last-in-first-out stack of primitive ints, backed by an array that starts at 16 slots
 * and doubles its length whenever it is full.
 */
package com.tf.write.model.properties;

final class IntStack 
    {
    private int[] items;
    int size;

    public IntStack()
        {
        int k = 16;
        items = new int[k];
        }

    public final int pop()
        {
        // Callers must check size first, because popping at size zero indexes -1 and throws.
        return items[--size];
        }

    public final void push(int i)
        {
        if (size >= items.length)
            {
            int[] next = new int[items.length << 1];
            System.arraycopy(items, 0, next, 0, size);
            items = next;
            }
        items[size++] = i;
        }
    }
