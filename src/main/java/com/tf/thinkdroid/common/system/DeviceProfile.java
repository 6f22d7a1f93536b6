package com.tf.thinkdroid.common.system;

import android.os.Build;
import android.util.Log;

import java.util.Properties;

public final class DeviceProfile {

    /////////////////////////// [CONSTRUCTION] ////////////////////////////
    private DeviceProfile() {}

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////// [CONFIGURATION] ///////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * The currently active profile.
     */
    private static final Properties profile;

    static {
        final Properties p = new Properties();
        final boolean fallback;

        final String hwId = Build.DEVICE;

        // Only the fallback profile is defined.
        p.put("model.name", "UNKNOWN");
        // Stored as strings because getIntProperty parses only String values. Example: "2556"
        // becomes 2556.
        p.put("display.width", "2556");
        p.put("display.height", "3840");
        p.put("trackball.exists", "true");
        p.put("keyboard.exists", "true");
        // No device-specific profile exists, so fallback is always true and isFallback always
        // returns true.
        fallback = true;
        // Stored as a string so that isFallback can parse it with Boolean.parseBoolean.
        p.put("fallback", Boolean.toString(fallback));

        StringBuilder infoBuilder = new StringBuilder(64);
        infoBuilder.append("HARDWARE_PROFILE_ID: ").append(hwId);
        infoBuilder.append((fallback) ? " (FALLBACK)" : "");
        Log.i(DeviceProfile.class.getSimpleName(), infoBuilder.toString());

        // Assigned exactly once, after p is fully built, so readers never see a partial profile.
        profile = p;
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////// [DATA ACCESS] ////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * Parses and returns the named int property.
     * @param key (String) The key of the value in the properties map.
     * @param defaultValue (int) returned if the current profile 
     *                     does not define the property.
     */
    private static Integer getIntProperty(String key, Integer defaultValue) {
        // Uses get rather than getProperty, so any non-String value falls through to the default.
        Object value = profile.get(key);

        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException exc) {
                // ignore, fall through to default
            }
        }
        // Also reached when the key is missing or unparseable. The int getters unbox this value,
        // so their defaults must be non-null.
        return defaultValue;
    }

    /**
     * Return true if and only if the current profile is considered to be 
     * the fallback profile.
     */
    public static boolean isFallback() {
        Object value = profile.get("fallback");

        if (value instanceof String) {
            return Boolean.parseBoolean((String)value);
        }

        // A missing or non-String "fallback" entry counts as not fallback.
        return false;
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////// [MISCELLANEOUS METHODS] //////////////////////
    ///////////////////////////////////////////////////////////////////////
    public static int getDisplayWidth() {
        return getIntProperty("display.width", 0);
    }

    public static int getDisplayHeight() {
        return getIntProperty("display.height", 0);
    }

}
