package com.tf.show.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Watches heap usage and asks registered listeners to free memory when usage runs high.
 */
public class MemoryMonitor {
    
    /** Access to runtime for memory information */
    protected static final Runtime runtime = Runtime.getRuntime();

    /** Maximum amount of VM heap, which can be used by the application */
    protected static final long maxMemory = runtime.maxMemory();

    /** Upper memory limit usage for out of memory prevention, begins the resource release procedure */
    private static final double upperLimit = maxMemory * 0.83;

    /** Lower memory limit usage */
    private static final double lowerLimit = maxMemory * 0.73;

    /** Shared instance, through which any point in the application can reach the memory monitor */
    public static MemoryMonitor instance = new MemoryMonitor();

    /**
     * Constructor.
     */
    public MemoryMonitor() {
        
    }

    /**
     * Returns instance.
     * @return  instance
     */
    public static MemoryMonitor getInstance() {
        return instance;
    }

    /**
     * Sets the current instance.
     * @param m current instance
     */
    public static void setInstance(MemoryMonitor m) {
        instance = m;
    }

    /**
     * Heap in use is allocated heap minus free heap, not counting heap not yet reserved. With a
     * 512 MB maxMemory, listeners run once usage passes about 425 MB (83%).
     */
    public static long usedMemory() {
        return runtime.totalMemory() - runtime.freeMemory();
    }

    private ArrayList listeners = new ArrayList();
    
    /**
     * Registers memory notification for certain location.
     *
     * @param _refresh Listener which is called on memory limit violation,
     *        in order to free up some memory
     */
    public final synchronized void addListener(Refreshable _refresh) {
        listeners.add(_refresh);
    }

    /**
     * Notifies all registered targets, that more memory is required.
     * 
     * @return is enough memory freed
     */
    public final synchronized boolean releaseMemory() {
        // Below the limit no listener runs and the result is true. Listeners run in registration
        // order while this monitor is locked.
        if (isOverLimit() == true) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Refreshable) it.next()).refresh();
            }

            // The recheck runs right after the listeners return, without requesting garbage
            // collection. So false can mean memory has not been reclaimed yet.
            return !isOverLimit();
        } else {
            return true;
        }
    }
    
    /**
     * A subclass installed with setInstance can override this threshold.
     */
    protected boolean isOverLimit() {
        
        return usedMemory() > upperLimit;
    }

}
