/*
 * Tracks numbered reference marks in the document and keeps a number for each. Leaf runs of run
 * type 11 go in the primary set and those of run type 12 in the secondary set; each set is sorted
 * by start offset and has a map from story id to assigned number. All three kinds of document
 * event go to applyEdit, which adds or removes items through updateItem and renumbers the items
 * after them. formatReference reads those maps, filling a missing entry on demand, and
 * collectItemIds lists the story ids of secondary items for a section.
 */
package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.BorderNames;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.PropertyResolver;
import com.tf.write.model.undo.ElementEdit;
import com.tf.write.model.undo.event.UndoableChangeWrapper;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Footnote가 추가되거나 삭제될때 마다, 각 Footnote의 reference number를 업데이트하는 
 * <code>DocumentListener</code>입니다. 
 * 
 */
public final class ReferenceNumberTracker implements DocumentListener {
  
    /**
     * Shared by both sets. Because it compares only start offsets, adding a range at a start
     * already in the set is refused.
     */
    private PositionComparator positionComparator;
    /**
     * The renumbering loops iterate these sets in ascending start order.
     */
    private TreeSet primaryItems;
    private TreeSet secondaryItems;
    /** 'primaryItems'에 있는 각 item의 reference number. */
    private HashMap primaryNumbers;
    /** 'secondaryItems'에 있는 각 item의 reference number. */
    private HashMap secondaryNumbers;

    public ReferenceNumberTracker() {
        this.positionComparator = new PositionComparator((byte) 0);
        this.primaryItems = new TreeSet(positionComparator);
        this.secondaryItems = new TreeSet(positionComparator);
        this.primaryNumbers = new HashMap();
        this.secondaryNumbers = new HashMap();
    }

    /**
     * 시작 위치가 주어진 범위에 포함된 모든 item을 제거하면서 업데이트한다.
     *
     * @param node 업데이트할 범위를 갖는 ModelNode.
     * @param secondary primaryItems를 업데이트하는 경우는 'false', else 'true'.
     */
    private void refreshRange(ModelNode node, boolean secondary) {
        int start = node.getStart();
        int end = node.getEnd();

        ArrayList list = new ArrayList();

        TreeSet items;
        if (secondary) {
            items = this.secondaryItems;
        } else {
            items = this.primaryItems;
        }
        // The set is sorted by start, so the scan stops at the first item at or past end. Items
        // are gathered first because removal changes the set, which would break this iterator.
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            PositionedRange range = (PositionedRange) iter.next();
            int rangeStart = range.getStart();
            if (rangeStart >= start && rangeStart < end) {
                list.add(range);
            } else if (rangeStart >= end) {
                break;
            }
        }
        if (list.size() > 0) {
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                PositionedRange range = (PositionedRange) iter.next();
                if (secondary) {
                    this.removeSecondaryItem(range);
                } else {
                    this.removePrimaryItem(range);
                }
            }
        }
    }

    /**
     * 주어진 secondary item을 업데이트한다.
     *
     * @param range 'secondaryItems'에 있는 요소.
     */
    private void removeSecondaryItem(PositionedRange range) {
        this.updateItem(range, true, true);
    }

    /**
     * 주어진 item을 추가하거나 제거한 후, 그 뒤에 있는 item들의 reference number를 다시 매긴다.
     * 해당 item을 포함하고 있는 story의 속성이 'suppressed'이면 번호를 다시 매기지 않는다.
     *
     * @param range 추가하거나 제거할 요소.
     * @param all 'secondaryItems'를 업데이트하는 경우는 'true', 'primaryItems'인 경우는 'false'.
     * @param update 제거하는 경우는 'true', 추가하는 경우는 'false'.
     */
    private void updateItem(PositionedRange range, boolean all, boolean update) {
        TreeSet items; 
        if (all) {
            items = this.secondaryItems;
        } else {
            items = this.primaryItems;
        }
        // we check duplication to prevent saving one type of footnote twice in a same position.
        if ((update ? items.remove(range) : items.add(range))) {
            if (update) {
                HashMap numbers;
                if (all) {
                    numbers = this.secondaryNumbers;
                } else {
                    numbers = this.primaryNumbers;
                }
                // On removal, the item's own number is dropped, keyed by the story id read from
                // its character properties.
                int id = CharacterPropertiesUtil.getPropertiesAt(range).getStoryId();
                numbers.remove(Integer.valueOf(id));
            }
            // Renumbering is skipped when the changed item's story is suppressed; a null story
            // still renumbers.
            NumberedStory story = (NumberedStory) range.story.document.getStory(CharacterPropertiesUtil.getPropertiesAt(range).getStoryId());
            if (story == null || !story.suppressed) {
                // Items are visited in ascending start order, so each item's predecessor has
                // already been renumbered in this pass by the time its number is read below.
                for (Iterator iter = items.iterator(); iter.hasNext();) {
                    PositionedRange itemRange = (PositionedRange) iter.next();
                    // On removal, only items after the removed start are renumbered. On addition,
                    // the added item itself is included, since its start is not less than its own.
                    if (update && itemRange.getStart() <= range.getStart()) {
                        continue;
                    } else if (!update && itemRange.getStart() < range.getStart()) {
                        continue;
                    }

                    ModelNode node = itemRange.findAncestorOfKind(WordElementTag.sect);
                    int mode = PropertyResolver.resolveProperty(node, all);
                    // 모드 2 는 페이지마다 번호를 매기므로 여기서 매기지 않는다.
                    if (mode == 2) {
                        continue;
                    }

                    HashMap numbers;
                    if (all) {
                        numbers = this.secondaryNumbers;
                    } else {
                        numbers = this.primaryNumbers;
                    }
                    int id = CharacterPropertiesUtil.getPropertiesAt(itemRange).getStoryId();

                    TextDocument document = itemRange.story.document;
                    // Start value used when no numbered predecessor qualifies.
                    int number = PropertyResolver.resolveWithDefault(all, node, 1, null);
                    PositionedRange itemNode = null;
                    TreeSet set;
                    if (all) {
                        set = this.secondaryItems;
                    } else {
                        set = this.primaryItems;
                    }
                    // Finds the last earlier item whose story exists and is not suppressed and
                    // that counts toward this item. In mode 0 any earlier item counts; in mode 1
                    // only one in the same section does.
                    for (Iterator iter2 = set.iterator(); iter2.hasNext();) {
                        PositionedRange preItemRange = (PositionedRange) iter2.next();
                        if (preItemRange.getStart() >= itemRange.getStart()) {
                            break;
                        } else {
                            NumberedStory preItemStory = (NumberedStory) document.getStory(CharacterPropertiesUtil.getPropertiesAt(preItemRange).getStoryId());
                            if (preItemStory != null && !preItemStory.suppressed &&
                                    (mode == 1 && node == preItemRange.findAncestorOfKind(WordElementTag.sect) || mode == 0)) {
                                itemNode = preItemRange;
                            }
                        }
                    }

                    // Worked case, mode 0 with start value 1: items A, B and C get 1, 2 and 3.
                    // Removing B drops its entry, and C, whose qualifying predecessor is now A,
                    // gets 2. A predecessor with no stored number leaves the start value.
                    if (itemNode != null) {
                        int preId = CharacterPropertiesUtil.getPropertiesAt(itemNode).getStoryId();
                        if (numbers.containsKey(preId)) {
                            int n = ((Integer) numbers.get(preId)).intValue();
                            number = n + 1;
                        }
                    }
                    numbers.put(id, number);
                }
            }
        }
    }

    /**
     * 주어진 primary item을 업데이트한다.
     * 
     * @param range 'primaryItems'에 있는 요소.
     */
    private void removePrimaryItem(PositionedRange range) {
        this.updateItem(range, false, true);
    }

    /**
     * 에디트가 적용되어 모델에 변화가 생긴 경우 footnote(endnote)와 footnote(endnote)의 reference number 
     * 및 footnote앞의 section들을 업데이트하기 위해 사용되는 메소드.
     * 
     * @param edit {@link DocumentEvent2} 변화된 모델.
     */
    private void applyEdit(DocumentEvent2 edit) {
        DefaultDocumentEvent ded = null;
        // Only these two event forms are read; any other event leaves the sets unchanged.
        if (edit instanceof DefaultDocumentEvent) {
            ded = (DefaultDocumentEvent) edit;
        } else if (edit instanceof UndoableChangeWrapper) {
            ded = ((UndoableChangeWrapper) edit).documentEvent;
        }

        if (ded != null) {
            int count = ded.getEditCount();
            for (int i = 0; i < count; ++i) {
                javax.swing.undo.UndoableEdit ue = ded.getEdit(i);

                // Only element edits matter; other child edits of the event are ignored.
                if (ue instanceof ElementEdit) {
                    ElementEdit ee = (ElementEdit) ue;
                    ModelNode[] nodes = ee.getAdded();
                    for (int len = 0; len < nodes.length; ++len) {
                        ModelNode node = nodes[len];
                        // Leaf nodes reported as added are taken out of the matching set (update
                        // is true). A non-leaf added node clears from both sets every item whose
                        // start lies inside its range.
                        if (node.isLeaf()) {
                            CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(node);
                            if (props.getRunType() == 12) {
                                this.updateItem((PositionedRange) node, true, true);
                            } else if (props.getRunType() == 11) {
                                this.updateItem((PositionedRange) node, false, true);
                            }
                        } else {
                            this.refreshRange(node, true);
                            this.refreshRange(node, false);
                        }
                    }
                    nodes = ee.getRemoved();
                    // Leaf nodes reported as removed are put into the matching set and numbered.
                    // Removed non-leaf nodes are not handled here.
                    for (int len = 0; len < nodes.length; ++len) {
                        ModelNode node = nodes[len];
                        if (node.isLeaf()) {
                            CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(node);
                            if (props.getRunType() == 12) {
                                this.updateItem((PositionedRange) node, true, false);
                            } else if (props.getRunType() == 11) {
                                this.updateItem((PositionedRange) node, false, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the text for a reference mark: a placeholder in mode 2 or for a suppressed story,
     * and otherwise the stored number formatted with the resolved number format.
     */
    public final String formatReference(ModelNode node, ModelNode parent) {
        CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(node);
        int runType = props.getRunType();

        boolean all = false;
        // Run types 12 and 10 use the secondary settings and numbers; all others use the primary
        // ones.
        if (runType == 12 || runType == 10) {
            all = true;
        }

        String formatedNumber;
        int mode = PropertyResolver.resolveProperty(parent, all);
        if (mode == 2) {
            formatedNumber = "!!EACH_PAGE!!";
        } else {
            int id;
            // For run types 9 and 10 the key is the node's own story index; for other run types it
            // is the story id in the node's properties.
            if (runType == 9 || runType == 10) {
                id = node.story.storyIndex;
            } else {
                id = CharacterPropertiesUtil.getPropertiesAt(node).getStoryId();
            }
            NumberedStory story = (NumberedStory) node.story.document.getStory(id);
            if (story != null && story.suppressed) {
                formatedNumber = "!!SUPPRESS!!";
            } else {
                HashMap numbers;
                if (all) {
                    numbers = this.secondaryNumbers;
                } else {
                    numbers = this.primaryNumbers;
                }
                // A missing number is filled by adding the node to its set on the spot, which
                // happens only for run types 11 and 12.
                if (!numbers.containsKey(id)) {
                    if (runType == 11) {
                        this.updateItem((PositionedRange) node, false, false);
                    } else if (runType == 12) {
                        this.updateItem((PositionedRange) node, true, false);
                    }
                }

                int number;
                if (numbers.containsKey(id)) {
                    number = ((Integer) numbers.get(id)).intValue();
                } else {
                    // Fallback when the number is still missing, for example when the add was
                    // refused because another item already starts at the same offset.
                    number = 1;
                    TFLog.e(TFLog.Category.MODEL, "no mapped reference : " + node, new IllegalStateException());
                }
                formatedNumber = String.valueOf(number);

                int format;
                if (all) {
                    // The secondary format index defaults to 2; the primary lookup passes null as
                    // its default.
                    format = PropertyResolver.resolveWithDefault(all, parent, 3, Integer.valueOf(2));
                } else {
                    format = PropertyResolver.resolveWithDefault(all, parent, 3, null);
                }
                try {
                    // If formatting throws, including for an index outside the formats table, the
                    // error is logged and the plain decimal text is kept.
                    formatedNumber = FormatUtil.formatNumber(BorderNames.formats[format], number);
                } catch (Throwable th) {
                    TFLog.e(TFLog.Category.MODEL, "format : " + format + ", number : " + number, th);
                }
            }
        }

        return formatedNumber;
    }

    @Override
    public final void changedUpdate(DocumentEvent2 edit) {
        // Attribute changes, insertions and removals all go through the same applyEdit pass.
        this.applyEdit(edit);
    }

    /**
     * Returns {story id, 0} pairs for secondary items, or null when the set is empty or no case
     * applies.
     */
    public final int[][] collectItemIds(ModelNode parent) {
       int[][] idArray;
       
       if (this.secondaryItems.isEmpty()) {
         idArray = null;
       } else {
          // When the adjusted setting is 2, only items whose start lies in the parent's range
          // [start, end) are listed, in start order.
          if (PropertyResolver.resolveAdjusted(parent, true) == 2) {
             int start = parent.getStart();
             int end = parent.getEnd();

             ArrayList list = new ArrayList();

             for (Iterator iter = this.secondaryItems.iterator(); iter.hasNext();) {
                PositionedRange range = (PositionedRange) iter.next();
                int rangeStart = range.getStart();
                if (rangeStart >= start && rangeStart < end) {
                   CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(range);
                   list.add(new int[] { props.getStoryId(), 0 });
                }
             }
             if (list.size() > 0) {
                idArray = new int[list.size()][];
                list.toArray(idArray);
             } else {
                idArray = null;
             }
          } else if (parent.getEnd() == parent.parent.getEnd()) {
             idArray = new int[this.secondaryItems.size()][];
             int index = 0;
             for (Iterator iter = this.secondaryItems.iterator(); iter.hasNext(); index++) {
                ModelNode node = (ModelNode) iter.next();
                CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(node);
                idArray[index] =  new int[] { props.getStoryId(), 0 };
             }
          } else {
             idArray = null;
          }
       }
       
       return idArray;
    }

    @Override
    public final void insertUpdate(DocumentEvent2 edit) {
      this.applyEdit(edit);
    }
    
    @Override
    public final void removeUpdate(DocumentEvent2 edit) {
      this.applyEdit(edit);
    }
}
