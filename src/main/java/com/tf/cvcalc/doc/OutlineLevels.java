package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline groups of a sheet: lists[level - 1] holds the groups (CellPosition) of that level,
 * for the seven levels a sheet can have.
 */
public class OutlineLevels {
    public int maxLevel;
    public List[] lists = new List[7];

    public OutlineLevels() {
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ArrayList();
        }
    }
}
