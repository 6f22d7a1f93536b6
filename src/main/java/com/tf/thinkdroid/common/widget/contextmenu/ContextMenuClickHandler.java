package com.tf.thinkdroid.common.widget.contextmenu;

/**
 * Handles a click on a context menu button whose click mode needs its position worked out.
 */
interface ContextMenuClickHandler {
}
