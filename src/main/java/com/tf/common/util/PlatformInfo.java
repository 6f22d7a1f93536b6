/*
 * Detects the VM, operating system and Windows version once, in the static initializer, from
 * system properties, and answers platform questions from the stored results. os.name is lowercased
 * and matched by substring into osType. osVariant refines that type with Windows release codes or
 * Mac bit flags. Later queries only compare these fields, and the Java version and vendor flags
 * are also fixed when the class loads.
 */
package com.tf.common.util;

import java.util.Locale;

public final class PlatformInfo {

    private static String  osName    = null;
    /**
     * Stays 0 when os.name matches none of the known systems.
     */
    private static int     osType    = 0;
    /**
     * For Windows a release code; for Mac a bit set where MACOS_BASE is bit 20, MACOS_X adds bit
     * 21 and MACOS_LEOPARD adds bit 16, so LEOPARD is 1048576 + 2097152 + 65536 = 3211264.
     */
    private static int     osVariant = 0;
    private static String  vmName    = null;

    /**
     * Whether the VM is Dalvik: -1 means not yet computed, 0 means not Dalvik,
     * 1 means Dalvik.
     */
    private static byte    dalvikFlag = -1;

    static boolean  altFlagA  = false;

    static boolean  altFlagB  = false;

    private static int     cachedValue = -1;

    private static final boolean isJava13  = System.getProperty("java.version").startsWith("1.3");

    private static final boolean isJava14 = System.getProperty("java.version").startsWith("1.4");

    /**
     * java.version is compared as a string: 1.6.0_45 against 1.5 is positive because 6 sorts after
     * 5.
     */
    private static final boolean atLeastJava14  = System.getProperty("java.version").compareTo("1.4") >= 0;

    private static final boolean atLeastJava141 = System.getProperty("java.version").compareTo("1.4.1") >= 0;

    private static final boolean atLeastJava142 = System.getProperty("java.version").compareTo("1.4.2") >= 0;

    private static final boolean atLeastJava15  = System.getProperty("java.version").compareTo("1.5") >= 0;

    private static final boolean atLeastJava16 = System.getProperty("java.version").compareTo("1.6") >= 0;

    private static final boolean atLeastJava17 = System.getProperty("java.version").compareTo("1.7") >= 0;

    private static final boolean isSunVendor = System.getProperty("java.vendor").startsWith("Sun Microsystems");

    private static final boolean isAppleVendor = System.getProperty("java.vendor").startsWith("Apple Computer");

    private static final boolean isSunOS = System.getProperty("os.name").startsWith("SunOS");

    /**
     * Starts true; the static initializer sets it from os.version only on Windows and clears it
     * elsewhere.
     */
    private static boolean isWindowsVersionAbove5 = true ;

    private static final boolean isMacOsXByName = System.getProperty("os.name").equals("Mac OS X");

    private static final int WINDOWS                    = 1;

    private static final int MACOSX                     = 2;

    private static final int LINUX                      = 3;

    private static final int SAVAJE                     = 9;

    private static final int WINDOWS_NT                 = 256;

    private static final int WINDOWS_XP                 = 272;

    private static final int WINDOWS_VISTA              = 273;

    private static final int WINDOWS_7                  = 274;

    private static final int WINDOWS_8                  = 275;

    private static final int WINDOWS_9X                 = 512;

    private static final int MACOS_BASE                 = 1 << 20;

    private static final int MACOS_X                    = MACOS_BASE | (1 << 21);

    private static final int MACOS_LEOPARD              = MACOS_X | (1 << 16);

    static {
        String os;

        if ((vmName = System.getProperty("java.vm.name")) != null) {
            vmName = vmName.toLowerCase(Locale.US);
        }
        osName = System.getProperty("os.name");
        os = osName = osName.toLowerCase(Locale.US);
        // Branches are tried in order and the first substring match wins: windows xp contains none
        // of 95, 98, me, nt or 2000, so it gets WINDOWS_XP.
        if (os.indexOf("windows") >= 0) {
            osType = WINDOWS;
            if ((os.indexOf("95") >= 0) || (os.indexOf("98") >= 0) || (os.indexOf("me") >= 0)) {
                osVariant = WINDOWS_9X;
            } else if ((os.indexOf("nt") >= 0) || (os.indexOf("2000") >= 0)) {
                osVariant = WINDOWS_NT;
            } else if (os.indexOf("xp") >= 0) {
                osVariant = WINDOWS_XP;
            } else if (os.indexOf("vista") >= 0) {
                osVariant = WINDOWS_VISTA;
            } else if (os.indexOf("windows 7") >= 0) {
                osVariant = WINDOWS_7;
            } else if (os.indexOf("windows 8") >= 0) {
                osVariant = WINDOWS_8;
            } else {
                osVariant = 0;
            }
        } else if (os.indexOf("mac os") >= 0) {
            osType = MACOSX;
            // Any x in the name selects Mac OS X; os.version must equal 10.5 exactly for LEOPARD,
            // so 10.5.8 gives MACOS_X.
            if (os.indexOf("x") >= 0) {
                String ver = System.getProperty("os.version");
                if ((ver != null) && (ver.compareTo("10.5") == 0)) {
                    osVariant = MACOS_LEOPARD;
                } else {
                    osVariant = MACOS_X;
                }
            } else {
                osVariant = 1 << 20;
            }
        } else if (os.indexOf("linux") >= 0) {
            osType = LINUX;
        } else if (os.indexOf("savaje") >= 0) {
            osType = SAVAJE;
        }
        // os.version is parsed as a float: 5.1 and 6.1 count as above 5 and 5.0 does not. An
        // unparsable value such as 10.0.1 also counts as above 5, and a missing property leaves
        // the initial true.
        if (isWindows()) {
            String ver = System.getProperty("os.version");
            if (ver != null) {
                try {
                    if (Float.valueOf(ver).floatValue() <= 5.0) {
                        isWindowsVersionAbove5 = false;
                    } else {
                        isWindowsVersionAbove5 = true;
                    }
                } catch (NumberFormatException ex) {
                    isWindowsVersionAbove5 = true;
                }
            }
        } else {
            isWindowsVersionAbove5 = false;
        }
    }

    public static boolean isDalvikAtLeast2() {

        // java.vm.version is compared with 2.0.0 as a string, so 2.1.0 passes.
        return isDalvik() && System.getProperty("java.vm.version").compareTo("2.0.0") >= 0;
    }

    public static boolean isDalvik(){

        if (dalvikFlag == -1) {
            // vmName was lowercased when the class loaded; the flag is computed on the first call
            // and kept.
            dalvikFlag = (byte) ((vmName != null && (vmName.toLowerCase().equals("dalvik"))) ? 1 : 0);
        }
        return dalvikFlag == 1;
    }

    public static boolean isWindows() {
        return osType == WINDOWS;
    }


    public static boolean isWindows9x() {

        return isWindows() && (osVariant == WINDOWS_9X);
    }

    public static boolean isMac() {

        return osType == MACOSX;
    }

    public static boolean isMacOsXVariant() {

        // True when osVariant shares a bit with MACOS_X, which covers both MACOS_X and
        // MACOS_LEOPARD.
        return isMac() && ((osVariant & MACOS_X) != 0);
    }

    public static boolean isLinux() {

        return osType == LINUX;
    }

    public static int getOsType() {
        return osType;
    }
}
