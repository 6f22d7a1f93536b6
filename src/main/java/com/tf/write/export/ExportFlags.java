/*
 * Reports a per-thread flag, and a thread that never stored a value reads false.
 */
package com.tf.write.export;

public final class ExportFlags {
    private static ThreadLocal activeFlag = new ThreadLocal();

    public static boolean isActive() {
        Boolean flag = (Boolean) activeFlag.get();
        return flag == null ? false : flag;
    }
}
