/*
 * Keeps ViewerElement objects in one static list shared by all callers and created on the first
 * add. getCount reports 0 before that, clear empties the list without dropping it, and get needs
 * add to have run first.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.ViewerElement;

import java.util.ArrayList;

public final class ViewerRegistry {
   public static ArrayList viewers;

   public static int getCount() {
      return viewers != null?viewers.size():0;
   }

   public static ViewerElement get(int idx) {
      return (ViewerElement)viewers.get(idx);
   }

   public static void add(ViewerElement viewer) {
      if(viewers == null) {
         viewers = new ArrayList();
      }

      viewers.add(viewer);
   }

   public static void clear() {
      if(viewers != null) {
         viewers.clear();
      }

   }
}
