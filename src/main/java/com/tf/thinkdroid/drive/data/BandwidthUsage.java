package com.tf.thinkdroid.drive.data;

/**
 * A BandwidthUsage class is the data object representing bandwidth usage.
 */
public final class BandwidthUsage {

    /** total quota */
    public String totalQuota;
    /** remain quota */
    public long remainQuota;

    /**
     * Debug text. A null totalQuota prints as "null".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BandwidthUsage [");
        sb.append("totalQuota=").append(totalQuota);
        sb.append(", remainQuota=").append(remainQuota);
        sb.append("]");
        return sb.toString();
    }
}
