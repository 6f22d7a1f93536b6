/*
 * Holds one package-wide static ShowActionState in a field named action.
 */
package com.tf.thinkdroid.show.action;

public final class ActionHolder {

  static ShowActionState action;

}
