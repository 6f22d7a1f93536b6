/*
 * Collects picture bullets, list definitions (lists) and list overrides (nums), and writes them
 * inside w:lists. ListProperties.write and others look up definitions through findList and
 * findListFor and scan nums by ilfo. When fragment is set, the output is wrapped in StartFragment
 * and EndFragment instructions.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>
 * {@code <w:lists>}를 기록한다. 그 아래에 {@code <w:listPicBullet>}, {@code <w:listDef>},
 * {@code <w:list>} 순서로 기록한다.
 */
public final class ListTable implements XmlWriter {
    private int unusedDepth = 0;
    private Vector pictBullets = new Vector();

    /** {@link ListDefinition}들을 모으기 위한 container이다. */
    public Vector lists = new Vector();
    /** {@link ListOverride}들을 모으기 위한 container이다. */
    public Vector nums = new Vector();
    public boolean fragment = false;

    /**
     * A linear search returns the first definition with the given listDefId, or null when none has
     * it.
     */
    public final ListDefinition findList(final int id) {
        for (Iterator it = lists.iterator(); it.hasNext();) {
            ListDefinition list = (ListDefinition)it.next();
            if (list.listDefId == id) {
                return list;
            }
        }
        return null;
    }
    public final ListDefinition findListFor(final ListOverride ld) {
        // The override's ilst is unboxed here, so an override without one cannot be resolved.
        return findList(ld.getIlst().intValue());
    }
    public final void addList(ListDefinition def) {
        lists.addElement(def);
    }

    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        if (fragment) {
            ts.writeInstruction("StartFragment");
        }
        ts.beginTag("w:lists");
        // In debug builds, checks that every override's ilst names a definition in lists; j
        // reaching lists.size() means no match.
        if (DebugLog.DEBUG) {
            for (int i = 0; i < nums.size(); i++) {
                final ListOverride lo = (ListOverride)nums.elementAt(i);
                int j;
                for (j = 0; j < lists.size(); j++) {
                    ListDefinition ld = (ListDefinition)lists.elementAt(j);
                    if (ld.listDefId == lo.getIlst().intValue()) {
                        break;
                    }
                }
                DebugLog.checkTrace(j < lists.size(), true);
            }
        }

        // Each group is written in insertion order: all picture bullets first, then all
        // definitions, then all overrides.
        for (int i = 0; i < pictBullets.size(); i++) {
            ListPicBullet lpb = (ListPicBullet)pictBullets.elementAt(i);
            lpb.write(context, ts);
        }
        for (int i = 0; i < lists.size(); i++) {
            ListDefinition ld = (ListDefinition)lists.elementAt(i);
            ld.write(context, ts);
        }
        for (int i = 0; i < nums.size(); i++) {
            ListOverride lo = (ListOverride)nums.elementAt(i);
            lo.write(context, ts);
        }
        ts.closeLastTag();
        if (fragment) {
            ts.writeInstruction("EndFragment");
        }
    }
    public final void addNum(ListOverride o) {
        nums.addElement(o);
    }
}
