/*
 * Holds two lists of floating shape layouts, one for the main text and one for headers. Each list
 * is read from a table of count + 1 four-byte positions followed by count 26-byte records.
 * findShape looks a shape up by id, first trying the given index in each list and then scanning
 * both lists in full.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.FloatingShapeLayout;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class ShapeTable {

    /**
     * Filled by readShapeRefs with count entries, each a new FloatingShapeLayout.
     */
    public Vector shapeRefs = null;

    public long[] shapeRefPositions = null;

    public Vector headerShapeRefs = null;

    public long[] headerShapeRefPositions = null;

    public int shapeCount = 0;

    public int headerShapeCount = 0;

    public WordDoc wordDoc;


    public ShapeTable(WordDoc wordDoc) {
        this.wordDoc = wordDoc;
    }

    /**
     * Searches for a floating shape by index and id.
     */
    public final FloatingShapeLayout findShape(int index, int shapeId) {
        FloatingShapeLayout result = null;

        // Fast path: the entry at index is returned only when its shapeId matches.
        if (shapeRefs != null && index >= 0 && shapeRefs.size() > index && shapeRefs.get(index) != null) {
            result = (FloatingShapeLayout) shapeRefs.get(index);
            if (shapeId == result.shapeId) {
                return result;
            }
        }

        if (headerShapeRefs != null && index >= 0 && headerShapeRefs.size() > index && headerShapeRefs.get(index) != null) {
            result = (FloatingShapeLayout) headerShapeRefs.get(index);
            if (shapeId == result.shapeId) {
                return result;
            }
        }

        // Slow path: the main list is scanned before the header list, so a shapeId present in both
        // resolves to the main entry.
        if (shapeRefs != null) {
            for (int i = 0; i < shapeRefs.size(); i++) {
                if (shapeId == ((FloatingShapeLayout) shapeRefs.get(i)).shapeId) {
                    return (FloatingShapeLayout) shapeRefs.get(i);
                }
            }
        }

        if (headerShapeRefs != null) {
            for (int i = 0; i < headerShapeRefs.size(); i++) {
                if (shapeId == ((FloatingShapeLayout) headerShapeRefs.get(i)).shapeId) {
                    return (FloatingShapeLayout) headerShapeRefs.get(i);
                }
            }
        }

        // Reached only without a match. result is then the header entry at index if one existed,
        // otherwise the main entry at index, otherwise null.
        return result;
    }


    private static void checkTableLength(StructReader stream, int offset, int count) {
        // Long arithmetic keeps offset + 4*count from overflowing. The read at last touches the
        // final position entry, for example 200 + 4*3 = 212.
        long last = (long) offset + 4L * count;
        if (count < 0 || offset < 0 || last + 4 > Integer.MAX_VALUE)
            throw new IllegalArgumentException("Invalid count: " + count);
        stream.readUnsignedInt((int) last);
    }


    /** Reads the floating shape references from the stream. */
    public final void readShapeRefs(StructReader stream, int tablePosition, int count) {
        long fileOffset;

        checkTableLength(stream, tablePosition, count);
        shapeRefPositions = new long[count + 1];
        // pos runs on past the position table, so the records begin right after its last entry.
        int pos = tablePosition;

        for (int i = 0; i < count + 1; i++) {
            fileOffset = stream.readUnsignedInt(pos);
            shapeRefPositions[i] = fileOffset;
            pos += 4;
        }

        shapeRefs = new Vector(count);
        FloatingShapeLayout floatingShapes;

        // For count 3 at 200, positions fill 200 to 215 and the records start at 216, 242 and 268.
        for (int i = 0; i < count; i++) {
            floatingShapes = new FloatingShapeLayout();
            floatingShapes.readFrom(stream, pos);
            shapeRefs.add(floatingShapes);
            pos += 26;
        }

        if (FilterTrace.dump) {
            FilterTrace.writeLine(0, "\nShape Ref: ");
            FilterTrace.writeIndented(0, "\n %%% Main FSPA %%%%%%%%  ");
        }
    }


    /**
     * Reads the floating shape references present in the header section.
     */
    public final void readHeaderShapeRefs(StructReader stream, int tablePosition, int count) {
        long fileOffset;
        FloatingShapeLayout floatingShapes;
        int pos;

        checkTableLength(stream, tablePosition, count);
        headerShapeRefPositions = new long[count + 1];
        pos = tablePosition;

        // Same layout as readShapeRefs: count + 1 positions, then 26-byte records read from where
        // pos stops.
        for (int i = 0; i < count + 1; i++) {
            fileOffset = stream.readUnsignedInt(pos);
            headerShapeRefPositions[i] = fileOffset;
            pos += 4;
        }

        headerShapeRefs = new Vector();

        for (int i = 0; i < count; i++) {
            floatingShapes = new FloatingShapeLayout();
            floatingShapes.readFrom(stream, pos);
            headerShapeRefs.add(floatingShapes);
            pos += 26;
        }

        if (FilterTrace.dump) {
            FilterTrace.writeLine(0, "Shape(Header) Ref: ");
            FilterTrace.writeIndented(0, "\n %%% Header FSPA %%%%%%%%  ");
        }
    }
}
