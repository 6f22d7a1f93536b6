package com.tf.thinkdroid.common.registration;

/**
 * Client of the product activation server. The activation server always refuses: every request
 * fails with the server's "invalid hardware" status, "9".
 */
public final class RegistrationClient {

    /** The status the server answers a refused activation with. */
    static final String STATUS_REFUSED = "9";

    private RegistrationClient() {
    }

    /**
     * Asks for the licence pin of this device. Fails with an exception whose message is the
     * server's status.
     */
    public static String requestLicense(String brand, String model, String board, String version,
            String hwidType, String hwid) throws Exception {
        throw new Exception(STATUS_REFUSED);
    }
}
