/*
 * Keeps the list items that resolve to one abstract numbering id, ordered by their paragraph's
 * start offset, so ListManager can number each item from the one before it. Items are matched by
 * start and end offsets rather than by identity. addChild and removeItem reset the stored numbers
 * of the items whose numbering may shift, so their next getText recomputes them. Each insertion,
 * removal and renumbered sibling is reported through owner.fireListChange.
 */
package com.tf.write.model.list;

import com.tf.write.model.ModelNode;

import java.util.ArrayList;

/**
 * 글머리 define 목록.
 *  
 */
public final class ListInfo {
    final ListManager owner;

    /**
     * Compared by ListManager with NumberingLevels.getLevelIndex(), so several numbering ids
     * sharing that value share one list and one count.
     */
    protected final int abstractNumId;

    /**
     * Raw list of ListItem, sorted by element start; it stays null until the first addChild, and
     * ListManager reads it directly.
     */
    ArrayList children;

    public ListInfo(ListManager owner, int abstractNumId) {
        this.owner = owner;
        this.abstractNumId = abstractNumId;
    }

    /**
     * 리스트 아이템 개수를 반환한다.
     */
    public final int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /**
     * 리스트 아이템를 반환한다.
     * 
     * @param index
     */
    public final ListItem getChild(int index) {
        return children == null ? null : (ListItem) children.get(index);
    }

    /**
     * 리스트 아이템를 추가한다.
     * 
     * @param item
     */
    public final void addChild(ListItem item) {
        if (children == null)
            children = new ArrayList();

        // An item whose element has start and end both 0 is appended: its position becomes the
        // last child's end offset, unless the list is empty.
        int pos = item.element.getStart();
        if (children.size() > 0 && item.element.getStart() == 0 && item.element.getEnd() == 0)
            pos = ((ListItem) children.get(children.size() - 1)).element.getEnd();

        // The first item is stored without firing any event.
        if (children.size() == 0) {
            children.add(item);
        } else if (pos == 0) {
            children.add(0, item);
            owner.fireListChange(new ListChange(item.element, 0));
            for (int j = 0; j < children.size(); j++) {
                if (((ListItem) children.get(j)).ilvl == ((ListItem) children.get(0)).ilvl)
                    owner.fireListChange(new ListChange(((ListItem) children.get(j)).element,
                            2));
            }

            for (int i = 1, cnt = children.size(); i < cnt; i++) {
                ListItem itr = (ListItem) children.get(i);
                itr.reset();
            }
        } else if (((ListItem) children.get(0)).element.getStart() <= pos) {
            // Scan from the end for the last child starting at or before pos and insert right
            // after it, so an equal start goes after the existing one. Example: starts 10, 40, 70
            // and pos 50 stop at index 1, insert at 2, and reset only the item starting at 70.
            for (int i = children.size() - 1; i >= 0; i--) {
                ListItem itr = (ListItem) children.get(i);
                if (itr.element.getStart() <= pos) {
                    children.add(i + 1, item);
                    for (int j = i + 2, cnt = children.size(); j < cnt; j++) {
                        itr = (ListItem) children.get(j);
                        itr.reset();
                    }
                    owner.fireListChange(new ListChange(item.element, 0));
                    // CHANGE goes to later items on the level of the preceding child i, which may
                    // differ from the new item's level.
                    for (int j = i + 2; j < children.size(); j++) {
                        if (((ListItem) children.get(j)).ilvl == ((ListItem) children.get(i)).ilvl)
                            owner.fireListChange(new ListChange(((ListItem) children.get(j)).element,
                                    2));
                    }
                    break;
                }
            }
        } else {
            // pos lies before the first child's start, so the item goes to the front as in the pos
            // 0 case.
            children.add(0, item);
            for (int i = 1, cnt = children.size(); i < cnt; i++) {
                ListItem itr = (ListItem) children.get(i);
                itr.reset();
            }
            owner.fireListChange(new ListChange(((ListItem) children.get(0)).element,
                    0));
            for (int j = 1; j < children.size(); j++) {
                if (((ListItem) children.get(j)).ilvl == ((ListItem) children.get(0)).ilvl)
                    owner.fireListChange(new ListChange(((ListItem) children.get(j)).element,
                            2));
            }
        }
    }

    /**
     * 리스트 아이템를 제거한다.
     * 
     * @param element
     */
    public final void removeItem(ModelNode element) {
        if (children == null || element == null || children.size() == 0)
            return;

        // Scanning from the end means only the last child with the same start and end is removed.
        for (int i = children.size() - 1; i >= 0; i--) {
            ListItem itr = (ListItem) children.get(i);
            ModelNode e = itr.element;
            if (e.getStart() == element.getStart()
                    && e.getEnd() == element.getEnd()) {

                int childCount = getChildCount();
                int j = 0;
                // j becomes the first child on the same level with the same offsets, which is at
                // or before i.
                for (int k = 0; k < childCount; k++) {
                    ListItem other = getChild(k);
                    if (other.ilvl != itr.ilvl) {
                        continue;
                    }
                    ModelNode ef = other.element;
                    if (e.getStart() == ef.getStart()
                            && e.getEnd() == ef.getEnd()) {
                        j = k;
                        break;
                    }
                }

                int level = itr.ilvl;
                // Reset items after j until one at a shallower level appears. Example: levels 0,
                // 1, 1, 0 and removing index 1 resets index 2 and stops at index 3.
                for (int k = j + 1; k < childCount; k++) {
                    ListItem other = getChild(k);
                    if (other.ilvl < level)
                        break;
                    other.reset();
                }
                // Events fire while the item is still in children; it is removed only after the
                // CHANGE loop.
                owner.fireListChange(new ListChange(element, 1));
                for (int k = i + 1; k < children.size(); k++) {
                    if (((ListItem) children.get(k)).ilvl == itr.ilvl)
                        owner.fireListChange(new ListChange(((ListItem) children.get(k)).element,
                                2));
                }

                children.remove(i);
                break;
            }
        }
    }

    /**
     * 요소를 포함한다면 true
     * 
     * @param element
     */
    public final boolean containsItem(ModelNode element) {
        if (children == null || element == null)
            return false;

        for (int i = children.size() - 1; i >= 0; i--) {
            ListItem listItem = (ListItem) children.get(i);

            ModelNode e = listItem.element;
            // Same offset match as removeItem, so a different node covering the same range counts
            // as contained.
            if (e.getStart() == element.getStart()
                    && e.getEnd() == element.getEnd()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return "ListInfo(abstractNumId - " + abstractNumId
                + " , child - " + getChildCount() + ")";
    }
}
