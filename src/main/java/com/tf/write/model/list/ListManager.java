/*
 * Listens to document events and keeps, per abstract numbering id, a ListInfo of the paragraphs
 * that carry numbering. Element edits in insert and remove events unregister removed paragraphs
 * and register added ones. Attribute edits in change events move a paragraph between lists when
 * its resolved list properties change, and list-definition edits reset a whole list. Numbers are
 * computed lazily: getNumberText finds the registered item and calls ListItem.getText, which comes
 * back to formatNumber and computeNumbers.
 */
package com.tf.write.model.list;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.event.EventType;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.undo.ElementEdit;
import com.tf.write.model.undo.ListChangeUndoableEdit;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.UndoableChangeWrapper;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;

/**
 * 문서 이벤트를 받아 글머리의 번호를 매기는 객체.
 *  
 */
public final class ListManager implements DocumentListener {
    /**
     * ListInfo groups, created on the first addItem; removeItem drops a group once it is empty.
     */
    private ArrayList lists = null;

    /**
     * Holds class and listener pairs; fireListChange reads only the ListChangeListener entries.
     */
    private EventListenerList listeners = new EventListenerList();

    /**
     * Source of propertyStore for every numbering lookup; dispose clears it.
     */
    private TextDocument model = null;

    private int updateCount = 0;

    public ListManager(TextDocument model) {
        this.model = model;
    }

    /**
     * 문서의 numdef 값으로 listinfo의 설정된 목록을 찾아온다. numdef 중복이 허용되지 않기에 첫번째로 검색된 것을 반환한다.
     */
    private ListInfo findListByNumId(int numdef) {
        if (lists != null) {
            // The id is resolved through its numbering entry to getLevelIndex(), so two numbering
            // ids pointing at the same abstract definition return the same ListInfo and continue
            // one count.
            NumberingLevels numdefProp = ListUtils.findNumDef(model.propertyStore, numdef);
            if (numdefProp != null) {
                int abstractNumId = numdefProp.getLevelIndex();

                int cnt = lists.size();
                for (int i = 0; i < cnt; i++) {
                    ListInfo info = (ListInfo) lists.get(i);
                    if (abstractNumId == info.abstractNumId) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 문서의 listinstance 값으로 listinfo의 설정된 목록을 찾아온다. listinstance는 numdef와 중복이 허용되지 않기에 첫번째로 검색된
     * 것을 반환한다.
     */
    private ListInfo findListByRef(ListInstanceProperties listRef) {
        // An id of 0 means the paragraph has no numbering.
        if (listRef.getIlvlIndex() != 0) {
            return findListByNumId(listRef.getIlvlIndex());
        }
        return null;
    }

    /**
     * 문서의 abstract num값으로 listinfo의 설정된 목록을 찾아온다. abstract num는 중복이 허용되지 않기에 첫번째로 검색된 것을 반환한다.
     */
    private ListInfo findListById(int abstractNumId) {
        if (lists != null) {
            int cnt = lists.size();
            for (int i = 0; i < cnt; i++) {
                ListInfo info = (ListInfo) lists.get(i);
                if (abstractNumId == info.abstractNumId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * listitem을 포맷팅 된 숫자로 변환시킨다.
     */
    String formatNumber(ListItem listItem) {
        ListLevelProperties level = null;
        ListLevelsProperties levels = null;
        String numberText = null;
        // level is the item's own level with any override applied; levels is the abstract
        // definition, consulted for the other levels a format refers to.
        level = ListUtils.findListLevel(model.propertyStore, listItem.numId, listItem.ilvl);
        levels = ListUtils.findAbstractNumById(model.propertyStore, listItem.numId);

        if (level != null) {
            numberText = level.getNumFormat();
        }

        StringBuffer numberStr = new StringBuffer();
        // A missing or empty format gives an empty label without computing numbers.
        if (numberText != null && numberText.length() != 0) {
            computeNumbers(listItem);
            int[] numbers = listItem.numbers;
            char[] chars = numberText.toCharArray();
            // Each % followed by digit d becomes numbers[d - 1] plus a getAlignment value,
            // formatted by FormatUtil.forCode(level.getTabPos()); other characters are copied.
            // Example: format %1.%2) with numbers 0 and 2 and that value 1 on both levels passes 1
            // and 3 to the formatter, keeping the dot and parenthesis between them.
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '%') {
                    // A trailing % with nothing after it is kept literally.
                    if (i == chars.length - 1) {
                        numberStr.append(chars[i]);
                        break;
                    }

                    i++;

                    try {
                        if (level != null) {
                            int index = Integer.parseInt(String.valueOf(chars[i])) - 1;
                            int val = numbers[index];

                            int a = level.getAlignment();
                            // The value added comes from the definition of the level named by the
                            // digit when it has one, otherwise from this item's level.
                            if (levels.getLevels().get(index) != null) {
                                a = ((ListLevelProperties) levels.getLevels().get(index)).getAlignment();
                            }
                            val += a;
                            numberStr.append(FormatUtil.forCode(level.getTabPos()).format(val));
                        }
                    } catch (FormatUtil.FieldException e) {
                        // A value the format code cannot render prints as 0.
                        numberStr.append(0);
                    } catch (NumberFormatException e) {
                    }
                } else {
                    numberStr.append(chars[i]);
                }
            }
            return numberStr.toString();
        }
        return "";
    }

    /**
     * listitem의 리스트 정보를 계산한다.
     * 
     * @param listItem
     */
    private void computeNumbers(ListItem listItem) {
        ModelNode element = listItem.element;

        // The item is located among same-level children by offsets; foundIndex stays 0 when none
        // matches, which treats it as the first item.
        ListInfo list = findListByNumId(listItem.numId);
        if (list != null) {
            int ilvl = listItem.ilvl;

            int preVal = 0;

            int foundIndex = 0;
            int childCount = list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ListItem itr = list.getChild(i);

                if (ilvl != itr.ilvl) {
                    continue;
                }

                ModelNode e = itr.element;

                if (element.getStart() == e.getStart() && element.getEnd() == e.getEnd()) {
                    foundIndex = i;
                    break;
                }
            }

            int[] numbers = listItem.numbers;
            int[] prevNumbers = null;

            // The previous child is taken whatever its level, so counters carry over from a
            // parent, sibling or deeper item alike.
            if (foundIndex > 0) {
                prevNumbers = list.getChild(foundIndex - 1).numbers;
            }

            // 이전 아이템의 번호가 아직 계산되지 않았다면 먼저 계산한다.
            if (prevNumbers != null && prevNumbers[0] < 0) {
                // The recursion fills the earlier chain first; after the decrement,
                // getChild(foundIndex) is that same previous child.
                computeNumbers(list.getChild(foundIndex - 1));
                foundIndex--;
                prevNumbers = list.getChild(foundIndex).numbers;
            }

            // Parent levels copy the previous counters, the item's own level adds one, negatives
            // clamp to 0, and deeper slots keep -1. Example: previous [3, -1] with current level 1
            // gives [3, 0]; previous [0, 1] gives [0, 2]; with no previous item every slot up to
            // ilvl is 0.
            for (int i = 0; i <= ilvl; i++) {
                if (i != ilvl) {
                    numbers[i] = (prevNumbers != null ? prevNumbers[i] : preVal);
                } else {
                    numbers[i] = (prevNumbers != null ? prevNumbers[i] + 1 : preVal);
                }

                if (numbers[i] < 0) {
                    numbers[i] = 0;
                }
            }
        }

        updateCount++;
    }

    /**
     * 등록된 리스너들에게 글머리 변경을 알린다.
     */
    void fireListChange(ListChange change) {
        // The array alternates class and listener, so i visits each class slot and i + 1 holds its
        // listener; onListChanged takes no argument, so the ListChange is not handed on.
        Object[] listenerList = listeners.getListenerList();
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == ListChangeListener.class) {
                ((ListChangeListener) listenerList[i + 1]).onListChanged();
            }
        }
    }

    /**
     * 모델의 이벤트를 분석한다.
     */
    @Override
    public final void insertUpdate(DocumentEvent2 e) {
        DefaultDocumentEvent de = null;
        // Accepts a DefaultDocumentEvent directly or the one carried inside an
        // UndoableChangeWrapper.
        if (e instanceof DefaultDocumentEvent) {
            de = (DefaultDocumentEvent) e;
        } else if (e instanceof UndoableChangeWrapper) {
            de = ((UndoableChangeWrapper) e).documentEvent;
        }

        for (int i = 0, size = de.getEditCount(); i < size; i++) {
            javax.swing.undo.UndoableEdit edit = de.getEdit(i);
            if (edit instanceof ElementEdit) {
                ElementEdit elEdit = (ElementEdit) edit;
                // Removed paragraphs are unregistered before added ones are registered, so a
                // paragraph replaced by one with the same offsets ends up registered.
                ModelNode[] removed = elEdit.getRemoved();
                for (int ei = 0, es = removed.length; ei < es; ei++) {
                    ModelNode element = removed[ei];
                    if (element.getKind() != WordElementTag.p) {
                        continue;
                    }
                    if (element == null || element.getKind() != WordElementTag.p) {
                        continue;
                    }

                    // Each paragraph's own list properties decide which list it leaves or joins;
                    // non-paragraph nodes are skipped.
                    ListInstanceProperties removedList = PropertyResolver2
                            .getListInfo(element);

                    removeItem(element, removedList);
                }

                ModelNode[] inserted = elEdit.getAdded();
                for (int ei = 0, es = inserted.length; ei < es; ei++) {
                    ModelNode element = inserted[ei];
                    if (element.getKind() != WordElementTag.p) {
                        continue;
                    }

                    if (element == null || element.getKind() != WordElementTag.p) {
                        continue;
                    }
                    ListInstanceProperties insertedList = PropertyResolver2
                            .getListInfo(element);

                    addItem(element, insertedList);
                }
            }
        }
    }

    /*
     * Undo된 이벤트 처리
     */
    @Override
    public final void removeUpdate(DocumentEvent2 e) {
        // The element edits already list removed and added nodes, so undo goes through the same
        // walk.
        insertUpdate(e);
    }

    /*
     * numbering이 바껴있는 경우 적용
     */
    @Override
    public final void changedUpdate(DocumentEvent2 e) {
        // Insert and remove types are handled by the other callbacks; only other change types
        // continue.
        if (e.getType() == EventType.INSERT
                || e.getType() == EventType.REMOVE) {
            return;
        }

        // A direct event walks the paragraphs in the range, applying each one's attribute edit and
        // moving start to that paragraph's end.
        if (!(e instanceof UndoableChangeWrapper)) {
            DefaultDocumentEvent de = (DefaultDocumentEvent) e;
            Range2 range = e.getRange();
            Story s = model.getStory(range.story);
            int start = range.getStart();
            int end = range.getEnd();

            AttributeUndoableEdit e2 = null;

            do {
                e2 = de.getAttributeEdit(s.getParagraphAt(start));

                // If the paragraph at start has no attribute edit, the walk ends; when the event's
                // last edit redefines a list and asks for renumbering, every item of that list is
                // reset so its next getText recomputes.
                if (e2 == null) {
                    // 속성 변경이 아닌 글머리 정의 변경이면 해당 목록의 번호를 다시 매기도록 초기화한다.
                    javax.swing.undo.UndoableEdit lastEdit = de.getLastEdit();
                    if (lastEdit instanceof ListChangeUndoableEdit) {
                        ListChangeUndoableEdit listEdit = (ListChangeUndoableEdit) lastEdit;
                        if (listEdit.isNeedToUpdateNumberString()) {
                            int abstractNumId;
                            // Kind 0 keys on a numbering entry's getLevelIndex(), kind 1 on a
                            // definition's getListId() and kind 2 on a stored id; canRedo picks
                            // the new or the old side, and any other kind falls back to 0.
                            switch (listEdit.getKindOfWork()) {
                            case 0:
                                abstractNumId = listEdit.canRedo() ? listEdit.getNewList().getLevelIndex()
                                        : listEdit.getOldList().getLevelIndex();
                                break;
                            case 1:
                                abstractNumId = listEdit.canRedo() ? listEdit.getNewListDef().getListId()
                                        : listEdit.getOldListDef().getListId();
                                break;
                            case 2:
                                abstractNumId = listEdit.getListDefId();
                                break;
                            default:
                                abstractNumId = 0;
                                break;
                            }
                            ListInfo info = findListById(abstractNumId);
                            // An id with no ListInfo yields an empty list, so nothing is reset.
                            ArrayList children = info != null ? info.children : new ArrayList();
                            for (int i = 0, size = children.size(); i < size; i++) {
                                ((ListItem) children.get(i)).reset();
                            }
                        }
                    }
                    break;
                }

                applyAttributeChange(e2.getElement(), e2.getOrgAttributes(),
                        e2.getNewAttributes());

                start = e2.getElement().getEnd();
            } while (start < end);
        } else {
            // A wrapped event handles only the paragraph at the range start.
            AttributeUndoableEdit edit = ((UndoableChangeWrapper) e).documentEvent
                    .getAttributeEdit(model.getStory(e.getRange().story)
                            .getParagraphAt(e.getRange().getStart()));

            if (edit != null) {
                // When the edit can be redone, the original and new indices are swapped, so
                // membership moves from the new properties back to the original ones.
                if (edit.canRedo()) {
                    applyAttributeChange(edit.getElement(), edit.getNewAttributes(), edit
                            .getOrgAttributes());
                } else {
                    applyAttributeChange(edit.getElement(), edit.getOrgAttributes(), edit
                            .getNewAttributes());
                }
            }
        }
    }

    /**
     * 속성 중 numbering된 부분이 바껴있는 부분을 적용한다.
     */
    private void applyAttributeChange(ModelNode element, int orgIndex, int newIndex) {
        // The two arguments are paragraph property indices in the element's layout pool; -1 on
        // both sides returns at once.
        if (orgIndex == -1 && newIndex == -1) {
            return;
        }

        if (element == null || element.getKind() != WordElementTag.p) {
            return;
        }

        // only modification of p is watched
        PropertyPool layout = element.getLayout();

        ParagraphProperties oldProps = layout.getParagraphProperties(orgIndex);
        ParagraphProperties newProps = layout.getParagraphProperties(newIndex);

        // A missing properties entry counts as no numbering on that side.
        ListInstanceProperties oldList = oldProps == null ? null : PropertyResolver2
                .resolveListProperties(oldProps, layout);
        ListInstanceProperties newList = newProps == null ? null : PropertyResolver2
                .resolveListProperties(newProps, layout);

        // Gaining numbering registers the paragraph, losing it unregisters it, and a change of
        // either index re-registers it. Example: old indices 3 and 0 with new ones 3 and 1 remove
        // it, then add it at the new level; equal indices leave it in place.
        if (oldList == null && newList != null) {
            addItem(element, newList);
        } else if (oldList != null && newList == null) {
            removeItem(element, oldList);
        } else if ((oldList != null && newList != null)) {
            // With numbering on both sides, the item is moved if either of the two indices
            // changed. Otherwise membership stays as it was.
            if (oldList.getIlvlIndex() != newList.getIlvlIndex()
                    || oldList.getIlfoIndex() != newList.getIlfoIndex()) {
                removeItem(element, oldList);
                addItem(element, newList);
            }
        }
    }

    /**
     * 모델에 리스트 아이템이 새로 만들어지는 경우에 등록한다.
     */
    public final void addItem(ModelNode element, ListInstanceProperties list) {
        if (list == null) {
            return;
        }

        // getIlvlIndex() serves as the numbering id, stored as numId, and getIlfoIndex() as the
        // level; an id of 0 means not numbered.
        int ilfoIndex = list.getIlvlIndex();
        if (ilfoIndex == 0) {
            return;
        }

        int ilvl = list.getIlfoIndex();

        if (element == null || element.getKind() != WordElementTag.p) {
            return;
        }

        if (lists == null) {
            lists = new ArrayList();
        }

        // An id with no numbering entry is ignored; otherwise the entry's getLevelIndex() selects
        // or creates the ListInfo.
        NumberingLevels numDef = ListUtils.findNumDef(model.propertyStore, ilfoIndex);
        if (numDef == null) {
            return;
        }
        ListItem child = new ListItem(this, element, ilfoIndex, ilvl);
        ListInfo info = findListById(numDef.getLevelIndex());
        if (info == null) {
            info = new ListInfo(this, numDef.getLevelIndex());
            info.addChild(child);
            lists.add(info);
        } else {
            // Any child with the same offsets is removed first, so a paragraph is never registered
            // twice.
            if (info.containsItem(child.element)) {
                info.removeItem(child.element);
            }
            info.addChild(child);
        }
    }

    /**
     * 모델에서 리스트 아이템이 제거되는 경우 등록 해제한다.
     * 
     * @param element
     */
    private void removeItem(ModelNode element, ListInstanceProperties list) {
        if (list == null) {
            return;
        }
        int ilfoIndex = list.getIlvlIndex();
        if (ilfoIndex == 0) {
            return;
        }

        if (element == null || element.getKind() != WordElementTag.p) {
            return;
        }

        // The list is found from the id alone, and within it the element is matched by offsets.
        final ListInfo info = findListByRef(list);
        if (info != null) {
            info.removeItem(element);
            // Dropping an empty list lets the next addItem for that id create a fresh one.
            if (info.getChildCount() == 0) {
                lists.remove(info);
            }
        }
    }

    /**
     * 문단의 현재 리스트 문자열을 반환하는 함수.
     * 
     * @param paragraph
     */
    public final String getNumberText(ModelNode paragraph) {
        ListItem listItem = null;
        ListInstanceProperties lvl = PropertyResolver2.getListInfo(
                paragraph);

        // Text comes only from a registered item on the paragraph's level with equal offsets;
        // otherwise, including for unnumbered paragraphs, null is returned.
        if (lvl != null && lvl.getIlvlIndex() != 0) {

            ListInfo info = findListByRef(lvl);
            if (info != null) {
                int ilvl = lvl.getIlfoIndex();
                int childCount = info.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ListItem itr = info.getChild(i);
                    if (ilvl != itr.ilvl) {
                        continue;
                    }
                    ModelNode e = itr.element;
                    if (paragraph.getStart() == e.getStart()
                            && paragraph.getEnd() == e.getEnd()) {
                        listItem = itr;
                        break;
                    }
                }
            }

        }
        return listItem != null ? listItem.getText() : null;
    }

    /**
     * 종료작업
     */
    public final void dispose() {
        // Lookups and event handlers that read model must not run after this.
        model = null;
    }

}
