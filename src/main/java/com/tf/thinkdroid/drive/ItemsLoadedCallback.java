/*
 * Callback that receives a list of items once they are loaded.
 */
package com.tf.thinkdroid.drive;

import java.util.ArrayList;

public interface ItemsLoadedCallback {
    void onItemsLoaded(ArrayList arrayList);
}
