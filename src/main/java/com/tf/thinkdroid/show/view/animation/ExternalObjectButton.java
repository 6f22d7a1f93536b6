/*
 * Button tied to one external object by id; width and height hold the play icon size that the
 * screen uses for centring.
 */
package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.widget.Button;

final class ExternalObjectButton extends Button {
	public int height = 0;
	public int width = 0;
	private long objectId;

	public ExternalObjectButton(final Context context, final Long objId) {
		super(context);
		this.objectId = objId;
	}

	public final long getObjectId() {
		return this.objectId;
	}
}
