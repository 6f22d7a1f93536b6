/*
 * Fixed default properties for each slide transition: a transition id, a speed value and an int of
 * flag bits, set per constant and read through getters. Some flags are written as shifts, for
 * example ROTATINGZOOM 1<<17 = 131072 and VCLOCKWISE 0x3<<16 = 196608.
 */
package com.tf.thinkdroid.show.animation;

public enum TransitionPropertyDefaultSet {
	/**
	 * From NONE through TWINKLE, each constant's ordinal equals its transition id.
	 */
	NONE               (0,  1.0f, 0),
	WIPEOUT            (1,  1.0f, 1),
	FADEINOUT          (2,  0.7f, 4096),
	FLADINFROMBLACK    (3,  1.0f, 8192),
	CASCADESHOW        (4,  1.35f, 5),
	MOSAIC             (5,  1.5f, 1),
	PUSHING            (6,  1.0f, 1),
	REFLECT            (7,  1.6f, 1),
	TWIST              (8,  1.2f, 2),
	ROTATINGZOOM       (9,  1.0f, 1<<17),
	DIVIDEZOOM         (10, 1.4f, 0x000C),
	BOXZOOM            (11, 1.2f, 1),
	PIVOTROTATION      (12, 1.2f, 7),
	REVOLVINGDOOR      (13, 1.6f, 2),
	TILEDBOXROTATION   (14, 2.5f, 1),
	CHANGEORDER        (15, 1.4f, 1),
	SINGLETURN         (16, 1.6f, 1),
	CURLLINGPAPER      (17, 1.2f, 2),
	SANDWITCHPANEL     (18, 1.0f, 1),
	BLINDROTATION      (19, 1.6f, 3),
	BLINDDIVIDE        (20, 1.0f, 1),
	OPENBOOKCOVER      (21, 1.15f,0x0008),
	ROLLINGPAPER       (22, 1.7f, 7),
	SLIDEPUSING        (23, 1.0f, 4),
	EXPANDCOLLAPSE     (24, 1.5f, 0x000a),
	CUT                (25, 1.5f, 0x0000),
	BLACKCUT           (26, 1.5f, 0x0000),
	DIVIDEVERTICAL     (27, 1.5f, 0x0009),
	DIVIDEHORIZONTAL   (28, 1.5f, 0x0009),
	FLICKER          	(29, 1.5f, 0x0000),
	LINEPATTERNS       (30, 1.5f, 0x000c),
	VCLOCKWISE         (31, 1.5f, 0x0003<<16),
	CLOCKWISE           (32, 1.5f, 1<<16),
	COUNTERCLOCKWISE    (33,1.5f, 2<<16),
	DIAGRAMCIRCLE      (34, 1.5f, 0x000b),
	DIAGRAMDIAMOND     (35, 1.5f, 0x000c),
	DIAGRAMCROSS       (36, 1.5f, 0x0009),
	DIAGRAMSQUARE      (37, 1.5f, 0x0009),
	APPEAR             (38, 1.5f, 1),
	RANDOMTILE         (39, 1.5f, 0x0000),
	RIPPLE             (40, 1.5f, 0x0000),
	HIVE               (41, 1.5f, 0x1 << 28),
	GALLERY            (42, 1.5f, 2),
	PULL               (43, 1.5f, 2),
	CHANGE             (44, 1.5f, 1),
	TURNOVER           (45, 1.5f, 1),
	SHRED              (46, 1.5f, 0x10),
	WHIRLPOOL          (47, 1.5f, 1),
	TWINKLE            (48, 1.5f, 0x14),
	/**
	 * FLASH comes after TWINKLE but has id 29, so from here on ordinal() and the id differ: FLASH
	 * has ordinal 49, and DYNAMICMOVE has ordinal 50 with id 49. Code that needs the id must call
	 * getTransitionId.
	 */
	FLASH			   (29, 1.5f, 0x0000),
	DYNAMICMOVE		   (49, 1.5f, 1),
	DYNAMICWHEEL	   (50, 1.5f, 2),
	DYNAMICCONVEYOR	   (51, 1.5f, 0x0000),
	DYNAMICTURN		   (52, 1.5f, 1),
	DYNAMICWINDOW	   (53, 1.5f, 0x000c),
	DYNAMICTRACK	   (54, 1.5f, 1),
	DYNAMICFLY		   (55, 1.5f, 0x0009);
	
	/**
	 * ID of show transition
	 */
	private int transitionId;
	
	/**
	 * Speed of show transition
	 */
	private float speed;

	
	/**
	 * Flags of show transition.
	 */
	private int flag;
	
	/**
	 * Each constant's values are fixed by its declaration and have no setters.
	 */
	private TransitionPropertyDefaultSet(int transId, float speed, int flag){
		this.transitionId = transId;
		this.speed = speed;
		this.flag = flag;
	}
	
	
	public final int getTransitionId(){
		return transitionId;
	}
	
	public final float getSpeed(){
		return speed;
	}
	
	public final int getFlag(){
		return flag;
	}
	
}
