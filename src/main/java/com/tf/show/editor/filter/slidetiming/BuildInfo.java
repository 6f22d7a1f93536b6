package com.tf.show.editor.filter.slidetiming;

import com.tf.show.doc.anim.STTLParaBuildType;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoBuildType;

import java.util.Hashtable;
import java.util.Map;

/**
 * The class to save BuildInfomation from animation information that structure
 * of build list data .
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BuildInfo implements Cloneable {

	/** build list's build type */
	private AnimationInfoBuildType buildType;

	/**
	 * The map object for saving a Key, value mapping.
	 * 
	 * @see Key
	 */
	private Map values = new Hashtable();

	/** Constructor. */
	public BuildInfo(AnimationInfoBuildType buildType) {

		// New build info always animates attached shapes and has zero auto advance time until a
		// setter changes them.
		this.buildType = buildType;

		setProperty(Key.animateAttachedShapeOption, Boolean.TRUE);
		setProperty(Key.autoAdvanceTime, Long.valueOf(0));
	}

	/**
	 * Set the value with the {@code Key}.
	 * 
	 * @param key
	 * @param value
	 */
	private void setProperty(Key key, Object value) {

		// Null removes the key, as Hashtable rejects null values; setBuildLevel(null) and
		// setParaBuildType(null) therefore clear their entries.
		if (values.containsKey(key)) {
			values.remove(key);
		}
		if (value != null) {
			values.put(key, value);
		}
	}

	/**
	 * set base shape id that building
	 * 
	 * @param id
	 */
	public final void setShapeID(long id) {

		setProperty(Key.shapeID, Long.valueOf(id));
	}

	/**
	 * set build type
	 * 
	 * @param paraBuildType
	 */
	public final void setParaBuildType(STTLParaBuildType paraBuildType) {

		setProperty(Key.paraBuildType, paraBuildType);
	}

	/**
	 * set build levels
	 * 
	 * @param buildLevel
	 */
	public final void setBuildLevel(Long buildLevel) {

		setProperty(Key.buildLevel, buildLevel);
	}

	public final void setAnimateAttachedShapeOption(boolean flag) {

		setProperty(Key.animateAttachedShapeOption, Boolean.valueOf(flag));
	}

	/**
	 * set group shape id that building
	 * 
	 * @param id
	 */
	public final void setGroupID(long id) {

		setProperty(Key.groupID, Long.valueOf(id));
	}

	/**
	 * set whether animate background or not
	 * 
	 * @param flag
	 */
	public final void setAnimateBackground(boolean flag) {

		setProperty(Key.animateBackground, Boolean.valueOf(flag));
	}

	/**
	 * set auto advance time
	 * 
	 * @param time
	 */
	public final void setAutoAdvanceTime(long time) {

		setProperty(Key.autoAdvanceTime, Long.valueOf(time));
	}

	/**
	 * set whether auto update animation background or not
	 * 
	 * @param flag
	 */
	public final void setHasShapeAnimation(boolean flag) {
		setProperty(Key.hasShapeAnimation, Boolean.valueOf(flag));
	}

	public final void setAutoUpdateAnimationBackground(boolean flag) {

		setProperty(Key.autoUpdateAnimationBackground, Boolean.valueOf(flag));
	}

	/**
	 * Clone this object that includes all values into map.
	 */
	@Override
	public final Object clone() {

		// The copy starts from the constructor defaults and then takes every key present here,
		// overriding those defaults where set. Values are shared references, not copies; only the
		// map is new.
		BuildInfo clonedBuildInfo = new BuildInfo(this.buildType);

		Key[] keys = Key.values();

		for (Key key : keys) {
			Object obj = (values.containsKey(key)) ? values.get(key) : null;
			if (obj != null) {
				clonedBuildInfo.setProperty(key, obj);
			}
		}
		return clonedBuildInfo;
	}
}
