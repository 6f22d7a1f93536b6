package com.tf.show.doc;

import com.tf.drawing.MSOColor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class defines the slide show settings of a presentation.
 */
public class SlideShowSettings implements Serializable {

	/**
	 * Map keys are the Key constants, so a stored value is only found through the enum.
	 */
	private static final long serialVersionUID = 490862959128809701L;

	/**
	 * Each key carries its default. The defaults are never null, so setValue can call equals on
	 * them without a null check.
	 */
	public static enum Key { 
		SHOW_TYPE(ShowType.PRESENTER),
		SHOW_TYPE_BROWSE_SHOW_SCROLLBAR(Boolean.TRUE),
		/**
		 * 5 * 60 * 1000 = 300000 milliseconds.
		 */
		SHOW_TYPE_KIOSK_RESTART_TIME(Integer.valueOf(5 * 60 * 1000)), // 5 min.
		SLIDE_LIST_CHOICE(SlideListChoice.ALL_SLIDES),
		SLIDE_LIST_CHOICE_RANGE_START(Integer.valueOf(0)),
		/**
		 * The default end is Integer.MAX_VALUE, 2147483647.
		 */
		SLIDE_LIST_CHOICE_RANGE_END(Integer.valueOf(Integer.MAX_VALUE)),
		SLIDE_LIST_CHOICE_CUSTOMSHOW_ID(Integer.valueOf(0)),
		PEN_COLOR(MSOColor.BLACK),
		LOOP(Boolean.FALSE),
		SHOW_NARRATION(Boolean.FALSE),
		SHOW_ANIMATION(Boolean.TRUE),
		USE_TIMING(Boolean.TRUE),
		SHOW_DEVICE(Integer.valueOf(0));
		
		private final Object defaultValue;
		
		private Key(Object defaultValue) { this.defaultValue = defaultValue; }
		public final Object getDefaultValue() { return defaultValue; }
	}
	
	/**
	 * Sized to the number of keys, since at most one entry per key is ever stored.
	 */
	private Map map = new HashMap(Key.values().length);
	
	// properties ---------------------------------------------------------------------------------
	
	private void setValue(Key key, Object value) {
		// Only values that differ from the key's default are kept, so an absent key means
		// "default" and toString lists only changed settings. A null value never equals a default,
		// so null is stored as an entry.
		if (key.getDefaultValue().equals(value)) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}
	
	/**
	 * Sets the pen color. 
	 * If you set a color equal to the default value 'black' the key/value pair is removed from the set of attributes.  
	 * @param color		the pen color
	 */
	public final void setPenColor(MSOColor color) {	setValue(Key.PEN_COLOR, color); }

	/**
	 * Sets the type of showing.
	 * If you set a type equal to the default value 'ShowType.PRESENTER' the key/value pair is removed from the set of attributes. 
	 * @param type		the show type 
	 */
	public final void setShowType(ShowType type) { setValue(Key.SHOW_TYPE, type); }

	/**
	 * Sets the type of slides to be shown in a slide show.
	 * If you set a type equal to the default value 'SlideListChoice.ALL_SLIDES' the key/value pair is removed from the set of attributes.
	 * @param choice		the slide list choice
	 */
	public final void setSlideListChoice(SlideListChoice choice) { setValue(Key.SLIDE_LIST_CHOICE, choice); }

	/**
	 * If a presentation is shown in <code>ShowType.BROWSE_SHOW</code>, a scrollbar can be shown to provide an 
	 * explicit visual cue that the presentation is being viewed. Enables or disables the scroll bar.
	 * If you set <code>Boolean.TRUE</code>, the key/value pair is removed from the set of attributes.
	 * @param value		enable or disable the scroll bar
	 */
	public final void setShowBrowseScrollbar(Boolean value) { setValue(Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR, value); }

	/**
	 * Sets the index of the first slide to be shown.
	 * If you set a value equal to the default value '0' the key/value pair is removed from the set of attributes.
	 * @param value		the index
	 */
	public final void setSlideListRangeStart(Integer value) { setValue(Key.SLIDE_LIST_CHOICE_RANGE_START, value); }

	/**
	 * If a presentation is shown as <code>ShowType.KIOSK</code>, after the elapse of a set amount of time, the 
	 * presentation jumps to the first slide in the presentation. Sets the time in milliseconds to elapse between the 
	 * end of the slideshow and restart of the automatic kiosk presentation.
	 * @param value		the time in milliseconds
	 */
	public final void setKioskRestartTime(Long value) { setValue(Key.SHOW_TYPE_KIOSK_RESTART_TIME, value == null ? null : Integer.valueOf(value.intValue())); }

	/**
	 * Enables or disables looping presentations.
	 * If you set <code>Boolean.FALSE</code> the key/value pair is removed from the set of attributes.
	 * @param value		enable or disable looping presentations
	 */
	public final void setLoop(Boolean value) { setValue(Key.LOOP, value); }
	
	/**
	 * Sets the index of the last slide to be shown.
	 * If you set a value equal to the default value '2147483647' the key/value pair is removed from the set of attributes.
	 * @param value		the index
	 */
	public final void setSlideListRangeEnd(Integer value) {	setValue(Key.SLIDE_LIST_CHOICE_RANGE_END, value); }

	/**
	 * Enables or disables showing of narrations.
	 * If you set <code>Boolean.FALSE</code> the key/value pair is removed from the set of attributes.
	 * @param value		enable or disable showing of narrations
	 */
	public final void setShowNarration(Boolean value) {	setValue(Key.SHOW_NARRATION, value); }

	/**
	 * Sets the id of the included custom show.
	 * If you set a value equal to the default value '0' the key/value pair is removed from the set of attributes.
 	 * @param value		the id
	 */
	public final void setCustomShowId(Integer value) { setValue(Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID, value); }

	/**
	 * Enables or disables showing of animations.
	 * If you set <code>Boolean.TRUE</code> the key/value pair is removed from the set of attributes.
 	 * @param value		enable or disable showing of animations
	 */
	public final void setShowAnimation(Boolean value) {	setValue(Key.SHOW_ANIMATION, value); }

	/**
	 * Enables or disables usage of built-in slide timings when presenting the slides in a slide show.
	 * If you set <code>Boolean.TRUE</code> the key/value pair is removed from the set of attributes.
	 * @param value		enable or disable usage of built-in slide timings
	 */
	public final void setUseTiming(Boolean value) {	setValue(Key.USE_TIMING, value); }		

	/**
	 * Shows only the non-default entries held in the map.
	 */
	public String toString() { return this.map.toString(); }
	
}
