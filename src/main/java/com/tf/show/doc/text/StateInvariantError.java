package com.tf.show.doc.text;

/** The document's element structure was found in a state it should never reach. */
public class StateInvariantError extends Error {
  private static final long serialVersionUID = 1L;

  public StateInvariantError(String message) {
    super(message);
  }
}
