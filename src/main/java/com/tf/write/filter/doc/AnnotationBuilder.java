/*
 * Gathers the author names, start and end positions, dates and ids of revision-marked annotations
 * from header tables, then turns them into Annotation2 records and links start and end records to
 * their date and id partners. The read methods fill the vectors first; buildAnnotations then reads
 * those vectors, so it must run after them, and link must run after buildAnnotations because it
 * searches the built list. The counter is shared by link and increment and numbers each linked
 * pair.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.FlagsField;
import com.tf.write.model.struct.StructReader;

import java.util.ArrayList;
import java.util.Vector;

public final class AnnotationBuilder {
    /**
     * Author strings from DocUtil.readStringList; stays null unless the table began with 0xffff.
     */
    Vector authors;
    Vector dates;

    Vector starts;
    Vector startRanges;
    Vector ends;
    Vector endRanges;
    Vector ids;

    ArrayList parentIds;
    /**
     * Next group number handed out by link; raised once per start or end annotation linked.
     */
    int counter;

    ArrayList annotations = new ArrayList();

    /**
     * Appends to the existing list on each call, so a second call adds duplicates.
     */
    public final void buildAnnotations() {
        int c = 0;
        FlagsField r = null;
        if(this.starts != null) {
            c = this.starts.size();
            // starts holds count+1 positions but only count ranges, so stopping at size-1 keeps i
            // inside startRanges; e.g. count 2 gives three positions and annotations for i 0 and
            // 1.
            for(int i = 0;i < c - 1;i++) {
                r = (FlagsField) this.startRanges.get(i);

                Annotation2 a = new Annotation2();
                a.index = i;
                a.setType( 1 );
                a.text = (String) this.authors.get(i);
                a.value = ((Integer) this.starts.elementAt(i)).intValue();
                a.range = r;

                this.annotations.add(a);
            }
        }
        if(this.dates != null) {
            // c keeps a running total across blocks, so s is the offset of this block and i - s is
            // the index into its own vector; e.g. 3 starts and 2 dates give i from 3 to 3, one
            // date at index 0.
            int s = c;
            c += this.dates.size();
            for(int i = s;i < c - 1;i++) {
                Annotation2 a = new Annotation2();
                a.index = i - s;

                a.setType( 2 );
                a.value = ((Integer) this.dates.elementAt(i - s)).intValue();
                // Dates read no range of their own and take the last start range, or null when
                // there were no starts.
                a.range = r;

                this.annotations.add(a);
            }
        }
        if(this.ends != null) {
            int s = c;
            c += this.ends.size();
            for(int i = s;i < c - 1;i++) {
                r = (FlagsField) this.endRanges.get(i - s);

                Annotation2 a = new Annotation2();
                a.index  = i - s;

                a.setType( 3 );
                a.value = ((Integer) this.ends.elementAt(i - s)).intValue();
                a.range = r;

                this.annotations.add(a);
            }
        }
        if(this.ids != null) {
            int s = c;
            c += this.ids.size();
            for(int i = s;i < c - 1;i++) {
                Annotation2 a = new Annotation2();
                a.index = i - s;

                a.setType( 4 );
                a.value = ((Integer) this.ids.elementAt(i - s)).intValue();
                // Ids take the last end range, or the last start range when no ends were read.
                a.range = r;

                this.annotations.add(a);
            }
        }
    }

    /**
     * For a start or end annotation, finds the first date or id annotation whose index equals the
     * range's ibstRMark and gives both the same counter value as parent.
     */
    void link(Annotation2 a) {
        if(a.type == 4) {
            int p = a.parent;
            if(this.parentIds == null) this.parentIds = new ArrayList();
            this.parentIds.add(Integer.valueOf(p));
        }
        if(a.type == 1 || a.type == 3) {
            a.parent = this.counter;
            for(int i = 0;i < this.annotations.size();i++) {
                Annotation2 p = (Annotation2) this.annotations.get(i);
                if(((a.type == 1 && p.type == 2) || (a.type == 3 && p.type == 4)) && a.range.ibstRMark == p.index) {
                    p.parent = this.counter;
                    break;
                }
            }
            this.increment();
        }
    }

    public final void readAuthor(StructReader headerFile, int position) {
        this.authors = DocUtil.readStringList(headerFile, position);
    }

    public final void readStarts(StructReader headerFile, int position, int count) {
        this.starts = new Vector(count + 1);
        for(int i = 0;i < count + 1;i++) {
            // Each position is a 4-byte unsigned value cast to int.
            this.starts.addElement(new Integer( (int) headerFile.readUnsignedInt(position)));
            position += 4;
        }
        // The ranges follow directly after the count+1 positions, four bytes each; e.g. count 2
        // places them at position+12 and position+16.
        this.startRanges = new Vector(count);
        for(int i = 0;i < count;i++) {
            FlagsField fl = new FlagsField();
            fl.read(headerFile, position);
            this.startRanges.addElement(fl);
            position += 4;
        }
    }

    public final void increment() {
        this.counter++;
    }

    public final void readDates(StructReader headerFile, int position, int count) {
        this.dates = new Vector(count);

        for(int i = 0;i < count;i++) {
            this.dates.addElement(new Integer((int) headerFile.readUnsignedInt(position)));
            position += 4;

        }

    }

    public final void readEnds(StructReader headerFile, int offset, int counter) {
        this.ends = new Vector(counter + 1);
        this.endRanges = new Vector(counter);
        // Same layout as readStarts: counter+1 positions, then counter 4-byte ranges starting
        // where the positions end.
        for(int i = 0;i < counter + 1;i++, offset += 4) this.ends.addElement(new Integer( (int) headerFile.readUnsignedInt(offset)));
        for(int i = 0;i < counter;i++, offset += 4) {
            FlagsField or = new FlagsField();
            or.read(headerFile, offset);
            this.endRanges.addElement(or);
        }
    }

    public final void readIds(StructReader headerFile, int offset, int counter) {
        this.ids = new Vector(counter);
        for(int i = 0;i < counter;i++) {
            this.ids.addElement(new Integer( (int) headerFile.readUnsignedInt(offset)));
            offset += 4;

        }
    }

}
