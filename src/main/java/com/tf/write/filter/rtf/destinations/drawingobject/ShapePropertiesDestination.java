/*
 * Builds an AutoShape from a shape-properties group. Control words set position, anchor, shape
 * type, line flags and text settings. Value words set colour channels, bounds, compound line type
 * and arrow sizes. Formats come from a ShapeFormatBuilder wrapped around the new shape, with each
 * format cached in a field, so writes here change the builder. Colour channels are held separately
 * and combined into fill, secondary fill and line colours only on close, so the order of channels
 * in the input does not matter.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.util.UnitConverter;

import java.awt.Color;

public final class ShapePropertiesDestination extends AbstractDestination implements DrawingObjectHost{

	
	/**
	 * Each format field points at the builder's own object, assigned in the constructor.
	 */
	private FillFormat fillFormat = null;
	private LineFormat lineFormat = null;
	private TextFormat textFormat = null;
	private RectangularBounds bounds = null;
	private PositionFormat positionFormat = null;
	private ExtraFormat extraFormat = null;

	/** 색상 정보 임시 저장용. */
    private int foreRed = 0;
    /**
     * Like foreRed, each channel defaults to 0, so a colour with no channels given becomes black
     * on close.
     */
    private int foreGreen = 0;
    private int foreBlue = 0;
    private int backRed = 0;
    private int backGreen = 0;
    private int backBlue = 0;
    private int lineRed = 0;
    private int lineGreen = 0;
    private int lineBlue = 0;
	/** 쉐입의 정보를 담고있는 shape객체 */
	private AutoShape shape;
	private ShapeDestination parent;
	private ShapeFormatBuilder holder; 
	
	/** ShapePropertiesDestination 생성자입니다. */
	public ShapePropertiesDestination(RTFReader reader, ShapeDestination parent) {
		super(reader);
		this.parent = parent;
		this.shape = new AutoShape();
		this.holder = new ShapeFormatBuilder(shape);
		
		// These fields alias the builder's formats, so a change through either is the same change.
		this.fillFormat = holder.fillFormat;
		this.lineFormat= holder.lineFormat;
		this.textFormat = holder.textFormat;
		this.bounds = holder.bounds;
		this.positionFormat = holder.positionFormat;
		this.extraFormat = holder.extraFormat;
	}

	@Override
	public ShapeFormatBuilder getBuilder() {
		return holder;
	}
	
	/**
	 * VML text boxes are ignored by this host.
	 */
	@Override
	public void setVml(TextBox vmlProps) {
	}
	
	/** control word 처리 */
	@Override
	public boolean handleControl(ControlToken ct) {
		boolean handled = true;

		switch (ct.getControlCode()) {
			case 306:
				positionFormat.setTop(2);
				break;
			case 307:
				positionFormat.setTop(0);
				break;
			case 308:
				positionFormat.setTop(1);
				break;

			case 309:
				positionFormat.setBottom(0);
				break;
			case 310:
				positionFormat.setBottom(1);
				break;
			case 311:
				positionFormat.setBottom(2);
				break;

			case 317:
				extraFormat.setAnchorLock(true);
				break;
			case 324:
				// The type check only feeds the debug trace when the shape is not already type 20.
				// The stroke flag is set either way.
				if (shape.getShapeType() == 20) {
					//the holder must already be a line
				} else {
					DebugLog.checkMessageTrace(DebugLog.DEBUG == false, "shape line type이 아닙니다.", true);
				}
				lineFormat.setStrokeFlag(1);
				break;
				
			case 326:
				// Type codes overwrite one another, so the last one read wins.
				shape.setShapeType(19);
				break;
			case 333:
				shape.setShapeType(41);
				break;
			case 353:
				shape.setShapeType(3);
				break;
			case 367:
				shape.setShapeType(20);
				break;
			case 385:
				shape.setShapeType(1);
				break;
			case 386:
				shape.setShapeType(2);
				break;
			case 391:
				shape.setShapeType(202);
				break;
				
			// Same type 20 check as code 324, after which the line fill style is set.
			case 331:
				if (shape.getShapeType() == 20) {
					//the holder must already be a line
				} else {
					DebugLog.checkMessageTrace(DebugLog.DEBUG == false, "shape line type이 아닙니다.", true);
				}
				lineFormat.setFillStyle(1);
				break;

			// Codes 390 and 394 to 397 each set a different intValueJ on the text format; for
			// example, 394 sets 0.
			case 390:
				textFormat.setIntValueJ(2);
				break;
			case 394:
				textFormat.setIntValueJ(0);
				break;
			case 395:
				textFormat.setIntValueJ(4);
				break;
			case 396:
				textFormat.setIntValueJ(3);
				break;
			case 397:
				textFormat.setIntValueJ(1);
				break;
				
			case 393:
				// Text in this sub-group is parsed with this destination as its host and then
				// discarded.
				IgnoreTextDestination text = new IgnoreTextDestination(reader, this);
				reader.pushDestination(text);
				break;
				
			default:
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public boolean handleControlValue(ControlToken ct, int val) {
		boolean handled = true;

		switch (ct.getControlCode()) {
			/**  전경 색상  */
			case 362 :
				// Colour channels are only stored here; onLastClose combines them.
				foreRed = val;
				break;
			case 361 :
				foreGreen = val;
				break;
			case 360 :
				foreBlue = val;
				break;
			/**  배경 색상  */
			case 357 :
				backRed = val;
				break;
			case 356 :
				backGreen = val;
				break;
			case 355 :
				backBlue = val;
				break;
			/**  라인 색상  */
			case 370 :
				lineRed = val;
				break;
			case 369 :
				lineGreen = val;
				break;
			case 368 :
				lineBlue = val;
				break;
				
			/** 쉐입 X 위치 */
			case 398:
				// Position and size are stored as given, unlike the content destination, which
				// derives width and height from edges.
				bounds.setX(val);
				break;
			/** 쉐입 Y 위치 */
			case 400:
				bounds.setY(val);
				break;

			/** 쉐입 박스 가로 길이  */
			case 399:
				bounds.setWidth(val);
				break;			
			/** 쉐입 박스 세로 길이  */
			case 401:
				bounds.setHeight(val);
				break;
						
			/**  선 유형  */
			case 379:
				lineFormat.setCompoundType(val);
				break;
				
			/** end arrow length */
			case 323:
				// Values 1, 2 and 3 map to 0, 1 and 2; for example, 2 gives 1. Any other value is
				// traced and reported as unhandled, and the length is left unchanged.
				int endLength = 0;
				if (val == 1) {
					endLength = 0;
				} else if (val == 2) {
					endLength = 1;
				} else if (val == 3) {
					endLength = 2;
				} else {
					DebugLog.checkMessageTrace(
						DebugLog.DEBUG == false,
						"shape line end arrow length의 값이 잘못되었습니다. (parameter : " + val + ")",
						true);
					handled = false;
					break;
				}
				lineFormat.setEndArrowLength(endLength);
				break;
			/** end arrow width */
			case 325:
				// Same 1-to-3 onto 0-to-2 mapping, applied to the end arrow width.
				int en = 0;
				if (val == 1) {
					en = 0;
				} else if (val == 2) {
					en = 1;
				} else if (val == 3) {
					en = 2;
				} else {
					DebugLog.checkMessageTrace(
						DebugLog.DEBUG == false,
						"shape line end width 값이 잘못되었습니다. (parameter : " + val + ")",
						true);
					handled = false;
					break;
				}
				lineFormat.setEndArrowWidth(en);
				break;
			
			/** begin arrow length */
			case 330:
				// Same mapping, applied to the begin arrow length.
				int begin_length = 0;
				if (val == 1) {
					begin_length = 0;
				} else if (val == 2) {
					begin_length = 1;
				} else if (val == 3) {
					begin_length = 2;
				} else {
					DebugLog.checkMessageTrace(
						DebugLog.DEBUG == false,
						"shape line start arrow length의 값이 잘못되었습니다. (parameter : " + val + ")",
						true);
					handled = false;
					break;
				}
				lineFormat.setBeginArrowLength(begin_length);
				break;
			/** begin arrow width */
			case 332:
				// Same mapping, applied to the begin arrow width. Out-of-range values are likewise
				// left unhandled.
				int begin_width = 0;
				if (val == 1) {
					begin_width = 0;
				} else if (val == 2) {
					begin_width = 1;
				} else if (val == 3) {
					begin_width = 2;
				} else {
					DebugLog.checkMessageTrace(
						DebugLog.DEBUG == false,
						"shape line end width 값이 잘못되었습니다. (parameter : " + val + ")",
						true);
					handled = false;
					break;
				}
				lineFormat.setBeginArrowWidth(begin_width);
				break;

			default:
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public ShapeDestination getDestination() {
		return parent;
	}
	
	@Override
	public void onLastClose(){
		// java.awt.Color throws IllegalArgumentException when a channel is outside 0 to 255, so
		// such values fail here. For example, red 255, green 0 and blue 0 give pure red.
		fillFormat.setColor(new MSOColor(new Color(foreRed, foreGreen, foreBlue)));
		fillFormat.setSecondaryColor(new MSOColor(new Color(backRed, backGreen, backBlue)));
		lineFormat.setColor(new MSOColor(new Color(lineRed, lineGreen, lineBlue)));
	} 
}
