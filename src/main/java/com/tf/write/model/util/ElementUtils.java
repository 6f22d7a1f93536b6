/*
 * Maps a model element to the property set its kind keeps in the document's pool, pulls the
 * revision record out of that set, and compares two property sets of the same class field by
 * field. getProperties chooses the pool getter from the element kind, and getAnnotation calls it,
 * then branches on the class of the set it returns. difference strips from a duplicate of the
 * first set the fields the second set holds with equal values. reverseDifference starts from that
 * result and adds back the fields only the original sets.
 */
package com.tf.write.model.util;

import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.BitIndexIterator;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;

/**
 * Looks up the properties and the revision annotation of an element, and compares property sets.
 */
public final class ElementUtils {

    private ElementUtils() {
    }

    /** The properties the element's index points at in the pool of its kind, or null. */
    public static AbstractProperties getProperties(ModelNode element) {
        // An index of -1 means the element has no pool entry, so the pool is never asked for it.
        if (element.index == -1) {
            return null;
        }
        PropertyPool pool = element.getLayout();
        if (element.getKind() == WordElementTag.r) {
            return pool.getCharacterProperties(element.index);
        } else if (element.getKind() == WordElementTag.p) {
            return pool.getParagraphProperties(element.index);
        } else if (element.getKind() == WordElementTag.sect) {
            return pool.getParagraphProperties2(element.index);
        } else if (element.getKind() == WordElementTag.tbl) {
            return pool.getSectionProperties(element.index);
        } else if (element.getKind() == WordElementTag.tc) {
            return pool.getTableCellProperties(element.index);
        } else if (element.getKind() == WordElementTag.tr) {
            return pool.getCellBorderProperties(element.index);
        }
        // Any kind not listed above gets null.
        return null;
    }

    /** The revision annotation of the element, or null. */
    public static RevisionProperties getAnnotation(ModelNode element) {
        // Branches on the class of the returned set, not on the element kind; a null set matches
        // no instanceof test and ends in null.
        AbstractProperties props = getProperties(element);
        if (props instanceof CharacterProperties) {
            return ((CharacterProperties) props).getAnnotationProp();
        } else if (props instanceof ParagraphProperties) {
            return ((ParagraphProperties) props).getAnnot();
        } else if (props instanceof ParagraphProperties2) {
            return ((ParagraphProperties2) props).getFrame();
        } else if (props instanceof SectionProperties) {
            return ((SectionProperties) props).getFrame();
        } else if (props instanceof TableCellProperties) {
            return ((TableCellProperties) props).getRevision();
        } else if (props instanceof CellBorderProperties) {
            return ((CellBorderProperties) props).getOwner();
        }
        return null;
    }

    public static boolean isRevisionMode(TextDocument document) {
        // A null document counts as not tracking revisions.
        return document != null && document.propertyStore.trackRevisions;
    }

    /** Whether an inserted object run gets an insertion revision: every object does. */
    public static boolean needsRevision(CharacterProperties run) {
        return run != null;
    }

    /** The fields set in a whose value b does not have; null when a is null. */
    public static AbstractProperties difference(AbstractProperties a, AbstractProperties b) {
        if (a == null) {
            return null;
        }
        // Fields are removed from this duplicate, not from a.
        AbstractProperties result = a.duplicate();
        // When b is null or of another class, no field can match, so a's whole duplicate is
        // returned.
        if (b == null || b.getClass() != a.getClass()) {
            return result;
        }
        BitIndexIterator[] masks = {a.boolMask(), a.intMask(), a.longMask(), a.objectMask()};
        for (BitIndexIterator it : masks) {
            while (it.hasNext()) {
                int pid = it.next();
                // A field is dropped only when b also sets it and the values are equal. For
                // example, if a and b both set bold to true, bold is removed; if b sets bold to
                // false or leaves it unset, bold stays.
                if (b.isFieldSet(pid) && equal(a.getValue(pid), b.getValue(pid))) {
                    result.remove(pid);
                }
            }
        }
        return result;
    }

    /**
     * The fields that differ between updated and original: those of updated not equal in original,
     * plus those set only in original.
     */
    public static AbstractProperties reverseDifference(AbstractProperties updated, AbstractProperties original) {
        AbstractProperties result = difference(updated, original);
        // Nothing is added back when updated is null, or when original is null or of another
        // class; the difference result is returned as it is.
        if (result == null || original == null || original.getClass() != updated.getClass()) {
            return result;
        }
        BitIndexIterator[] masks = {original.boolMask(), original.intMask(), original.longMask(), original.objectMask()};
        for (BitIndexIterator it : masks) {
            while (it.hasNext()) {
                int pid = it.next();
                // Fields the original sets but updated leaves unset are copied over with the
                // original's value, so the result also records what the update cleared. Fields
                // that both sets hold were already settled by difference.
                if (!updated.isFieldSet(pid)) {
                    copyField(original, result, pid);
                }
            }
        }
        return result;
    }

    private static void copyField(AbstractProperties from, AbstractProperties to, int pid) {
        // The priority bits of the field id tell where the value is stored; an id without long,
        // int or bool priority is treated as an object field.
        switch (pid & AbstractProperties.FLAG_PRIORITY) {
            case AbstractProperties.LONG_PRIORITY:
                to.setLong(pid, from.getLong(pid));
                break;
            case AbstractProperties.INT_PRIORITY:
                to.setInt(pid, from.getInt(pid));
                break;
            case AbstractProperties.BOOL_PRIORITY:
                to.setBool(pid, from.getBool(pid));
                break;
            default:
                to.setObject(pid, from.getObject(pid));
        }
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls are equal, and null against a value is not.
        return a == null ? b == null : a.equals(b);
    }
}
