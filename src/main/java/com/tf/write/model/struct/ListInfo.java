/*
 * Keeps a list level index and a restart-numbering flag; the private entries list starts empty.
 */
package com.tf.write.model.struct;

import java.util.ArrayList;

public final class ListInfo {

    public int levelIndex;

    public boolean restartNumbering;

    private ArrayList entries = new ArrayList();

}
