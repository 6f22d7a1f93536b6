/*
 * Table destination for a revision group. It reuses TableDestination2 with its own
 * BorderDestination and declines control id 751. On closing it attaches the current table style to
 * the row properties, then resets the cell and border state.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.table.TableDestination2;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;

public final class RevisionTableDestination extends TableDestination2 {

    public RevisionTableDestination(RTFReader reader) {
        super(reader, new BorderDestination(reader), true);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        // Id 751 returns false without reaching the parent; every other id is handled by
        // TableDestination2.
        return token.getId() == 751 ?
                false : super.handleControl(token);
    }

    @Override
    public void onLastClose() {
        TableProperties2 props = cellState.rowProperties;
        ListStyle current = tableStyle;
        
        // The style link is set only when both row properties and a table style exist, but both
        // resets below run in every case.
        if (props != null && current != null) {
            props.setStyle(current.getStyleId());
            props.owner = current;
            // 여기선 row나 cell에 선택적용 여부 설정은 X.
        }
        
        cellState.reset();
        borderState.reset();
    }

}
