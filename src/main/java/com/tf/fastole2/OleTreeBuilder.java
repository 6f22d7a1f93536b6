package com.tf.fastole2;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the sibling links that order the child entries of each storage directory.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class OleTreeBuilder {

  OleTreeBuilder() {
  }

  /**
   * Links the child entries of a storage directory into a balanced tree.
   * @param dir
   *          The directory whose children to balance
   */
  static void linkBalanced(StorageDirectory dir) {
    // Sorted children hang off the middle entry as two chains: earlier entries through left links,
    // later ones through right links. With five children, rootPos is 2, entry 1 links left to
    // entry 0, the root links left to entry 1 and right to entry 3, and entry 3 links right to
    // entry 4.
    TreeNode node = dir.getNode();
    List children = node.children;

    if (children.size() > 0) {
      TreeNode[] treeNodes = (TreeNode[]) children.toArray(new TreeNode[0]);

      /*
       * Sort the entries.
       */
      Arrays.sort(treeNodes, new NodeComparator());

      /*
       * The root node is the node in the middle of the sorted array of nodes.
       */
      int rootPos = treeNodes.length / 2;
      node.rootIndex = treeNodes[rootPos].index;

      /*
       * Nodes before the root are chained through their left links, nodes
       * after the root through their right links. -1 marks a missing link.
       */
      TreeNode child = treeNodes[0];
      child.leftId = -1;
      child.rightId = -1;

      int i;

      for (i = 1; i < rootPos; i++) {
        child = treeNodes[i];
        child.leftId = treeNodes[i - 1].index;
        child.rightId = -1;
      }

      /*
       * Unless the root is the first node, its left link points to the node
       * just before it.
       */
      if (rootPos != 0) {
        child = treeNodes[rootPos];
        child.leftId = treeNodes[rootPos - 1].index;
      }

      // This holds only for one or two children, where the root has nothing after it.
      if (rootPos == treeNodes.length - 1) {
        child = treeNodes[rootPos];
        child.rightId = -1;
      } else {
        treeNodes[rootPos].rightId = treeNodes[rootPos + 1].index;

        for (i = rootPos + 1; i < treeNodes.length - 1; i++) {
          child = treeNodes[i];
          child.leftId = -1;
          child.rightId = treeNodes[i + 1].index;
        }

        child = treeNodes[treeNodes.length - 1];
        child.leftId = -1;
        child.rightId = -1;
      }
    }
  }

  void collect(List list, OleEntry entry) {
    // Indices are assigned depth-first in list order, so a parent always precedes its children;
    // they must be set before linkBalanced reads them.
    entry.getNode().index = list.size();
    list.add(entry);
    if (entry instanceof StorageDirectory) {
      StorageDirectory dir = ((StorageDirectory) entry);
      String[] entryNames = dir.getEntryNames();
      for (String name : entryNames) {
        collect(list, (OleEntry) dir.getEntry(name));
      }
    }
  }
}
