/*
 * Keeps a list whose slots may be filled on demand from a LatentStyles source. When a slot reads
 * null and the source still has data, parsePartly(index) is asked to fill it and the slot is read
 * again. releaseSource parses every slot still empty before dropping the source, so later reads no
 * longer rely on it.
 */
package com.tf.spreadsheet.doc;

public final class LazyStringTable extends com.tf.spreadsheet.doc.util.ObjectList {

    LatentStyles dataSource;

    private com.tf.spreadsheet.doc.util.ArrayItem loadLazy(int index) {
        com.tf.spreadsheet.doc.util.ArrayItem data = null;
        if (dataSource != null && dataSource.hasData()) {
            dataSource.parsePartly(index);
            data = super.getAt(index);
        }
        return data;
    }

    @Override
    public final int addOrReuse(com.tf.spreadsheet.doc.util.ArrayItem data) {
        if (dataSource != null && dataSource.hasData()) {
            for (int i = 0; i < size; i++) {
                if (items[i] != null && items[i].equals(data)) {
                    return i;
                }
            }
            return append(data);
        }
        return super.addOrReuse(data);
    }

    @Override
    public final com.tf.spreadsheet.doc.util.ArrayItem getAt(int idx) {
        if (idx == -1) return null;
        com.tf.spreadsheet.doc.util.ArrayItem item = super.getAt(idx);
        if (item == null) {
            item = loadLazy(idx);
        }
        return item;
    }

    public final void releaseSource() {
        if (dataSource != null && dataSource.hasData()) {
            int size = getSize();
            for (int i = 0; i < size; i++) {
                if (super.getAt(i) == null) {
                    dataSource.parsePartly(i);
                }
            }
        }
        dataSource = null;
    }

    public final void setSource(LatentStyles dataSource) {
        this.dataSource = dataSource;
    }

    public final String grow(int idx) {
        String name;
        // -1 gives an empty string, and a slot still empty after lazy loading gives null.
        if (idx == -1) {
            name = "";
        } else {
			ExternalNameToken item = (ExternalNameToken) getAt(idx);
            if (item == null) {
				item = (ExternalNameToken) loadLazy(idx);
                if (item == null) return null;
            }
            name = item.name;
        }
        return name;
    }

    /** Same as grow. */
    public final String getString(int idx) {
        return grow(idx);
    }
}
