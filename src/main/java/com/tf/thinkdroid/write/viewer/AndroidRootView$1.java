/*
 * Runnable that requestRelayout posts from threads other than the UI thread; it requests layout of
 * the view and, when autoScroll is set, scrolls the activity to the current selection.
 */
package com.tf.thinkdroid.write.viewer;

// CHECKSTYLE-PAUSE

final class AndroidRootView$1 implements Runnable{
	
	final AndroidRootView view;
	final boolean autoScroll;
	
	AndroidRootView$1(com.tf.thinkdroid.write.viewer.AndroidRootView this$0,final boolean autoscrollon) {
		this.view = this$0;
		autoScroll = autoscrollon;
	}

	@Override
	public final void run() {
		view.requestLayout();
		if(autoScroll) {
			view.getActivity().scrollToRange(view.getActivity().getDocument2().tracker.getSelection().getRange(), false);
		}
	}
}
