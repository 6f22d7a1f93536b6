package com.tf.show.doc.anim;

/** The event a condition waits for (p:cond evt). */
public enum STTLTriggerEvent {
	ON_BEGIN("onBegin"),
	ON_END("onEnd"),
	BEGIN("begin"),
	END("end"),
	ON_CLICK("onClick"),
	ON_DOUBLE_CLICK("onDblClick"),
	ON_MOUSE_OVER("onMouseOver"),
	ON_MOUSE_OUT("onMouseOut"),
	ON_NEXT("onNext"),
	ON_PREV("onPrev"),
	ON_STOP_AUDIO("onStopAudio");

	private final String value;

	private STTLTriggerEvent(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTLTriggerEvent fromValue(String token) {
		for (STTLTriggerEvent v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
