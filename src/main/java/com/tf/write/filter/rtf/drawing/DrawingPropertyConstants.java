package com.tf.write.filter.rtf.drawing;

import com.tf.drawing.MSOColor;

import java.awt.Color;

// Drawing Properties.
public interface DrawingPropertyConstants {
	
	/**
	 * Each field here is implicitly public static final, so these colour strings and every
	 * ShapeProperty below are built once, when this interface is first initialized. All users
	 * share the same instances. These three strings call Integer.toString, so they are not
	 * compile-time constants and their values are not copied into referencing classes. They must
	 * stay declared above fillBackColor, lineBackColor and shadowColor, which read them by simple
	 * name. Java rejects such a forward reference in a field initializer.
	 */
	public static final String defaultBackColor = Integer.toString(new MSOColor(Color.WHITE).value);
	public static final String blackColor = Integer.toString(new MSOColor(Color.BLACK).value);
	/**
	 * Used as the default of shadowColor further down.
	 */
	public static final String defaultShadowColor = Integer.toString(new MSOColor(Color.GRAY).value);
	//sh : starts
	public static final ShapeProperty posh				= new ShapeProperty("posh",			1000, 2, 8, null);
	public static final ShapeProperty posrelh			= new ShapeProperty("posrelh",		1001, 2, 8, "2");
	public static final ShapeProperty posv				= new ShapeProperty("posv",			1002, 2, 8, null);
	public static final ShapeProperty posrelv			= new ShapeProperty("posrelv",		1003, 2, 8, "2");
	public static final ShapeProperty fLayoutInCell		= new ShapeProperty("fLayoutInCell",1004, 1, 8, "0");
	public static final ShapeProperty fAllowOverlap		= new ShapeProperty("fAllowOverlap",1005, 1, 8, "1");
	/**
	 * Unlike the other entries in this block, this passes no fourth int, so a different
	 * ShapeProperty constructor overload runs.
	 */
	public static final ShapeProperty fChangePage		= new ShapeProperty("fChangePage",	1006, 1, "0");
	//sh : ends
	
	//shapetree : starts
	public static final ShapeProperty fIsBullet			= new ShapeProperty("fIsBullet",	1007, 1, -1, "0");
		
	// rotation is a fixed-point 16-16 value in degrees
	public static final ShapeProperty rotation			= new ShapeProperty("rotation",		1008, 2, 0, "0");
	/**
	 * rotation above is in 16.16 degrees: 90 degrees is stored as 90 × 65536 = 5898240, and the
	 * default "0" means unrotated.
	 */
	public static final ShapeProperty fFlipV			= new ShapeProperty("fFlipV",		1009, 1, 0, "0");
	public static final ShapeProperty fFlipH			= new ShapeProperty("fFlipH",		1010, 1, 0, "0");

	// shapeType is an MSOSPT
	public static final ShapeProperty shapeType			= new ShapeProperty("shapeType",	0, 2, 0, null);

	// Name of the shape.  Only necessary if the shape is linked to a bookmark.
	public static final ShapeProperty wzName			= new ShapeProperty("wzName",		1012, 0, -1, null);
	public static final ShapeProperty pWrapPolygonVertices= new ShapeProperty("pWrapPolygonVertices", 1013, 5, 0, null);
	public static final ShapeProperty dxWrapDistLeft	= new ShapeProperty("dxWrapDistLeft",1014, 2, 0, "114305");
	public static final ShapeProperty dyWrapDistTop 	= new ShapeProperty("dyWrapDistTop", 1015, 2, 0, "0");
	public static final ShapeProperty dxWrapDistRight 	= new ShapeProperty("dxWrapDistRight",1016, 2, 0, "114305");
	public static final ShapeProperty dyWrapDistBottom	= new ShapeProperty("dyWrapDistBottom",1017, 2, 0, "0");
	
	public static final ShapeProperty fBehindDocument	= new ShapeProperty("fBehindDocument",	1018, 1, 0, "0");	// Shape should be behind document text.
	public static final ShapeProperty flsButton			= new ShapeProperty("flsButton",		1019, 1, -1, "0");	// Shape is a button - always set for controls, set for non-controls if a macro is attached to them.
	public static final ShapeProperty fHidden			= new ShapeProperty("fHidden",		1020, 1, 0, "0");		// Shape is initially hidden
	public static final ShapeProperty pihlShape	 		= new ShapeProperty("pihlShape",	1021, 0, -1, null);	// Hyperlinks (as in the DocProperty: Hlink field).  Present only if there is a hyperlink on this shape.

	// Shape Group Boolean Properties
	public static final ShapeProperty fArrowheadsOK		= new ShapeProperty("fArrowheadsOK",1022, 1, -1, "0");	// allow arrowheads if appropriate
	public static final ShapeProperty fBackground		= new ShapeProperty("fBackground",	1023, 1, -1, "0");	// Specifies that this shape is the background shape.
	public static final ShapeProperty fDeleteAttachedObject	= new ShapeProperty("fDeleteAttachedObject",1024, 1, -1, "0");	// Delete the attached object when the shape is deleted.
	public static final ShapeProperty fEditedWrap		= new ShapeProperty("fEditedWrap",	1025, 1, -1, "0");	// We have edited the wrap
	public static final ShapeProperty fHitTestFill		= new ShapeProperty("fHitTestFill",	1027, 1, -1, "1");	// Specifies that we should hit test the fill portion of the shape.
	public static final ShapeProperty fHitTestLine		= new ShapeProperty("fHitTestLine",	1028, 1, -1, "1");	// Specifies that we should hit test the shape line.
	/**
	 * This is the only flag in this group whose default text is null rather than "0".
	 */
	public static final ShapeProperty fInitiator		= new ShapeProperty("fInitiator",	1029, 1, -1, null);	// TRUE if this shape was created by the solver to connect two disconnected ends of connector shapes.
	public static final ShapeProperty fNoFillHitTest	= new ShapeProperty("fNoFillHitTest",1030, 1, -1, "0");	// Shape has no fill for hit testing purposes, but still must be hit on its shadow, drop shadow is optional,  default is false
	// NoHitTestPicture - Shape has picture for hit testing purposes.
	// For example, when a picture shape has a blip whose  picture contains an alpha channel,  hit testing must be performed only on those portions of  the blip that have an alpha value greater than 0.
	public static final ShapeProperty fNoHitTestPicture	= new ShapeProperty("fNoHitTestPicture",1031, 1, -1, "0");
	public static final ShapeProperty fNoLineDrawDash	= new ShapeProperty("fNoLineDrawDash",1032, 1, -1, "0");	// shape has a line that is not a solid drawn line.
	public static final ShapeProperty fOleIcon			= new ShapeProperty("fOleIcon",		1033, 1, -1, "0");		// Specifies that this shape is an OCX.
	public static final ShapeProperty OnDblClickNotify	= new ShapeProperty("OnDblClickNotify",1034, 1, -1, "0");
	public static final ShapeProperty fOneD				= new ShapeProperty("fOneD",		1035, 1, -1, "0");
	public static final ShapeProperty fPreferRelativeResize=new ShapeProperty("fPreferRelativeResize",1036, 1, -1, "0");
	public static final ShapeProperty fPrint			= new ShapeProperty("fPrint",		1037, 1, -1, "1");

	// Master Relative position - There are cases when we need to store the 102 record for a shape, but we  will get rid of the master completely  i.e copy portions of a slide from one presentation to another.
	// This is the lid we should use to find the master if not explicitly referenced in the stream.
	// so this shape only makes sense for a shape entry with fGroup and  with the first rgfprop being fUseMShape.
	public static final ShapeProperty hspMaster			= new ShapeProperty("hspMaster",	1038, 0, -1, null);
	public static final ShapeProperty hspNext			= new ShapeProperty("hspNext",		1039, 2, 1, null);	// Next shape in the drawing (Z order).
	public static final ShapeProperty xLimo				= new ShapeProperty("xLimo",		1040, 3, -1, null);
	public static final ShapeProperty yLimo				= new ShapeProperty("yLimo",		1041, 3, -1, null);

	// Shape Lock Boolean Properties
	public static final ShapeProperty fLockRotation		= new ShapeProperty("fLockRotation",1042, 1, -1, "0");
	public static final ShapeProperty fLockAspectRatio	= new ShapeProperty("fLockAspectRatio",1043, 1, 0, "0");	// Lock aspect ratio
	public static final ShapeProperty fLockAgainstSelect= new ShapeProperty("fLockAgainstSelect",1044, 1, -1, "0");
	public static final ShapeProperty fLockCropping		= new ShapeProperty("fLockCropping",1045, 1, -1, "0");
	public static final ShapeProperty fLockVerticies	= new ShapeProperty("fLockVerticies",1046, 1, -1, "0");
	public static final ShapeProperty fLockText			= new ShapeProperty("fLockText",	1047, 1, -1, "0");	// Text cannot be edited.
	public static final ShapeProperty fLockAdjustHandles= new ShapeProperty("fLockAdjustHandles",1048, 1, -1, "0");	// Adjust value handles cannot be used.
	public static final ShapeProperty fLockAgainstGrouping = new ShapeProperty("fLockAgainstGrouping",1049, 1, 0, "0");	// Cannot add this shape to a group.
	public static final ShapeProperty fLockShapeType	= new ShapeProperty("fLockShapeType",1050, 1, -1, "0");	// The shape type cannot be changed.  Used for regrouping shapes.

	// Text effects
	// all of these values are EMUs
	// left text inset 
	public static final ShapeProperty dxTextLeft		= new ShapeProperty("dxTextLeft",	1051, 2, 1, "91440");
	// top text inset
	public static final ShapeProperty dyTextTop			= new ShapeProperty("dyTextTop",	1052, 2, 1, "45720");
	// right text inset
	public static final ShapeProperty dxTextRight		= new ShapeProperty("dxTextRight",	1053, 2, 1, "91440");
	// bottom text inset
	public static final ShapeProperty dyTextBottom		= new ShapeProperty("dyTextBottom",	1054, 2, 1, "45720");
	// wrap text within shape Value defined by wrapMode enum
	public static final ShapeProperty WrapText			= new ShapeProperty("WrapText",		1055, 2, 1, "0");
	// vertical & horizontal anchor are stored as a mixture of enums
	// (vertical, horizontal) and mso rotation
	// vertical anchor takes low word, horizontal anchor takes next word,
	// mso rotation takes hiword
	public static final ShapeProperty anchorText		= new ShapeProperty("anchorText",	1056, 2, 1, "0");
	// txflTextFlow is loword of PROPERTY Value MSOTXFL reading order
	public static final ShapeProperty txflTextFlow		= new ShapeProperty("txflTextFlow",	1057, 2, 1, "0");
	// cdirFont is loword of PROPERTY Value MSOCDIR text rotation
	public static final ShapeProperty cdirFont			= new ShapeProperty("cdirFont",		1058, 2, -1, "0");
	// Do we compute the margins based on shape size (with our margins
	// decreased)?
	public static final ShapeProperty fAutoTextMargin	= new ShapeProperty("fAutoTextMargin",	1059, 1, -1, "0");

	/**
	 * The inset defaults above are EMUs at 12700 per point (the scale noted on lineWidth). 91440
	 * is 7.2 pt for left and right, and 45720 is 3.6 pt for top and bottom.
	 */
	public static final ShapeProperty scaleText			= new ShapeProperty("scaleText",		1060, 2, -1, "0");
	public static final ShapeProperty lTxid				= new ShapeProperty("lTxid",			1061, 2, 1, "0");

	public static final ShapeProperty fRotateText		= new ShapeProperty("fRotateText",		1062, 1, -1, "0");	// Rotate the text with the shape.
	public static final ShapeProperty fSelectText		= new ShapeProperty("fSelectText",		1063, 1, -1, "1");
	public static final ShapeProperty fFitShapeToText	= new ShapeProperty("fFitShapeToText",	1064, 1, 1, "0");	// auto size the shape to fit the text?
	public static final ShapeProperty fFitTextToShape	= new ShapeProperty("fFitTextToShape",	1065, 1, 1, "0");	// auto size the text to fit the shape?

	//sh : ends
	
	//gt : starts
	// gtextUNICODE is loword of the actual unicode string
	public static final ShapeProperty gtextUNICODE		= new ShapeProperty("gtextUNICODE",		1066, 0, 7, null);
	// MSOalignText on the vml textpath procedure
	public static final ShapeProperty gtextAlign			= new ShapeProperty("gtextAlign",		1067, 2, 7, "1");
	// XXXXYYYY where X is the px size of the font and Y is the rest px size
	// as in 0x00160000 for a 22 pix specification
	public static final ShapeProperty gtextSize			= new ShapeProperty("gtextSize",		1068, 2, 7, "2359296");
	/**
	 * The gtextSize default above, 2359296, is 0x00240000, so under the XXXXYYYY layout its high
	 * word is 36 and its low word 0. This default, 65536, is 0x00010000: 1 in the high word and 0
	 * in the low.
	 */
	public static final ShapeProperty gtextSpacing		= new ShapeProperty("gtextSpacing",		1069, 2, 7, "65536");
	// WCHAR string of font name
	public static final ShapeProperty gtextFont			= new ShapeProperty("gtextFont",		1070, 0, 7, null);
	// shape is a gtext shape
	public static final ShapeProperty fGtext				= new ShapeProperty("fGtext",			1071, 1, -1, "0");
	public static final ShapeProperty gtextFVertical		= new ShapeProperty("gtextFVertical",	1072, 1, 7, "0");
	public static final ShapeProperty gtextFKern			= new ShapeProperty("gtextFKern",		1073, 1, 7, "0");
	public static final ShapeProperty gtextFTight			= new ShapeProperty("gtextFTight",		1074, 1, -1, "0");
	public static final ShapeProperty gtextFStretch			= new ShapeProperty("gtextFStretch",	1075, 1, -1, "0");
	public static final ShapeProperty gtextFShrinkFit		= new ShapeProperty("gtextFShrinkFit",	1076, 1, -1, "0");
	public static final ShapeProperty gtextFBestFit			= new ShapeProperty("gtextFBestFit",	1077, 1, -1, "0");
	public static final ShapeProperty gtextFNormalize		= new ShapeProperty("gtextFNormalize",	1078, 1, -1, "0");
	public static final ShapeProperty gtextFDxMeasure		= new ShapeProperty("gtextFDxMeasure",	1079, 1, -1, "0");
	public static final ShapeProperty gtextFBold			= new ShapeProperty("gtextFBold",		1080, 1, 7, "0");
	public static final ShapeProperty gtextItalic			= new ShapeProperty("gtextItalic",		1081, 1, 7, "0");
	public static final ShapeProperty gtextFUnderline		= new ShapeProperty("gtextFUnderline",	1082, 1, -1, "0");
	public static final ShapeProperty gtextFShadow			= new ShapeProperty("gtextFShadow",		1083, 1, -1, "0");
	public static final ShapeProperty gtextFSmallcaps		= new ShapeProperty("gtextFSmallcaps",	1084, 1, -1, "0");

	public static final ShapeProperty gtextFStrikethrough	= new ShapeProperty("gtextFStrikethrough",		1085, 1, -1, "0");
	// This font is okay to use - has no pathing restrictions
	public static final ShapeProperty fGtextOK				= new ShapeProperty("fGtextOK",			1086, 1, -1, "0");
	public static final ShapeProperty gtextFReverseRows		= new ShapeProperty("gtextFReverseRows",1087, 1, -1, "0");
	
	public static final ShapeProperty gtextRTF				= new ShapeProperty("gtextRTF",			1088, 0, -1, "0");
	
	//gt : ends
	
	//pc : starts
	
	// In S/1000ths of a % the shape is cropped from the top
	public static final ShapeProperty cropFromTop			= new ShapeProperty("cropFromTop",			1089, 2, 6, "0");	
	/**
	 * Same unit as cropFromTop; the "0" defaults crop nothing from any side.
	 */
	public static final ShapeProperty cropFromBottom		= new ShapeProperty("cropFromBottom",		1090, 2, 6, "0");	
	public static final ShapeProperty cropFromLeft			= new ShapeProperty("cropFromLeft",			1091, 2, 6, "0");	
	public static final ShapeProperty cropFromRight			= new ShapeProperty("cropFromRight",		1092, 2, 6, "0");	
	public static final ShapeProperty pib					= new ShapeProperty("pib",					1093, 4, 6, null);	// Blip to display

	// blipFileName is a wide string
	public static final ShapeProperty pibName				= new ShapeProperty("pibName",				1094, 0, -1, null);

	// blip flags (see MSOBLIPFLAGS)
	public static final ShapeProperty pibFlags			= new ShapeProperty("pibFlags",		1095, 2, -1, "0");									
	// transparent color
	public static final ShapeProperty pictureTransparent= new ShapeProperty("pictureTransparent",1096, 2, 6, null);										

	// contrast to use if a grayscale image
	// default is 64K which means use the image's contrast (gray scales only)
	public static final ShapeProperty pictureContrast			= new ShapeProperty("pictureContrast",1097, 2, 6, "65536");									
	public static final ShapeProperty PictureBrightness			= new ShapeProperty("PictureBrightness",1098, 2, 6, "0");										
	// A fixed point number has its decimal point in the middle, ie for 16.16 numbers 65536 is 1.0
	public static final ShapeProperty pictureGamma				= new ShapeProperty("pictureGamma",		1099, 2, -1, "0");										

	// default is 0 grayscale off
	public static final ShapeProperty pictureGray				= new ShapeProperty("pictureGray",		317, 1, 6, "0");										
	/**
	 * pictureGray and pictureBiLevel use ids 317 and 318, outside the 1000-and-up run around them.
	 * pictureActive (319), pictureId (267), pVerticies (325), pSegmentInfo (326) and the 3D block
	 * do the same. Nothing in this interface checks that ids are distinct, so search the file
	 * before picking a number for a new property.
	 */
	public static final ShapeProperty pictureBiLevel			= new ShapeProperty("pictureBiLevel",	318, 1, 6, "0");										

	// could be a blip, a array of unsigned char or null - just returns a memory and a size
	public static final ShapeProperty pibPrint			= new ShapeProperty("pibPrint",	1102, 4, -1, null);													
	public static final ShapeProperty pibPrintFlags		= new ShapeProperty("pibPrintFlags",1103, 2, -1, "0");												
	public static final ShapeProperty pibPrintName		= new ShapeProperty("pibPrintName",1104, 0, -1, null);										
	public static final ShapeProperty pictureActive		= new ShapeProperty("pictureActive",319, 1, 15, "0");									
	public static final ShapeProperty pictureDblCrMod 	= new ShapeProperty("pictureDblCrMod",	1106, 2, -1, null);								
	public static final ShapeProperty pictureFillCrMod	= new ShapeProperty("pictureFillCrMod",	1107, 2, -1, null);								
	// for grouping
	public static final ShapeProperty pictureId			= new ShapeProperty("pictureId",		267, 3, 15, "0");							
	public static final ShapeProperty pictureLineCrMod	= new ShapeProperty("pictureLineCrMod",	1109, 2, -1, null);		
	
	// The rectangle that the geometry coordinates (Verticies, SegmentInfo) are defined relative to (i.e. the actual coordinates of the vertices & segments.  This must also match anything used by custom adjust handles.)
	public static final ShapeProperty geoLeft			= new ShapeProperty("geoLeft",1110, 3, 5, "0");
	public static final ShapeProperty geoTop			= new ShapeProperty("geoTop",1111, 3, 5, "0");
	/**
	 * With geoLeft and geoTop at 0, the default geometry rectangle is 21600 by 21600.
	 */
	public static final ShapeProperty geoRight			= new ShapeProperty("geoRight",1112, 3, 5, "21600");
	public static final ShapeProperty geoBottom			= new ShapeProperty("geoBottom",1113, 3, 5, "21600");
	//pc : ends
	
	//gm : starts
	// an array of vec2 with the low word as value to store x then low word for y (x,y in device coordinates)
	public static final ShapeProperty pVerticies	= new ShapeProperty("pVerticies",325, 5, 12, null);
	// segment info - like vert are vec2s (x,y) low word is the type of segment
	public static final ShapeProperty pSegmentInfo	= new ShapeProperty("pSegmentInfo",326, 5, 12, null);
	public static final ShapeProperty pFragments	= new ShapeProperty("pFragments",1116, 5, -1, null);
	// geometry guides
	public static final ShapeProperty pGuides	= new ShapeProperty("pGuides",1117, 5, 14, null);
	public static final ShapeProperty pIscribe	= new ShapeProperty("pIscribe",1118, 5, -1, null);
	// geometry adjust handles (array of MSOADJUSTHANDLE)
	public static final ShapeProperty pAdjustHandles = new ShapeProperty("pAdjustHandles",1119, 5, 13, null);

	// Adjust values (adjust1val is first)
	// The number of adjustment parameters is determined
	// by the number on the property that is set.
	public static final ShapeProperty adjustValue= new ShapeProperty("adjustValue",1120, 2, 0, "0");
	/**
	 * adjustValue is the first value and adjust10Value the tenth; their ids run 1120 through 1129
	 * without a gap.
	 */
	public static final ShapeProperty adjust2Value= new ShapeProperty("adjust2Value", 1121, 3, 0, "0");
	public static final ShapeProperty adjust3Value= new ShapeProperty("adjust3Value", 1122, 3, 0, "0");
	public static final ShapeProperty adjust4Value= new ShapeProperty("adjust4Value", 1123, 3, 0, "0");
	public static final ShapeProperty adjust5Value= new ShapeProperty("adjust5Value", 1124, 3, 0, "0");
	public static final ShapeProperty adjust6Value= new ShapeProperty("adjust6Value", 1125, 3, 0, "0");
	public static final ShapeProperty adjust7Value= new ShapeProperty("adjust7Value", 1126, 3, 0, "0");
	public static final ShapeProperty adjust8Value= new ShapeProperty("adjust8Value", 1127, 3, 0, "0");
	public static final ShapeProperty adjust9Value= new ShapeProperty("adjust9Value", 1128, 3, 0, "0");
	public static final ShapeProperty adjust10Value= new ShapeProperty("adjust10Value", 1129, 3, 0, "0");
	//gm : ends
	
	//cp : starts
	// relativeChangePage, relativeFlipV and relativeFlipH are the change
	// in these parameters relative to the master.
	public static final ShapeProperty fRelChangePage		= new ShapeProperty("fRelChangePage",1130, 1, -1, "0");
	public static final ShapeProperty fRelFlipH			= new ShapeProperty("fRelFlipH",	1131, 1, 0, "0");	// is relative to the master
	public static final ShapeProperty fRelFlipV			= new ShapeProperty("fRelFlipV",	1132, 1, 0, "0");	// is relative to the master
	public static final ShapeProperty groupBottom		= new ShapeProperty("groupBottom",	1133, 2, 9, "20000");	// Child/group anchor for a group sp, these values are in the group's coordinate space
	/**
	 * Together with groupRight and groupBottom at 20000, the default group coordinate space runs
	 * from 0 to 20000 on both axes.
	 */
	public static final ShapeProperty groupLeft			= new ShapeProperty("groupLeft",	1134, 2, 9, "0");
	public static final ShapeProperty groupRight		= new ShapeProperty("groupRight",	1135, 2, 9, "20000");
	public static final ShapeProperty groupTop			= new ShapeProperty("groupTop",		1136, 2, 9, "0");
	// relBottom used as rel (top, bottom),((left,right))
	public static final ShapeProperty relBottom			= new ShapeProperty("relBottom",	1137, 2, 10, "1");
	/**
	 * With relTop at 0 and relBottom at 1, the defaults give a box from 0 to 1 on each axis.
	 */
	public static final ShapeProperty relLeft			= new ShapeProperty("relLeft",		1138, 2, 10, "0");
	public static final ShapeProperty relRight			= new ShapeProperty("relRight",		1139, 2, 10, "1");
	public static final ShapeProperty relRotation		= new ShapeProperty("relRotation",	1140, 2, -1, "0");
	public static final ShapeProperty relTop			= new ShapeProperty("relTop",		1141, 2, 10, "0");
	public static final ShapeProperty lidRegroup		= new ShapeProperty("lidRegroup",	1142, 3, -1, "0");
	//cp : ends
	
	//fs : starts
	public static final ShapeProperty fillType			= new ShapeProperty("fillType",			1143, 2, 2, "0");

	public static final ShapeProperty fillColor			= new ShapeProperty("fillColor",		1144, 2, 2, null);			// foreground fill color
	/**
	 * 65536 is 1.0 in 16.16, that is, full opacity.
	 */
	public static final ShapeProperty fillOpacity		= new ShapeProperty("fillOpacity",		1145, 2, 2, "65536");	// in 16.16
	/**
	 * Reuses defaultBackColor, as lineBackColor does below, so both back colours change together.
	 */
	public static final ShapeProperty fillBackColor		= new ShapeProperty("fillBackColor",	1146, 2, 2, defaultBackColor);		// Background fill color
	public static final ShapeProperty fillBackOpacity	= new ShapeProperty("fillBackOpacity",1147, 2, 2, null);	//  in 16.16
	// fillBlip is a BLIP PROPERTY value the blip to use as a fill pattern
	public static final ShapeProperty fillBlip			= new ShapeProperty("fillBlip",			1148, 4, -1, "0");
	// fillBlipName is a wide string
	public static final ShapeProperty fillBlipName		= new ShapeProperty("fillBlipName",		1149, 0, -1, "0");
	public static final ShapeProperty fillblipflags		= new ShapeProperty("fillblipflags",	1150, 2, -1, "0");	// blip flags (see MSOBLIPFLAGS)
	public static final ShapeProperty fillWidth			= new ShapeProperty("fillWidth",1151, 2, -1, "0");
	public static final ShapeProperty fillHeight		= new ShapeProperty("fillHeight",1152, 2, -1, "0");
	// defined in degrees with a fixed point low word (16.16)
	public static final ShapeProperty fillAngle			= new ShapeProperty("fillAngle",1153, 2, 2, "0");
	public static final ShapeProperty fillFocus			= new ShapeProperty("fillFocus",		1154, 2, 2, "0");
	public static final ShapeProperty fillToLeft		= new ShapeProperty("fillToLeft",		1155, 2, 2, "0");
	public static final ShapeProperty fillToTop			= new ShapeProperty("fillToTop",		1156, 2, 2,"0");
	public static final ShapeProperty fillToRight		= new ShapeProperty("fillToRight",		1157, 2, 2,"0");
	public static final ShapeProperty fillToBottom		= new ShapeProperty("fillToBottom",		1158, 2, 2, "0");
	// Shades/gradient colors
	public static final ShapeProperty fillShadeColors		= new ShapeProperty("fillShadeColors",1159, 5, 2, null);
	// Origin of the gradient fill
	public static final ShapeProperty fillOriginX		= new ShapeProperty("fillOriginX",		1160, 2, -1, "0");
	public static final ShapeProperty fillOriginY		= new ShapeProperty("fillOriginY",		1161, 2, -1, "0");
	// Origin of the shape fill
	public static final ShapeProperty fillShapeOriginX	= new ShapeProperty("fillShapeOriginX",	1162, 2, -1, "0");
	public static final ShapeProperty fillShapeOriginY	= new ShapeProperty("fillShapeOriginY",	1163, 2, -1, "0");
	public static final ShapeProperty fFilled			= new ShapeProperty("fFilled",		1164, 1, 2, null);
	public static final ShapeProperty fillCrMod			= new ShapeProperty("fillCrMod",	1165, 2, -1, null);
	public static final ShapeProperty fillDztype		= new ShapeProperty("fillDztype",	1166, 2, -1, "0");
	// This is a rectangle for filling the shape.  All coordinates are
	// expected to be in 16.16 fractional format relative to the shape
	//   anchor rectangle.
	public static final ShapeProperty fillRectBottom	= new ShapeProperty("fillRectBottom",1167, 2, -1, "0");
	public static final ShapeProperty fillRectLeft		= new ShapeProperty("fillRectLeft",1168, 2, -1, "0");
	public static final ShapeProperty fillRectRight		= new ShapeProperty("fillRectRight",1169, 2, -1, "0");
	public static final ShapeProperty fillRectTop		= new ShapeProperty("fillRectTop",1170, 2, -1, "0");
	public static final ShapeProperty fillShadePreset	= new ShapeProperty("fillShadePreset",	1172, 3, 2, "0");
	// MSOCSHADETYPE
	public static final ShapeProperty fillShadeType		= new ShapeProperty("fillShadeType",	1173, 2, 2, null);
	// Shape area should be filled. used on most shapes, except where
	// fill arg of sp API says not used  Default is TRUE
	public static final ShapeProperty fillShape			= new ShapeProperty("fillShape",1174, 1, 2, "1");
	// interpret rectangle of filling relative to shape or bounding box
	public static final ShapeProperty fillUseRect		= new ShapeProperty("fillUseRect",1175, 1, -1, "0");
	// Filled can be toggled by user
	public static final ShapeProperty fFillOK			= new ShapeProperty("fFillOK",1177, 1, -1, "1");
	public static final ShapeProperty fFillShadeShapeOK	= new ShapeProperty("fFillShadeShapeOK",1178, 1, -1, "0");

	// line fill properties
	public static final ShapeProperty lineColor			= new ShapeProperty("lineColor",1179, 2, 3, null);			// line fill color
	// Back color for a line drawing
	public static final ShapeProperty lineBackColor		= new ShapeProperty("lineBackColor",1180, 2, 3, defaultBackColor);
	public static final ShapeProperty lineType			= new ShapeProperty("lineType",1181, 2, 3,"0");
	// This is a blip if used for a line pattern
	public static final ShapeProperty lineFillBlip		= new ShapeProperty("lineFillBlip",1182, 4, -1, null);
	public static final ShapeProperty lineFillBlipFlags	= new ShapeProperty("lineFillBlipFlags",1183, 2, -1, "0");

	public static final ShapeProperty lineFillWidth		= new ShapeProperty("lineFillWidth",1184, 2, -1, "0");
	public static final ShapeProperty lineFillHeight	= new ShapeProperty("lineFillHeight",1185, 2, -1, "0");
	// 12700 means one point
	public static final ShapeProperty lineWidth			= new ShapeProperty("lineWidth",1186, 2, 3, "9525");
	/**
	 * The lineWidth default above, 9525, is 0.75 pt: 9525 / 12700 = 0.75.
	 */
	public static final ShapeProperty lineStyle			= new ShapeProperty("lineStyle",1187, 2, 3,"0");
	public static final ShapeProperty lineDashing 		= new ShapeProperty("lineDashing",1188, 2, 3, "0");
	public static final ShapeProperty lineStartArrowhead = new ShapeProperty("lineStartArrowhead",1189, 2, 3, "0");
	public static final ShapeProperty lineEndArrowhead	= new ShapeProperty("lineEndArrowhead",1190, 2, 3, "0");
	/**
	 * Start and end arrows share width and length defaults of "1", while both arrowhead types
	 * default to "0".
	 */
	public static final ShapeProperty lineStartArrowWidth = new ShapeProperty("lineStartArrowWidth",1191, 2, 3, "1");
	public static final ShapeProperty lineStartArrowLength = new ShapeProperty("lineStartArrowLength",1192, 2, 3, "1");
	public static final ShapeProperty lineEndArrowWidth	= new ShapeProperty("lineEndArrowWidth",1193, 2, 3, "1");
	public static final ShapeProperty lineEndArrowLength = new ShapeProperty("lineEndArrowLength",1194, 2, 3, "1");
	// Should a line be drawn?
	public static final ShapeProperty fLine				= new ShapeProperty("fLine",			1195, 1, 3, null);
	public static final ShapeProperty lineCrMod			= new ShapeProperty("lineCrMod",		1197, 2, -1, null);

	public static final ShapeProperty lineDashStyle		= new ShapeProperty("lineDashStyle",1198, 5, -1, null);						// pattern used to draw a dashed line!  Is null if line dashing  is a preset (e.g.  msoLineDotSys)
	public static final ShapeProperty lineEndCapStyle	= new ShapeProperty("lineEndCapStyle",1199, 2, 3, "2");
	public static final ShapeProperty lineFillBlipName	= new ShapeProperty("lineFillBlipName",1200, 0, -1,null);
	public static final ShapeProperty lineFillDztype	= new ShapeProperty("lineFillDztype",1201, 2, -1, "0");
	public static final ShapeProperty lineJoinStyle		= new ShapeProperty("lineJoinStyle",1203, 2, 3, "2");
	/**
	 * 524288 is 8 × 65536.
	 */
	public static final ShapeProperty lineMiterLimit	= new ShapeProperty("lineMiterLimit",1204, 2, 3, "524288");
	public static final ShapeProperty fLineOK			= new ShapeProperty("fLineOK",1205, 1, -1, "1");

	// shadow properties
	// shadow type ShadowType
	public static final ShapeProperty shadowType		= new ShapeProperty("shadowType",1206, 2, 4, "0");
	// shadow color: pure color
	public static final ShapeProperty shadowColor		= new ShapeProperty("shadowColor",1207, 2, 4, defaultShadowColor);
	// pure color
	public static final ShapeProperty shadowHighlight	= new ShapeProperty("shadowHighlight",1208, 2, 4, Integer.toString(new MSOColor(new Color(203, 203, 203)).value));
	// shadow opacity in 16.16
	public static final ShapeProperty shadowOpacity		= new ShapeProperty("shadowOpacity",1209, 2, 4, "65536");
	// offset shadow: xy offset
	public static final ShapeProperty shadowOffsetX		= new ShapeProperty("shadowOffsetX",1210, 2, 4, null);
	public static final ShapeProperty shadowOffsetY		= new ShapeProperty("shadowOffsetY",1211, 2, 4, null);
	// offset shadow: second offset.(exists to produce double shadows)
	public static final ShapeProperty shadowSecondOffsetX= new ShapeProperty("shadowSecondOffsetX",1212, 2, 4, null);
	public static final ShapeProperty shadowSecondOffsetY= new ShapeProperty("shadowSecondOffsetY",1213, 2, 4, null);
	//perspective shadow : matrix params
	public static final ShapeProperty shadowScaleXToX	= new ShapeProperty("shadowScaleXToX",1214, 2, 4, "65536");	
	/**
	 * shadowScaleXToX above and shadowScaleYToY below default to 65536, and both cross terms
	 * default to 0. Read as 16.16, like the perspective matrix further down, the default shadow
	 * matrix is the identity.
	 */
	public static final ShapeProperty shadowScaleYToX	= new ShapeProperty("shadowScaleYToX",1215, 2, 4, "0");	
	public static final ShapeProperty shadowScaleXToY	= new ShapeProperty("shadowScaleXToY",1216, 2, 4, "0");	
	public static final ShapeProperty shadowScaleYToY	= new ShapeProperty("shadowScaleYToY",1217, 2, 4, "65536");	
	public static final ShapeProperty shadowPerspectiveX= new ShapeProperty("shadowPerspectiveX",1218, 2, 4, "0");
	public static final ShapeProperty shadowPerspectiveY= new ShapeProperty("shadowPerspectiveY",1219, 2, 4, "0");
	// in signed 16.16 format 1== heavy, 0== no perspective
	public static final ShapeProperty shadowWeight		= new ShapeProperty("shadowWeight",1220, 2, -1, "32768");
	// shadow origin point for the center of the  shadow (0,0) means that the shadow is centered  on the shape (8,8) would be centered on the upper  left corner of the shape. in 16.16
	public static final ShapeProperty shadowOriginX		= new ShapeProperty("shadowOriginX",1221, 2, 4,"0");
	/**
	 * The shadowWeight default above, 32768, is 0.5 in signed 16.16, halfway between no
	 * perspective (0) and heavy (1).
	 */
	public static final ShapeProperty shadowOriginY		= new ShapeProperty("shadowOriginY",1222, 2, 4,"0");
	// Do we have a shadow?
	public static final ShapeProperty fShadow			= new ShapeProperty("fShadow",1223, 1, 4, "0");
	public static final ShapeProperty shadowCrMod		= new ShapeProperty("shadowCrMod",1224, 2, -1, null);
	// ShadowObscured is false if the shadow of the shape should  only be drawn outside (or inside) shape's area (like the way the shadows are drawn in PowerPoint). It should be  true if shadow should be drawn independently of the shape (default is false)
	public static final ShapeProperty fshadowObscured	= new ShapeProperty("fshadowObscured",1225, 1, -1, "0");
	public static final ShapeProperty fShadowOK			= new ShapeProperty("fShadowOK",1226, 1, 15, "1");	// Shadow can be toggled by user
	//fs: ends
	
	//3D properties
	public static final ShapeProperty c3DSpecularAmt 	= new ShapeProperty("c3DSpecularAmt",640, 2, 15, "0");				// in 16.16
	public static final ShapeProperty c3DDiffuseAmt 	= new ShapeProperty("c3DDiffuseAmt",641, 2, 15, "65536");				// in 16.16
	public static final ShapeProperty c3DShininess		= new ShapeProperty("c3DShininess",642, 3, 15, "5");				
	/**
	 * 12700 is the same figure the lineWidth comment gives for one point.
	 */
	public static final ShapeProperty c3DEdgeThickness 	= new ShapeProperty("c3DEdgeThickness",643, 2, 15, "12700");				
	public static final ShapeProperty c3DExtrudeForward = new ShapeProperty("c3DExtrudeForward",644, 2, 15, "0");		
	/**
	 * 457200 is 36 × 12700; forward extrusion defaults to 0.
	 */
	public static final ShapeProperty c3DExtrudeBackward= new ShapeProperty("c3DExtrudeBackward",645, 2, 15, "457200");	
	public static final ShapeProperty c3DExtrusionColor = new ShapeProperty("c3DExtrusionColor",647, 2, 15, null);
	public static final ShapeProperty f3D 				= new ShapeProperty("f3D",700, 1, 15, "0");				// extrude and bevel? (single bit)
	public static final ShapeProperty fc3DMetallic 		= new ShapeProperty("fc3DMetallic",701, 1, 15, "0");
	public static final ShapeProperty fc3DUseExtrusionColor 		= new ShapeProperty("fc3DUseExtrusionColor",702, 1, 15, "0");
	public static final ShapeProperty fc3DLightFace 	= new ShapeProperty("fc3DLightFace",703, 1, 15, "1");
	// in 65536ths of a degree
	public static final ShapeProperty c3DYRotationAngle = new ShapeProperty("c3DYRotationAngle",704, 2, 15, "0");
	// in 65536ths of a degree
	public static final ShapeProperty c3DXRotationAngle = new ShapeProperty("c3DXRotationAngle",705, 2, 15, "0");
	/**
	 * The default rotation axis (100, 0, 0) lies along X.
	 */
	public static final ShapeProperty c3DRotationAxisX	= new ShapeProperty("c3DRotationAxisX",706, 3, 15, "100");
	public static final ShapeProperty c3DRotationAxisY	= new ShapeProperty("c3DRotationAxisY",707, 3, 15, "0");
	public static final ShapeProperty c3DRotationAxisZ	= new ShapeProperty("c3DRotationAxisZ",708, 3, 15, "0");
	// 65536ths of a degree
	public static final ShapeProperty c3DRotationAngle 	= new ShapeProperty("c3DRotationAngle",709, 2, 15, "0");				
	// center of rotation is automatically on shape
	public static final ShapeProperty fC3DRotationCenterAuto = new ShapeProperty("fC3DRotationCenterAuto",764, 1, 15, "0");
	// point relative to center of shape in points
	// as a fixed-point 16.16 value
	public static final ShapeProperty c3DRotationCenterX= new ShapeProperty("c3DRotationCenterX",710, 2, 15, "0");
	// as a fixed-point 16.16 value
	public static final ShapeProperty c3DRotationCenterY= new ShapeProperty("c3DRotationCenterY",711, 2, 15,"0");	
	// as a fixed-point 16.16 value
	public static final ShapeProperty c3DRotationCenterZ= new ShapeProperty("c3DRotationCenterZ",712, 2, 15,"0");	
	public static final ShapeProperty c3DRenderMode		= new ShapeProperty("c3DRenderMode",713, 3, 15, null);
	// absolute # of points in local coordinate system, Z is forward
	public static final ShapeProperty c3DXViewpoint		= new ShapeProperty("c3DXViewpoint",715, 2, 15,"1250000");		
	// absolute # of points in local coordinate system, Z is forward
	public static final ShapeProperty c3DYViewpoint		= new ShapeProperty("c3DYViewpoint",716, 2, 15,"-1250000");
	
	public static final ShapeProperty c3DZViewpoint = new ShapeProperty("c3DZViewpoint",717, 2, 15,"9000000");
	// parameters to use for an oblique parallelogram or orthogonal views
	public static final ShapeProperty c3DOriginX		= new ShapeProperty("c3DOriginX",718, 2, 15, "32768");
	/**
	 * 32768 and -32768 are 0.5 and -0.5 when read as 16.16.
	 */
	public static final ShapeProperty c3DOriginY		= new ShapeProperty("c3DOriginY",719, 2, 15, "-32768");			
	// defined in degrees with a fixed point low word (16.16)
	public static final ShapeProperty c3DSkewAngle= new ShapeProperty("c3DSkewAngle",720, 2, 15, "-8847360");
	/**
	 * The c3DSkewAngle default above, -8847360, is -135 × 65536, so -135 degrees in 16.16.
	 */
	public static final ShapeProperty c3DSkewAmount = new ShapeProperty("c3DSkewAmount",721, 3, 15,"50");	
	
	// ambient light level
	public static final ShapeProperty c3DAmbientIntensity= new ShapeProperty("c3DAmbientIntensity",722, 2, 15,"20000");
	
	/**
	 * The key light defaults to (50000, 0, 10000). The fill light below defaults to (-50000, 0,
	 * 10000), its mirror in X, and both lights default to an intensity of 38000.
	 */
	public static final ShapeProperty c3DKeyX = new ShapeProperty("c3DKeyX",723, 3, 15,"50000");		
	public static final ShapeProperty c3DKeyY= new ShapeProperty("c3DKeyY",724, 3, 15,"0");			
	public static final ShapeProperty c3DKeyZ= new ShapeProperty("c3DKeyZ",725, 3, 15,"10000");	
	public static final ShapeProperty c3DKeyIntensity= new ShapeProperty("c3DKeyIntensity",726, 2, 15,"38000");
	public static final ShapeProperty c3DFillX= new ShapeProperty("c3DFillX",727, 3, 15,"-50000");						
	public static final ShapeProperty c3DFillY= new ShapeProperty("c3DFillY",728, 3, 15,"0");					
	public static final ShapeProperty c3DFillZ= new ShapeProperty("c3DFillZ",729, 3, 15,"10000");	
	
	public static final ShapeProperty c3DFillIntensity= new ShapeProperty("c3DFillIntensity",730, 2, 15,"38000");	
	
	// Is the bevel parellel or perspective?
	public static final ShapeProperty fc3DParallel= new ShapeProperty("fc3DParallel",765, 1, 15,"1");	
	public static final ShapeProperty fc3DKeyHarsh= new ShapeProperty("fc3DKeyHarsh",766, 1, 15,"1");		
	// Should the fill be harsh or dissolved?
	public static final ShapeProperty fc3DFillHarsh= new ShapeProperty("fc3DFillHarsh",767, 1, 15,"0");	
	
	
	public static final ShapeProperty c3DCrMod= new ShapeProperty("c3DCrMod",648, 2, 15, null);					// pure color for the 3D appearance
	public static final ShapeProperty c3DTolerance= new ShapeProperty("c3DTolerance",714, 2, 15,"30000");	
	
	/**
	 * Id 379, like fPerspective's 639 and the 600s and 700s in this block, lies outside the
	 * 1000-and-up run used elsewhere.
	 */
	public static final ShapeProperty f3DOK= new ShapeProperty("f3DOK",379, 1, 15,"1");					// 3D can be toggled by user
	public static final ShapeProperty fc3DConstrainRotation = new ShapeProperty("fc3DConstrainRotation",763, 1, 15, "1");
	
// Fixed point offset shift along the X and Y axes
	public static final ShapeProperty perspectiveOffsetX = new ShapeProperty("perspectiveOffsetX",1272, 2, -1, "0");
	public static final ShapeProperty perspectiveOffsetY = new ShapeProperty("perspectiveOffsetY",1273, 2, -1, "0");

// Fixed 16.16 point number. Origin relative to top-left corner of shape
	public static final ShapeProperty perspectiveOriginX = new ShapeProperty("perspectiveOriginX",1274, 2, -1, "32768");
	/**
	 * Both origin defaults are 32768, which is 0.5 in 16.16.
	 */
	public static final ShapeProperty perspectiveOriginY = new ShapeProperty("perspectiveOriginY",1275, 2, -1, "32768");

// Fixed 16.16 Perspective value (specifies the distance from the origin)
	public static final ShapeProperty perspectivePerspectiveX = new ShapeProperty("perspectivePerspectiveX",1276, 2, -1, "0");
	public static final ShapeProperty perspectivePerspectiveY = new ShapeProperty("perspectivePerspectiveY",1277, 2, -1, "0");

// Fixed 16.16 matrix of scaling transforms
	public static final ShapeProperty perspectiveScaleXToX = new ShapeProperty("perspectiveScaleXToX",1278, 2, -1, "65536");
	/**
	 * perspectiveScaleXToX and perspectiveScaleYToY default to 65536 and both cross terms to 0, so
	 * the default matrix is the 16.16 identity.
	 */
	public static final ShapeProperty perspectiveScaleXToY = new ShapeProperty("perspectiveScaleXToY",1279, 2, -1, "0");
	public static final ShapeProperty perspectiveScaleYToX = new ShapeProperty("perspectiveScaleYToX",1280, 2, -1, "0");
	public static final ShapeProperty perspectiveScaleYToY = new ShapeProperty("perspectiveScaleYToY",1281, 2, -1, "65536");

	public static final ShapeProperty perspectiveType 	= new ShapeProperty("perspectiveType",1282, 2, -1, "1");						// MSOShadowType Value
	public static final ShapeProperty perspectiveWeight = new ShapeProperty("perspectiveWeight",1283, 2, -1, "256");
	
	public static final ShapeProperty fPerspective = new ShapeProperty("fPerspective",639, 1, 15,null);

	//callout : starts
	public static final ShapeProperty spcot = new ShapeProperty("spcot",1285, 2, -1, "3");							// type of callout
	public static final ShapeProperty dxyCalloutGap = new ShapeProperty("dxyCalloutGap",1286, 2, -1, "76200");	// distance from box to first point
	public static final ShapeProperty spcoa = new ShapeProperty("spcoa",1287, 2, -1, "1");							// callout angle
	public static final ShapeProperty spcod = new ShapeProperty("spcod",1288, 2, -1, "3");							// callout drop type
	public static final ShapeProperty dxyCalloutDropSpecified = new ShapeProperty("dxyCalloutDropSpecified",1289, 2, -1, "114300");
	public static final ShapeProperty dxyCalloutLengthSpecified = new ShapeProperty("dxyCalloutLengthSpecified",1290, 2, -1, "0");
	public static final ShapeProperty fCallout = new ShapeProperty("fCallout",1291, 1, -1, "0");
	public static final ShapeProperty fCalloutAccentBar = new ShapeProperty("fCalloutAccentBar",1292, 1, -1, "0");
	public static final ShapeProperty fCalloutTextBorder = new ShapeProperty("fCalloutTextBorder",1293, 1, -1, "1");
	public static final ShapeProperty fCalloutDropAuto = new ShapeProperty("fCalloutDropAuto",1294, 1, -1, "0");
	public static final ShapeProperty fCalloutLengthSpecified = new ShapeProperty("fCalloutLengthSpecified",1295, 1, -1, "0");
	public static final ShapeProperty fCalloutMinusX = new ShapeProperty("fCalloutMinusX",1296, 1, -1, "0");
	public static final ShapeProperty fCalloutMinusY = new ShapeProperty("fCalloutMinusY",1297, 1, -1, "0");
	public static final ShapeProperty cxk = new ShapeProperty("cxk",1299, 2, -1, "1");					// the connection point type
	public static final ShapeProperty cxstyle = new ShapeProperty("cxstyle",1300, 2, -1, "3");			// the type of connector
	public static final ShapeProperty bWMode = new ShapeProperty("bWMode",1301, 2, -1, "1");
	public static final ShapeProperty bWModeBW = new ShapeProperty("bWModeBW",774, 2, 15, "1");// MSOBWMode Value Black and white mode in black and white view
	public static final ShapeProperty bWModePureBW = new ShapeProperty("bWModePureBW",773, 2, 15, "1");// MSOBWMode Value Black and white mode for pure black and white view

	public static final ShapeProperty fPseudoInline = new ShapeProperty("fPseudoInline",1304, 1, 11, "0");
	/**
	 * Like fChangePage, this passes no fourth int, so another constructor overload is used.
	 */
	public static final ShapeProperty dgmt = new ShapeProperty("dgmt",1305, 1, null);		// diagram type - mso_dgmt
	//callout : ends
	
//added properties
	public static final ShapeProperty glowColor = new ShapeProperty("glowColor",1307, 2, 16, Integer.toString(new MSOColor(new Color(0x7de63c)).value));
//Specifies the color for the glow effect
	public static final ShapeProperty glowRadius = new ShapeProperty("glowRadius",1308, 3, 16, "0");
//Specifies the radius in the glow properties
	public static final ShapeProperty glowOpacity = new ShapeProperty("glowOpacity",1309, 2, 16, "1");
    /**
     * Further down, reflectionEndPosition, reflectionFadeDirection and reflectionStartAlpha pass
     * int defaults, and reflectionRotateWithShape passes a boolean. Those calls bind to
     * ShapeProperty constructor overloads other than the String one used here.
     */
    public static final ShapeProperty innerShadowBlurRadius= new ShapeProperty("innerShadowBlurRadius",1311, 3, 17, "0");

//Specifies the blur's radius in inner shadows
    public static final ShapeProperty innerShadowDirection = new ShapeProperty("innerShadowDirection",1312, 2, 17, "0");
//Specifies the direction of inner shadows
    public static final ShapeProperty innerShadowDistance = new ShapeProperty("innerShadowDistance",1313, 3, 17, "0");
//Specifies the distance of the inner shadows
    public static final ShapeProperty innerShadowColor = new ShapeProperty("innerShadowColor",1314, 2, 17, Integer.toString(new MSOColor(new Color(0x808080)).value));
//Specifies the color of the inner shadows.
    public static final ShapeProperty innerShadowOpacity = new ShapeProperty("innerShadowOpacity",1315, 2, 17, "1");
//Specifies the opacity of the inner shadow

    public static final ShapeProperty reflectionRadius = new ShapeProperty("reflectionRadius",1317, 3, 18, "0");
//Specifies the radius of blur to apply to the shadow
    public static final ShapeProperty reflectionAlignment = new ShapeProperty("reflectionAlignment",1318, 0, 18, "b");
//Specifies the alignment of the shadow relative to the object
    public static final ShapeProperty reflectionDirection = new ShapeProperty("reflectionDirection",1319, 2, 18, "0");
//Specifies the direction relative to the object to use to shift the shadow from the object
    public static final ShapeProperty reflectionDistance = new ShapeProperty("reflectionDistance",1320, 3, 18, "0");
//Specifies the distance to use for the reflection
    public static final ShapeProperty reflectionEndAlpha = new ShapeProperty("reflectionEndAlpha",1321, 2, 18, "0");
//Specifies the alpha value at the end of the reflection
    public static final ShapeProperty reflectionEndPosition = new ShapeProperty("reflectionEndPosition",1322, 2, 18, 100000);
//Specifies the position to stop the alpha shift used for the reflection
    public static final ShapeProperty reflectionFadeDirection = new ShapeProperty("reflectionFadeDirection",1323, 2, 18, 5400000);
//Specifies the direction of the alpha fade used to
//fade the reflection
    public static final ShapeProperty reflectionHorizontalSkew = new ShapeProperty("reflectionHorizontalSkew",1324, 2, 18, "0");
//Specifies how much to skew the reflection in the horizontal direction
    public static final ShapeProperty reflectionVerticalSkew = new ShapeProperty("reflectionVerticalSkew",1325, 2, 18, "0");
//Specifies how much to skew the reflection in the vertical direction
    public static final ShapeProperty reflectionRotateWithShape = new ShapeProperty("reflectionRotateWithShape",1326, 1, 18, true);
//Specifies whether the reflection moves/rotates with the shape
    public static final ShapeProperty reflectionStartAlpha = new ShapeProperty("reflectionStartAlpha",1327, 2, 18, 100000);
//Specifies the alpha value at the start of the reflection
    public static final ShapeProperty reflectionStartPosition = new ShapeProperty("reflectionStartPosition",1328, 2, 18, "0");
//Specifies the position to start the alpha shift to
//use for the reflection
    public static final ShapeProperty reflectionHorizontalRatio = new ShapeProperty("reflectionHorizontalRatio",1329, 2, 18, "0");
//Specifies how much to stretch the reflection in the horizontal direction
    public static final ShapeProperty reflectionVerticalRatio = new ShapeProperty("reflectionVerticalRatio",1330, 2, 18, "0");
//Specifies how much to stretch the reflection in the vertical direction
    public static final ShapeProperty softEdgesRadius = new ShapeProperty("softEdgesRadius",1332, 3, 19, "0");
//Specifies the bluriness of the edges

	public static final ShapeProperty effectExtentX = new ShapeProperty("effectExtentX",1333, 2, 11, "0");
	public static final ShapeProperty effectExtentY = new ShapeProperty("effectExtentY",1334, 2, 11, "0");
	public static final ShapeProperty effectExtentWidth = new ShapeProperty("effectExtentWidth",1335, 2, 11, "0");
	public static final ShapeProperty effectExtentHeight = new ShapeProperty("effectExtentHeight",1336, 2, 11, "0");
}
