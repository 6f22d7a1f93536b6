/*
 * Keeps a document's summary metadata (strings, dates, counts and one flag) in the typed slot
 * arrays inherited from AbstractProperties. Each setter writes one slot and then marks it by id:
 * the bare index for ints, 1073741824 (1<<30) plus the index for objects, and 536870912 for the
 * flag. setField decodes the same ids to put a marked slot back to its initDefaults value and
 * unmark it. Getters cast object slots to String or Date, so a slot has to hold the type its
 * getter casts to.
 */
package com.tf.write.model.properties;

import java.util.Date;

/**
 * Holds 1 flag, 9 int slots, 1 long slot and 15 object slots. Ints 0 to 6 default to 1, ints 7 and
 * 8 to 0, and long 0 to -1.
 */
public final class DocumentProperties extends AbstractProperties {
    @Override
    protected final void initDefaults() {
        // Going by the setters, slots 0 to 6 hold revision, total time, pages, words, characters,
        // lines and paragraphs.
        this.intValues[0] = 1;
        this.intValues[1] = 1;
        this.intValues[2] = 1;
        this.intValues[3] = 1;
        this.intValues[4] = 1;
        this.intValues[5] = 1;
        this.intValues[6] = 1;
        // Slots 7 and 8, written by setBytes and setCharactersWithSpaces, start at 0 instead.
        this.intValues[7] = 0;
        this.intValues[8] = 0;
        // setField restores the same -1 for long slot 0.
        this.longValues[0] = -1;
    }

    public final String getAuthor() {
        return (String) this.objectValues[2];
    }

    @Override
    public final void setField(int i) {
        // When isFieldSet(i) is false nothing happens, so an unmarked slot keeps whatever value it
        // holds.
        if (isFieldSet(i)) {
            // The top three bits of the id select the slot kind, the rest is the index.
            if ((-536870912 & i) == Integer.MIN_VALUE) {
                // The long branch matches ids whose top three bits are 100; Integer.MIN_VALUE
                // itself carries index 0.
                if (i == Integer.MIN_VALUE) {
                    this.longValues[0] = -1;
                } else {
                    // Integer.MAX_VALUE strips only the sign bit, which leaves the long index.
                    this.longValues[Integer.MAX_VALUE & i] = 0;
                }
                clearLong(i);
            } else if (i == 536870912) {
                // -2 has every bit set except bit 0, so only the flag is cleared to false.
                this.boolValues &= -2;
                clearBool(i);
            } else if ((-536870912 & i) == 0) {
                int[] ints = this.intValues;
                int defaultValue;
                // These cases mirror initDefaults: slots 0 to 6 reset to 1, slots 7 and 8 to 0.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        defaultValue = 1;
                        break;
                    default:
                        defaultValue = 0;
                        break;
                }
                // For example, i = 3 stores 1 and i = 8 stores 0.
                ints[i] = defaultValue;
                clearInt(i);
            } else {
                // Every id not matched above is taken as an object id. -1073741825 strips bit 30,
                // e.g. 1073741836 gives slot 12.
                this.objectValues[-1073741825 & i] = null;
                clearObject(i);
            }
        }
    }

    public final void setTitle(String str) {
        this.objectValues[0] = str;
        // 1073741824 is 1<<30 with index 0; each object setter marks 1073741824 plus the slot it
        // writes, which setField's last branch turns back into that slot.
        markObject(1073741824);
    }

    /**
     * Slots 12 to 14 hold Date values, and their getters cast to Date.
     */
    public final void setLastPrinted(Date date) {
        this.objectValues[12] = date;
        // 1073741836 is 1<<30 plus 12, the slot written just above.
        markObject(1073741836);
    }

    public final void setFlag0(boolean value) {
        // Bit 0 of boolValues is the flag: OR with 1 sets it, AND with -2 clears it and keeps the
        // other bits.
        this.boolValues = value ? this.boolValues | 1 : this.boolValues & -2;
        markBool(536870912);
    }

    public final void setRevision(int i) {
        this.intValues[0] = i;
        // Int ids have no kind bits, so markInt gets the bare slot number.
        markInt(0);
    }

    public final void setSubject(String str) {
        this.objectValues[1] = str;
        markObject(1073741825);
    }

    public final void setCreated(Date date) {
        this.objectValues[13] = date;
        markObject(1073741837);
    }

    public final void setTotalTime(int i) {
        this.intValues[1] = i;
        markInt(1);
    }

    public final void setAuthor(String str) {
        this.objectValues[2] = str;
        markObject(1073741826);
    }

    public final void setLastSaved(Date date) {
        this.objectValues[14] = date;
        markObject(1073741838);
    }

    public final void setKeywords(String str) {
        this.objectValues[3] = str;
        markObject(1073741827);
    }

    public final String getTitle() {
        return (String) this.objectValues[0];
    }

    public final void setDescription(String str) {
        this.objectValues[4] = str;
        markObject(1073741828);
    }

    public final void setWords(int i) {
        // Words sits in slot 3 and pages in slot 2, so slot order does not follow setter order
        // here.
        this.intValues[3] = i;
        markInt(3);
    }

    public final void setPages(int i) {
        this.intValues[2] = i;
        markInt(2);
    }

    public final String getSubject() {
        return (String) this.objectValues[1];
    }

    public final void setLastAuthor(String str) {
        this.objectValues[5] = str;
        markObject(1073741829);
    }

    public final void setCharacters(int i) {
        this.intValues[4] = i;
        markInt(4);
    }

    public final void setCategory(String str) {
        this.objectValues[6] = str;
        markObject(1073741830);
    }

    public final void setBytes(int i) {
        this.intValues[7] = i;
        markInt(7);
    }

    public final String getKeywords() {
        return (String) this.objectValues[3];
    }

    public final void setManager(String str) {
        this.objectValues[7] = str;
        markObject(1073741831);
    }

    public final void setLines(int i) {
        this.intValues[5] = i;
        markInt(5);
    }

    public final String getDescription() {
        return (String) this.objectValues[4];
    }

    public final void setCompany(String str) {
        this.objectValues[8] = str;
        markObject(1073741832);
    }

    public final void setParagraphs(int i) {
        this.intValues[6] = i;
        markInt(6);
    }

    public final String getLastAuthor() {
        return (String) this.objectValues[5];
    }

    public final void setHyperlinkBase(String str) {
        this.objectValues[9] = str;
        markObject(1073741833);
    }

    public final void setCharactersWithSpaces(int i) {
        this.intValues[8] = i;
        markInt(8);
    }

    public final int getRevision() {
        return this.intValues[0];
    }

    public final void setPresentationFormat(String str) {
        this.objectValues[10] = str;
        markObject(1073741834);
    }

    public final Date getLastPrinted() {
        return (Date) this.objectValues[12];
    }

    public final void setVersion(String str) {
        this.objectValues[11] = str;
        markObject(1073741835);
    }

    public final Date getCreated() {
        return (Date) this.objectValues[13];
    }

    public final Date getLastSaved() {
        return (Date) this.objectValues[14];
    }

    public final int getCharacters() {
        // Reads slot 4, which holds 1 from initDefaults until setCharacters writes it.
        return this.intValues[4];
    }

    @Override
    public final int boolCount() {
        return 1;
    }

    @Override
    public final int intCount() {
        return 9;
    }

    @Override
    public final int longCount() {
        return 1;
    }

    @Override
    public final int objectCount() {
        return 15;
    }

    public final String getCategory() {
        return (String) this.objectValues[6];
    }

    @Override
    public final String toString() {
        return null;
    }

    public final String getCompany() {
        return (String) this.objectValues[8];
    }

    public final String getHyperlinkBase() {
        return (String) this.objectValues[9];
    }

    public final int getCharactersWithSpaces() {
        return this.intValues[8];
    }

    public final String getPresentationFormat() {
        return (String) this.objectValues[10];
    }

    public final boolean isFlag0() {
        // The mask keeps only bit 0, so other bits in boolValues never affect the result.
        return (this.boolValues & 1) > 0;
    }
}
