/*
 * Keeps model listeners in a tree. Listeners added directly hang on a node, and keyed listeners go
 * into a child node stored in a Hashtable under their shape key. dispatch notifies a node's own
 * listeners and then those of the child found under the event's key, so on the root, plain
 * listeners hear every event and keyed listeners hear only events carrying their key. Both
 * collections are created on first add, and clearAll sets them back to null.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class EventListenerTree {

  protected List listeners;
  protected Hashtable children;

  /**
   * Clears the children recursively, then drops both collections. A node with only keyed listeners
   * (a null listener list) has its children cleared too.
   */
  public final void clearAll() {
    
    if (listeners != null) {
      
      listeners.clear();
    }
      
    if (children != null) {
      for (Iterator iterator = children.keySet().iterator(); iterator.hasNext();) {
        ((EventListenerTree)children.get(iterator.next())).clearAll();
      }
    }
    listeners = null;
    children = null;
  }

  /**
   * Notifies the listeners of this node, then walks down the child chain selected by the event's key.
   */
  public final void dispatch(DrawingModelEvent drawingmodelevent) {
    
    // At each level the next node is looked up by the same event key. In a tree built only through
    // addKeyedListener on the root, the child's children map is null, so the walk ends after that
    // child.
    EventListenerTree nextInChain;
    nextInChain = this;

    do {
      
      if (nextInChain.listeners != null) {
        for (Iterator iterator = nextInChain.listeners.iterator(); iterator.hasNext(); ) {
          ((ModelListener) iterator.next()).onModelChanged(drawingmodelevent);
        }
      }
      
      if (nextInChain.children == null)
        break;
      nextInChain = (EventListenerTree) nextInChain.children.get(drawingmodelevent.key);
    } while (nextInChain != null);
  }

  public final void addKeyedListener(IShape.Key key, ModelListener l) {
    if (children == null) {
      children = new Hashtable();
    }
    EventListenerTree tree = (EventListenerTree) children.get(key);
    if (tree == null) {
      tree = new EventListenerTree();
      children.put(key, tree);
    }
    tree.addListener(l);
  }

  public final void addListener(ModelListener l) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    listeners.add(l);
  }

  public final void removeKeyedListener(IShape.Key key, ModelListener listener) {

    if (children != null) {
      EventListenerTree s = (EventListenerTree) children.get(key);
      if (s != null) {
        s.removeListener(listener);
        // The child is dropped once its last listener is gone, so the map never keeps a node with
        // an empty list.
        if (s.listeners.size() == 0) {
          children.remove(key);
        }
      }
    }

  }

  public final void removeListener(ModelListener listener) {
    if (listeners != null)
      listeners.remove(listener);
  }

}
