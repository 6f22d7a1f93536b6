package com.seltatec.document;

/**
 * A request passed to a hosting applet about a document operation.
 */
public class RequestData {
}
