package com.tf.spreadsheet.doc;

/**
 * A CellRunTable manages a set of CellRun objects.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CellRunTable {
    
    /* data */
    protected byte offset;
    /**
     * runs[k] holds the run with id offset + k. offset is a byte, so ids and getMaxIndex wrap
     * outside -128..127.
     */
    protected CellRun[] runs;
    
    /** Creates a new CellRunTable */
    public CellRunTable() {
        initRuns(false);
    }
    
    /**
     * Creates a new CellRunTable
     * 
     * @param all
     *            true: creates 128 runs false: runs = null
     */
    public CellRunTable(boolean all) {
        initRuns(all);
    }
    
    /**
     * This method makes room for a cellrun at a specific location.
     * 
     * @param id the index
     */
    private void ensureCapacity(int id) {
        // Examples: with offset 5 and three runs (5..7), id 2 gives a new array of 6 with the old
        // runs at 3..5 and offset 2. Id 9 gives an array of 5 with slots 3 and 4 null.
        if (runs == null) {
            runs = new CellRun[1];
            offset = (byte) id;
        } else if (id < offset) {
            CellRun[] na = new CellRun[(getMaxIndex() - id) + 1];
            System.arraycopy(runs, 0, na, offset - id, runs.length);
            runs = na;
            offset = (byte) id;
        } else if (id > getMaxIndex()) {
            CellRun[] na = new CellRun[(id - offset) + 1];
            System.arraycopy(runs, 0, na, 0, runs.length);
            runs = na;
        }
    }
    
    /** Inits the run array */
    private void initRuns(boolean init) {
        this.offset = 0;
        if (init) {
            // 128 slots from offset 0 cover ids 0 to 127.
            this.runs = new CellRun[128];
        } else {
            this.runs = null;
        }
    }
    
    /**
     * Check for the last available index in all the CellRuns
     * 
     * @return int
     */
    protected final int maxIndex() {
        int retVal = -1;
        // The highest lastIndex over all runs; -1 when there are no runs or every run is empty.
        if (runs != null) {
            for (int i = 0; i < runs.length; i++) {
                if (runs[i] != null) {
                    retVal = Math.max(retVal, runs[i].getLastIndex());
                }
            }
        }
        return (retVal);
    }
    
    /**
     * Finds the first matching run
     * 
     * @param off added to the returned index
     * @param start the 1st included index
     * @param end the last included index
     * @param check if true, only runs that are default or not
     *        allEmpty(start, end) match; if false, the first run that is not
     *        null matches
     * @return the index, -1 if no run matches, 0 if there are no runs
     */
    protected final int indexOfFirstMatch(int off, int start, int end,
            boolean check) {
        if (runs != null) {
            for (int i = 0; i < runs.length; i++) {
                if (runs[i] != null) {
                    if (!check || (runs[i].isDefault((short) 0))
                            || !runs[i].allEmpty(start, end)) {
                        // The result is the absolute id plus off.
                        return offset + off + i;
                    }
                }
            }
            return -1;
        }
        // No runs at all gives 0, not -1, and callers must tell that apart from a match at id 0.
        return 0;
    }
    
    /**
     * This method retrieves the inner runs from the table
     * 
     * @param id the index
     * @param so the style index for a new run
     * @param f the boolean property passed to the call the new CellRun()
     * @return the cellrun at the given position
     */
    protected final CellRun getOrCreateRun(int id, short so, boolean f) {
        CellRun cr = getRun(id);
        if (cr == null) {
            // The run is read back through getRun after storing, so the caller gets the stored
            // instance.
            putRun(id, newRun(so, f));
            cr = getRun(id);
        }
        return cr;
    }
    
    /**
     * This method retrieves the inner runs from the table
     * 
     * @param id the index
     * @param so the style index for a new run
     * @param f the boolean property passed to the call the new CellRun()
     * @param start the starting index of the CellRun, when already known
     * @param end the ending index of the CellRun, when already known
     * @return the cellrun at the given position
     */
    protected final CellRun getOrCreateRunSized(int id, short so, boolean f,
            int start, int end) {
        CellRun cr = getRun(id);
        if (cr == null) {
            putRun(id, newSizedRun(so, f, start, end));
            cr = getRun(id);
        }
        return cr;
    }
    
    /**
     * Creates a new CellRun object
     * 
     * @param xfIndex
     *            the xf index of the run
     * @param flg
     *            the boolean property passed to the call the new CellRun()
     */
    protected CellRun newRun(short xfIndex, boolean flg) {
        // New runs get column style 0; subclasses can override this to create other run types.
        return new CellRun(xfIndex, (short) 0, flg);
    }
    
    /**
     * Creates a new CellRun object with the given bounds
     * 
     * @param xfIndex
     *            the xf index of the run
     * @param flg
     *            the boolean property passed to the call the new CellRun()
     * @param first
     *            the first index of the run
     * @param last
     *            the last index of the run
     */
    protected CellRun newSizedRun(short xfIndex, boolean flg, int first, int last) {
        return new CellRun(xfIndex, (short) 0, flg, first, last);
    }
    
    /**
     * Puts the cellrun at the necessary location, replacing the run at that
     * index
     * 
     * @param id
     *            the index
     * @param dt
     *            the run to add
     */
    final void putRun(int id, CellRun dt) {
        if (dt == null) {
            // if the index is past the runs, we can skip this
            if ((runs != null) && ((id - offset) < runs.length)) {
                if ((id - offset) < 0) {
                    ensureCapacity(id);
                    runs[0] = dt;
                } else {
                    runs[id - offset] = dt;
                }
            }
        } else {
            // make sure that we currently have runs
            if (runs == null) {
                // The first run gets a one-slot array with offset id.
                ensureCapacity(id);
            } else {
                // ensure that the run will fit
                if ((id < offset) || ((id - offset) >= runs.length)) {
                    // Grows in front or at the end as needed, so id - offset lands in the array.
                    ensureCapacity(id);
                }
            }
            runs[id - offset] = dt;
        }
    }
    
    /**
     * Returns the offset between index 0 and the real first index
     * 
     * @return the offset
     */
    public final byte getOffset() {
        return offset;
    }
    
    /**
     * Finds the last matching run
     * 
     * @param off
     *            added to the returned index
     * @param start
     *            the first possible index of a match
     * @param end
     *            the last possible index of a match
     * @param check
     *            true: only runs that are default or not allEmpty(start, end) match
     * @return int
     */
    protected final int lastIndexOfMatch(int off, int start, int end,
            boolean check) {
        if (runs != null) {
            // Scans from the end, so the highest matching id wins.
            for (int i = runs.length - 1; i >= 0; i--) {
                if (runs[i] != null) {
                    if (!check || (runs[i].isDefault((short) 0))
                            || !runs[i].allEmpty(start, end)) {
                        return (i + offset + off);
                    }
                }
            }
        }
        return (-1);
    }
    
    /**
     * Returns a cellrun at the specified absolute location
     * 
     * @param id the index
     * @return the CellRun
     */
    public CellRun getRun(int id) {
        int pos = id - offset;
        // pos >= 0 and id <= getMaxIndex keep pos inside the array. With no runs the result is
        // null.
        if ((runs != null) && (pos >= 0) && (id <= getMaxIndex())) {
            return runs[pos];
        }
        return null;
    }
    
    /**
     * returns the last index where a cellrun may be available
     * 
     * @return the last field that makes sense
     */
    public final byte getMaxIndex() {
        // Example: offset 0 with 128 runs gives 127.
        return ((runs == null) ? (byte) (-1) : (byte) (offset
                + runs.length - 1));
    }
    
    /**
     * returns the offset plus the given value, or 0 if there are no runs
     * 
     * @param area
     *            the value to add to the offset
     * @return the minimum index
     */
    public final int getMinIndexOf(int area) {
        return (runs == null) ? 0 : offset + area;
    }
    
    /**
     * Indicates if there are any runs in the object
     * 
     * @return true: no runs defined
     */
    public final boolean isEmpty() {
        // getMaxIndex is -1 when runs is null. An allocated array of null slots does not count as
        // empty.
        return getMaxIndex() == -1;
    }
    
    /**
     * returns the last index where a cellrun may be available, shifted by
     * the given value
     * 
     * @param area
     *            the value to add
     * @return the last field that makes sense
     */
    public final int getMaxIndexOf(int area) {
        // Same as getMaxIndex but computed as an int and shifted by area.
        return (runs == null) ? -1 : offset + area
                + runs.length - 1;
    }
    
    /**
     * Removes default runs at the edges
     */
    public final void trimEmptyRuns() {
        if (getMaxIndex() == -1) {
            return;
        }
        final int length = runs.length;
        int first;
        
        // From the front, each run's empty edge cells are trimmed, and a run that is then default
        // is dropped. The scan stops at the first non-default run, and null slots before it are
        // dropped too.
        for (first = 0; first < length; first++) {
            if (runs[first] != null) {
                runs[first].trimEmptyEdges();
                if (!runs[first].isDefault((short) 0)) {
                    break;
                }
                runs[first] = null;
            }
        }
        
        // Nothing is left, so the table returns to the unallocated state with offset 0.
        if (first == runs.length) {
            initRuns(false);
            return;
        }
        
        int last;
        // The same from the back. Default runs between first and last are kept.
        for (last = runs.length - 1; last >= 0; last--) {
            if (runs[last] != null) {
                runs[last].trimEmptyEdges();
                if (!runs[last].isDefault((short) 0)) {
                    break;
                }
                runs[last] = null;
            }
        }
        // nothing to do if everything is used in the run array
        if (first <= 0 && last >= runs.length - 1) {
            return;
        }
        // Example: offset 0, ten slots, first 2 and last 6 give offset 2 and a five-slot array
        // holding old slots 2..6.
        offset += first;
        int li = last - first + 1;
        CellRun[] na = new CellRun[li];
        System.arraycopy(runs, first, na, 0, li);
        if ((li + 0 != na.length)
                && ((first + li) != runs.length)) {
            System.arraycopy(runs, last, na, (na.length
                    - (runs.length - last)), runs.length - last);
        }
        runs = na; // update current reference
    }
}
