/*
 * Builds and caches one transition entry per slide for a slide show. getTransition first asks the
 * registry for an entry stored under the slide id; if there is none, it resolves the slide's
 * transition and hands it to createTransition. createTransition turns the transition element into
 * three values (a defaults-set index, a duration in seconds and a direction code) and stores them
 * through addTransition in the registry's customShows map, keyed by slide id. A null transition or
 * any exception while parsing leads to defaultTransition, which stores the first default set
 * instead. Every stored entry with a nonzero type also sets that slide's flag in ShowFlags.
 */
package com.tf.thinkdroid.show.animation;

import com.tf.show.doc.CustomShowEntry;
import com.tf.show.doc.CustomShowRegistry;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.anim.DocAttribute;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STDirection;
import com.tf.show.doc.anim.STTransitionClockDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionCornerDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionCornerDirectionType;
import com.tf.show.doc.anim.STTransitionEightDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionEightDirectionType;
import com.tf.show.doc.anim.STTransitionInOutDirectionType;
import com.tf.show.doc.anim.STTransitionPivotDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionSideDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionSideDirectionType;
import com.tf.show.doc.anim.STTransitionSpeed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A transition custom show builder
 */
public final class TransitionBuilder {
	/** The show document. */
	private ShowDoc doc;
	
	/** The animation document. */
	private CustomShowRegistry animDoc;
	
	/** transition id map. */
	private HashMap transitionIds = new HashMap();
	
	/**
	 * Instantiates a new transition builder.
	 * 
	 * @param doc
	 *            the doc
	 * @param animDoc
	 *            the anim doc
	 */
	public TransitionBuilder(ShowDoc doc, CustomShowRegistry animDoc) {
		// Both references are kept for later lookups: doc to find slides by id and animDoc to read
		// and write the per-slide entries. The table below maps element names to indexes into
		// TransitionPropertyDefaultSet.values(). It does not map them to transition ids, because
		// createTransition reads the id from the chosen set. Keys are case-sensitive, as in
		// randomBar and wheelReverse.
		this.animDoc = animDoc;
		this.doc = doc;
		
		// initialize transition id map.
		transitionIds.put("wipe", 1);
		transitionIds.put("fade", 2);
		transitionIds.put("strips", 4);
		transitionIds.put("checker", 5);
		transitionIds.put("dissolve", 39);
		transitionIds.put("push", 6);
		transitionIds.put("reflection", 7);
		transitionIds.put("helix", 8);
		transitionIds.put("scalerotate", 9);
		// Several names share an index and therefore share one default set: scalerotate and
		// newsflash use 9, doorway and doors use 10, and cube and prism use 11.
		transitionIds.put("newsflash", 9);
		transitionIds.put("doorway", 10);
		transitionIds.put("doors", 10);
		transitionIds.put("cube", 11);
		transitionIds.put("pivot", 12);
		transitionIds.put("revolvingdoor", 13);
		transitionIds.put("tileflip", 14);
		transitionIds.put("swap", 15);
		transitionIds.put("pageflip", 17);
		transitionIds.put("cover", 18);
		transitionIds.put("blinds", 19);
		transitionIds.put("comb", 20);
		transitionIds.put("open", 21);
		transitionIds.put("pageroll", 22);
		transitionIds.put("subtraction", 23);
		transitionIds.put("warp", 24);
		transitionIds.put("cut", 25);
		transitionIds.put("split", 28);
		transitionIds.put("randomBar", 30);
		transitionIds.put("wedge", 31);
		transitionIds.put("wheel", 32);
		transitionIds.put("wheelReverse", 33);
		transitionIds.put("circle", 34);
		transitionIds.put("diamond", 35);
		transitionIds.put("plus", 36);
		transitionIds.put("zoom", 37);
		transitionIds.put("ripple", 40);
		transitionIds.put("honeycomb", 41);
		transitionIds.put("gallery", 42);
		transitionIds.put("pull", 43);
		transitionIds.put("switch", 44);
		transitionIds.put("flip", 16);
		transitionIds.put("shred", 46);
		transitionIds.put("vortex", 47);
		transitionIds.put("glitter", 48);
		transitionIds.put("reveal", 38);
		// For prism this entry is reached only when getSpecificIndex returns -1. That happens when
		// prism has attributes but neither isInverted nor isContent equals 1.
		transitionIds.put("prism", 11);
		transitionIds.put("flash", 29);
		transitionIds.put("pan", 49);
		transitionIds.put("ferris", 50);
		transitionIds.put("conveyor", 51);
		transitionIds.put("window", 53);
		transitionIds.put("flythrough", 55);
	}
	
	/**
	 * Sets the slide's flag in ShowFlags when the type is not 0 and stores a
	 * new entry in animDoc.
	 * 
	 * @param slideId
	 *            the slide id
	 * @param type
	 *            the type of the transition
	 * @param duration
	 *            the duration
	 * @param direction
	 *            the direction of the transition
	 * @return the custom show entry
	 */
	private CustomShowEntry addTransition(int slideId, int type, float duration,
			int direction) {
		
		// A zero type still produces a stored entry; it just leaves the slide's ShowFlags flag
		// untouched.
		if (type != 0) {
			ShowFlags.setFlag(slideId, true);
		}
		
		CustomShowEntry entry = new CustomShowEntry(animDoc);
		entry.slideId = slideId;
		entry.type = type;
		entry.duration = duration;
		entry.direction = direction;
		// put replaces any earlier entry for the same slide id, so one slide never holds more than
		// one entry in this map.
		animDoc.customShows.put(slideId, entry);
		
		// The caller receives whatever the registry returns for the id, not the local object.
		return animDoc.getCustomShow(slideId);
	}
	
	/**
	 * Creates the transition.
	 * 
	 * @param slideId
	 *            the slide id
	 * @param trns
	 *            the transition object
	 * @return the custom show entry
	 */
	private CustomShowEntry createTransition(int slideId, SlideTransition trns) {
		// Turns a transition element into a stored entry. It picks a default set by name, takes
		// the duration from the explicit time or the speed, derives the direction from attributes,
		// and adjusts that direction per transition id.
		CustomShowEntry slideEntry = null;
		
		try {
			// A slide without a transition gets the default transition, the same as after an
			// error.
			if (trns != null) {
				// Only the first child element is read; its name selects the transition and its
				// attributes supply direction and pattern.
				DocElement childEle = trns.element.getChildNode(0);
				TransitionPropertyDefaultSet[] sets = TransitionPropertyDefaultSet.values();
				int index = 0;
				String trnsName = childEle.getName();
				Integer defaultIndex;
				
				/*
				 * Get default index
				 */
				if (trnsName.equals("hncExtTransition")) {
					// For an extension element the name used for the table lookup comes from its
					// type attribute; a missing attribute throws here and ends in the catch block.
					// getSpecificIndex and the isTransX check still see the element name itself,
					// so the name-based special cases never apply to such elements.
					String type = childEle.getAttributeValue("type").toString();
					trnsName = type;
				}
				
				/*
				 * Get specific default index. Special case.
				 */
				switch (index = getSpecificIndex(childEle)) {
				// -1 means getSpecificIndex found no name-specific index, so the table decides; a
				// name not in the table falls back to index 6.
				case -1:
					defaultIndex = (Integer) transitionIds.get(trnsName);
					
					if (defaultIndex == null) {
						defaultIndex = 6;
					}
					
					break;
				default:
					defaultIndex = index;
					break;
				}
				
				/*
				 * Set default value
				 */
				TransitionPropertyDefaultSet defaultValue = sets[defaultIndex];
				
				// These defaults stay in effect unless the time, speed or attributes below
				// override them.
				float duration = defaultValue.getSpeed();
				int direction = defaultValue.getFlag();
				float transitionTime = trns.getTransitionTime();
				
				// An explicit transition time is in milliseconds and takes precedence, e.g. 1500
				// becomes 1.5 seconds. Only when it is -1 does the speed enum apply: SLOW gives 2,
				// MEDIUM 1, FAST 0.5 and any other value 0. A null speed keeps the default.
				if (transitionTime != -1) {
					duration = transitionTime / 1000F;
				} else {
					STTransitionSpeed transitionSpeed = trns.getSpeed();
					
					if (transitionSpeed != null) {
						switch (transitionSpeed) {
						case SLOW:
							duration = 2;
							break;
						case MEDIUM:
							duration = 1;
							break;
						case FAST:
							duration = .5f;
							break;
						default:
							duration = 0;
							break;
						}
					}
				}
				
				List attrs = childEle.getAttributes();
				
				// An element with no attributes keeps the default direction. Otherwise direction
				// restarts at -1 and is rebuilt from the attributes, and a null list would throw
				// and fall back to the default transition.
				if (attrs.size() != 0) {
					direction = -1;
					Object pattern = null;
					
					for (Iterator i = attrs.iterator(); i.hasNext();) {
						DocAttribute dattr = (DocAttribute) i.next();
						String attrName = dattr.getName();
						
						// attr and dir are treated alike; if several such attributes exist, the
						// last one processed decides the direction.
						if (attrName.equals("attr") || attrName.equals("dir")) {
							String transitionName = childEle.getName();
							boolean isTransX = false;
							
							/*
							 * Special case.
							 */
							if (transitionName.equals("ripple")
									|| transitionName.equals("gallery")
									|| transitionName.equals("conveyor")
									|| transitionName.equals("ferris")
									|| transitionName.equals("window")
									|| transitionName.equals("flythrough")) {
								// For these names the side and eight-direction mappings are
								// mirrored: left and right swap, up and down swap, corners flip
								// diagonally, and in and out swap. For example, LEFT gives 2 here
								// instead of 1.
								isTransX = true;
							}
							
							Object directionValue = dattr.getValue();
							
							// values without a mapping below reset the direction
							direction = -1;
							
							if (directionValue instanceof STTransitionSideDirectionType) {
								if (isTransX) {
									if (directionValue == STTransitionSideDirectionType.LEFT) {
										direction = 2;
									} else if (directionValue == STTransitionSideDirectionType.RIGHT) {
										direction = 1;
									} else if (directionValue == STTransitionSideDirectionType.UP) {
										direction = 4;
									} else if (directionValue == STTransitionSideDirectionType.DOWN) {
										direction = 3;
									}
								} else {
									if (directionValue == STTransitionSideDirectionType.LEFT) {
										direction = 1;
									} else if (directionValue == STTransitionSideDirectionType.RIGHT) {
										direction = 2;
									} else if (directionValue == STTransitionSideDirectionType.UP) {
										direction = 3;
									} else if (directionValue == STTransitionSideDirectionType.DOWN) {
										direction = 4;
									}
								}
							} else if (directionValue instanceof STTransitionCornerDirectionType) {
								if (directionValue == STTransitionCornerDirectionType.LEFT_UP) {
									direction = 5;
								} else if (directionValue == STTransitionCornerDirectionType.LEFT_DOWN) {
									direction = 6;
								} else if (directionValue == STTransitionCornerDirectionType.RIGHT_UP) {
									direction = 7;
								} else if (directionValue == STTransitionCornerDirectionType.RIGHT_DOWN) {
									direction = 8;
								}
							} else if (directionValue instanceof STDirection) {
								if (directionValue == STDirection.HORIZONTAL) {
									direction = 12;
								} else if (directionValue == STDirection.VERTICAL) {
									direction = 11;
								}
							} else if (directionValue instanceof STTransitionSideDirectionLordedorType) {
								if (directionValue == STTransitionSideDirectionLordedorType.LEFT) {
									direction = 1;
								} else if (directionValue == STTransitionSideDirectionLordedorType.RIGHT) {
									direction = 2;
								} else if (directionValue == STTransitionSideDirectionLordedorType.DOWN) {
									direction = 4;
								} else if (directionValue == STTransitionSideDirectionLordedorType.UP) {
									direction = 3;
								}
							} else if (directionValue instanceof STTransitionClockDirectionLordedorType) {
								if (directionValue == STTransitionClockDirectionLordedorType.CLOCKWISE) {
									// Only CLOCKWISE maps to a code; any other clock value leaves
									// -1.
									direction = 65536;
								}
							} else if (directionValue instanceof STTransitionPivotDirectionLordedorType) {
								if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTLEFTDOWNIN) {
									direction = 6;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTLEFTDOWNOUT) {
									// Each OUT pivot code is the matching IN code plus 1048576,
									// e.g. 6 + 1048576 = 1048582 for left-down.
									direction = 1048582;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTLEFTUPIN) {
									direction = 5;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTLEFTUPOUT) {
									direction = 1048581;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTRIGHTDOWNIN) {
									direction = 8;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTRIGHTDOWNOUT) {
									direction = 1048584;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTRIGHTUPIN) {
									direction = 7;
								} else if (directionValue == STTransitionPivotDirectionLordedorType.PIVOTRIGHTUPOUT) {
									direction = 1048583;
								}
							} else if (directionValue instanceof STTransitionCornerDirectionLordedorType) {
								if (directionValue == STTransitionCornerDirectionLordedorType.LEFT_DOWN) {
									direction = 6;
								} else if (directionValue == STTransitionCornerDirectionLordedorType.LEFT_UP) {
									direction = 5;
								} else if (directionValue == STTransitionCornerDirectionLordedorType.RIGHT_DOWN) {
									direction = 8;
								} else if (directionValue == STTransitionCornerDirectionLordedorType.RIGHT_UP) {
									direction = 7;
								}
							} else if (directionValue instanceof STTransitionEightDirectionLordedorType) {
								if (directionValue == STTransitionEightDirectionLordedorType.LEFT) {
									direction = 1;
								} else if (directionValue == STTransitionEightDirectionLordedorType.RIGHT) {
									direction = 2;
								} else if (directionValue == STTransitionEightDirectionLordedorType.DOWN) {
									direction = 4;
								} else if (directionValue == STTransitionEightDirectionLordedorType.UP) {
									direction = 3;
								} else if (directionValue == STTransitionEightDirectionLordedorType.LEFT_DOWN) {
									direction = 6;
								} else if (directionValue == STTransitionEightDirectionLordedorType.LEFT_UP) {
									direction = 5;
								} else if (directionValue == STTransitionEightDirectionLordedorType.RIGHT_DOWN) {
									direction = 8;
								} else if (directionValue == STTransitionEightDirectionLordedorType.RIGHT_UP) {
									direction = 7;
								}
							} else if (directionValue instanceof STTransitionEightDirectionType) {
								if (isTransX) {
									if (directionValue == STTransitionEightDirectionType.LEFT) {
										direction = 2;
									} else if (directionValue == STTransitionEightDirectionType.RIGHT) {
										direction = 1;
									} else if (directionValue == STTransitionEightDirectionType.DOWN) {
										direction = 3;
									} else if (directionValue == STTransitionEightDirectionType.UP) {
										direction = 4;
									} else if (directionValue == STTransitionEightDirectionType.LEFT_DOWN) {
										direction = 7;
									} else if (directionValue == STTransitionEightDirectionType.LEFT_UP) {
										direction = 8;
									} else if (directionValue == STTransitionEightDirectionType.RIGHT_DOWN) {
										direction = 5;
									} else if (directionValue == STTransitionEightDirectionType.RIGHT_UP) {
										direction = 6;
									}
								} else {
									if (directionValue == STTransitionEightDirectionType.LEFT) {
										direction = 1;
									} else if (directionValue == STTransitionEightDirectionType.RIGHT) {
										direction = 2;
									} else if (directionValue == STTransitionEightDirectionType.DOWN) {
										direction = 4;
									} else if (directionValue == STTransitionEightDirectionType.UP) {
										direction = 3;
									} else if (directionValue == STTransitionEightDirectionType.LEFT_DOWN) {
										direction = 6;
									} else if (directionValue == STTransitionEightDirectionType.LEFT_UP) {
										direction = 5;
									} else if (directionValue == STTransitionEightDirectionType.RIGHT_DOWN) {
										direction = 8;
									} else if (directionValue == STTransitionEightDirectionType.RIGHT_UP) {
										direction = 7;
									}
								}
							} else if (directionValue instanceof STTransitionInOutDirectionType) {
								if (isTransX) {
									if (directionValue == STTransitionInOutDirectionType.OUT) {
										direction = 10;
									} else if (directionValue == STTransitionInOutDirectionType.IN) {
										direction = 9;
									}
								} else {
									if (directionValue == STTransitionInOutDirectionType.IN) {
										direction = 10;
									} else if (directionValue == STTransitionInOutDirectionType.OUT) {
										direction = 9;
									}
								}
							} else if (directionValue instanceof Boolean) {
								// A Boolean attribute maps directly: true gives 1 and false gives
								// 0.
								boolean boolValue = ((Boolean) directionValue).booleanValue();
								direction = 0;
								
								if (boolValue) {
									direction = 1;
								}
							}
						} else if (attrName.equals("pattern") || attrName.equals("thruBlk")
								|| attrName.equals("hasBounce")) {
							// pattern keeps the value of the last pattern, thruBlk or hasBounce
							// attribute; it is read only by the per-id adjustments after the loop.
							pattern = dattr.getValue();
						}
					}
					
					// With neither a direction nor a pattern, the set's default flag is restored.
					// Otherwise the code is remapped for the few transition ids below, and all
					// other ids keep it unchanged.
					if (direction == -1 && pattern == null) {
						direction = defaultValue.getFlag();
					} else {
						/*
						 * Special case.
						 */
						switch (defaultValue.getTransitionId()) {
						// Ids 20 and 5 swap codes 1 and 3 and leave every other code as it is.
						case 20: // comb
						case 5: // checker
							if (direction == 3) {
								direction = 1;
							} else if (direction == 1) {
								direction = 3;
							}
							
							break;
						// Id 43 mirrors every side and corner code: 1↔2, 3↔4, 5↔8 and 6↔7.
						case 43: // pull
							if (direction == 4) {
								direction = 3;
							} else if (direction == 3) {
								direction = 4;
							} else if (direction == 1) {
								direction = 2;
							} else if (direction == 2) {
								direction = 1;
							} else if (direction == 6) {
								direction = 7;
							} else if (direction == 5) {
								direction = 8;
							} else if (direction == 8) {
								direction = 5;
							} else if (direction == 7) {
								direction = 6;
							}
							
							break;
						case 48: // glitter
							// Id 48 turns side codes into pattern-specific codes. With "hexagon",
							// 1, 2, 3 and 4 become 24, 25, 27 and 26; otherwise they become 20,
							// 21, 23 and 22. For example, direction 4 with hexagon gives 26.
							if (pattern != null && pattern.equals("hexagon")) {
								if (direction == 4) {
									direction = 26;
								} else if (direction == 3) {
									direction = 27;
								} else if (direction == 1) {
									direction = 24;
								} else if (direction == 2) {
									direction = 25;
								}
							} else {
								if (direction == 4) {
									direction = 22;
								} else if (direction == 3) {
									direction = 23;
								} else if (direction == 1) {
									direction = 20;
								} else if (direction == 2) {
									direction = 21;
								}
							}
							
							break;
						case 46: // shred
							// Id 46 treats a missing direction (-1) like 10. With "rectangle", 9
							// becomes 19 and 10 or -1 becomes 18; otherwise they become 17 and 16.
							if (pattern != null && pattern.equals("rectangle")) {
								if (direction == 9) {
									direction = 19;
								} else if (direction == 10 || direction == -1) {
									direction = 18;
								}
							} else {
								if (direction == 9) {
									direction = 17;
								} else if (direction == 10 || direction == -1) {
									direction = 16;
								}
							}
							
							break;
						case 24: // warp
							// Id 24 swaps the in/out codes 9 and 10.
							if (direction == 9) {
								direction = 10;
							} else if (direction == 10) {
								direction = 9;
							}
							
							break;
						case 38: // reveal
							// Id 38 changes the direction only when pattern equals the string "1";
							// then 1 or -1 becomes 13 and 2 becomes 14.
							if (pattern == null || !pattern.equals("1")) {
								break;
							}
							
							if (direction == 1 || direction == -1) {
								direction = 13;
							} else if (direction == 2) {
								direction = 14;
							}
							
							break;
						case 55: // flythrough
							// Id 55 is also gated on pattern "1". The only resulting change is -1
							// becoming 9; 9 and 10 keep their values.
							if (pattern == null || !pattern.equals("1")) {
								break;
							}
							
							if (direction == 9 || direction == -1) {
								direction = 9;
							} else if (direction == 10) {
								direction = 10;
							}
							
							break;
						}
					}
				}
				
				// The stored type is the set's transition id, not the table index. The direction
				// can still be -1 here when a pattern was seen but nothing mapped to a direction.
				slideEntry = addTransition(slideId, defaultValue.getTransitionId(), duration, direction);
			} else {
				slideEntry = defaultTransition(slideId);
			}
		} catch (Exception e) {
			/*
			 * Error reported. Set the default transition
			 */
			e.printStackTrace();
			// Any failure falls back to the first default set: a missing attribute, a wrong cast,
			// a number parse error or an index outside the values array.
			slideEntry = defaultTransition(slideId);
		}
		
		return slideEntry;
	}
	
	/**
	 * Sets the default transition.
	 * 
	 * @param slideId
	 *            the slide id
	 * @return the custom show entry
	 */
	private CustomShowEntry defaultTransition(int slideId) {
		// The default transition is always the first constant of TransitionPropertyDefaultSet,
		// with its speed and flag unchanged.
		TransitionPropertyDefaultSet defaultSet = TransitionPropertyDefaultSet.values()[0];
		return addTransition(slideId, defaultSet.getTransitionId(), defaultSet.getSpeed(), defaultSet.getFlag());
	}
	
	/**
	 * Gets the transition.
	 * 
	 * @param slideId
	 *            the slide id
	 * @return the transition
	 */
	public CustomShowEntry getTransition(int slideId) {
		/*
		 * Return specific transition with id.
		 */
		CustomShowEntry entry = animDoc.getCustomShow(slideId);
		
		// An entry is built only when none is stored for the slide, so later calls return the
		// stored one without parsing again.
		if (entry == null) {
			Slide slide = doc.getSlideById(slideId);
			SlideTransition trns = null;
			
			if (slide != null) {
				// An unknown slide id leaves trns null, which createTransition turns into the
				// default transition.
				trns = slide.resolveTransition();
			}
			
			/*
			 * Get the transition.
			 */
			entry = createTransition(slideId, trns);
		}
		
		return entry;
	}
	
	/**
	 * Gets the specific index.
	 * 
	 * @param childEle
	 *            the child ele
	 * @return the specific index, or -1 if there is none
	 */
	private int getSpecificIndex(DocElement childEle) {
		// Returns a defaults-set index for names whose index depends on their attributes or is
		// fixed here; any other name returns -1 so the caller uses the name table.
		int index = -1;
		String transitionName = childEle.getName();
		
		if (transitionName.equals("fade")) {
			/*
			 * Special case:
			 */
			List attrs = childEle.getAttributes();
			
			if (attrs != null && attrs.size() != 0) {
				DocAttribute dattr = (DocAttribute) attrs.get(0);
				
				// Only the first attribute is checked and it must be a Boolean: true gives index 3
				// and false gives 2. A fade without attributes gets 2.
				if ((Boolean) dattr.getValue()) {
					index = 3;
				} else {
					index = 2;
				}
			} else {
				index = 2;
			}
		} else if (transitionName.equals("cut")) {
			/*
			 * Special case:
			 */
			Object thruBlk = childEle.getAttributeValue("thruBlk");
			
			// A thruBlk attribute that is true selects 26; a missing or false one selects 25.
			if (thruBlk != null && ((Boolean) thruBlk).booleanValue()) {
				index = 26;
			} else {
				index = 25;
			}
		} else if (transitionName.equals("split")) {
			/*
			 * Special case: a vertical orientation selects its own index.
			 */
			index = 28;
			List attrs = childEle.getAttributes();
			
			if (attrs != null && attrs.size() != 0) {
				for (Iterator i = attrs.iterator(); i.hasNext();) {
					DocAttribute dattr = (DocAttribute) i.next();
					String attrName = dattr.getName();
					
					// Split starts at 28 and switches to 27 at the first orient attribute equal to
					// VERTICAL; the cast throws for an orient value of another type.
					if (attrName.equals("orient") && (STDirection) dattr.getValue() == STDirection.VERTICAL) {
						index = 27;
						break;
					}
				}
			}
		} else if (transitionName.equals("wheel")) {
			// The wheel name always yields 32 from this branch.
			index = 32;
		} else if (transitionName.equals("wheel")) {
			index = 33;
		} else if (transitionName.equals("reveal")) {
			// Reveal always gets 38 here, which is the same index the name table holds.
			index = 38;
		} else if (transitionName.equals("prism")) {
			List attrs = childEle.getAttributes();
			
			if (attrs != null && attrs.size() != 0) {
				boolean isInverted = false;
				boolean isContent = false;
				
				for (Iterator i = attrs.iterator(); i.hasNext();) {
					DocAttribute dattr = (DocAttribute) i.next();
					String attrName = dattr.getName();
					
					if (attrName.equals("isInverted")) {
						// Both flags are read as strings and parsed, so only a value of 1 counts,
						// and a non-numeric value throws. Inverted alone gives 7, content alone 52
						// and both 54. Neither leaves -1, so the table's 11 applies; with no
						// attributes at all the index is 11 directly.
						if (Integer.parseInt((String) dattr.getValue()) == 1) {
							isInverted = true;
						}
					} else if (attrName.equals("isContent")) {
						if (Integer.parseInt((String) dattr.getValue()) == 1) {
							isContent = true;
						}
					}
				}
				
				if (isInverted && !isContent) {
					index = 7;
				} else if (!isInverted && isContent) {
					index = 52;
				} else if (isInverted && isContent) {
					index = 54;
				}
			} else {
				index = 11;
			}
		}
		
		return index;
	}
}
