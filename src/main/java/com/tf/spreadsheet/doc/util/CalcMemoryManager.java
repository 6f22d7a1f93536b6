/*
 * Decides during parsing whether enough memory remains: the JVM's maximum heap minus the heap in
 * use minus a native-heap figure must stay at or above 5 MB. A shared instance is created lazily
 * or replaced through setInstance. init resets the call counter and sets START_ROW and how often
 * the native heap is queried; isEnoughParsingMemory then runs the check on every call.
 */
package com.tf.spreadsheet.doc.util;

/**
 * Checks whether enough memory is left while parsing.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CalcMemoryManager {

    public static final int MB = 1024 * 1024;
    private static final long MINIMUM_MEMORY = 5 * MB; // minimum free memory required for parsing
    private static final Runtime RUNTIME = Runtime.getRuntime();
    private static final long MAXIMUM_HEAP_SPACE = RUNTIME.maxMemory();

    public static int START_ROW = -1;

    private static CalcMemoryManager mManager = null;

    private SystemMemoryAdapter systemMemoryAdapter;
    private int count;
    private int increase;
    private long nativeHeap;

    private int nativeHeapCheck = 1;

    public CalcMemoryManager() {

    }

    public CalcMemoryManager(SystemMemoryAdapter adapter) {
        this.systemMemoryAdapter = adapter;
    }

    public static CalcMemoryManager getInstance() {
        if (mManager == null) {
            mManager = new CalcMemoryManager(null);
        }
        return mManager;
    }

    public static long getUsedMemory() {
        return RUNTIME.totalMemory() - RUNTIME.freeMemory();
    }

    public static void setInstance(CalcMemoryManager cmm) {
        mManager = cmm;
    }

    public void init(boolean isOle2) {
        count = 0;
        increase = (int) RUNTIME.maxMemory() / 100;

        if (isOle2) {
            // With a 256 MB maximum heap this gives 134217728 / 25600 = 5242, and the other branch
            // gives 134217728 / 1638400 = 81. START_ROW is static, so it is shared by all
            // instances.
            START_ROW = (int) ((MAXIMUM_HEAP_SPACE * 0.50) / (256 * 100));

            nativeHeapCheck = 300;
        } else {
            START_ROW = (int) ((MAXIMUM_HEAP_SPACE * 0.50) / (16 * 1024 * 100));

            nativeHeapCheck = 100;
        }
    }

    public boolean isEnoughParsingMemory() {

        // the native heap is only queried every nativeHeapCheck calls
        if (count % nativeHeapCheck == 0 && this.systemMemoryAdapter != null) {

            // The figure is kept between queries; with no adapter it keeps its last value, which
            // starts at 0.
            nativeHeap = this.systemMemoryAdapter.getNativeHeapSize();
        }

        count++;

        return (MAXIMUM_HEAP_SPACE - getUsedMemory() - this.nativeHeap) >= MINIMUM_MEMORY;
    }
}
