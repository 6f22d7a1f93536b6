/*
 * Abstracts where a tab's content view comes from; implementations supply it through getView.
 */
package com.tf.thinkdroid.calc.view.tab;

import android.view.View;

public interface TabViewProvider {
	View getView();
}
