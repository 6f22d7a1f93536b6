package com.tf.show.filter.xml.im;

/** The shapes a connector joins (p:stCxn, p:endCxn): shape ids and connection site indexes. */
public class ConnectionInfo {
    public int stId = -1;
    public int stIdx = -1;
    public int endId = -1;
    public int endIdx = -1;
}
