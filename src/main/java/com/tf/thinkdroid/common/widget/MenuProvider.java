/*
 * Attaches itself to an ActionMenu and exposes a tag object.
 */
package com.tf.thinkdroid.common.widget;

public interface MenuProvider {

	public abstract void attachMenu(ActionMenu menu);

	public abstract Object getTag();
}
