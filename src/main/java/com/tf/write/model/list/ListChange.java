/*
 * Pairs a paragraph node with a change code; ListInfo builds one for each add, remove or renumber
 * it reports to ListManager.fireListChange. toString renders it as a bracketed label followed by
 * the node.
 */
package com.tf.write.model.list;

import com.tf.write.model.ModelNode;

/**
 * 글머리 변경 정보. changeType은 0(추가), 1(제거), 2(변경)이다.
 */
public final class ListChange {
    private ModelNode element;

    private int changeType;

    public ListChange(ModelNode element, int changeType) {
        this.element = element;
        this.changeType = changeType;
    }

    @Override
    public final String toString() {
        // Any code outside 0 to 2, such as 5, also prints as [ADD].
        String changeName = "ADD";
        switch (changeType) {
        case 0:
            changeName = "ADD";
            break;
        case 1:
            changeName = "REMOVE";
            break;
        case 2:
            changeName = "CHANGE";
            break;
        default:
            break;
        }
        return "[" + changeName + "]" + " , " + element;
    }
}
