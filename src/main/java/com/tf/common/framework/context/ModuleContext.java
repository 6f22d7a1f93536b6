/*
 * Holds per-module settings, keyed by the module id set in the constructor. The entries include a
 * recent-files list kept in keys "RecentFiles1" to "RecentFiles9", where 1 is the newest.
 * addRecentFile shifts the existing entries down one slot and puts the new path in slot 1.
 */
package com.tf.common.framework.context;

import com.tf.io.custom.FileSystem;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ModuleContext extends BaseContext {

    public int moduleId;

    public ModuleContext(final  int moduleId) {
        this.moduleId = moduleId;
    }

    public final void setOutOfMemoryMode(final boolean outOfMemoryMode) {
        // Passes false as the second ContextValue argument. FilePath and the recent-file entries
        // pass true.
        super.put("OutOfMemoryMode", new ContextValue(Boolean.valueOf(outOfMemoryMode), false));
    }

    public final boolean isOutOfMemoryMode() {
        return super.getBoolean("OutOfMemoryMode", false);
    }

    /** The path the module last opened or saved a file at; kept across sessions. */
    public final void setFilePath(final String filePath) {
        super.put("FilePath", new ContextValue(filePath, true));
    }

    /** Whether the module is enabled; true unless set otherwise. */
    public final boolean isEnabled() {
        return super.getBoolean("Enabled", true);
    }

    public final void addRecentFile(final String filePath) {
        // Nothing changes unless FileSystem.exists2 accepts the path.
        if (FileSystem.exists2(filePath)) {
            Iterator fileIter = super.keys();
            // This map is used only to count the recent entries and check for the path. The search
            // below assumes the slots run from 1 to size.
            Map fileMap = new TreeMap();

            while (fileIter.hasNext()) {
                String fileKey = (String) fileIter.next();

                if (fileKey.startsWith("RecentFiles")) {
                    fileMap.put(fileKey, super.getString(fileKey));
                }
            }

            int fileCount;
            int index = -1;
            int size = fileMap.size();
            String fileName = null;

            if (fileMap.containsValue(filePath)) {
                for (fileCount = 1; fileCount <= size; fileCount++) {
                    fileName = super.getString("RecentFiles" + fileCount);

                    if (fileName != null && fileName.equals(filePath)) {
                        index = fileCount;

                        break;
                    }
                }

                // For a path already listed, slots above its index move down one. For example,
                // [A,B,C] plus C fills slot 3 with B and slot 2 with A, then slot 1 with C, giving
                // [C,A,B].
                for (fileCount = index; fileCount > 1; fileCount--) {
                    fileName = super.getString("RecentFiles" + (fileCount - 1));

                    if (fileName != null) {
                        super.put("RecentFiles" + fileCount, new ContextValue(fileName, true));
                    }
                }
            } else {
                // For a new path the shift starts at size+1, capped at 9. With nine entries, slot
                // 9 is overwritten by slot 8, so the oldest entry is dropped and the list never
                // grows past nine.
                if (9 > size) {
                    fileCount = size + 1;
                } else {
                    fileCount = 9;
                }

                for (int i = fileCount; i > 1; i--) {
                    fileName = super.getString("RecentFiles" + (i - 1));

                    if (fileName != null) {
                        super.put("RecentFiles" + i, new ContextValue(fileName, true));
                    }
                }
            }

            super.put("RecentFiles" + 1, new ContextValue(filePath, true));
        }
    }

    public final String toString() {
        return "ModuleContext : \r\n" + super.toString();
    }
}
