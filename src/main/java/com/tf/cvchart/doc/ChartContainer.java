package com.tf.cvchart.doc;

import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingLayer;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.spreadsheet.doc.BiffRecordTemplate;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.filter.PtgConverter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * {@link ShapeContainer} of Chart Shape. 
 */
public class ChartContainer implements DrawingLayer {

	/** shape for manipulate */
	private IShape shape;
	
	/** buffer for drawing */
	private byte[] buffer;
	
	/** sheet index */
	private int sheetIndex;
	
	/** write position in the buffer */
	private int writePos;
	
	/** parent */
	private DrawingModel owner;

	/** chart record. */
	private ChartDataStore dataStore;
	
	/** constructor */
	public ChartContainer() {
		// The no-argument constructor creates only the shape list and the solver. Buffer, owner
		// and data store stay null, so writeBytes, colorAt, setSheetData, getId and getType need
		// the two-argument constructor.
		this.shapeRange = new ShapeRange();
		this.solverContainer = new SolverContainer();
	}
	
	/** constructor */
	private ChartContainer(int size) {
		// The assertion runs only with assertions enabled. Without it, a negative size fails at
		// the allocation with NegativeArraySizeException, and zero gives an empty buffer.
		assert size > 0 : "wrong buffer size: "+size;
		
		this.buffer = new byte[size];
		
		this.shapeRange = new ShapeRange();
		this.solverContainer = new SolverContainer();
	}
	
	/** constructor */
	public ChartContainer(DrawingModel owner, int size) {
		this(size);
		
		this.owner = owner;
		
		// The data store is created only here, so setSheetData and getDataStore depend on this
		// constructor path.
		this.dataStore = new ChartDataStore();		
	}

	//========================================================================================
	// implements ShapeContainer
	//========================================================================================

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final IShape findShape(int shapeType, boolean flag, boolean root) {
		
		// Nothing is searched here. Each call builds a new CVAutoShape of the requested type, tied
		// to this container, and flag and root play no part.
		IShape shape = new CVAutoShape();
		shape.setShapeType(shapeType);
		shape.setContainer(this);
		
		// Type 202 is the only type created with rotation turned off. Every other type keeps the
		// shape's default.
		if (shapeType == 202) {
			((DefaultShape) shape).setRotateOK(false);
		}
		
		return shape;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final IShape findShapeById(long shapeId) {
		
        IShape shape = null;
		// The search is depth first in list order, and the first match wins. A nested container's
		// own ID is never compared, only the shapes inside it. Returns null when nothing matches.
		for (int i = 0; i < shapeRange.size() ; i++) {
			shape = shapeRange.takeAt(i);
			
            if (shape instanceof ShapeContainer) {
                IShape foundShape = ((ShapeContainer) shape).findShapeById(shapeId);
                if (foundShape != null) {
                    return foundShape;
                }
            } else if (shape.getShapeID() == shapeId) {
                return shape;
            }
		}
		
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final Bounds findShapesInRect(Rectangle rect) {
		throw new RuntimeException();
	}
	
	//========================================================================================
	// public method
	//========================================================================================
	
	/**
	 * set Container BiffRecordTemplate.
	 * @param record sheet record
	 */
	public final void setSheetData(int sheetIndex, BiffRecordTemplate record) {
		// The last call sets getSheetIndex. The record is stored under the same index and replaces
		// any earlier record for that sheet.
		this.sheetIndex = sheetIndex;
		this.dataStore.putData(sheetIndex, record);
	}
	
	/**
	 * add chart shape.
	 * @param shape parent shape
	 */
	public final void addShape(IShape shape) {
		// Only one parent shape is kept, and a later call replaces it. The shape is not put into
		// getShapes.
		this.shape = shape;
	}

	/** Appends length bytes of the stream, skipping its 4-byte header, at the current write position. */
	public final void writeBytes(byte[] biffStream, int writePosition, int length) {
		// Copying starts at offset 4 of the stream and goes to the running writePos. The buffer
		// needs room for writePos + length bytes, or System.arraycopy throws
		// IndexOutOfBoundsException. Example: two calls of length 10 leave writePos at 20.
		System.arraycopy(biffStream, 4, buffer, writePos, length);
		writePos += length;
	}

	/** Return the buffer. */
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final byte[] getBuffer() {
		// This returns the live array, so writes by callers change the container's content.
		return buffer;
	}
	
	/**
	 * color index to {@link Color}
	 * @param colIndex color index
	 * @return color
	 */
	public final Color colorAt(int colIndex) {
		// theme color가 있다면 theme color를 구한다.
		if (((SpreadsheetDocument)owner).theme != null) {
			// A theme color takes precedence. The palette is used when there is no theme or the
			// scheme has no color for the index. The owner must be a SpreadsheetDocument, or the
			// cast throws ClassCastException.
			MSOColor msoColor = ((SpreadsheetDocument)owner).theme.getColorScheme().getColor(colIndex);
			if(msoColor != null) {
				return msoColor.toColorWithAlpha(shape, 255);
			}
		}
		
		// The index is passed through PtgConverter.toBiffByte before the palette lookup.
		return ((SpreadsheetDocument)owner)
				.getCellFormat().getPaletteColor(PtgConverter.toBiffByte(colIndex));
	}
	
	/**
	 * get sheet index.
	 */
	public final int getSheetIndex() {
		return sheetIndex;
	}
	
	//========================================================================================
	//
	//========================================================================================

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final DrawingModel getPage() {
		return owner;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final IShape getParentShape() {
		return shape;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ShapeList getShapes() {
		return shapeRange;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final SolverContainer getSolverContainer() {
		return solverContainer;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getId() {
		// Drawings are numbered from 1 in sheet order, as Sheet.getId does.
		return sheetIndex + 1;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getType() {
		// The next shape id in this container's cluster of the owner's id map.
		return owner.getIdMap().nextShapeId(this);
	}
	
	/**
	 * Chart data-store.
	 * @return data store
	 */
	public final ChartDataStore getDataStore() {
		return dataStore;
	}
	
	/** shapes of this container */
	private ShapeList shapeRange;
	
	/** solver */
	private SolverContainer solverContainer;
}
