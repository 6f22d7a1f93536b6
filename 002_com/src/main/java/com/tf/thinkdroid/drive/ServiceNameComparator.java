package com.tf.thinkdroid.drive;

import java.util.Comparator;

final class ServiceNameComparator implements Comparator {

  ServiceNameComparator()
  {
  }

  /**
   * Orders filter entries by String.compareTo on label, which is case-sensitive.
   */
  public final int compare(Object o, Object o1)
  {
      SourceFilterItem sourcefilteritem = (SourceFilterItem)o;
      SourceFilterItem sourcefilteritem1 = (SourceFilterItem)o1;
      return sourcefilteritem.label.compareTo(sourcefilteritem1.label);
  }
}
