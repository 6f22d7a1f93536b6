package com.tf.fastole2;

import java.util.Comparator;

/**
 * The compound file order of sibling names: shorter first, then by upper-cased characters.
 */
final class NodeComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    String a = ((TreeNode) o1).name;
    String b = ((TreeNode) o2).name;
    if (a.length() != b.length()) {
      return a.length() - b.length();
    }
    return a.toUpperCase().compareTo(b.toUpperCase());
  }
}
