// Stand-in for the Google Play licensing library (outside code; no registry serves it):
// the obfuscator the policy stores its answers through. Nothing here grants a licence.
package com.android.vending.licensing;

/** Obfuscator: the salt, package name and device id that key what the policy stores. */
public class a {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public a(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
