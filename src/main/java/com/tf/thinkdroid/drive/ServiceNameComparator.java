/*
 * Orders SourceFilterItem objects by label with case-sensitive String compareTo, for sorting the
 * service filter dialog.
 */
package com.tf.thinkdroid.drive;

import java.util.Comparator;

final class ServiceNameComparator implements Comparator {

  ServiceNameComparator()
  {
  }

  public final int compare(Object o, Object o1)
  {
      SourceFilterItem first = (SourceFilterItem)o;
      SourceFilterItem second = (SourceFilterItem)o1;
      return first.label.compareTo(second.label);
  }
}
