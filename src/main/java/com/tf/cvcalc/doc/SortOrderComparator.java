/*
 * Orders SheetRule objects by descending id, so a rule with id 5 sorts before one with id 3. Equal
 * ids fall back to descending secondaryIndex only when both rules are SecondaryRule; otherwise
 * they compare equal.
 */
package com.tf.cvcalc.doc;

import java.util.Comparator;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SortOrderComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Starts at 1, which is the result kept when the first id, or the first secondaryIndex, is
      // the smaller one.
      int result = 1;
      SheetRule firstRule = (SheetRule)first;
      SheetRule secondRule = (SheetRule)second;
      if(firstRule.id >= secondRule.id) {
         if(firstRule.id > secondRule.id) {
            result = -1;
         } else {
            if(firstRule instanceof SecondaryRule && secondRule instanceof SecondaryRule) {
               SecondaryRule firstSecondary = (SecondaryRule)firstRule;
               SecondaryRule secondSecondary = (SecondaryRule)secondRule;
               if(firstSecondary.secondaryIndex > secondSecondary.secondaryIndex) {
                  result = -1;
               } else if(firstSecondary.secondaryIndex >= secondSecondary.secondaryIndex) {
                  result = 0;
               }
            } else {
               result = 0;
            }

         }
      }
      return result;
   }
}
