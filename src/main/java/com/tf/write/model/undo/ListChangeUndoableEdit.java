/*
 * Holds the before and after states of a list change: numbering levels, the list definition, and a
 * single level's properties, together with the definition id, a work kind and a flag telling
 * whether number strings need refreshing. Undo code reads these through the getters. The protected
 * fields can be assigned by subclasses or code in the same package; no constructor here sets them.
 */
package com.tf.write.model.undo;

import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.NumberingLevels;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * リスト データの変更の Undo を行うクラス
 */
public class ListChangeUndoableEdit extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;

	protected TextDocument doc;
	protected NumberingLevels newList;
	protected NumberingLevels oldList;
	protected ListLevelsProperties newListDef;
	protected ListLevelsProperties oldListDef;
	protected int listDefId;
	private int kindOfWork;
	private boolean needToUpdateNumberString;
	protected ListLevelProperties newLvl;
	protected ListLevelProperties oldLvl;

	public final NumberingLevels getNewList() {
		return newList;
	}

	public final NumberingLevels getOldList() {
		return oldList;
	}

	public final ListLevelsProperties getNewListDef() {
		return newListDef;
	}

	public final ListLevelsProperties getOldListDef() {
		return oldListDef;
	}

	public final int getListDefId() {
		return listDefId;
	}

	public final int getKindOfWork() {
		return kindOfWork;
	}

	public final boolean isNeedToUpdateNumberString() {
		return needToUpdateNumberString;
	}
}
