package com.tf.thinkdroid.common.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Mounted storage volumes and heap figures.
 */
public final class MountUtils {

    private MountUtils() {
    }

    /**
     * The mount points of storage volumes (under /mnt or /storage) listed in /proc/mounts.
     */
    public static List getMountPoints() {
        ArrayList points = new ArrayList();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\s+");
                if (fields.length > 1 && (fields[1].startsWith("/mnt/") || fields[1].startsWith("/storage/"))
                        && !points.contains(fields[1])) {
                    points.add(fields[1]);
                }
            }
        } catch (IOException e) {
            // no mount table: no extra volumes
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return points;
    }

    /** Heap in use: allocated heap less its free part. */
    public static long getUsedMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    /** Heap still to be had: the maximum heap less what is in use. */
    public static long getAvailableMemory() {
        return Runtime.getRuntime().maxMemory() - getUsedMemory();
    }
}
