package com.tf.show.doc.table.style.factory;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableStyleID;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.util.ShapeStyleUtil;

import java.util.EnumMap;

/** The table styles a document uses, made once per style id. */
public final class TableStyleList {
    /** The style new tables get. */
    public TableStyleIDList defaultTableStyleID = TableStyleIDList.Medium_2;

    private final EnumMap<TableStyleIDList, DefaultTableStyle> styles =
        new EnumMap<TableStyleIDList, DefaultTableStyle>(TableStyleIDList.class);

    private TableStyleList() {
    }

    public static TableStyleList newInstance() {
        return new TableStyleList();
    }

    public void addTableStyle(TableStyleIDList id, DefaultTableStyle style) {
        if (id != null && style != null) {
            styles.put(id, style);
        }
    }

    /**
     * The style the table names, made from its template with the master of the table's slide on
     * first use; null when the table names no built-in style.
     */
    public DefaultTableStyle getTableStyle(ShowTableShape shape) {
        TableProperties properties = shape.getTableProperties();
        TableStyleID styleId = properties == null ? null : properties.getTableStyleId();
        TableStyleIDList id = styleId == null ? null : styleId.getTableStyleID();
        if (id == null) {
            return null;
        }
        DefaultTableStyle style = styles.get(id);
        if (style == null && shape.getContainer() instanceof Slide) {
            Slide slide = (Slide) shape.getContainer();
            ShowDoc doc = (ShowDoc) slide.getPage();
            style = TableStyleFactory.createTableStyle(ShowTableShape.class.getClassLoader(), id,
                ShapeStyleUtil.getMaster(doc, slide));
            addTableStyle(id, style);
        }
        return style;
    }

    public void dispose() {
        styles.clear();
    }
}
