/*
 * Holds one numbered paragraph with its number id and level, plus per-level counters and a
 * formatted label; ListManager fills both lazily and reset clears them when ListInfo shifts items.
 */
package com.tf.write.model.list;

import com.tf.write.model.ModelNode;

/**
 * 글머리 아이템
 *  
 */
public final class ListItem {
    final ListManager owner;

    protected final ModelNode element;

    protected final int ilvl;

    protected final int numId;

    protected String cachedText;

    protected int[] numbers;

    protected int counter;

    /**
     * 정보를 생성할 때 좀더 나은 방법이 있어야함.
     * 
     * @param element
     * @param discreteNum
     * @param ilvl
     */
    public ListItem(ListManager owner, ModelNode element, int discreteNum,
            int ilvl) {
        this.owner = owner;
        this.element = element;
        this.ilvl = ilvl;
        this.numId = discreteNum;

        // Nine slots, one per level 0 to 8, matching %1 to %9 in a level format; -1 means not yet
        // computed, which computeNumbers checks in slot 0.
        numbers = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
    }

    public final String getText() {
        // The text is kept until reset, so it stays stale unless ListInfo resets the item after a
        // neighbour changes.
        if (cachedText == null) {
            cachedText = owner.formatNumber(this);
        }
        return cachedText;
    }

    public final void reset() {
        cachedText = null;
        for (int i = 0, size = numbers.length; i < size; i++) {
            numbers[i] = -1;

        }
        counter = 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(element + " , " + "numId : "
                + numId + " , ilvl : " + ilvl);

        sb.append(", numbers : [");
        for (int i = 0; i < numbers.length; i++) {
            sb.append(numbers[i] + " ");
        }
        sb.append("]");

        return sb.toString();
    }
}
