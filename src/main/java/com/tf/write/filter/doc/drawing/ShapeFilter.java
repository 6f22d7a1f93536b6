/*
 * Builds drawing shapes for a Word document and adds each one to the drawing layer at
 * drawingIndex. readDrawingRecords parses a byte range of drawing records, using ShapeConverter
 * through a ShapeTreeBuilder. createShape and createPictureShape make a type 75 shape sized from
 * PictureData, with its image taken from a linked file or from a byte range of the document. The
 * last shape built is kept in shape, which getShape returns and which loadBlip receives when a BSE
 * record is read. Images are stored in the model's picture table.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PictureTable;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.ShapeTreeBuilder;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.PackedRange;
import com.tf.write.filter.doc.structure.PictureData;
import com.tf.write.filter.drawing.PictureCache;
import com.tf.write.filter.drawing.ResourceLoader;
import com.tf.write.filter.drawing.ShapeLayer;
import com.tf.write.model.struct.BinaryReader;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * document에서 Shape에 대한 Attribute를 관리하는 클래스.
 *
 */
public final class ShapeFilter {

	/**
	 * 읽고 쓸때 사용하는 instance
	 */
	private IShape shape;
	
	/**
	 * document context
	 */
	private WordDoc context;
	
	/**
	 * drawing shape에서 사용할 index
	 */
    private int drawingIndex;
    
    /**
     * 경로
     */
    private String basePath;
    
    private static AtomicInteger idCounter = new AtomicInteger(0);

    /**
	 * {@link ShapeFilter}를 생성하고 임시 경로를 초기화.
	 * 
	 * @param context
	 * @param drawingIndex
	 */
    public ShapeFilter(WordDoc context, int drawingIndex) {
        this.context = context;
        this.drawingIndex = drawingIndex;
        this.basePath = context.getDocumentSession().getTransientPath() + File.separatorChar;
    }
    
    /**
     * @param pictureTable 임의의 PictureTable
     * @param imageId Picture의 index;
     * @param container foPP레코드
     */
    private static void loadBlip(PictureTable pictureTable, int imageId, RoBinary container,
                                int blockStart, int blockLength, ShapeTreeBuilder treeBuilder, DocumentSession session, IShape shape) throws IOException {

		// The slice [blockStart, blockStart + blockLength) of container holds one whole BSE
		// record, header included, so the reader starts at its first byte.
		RoBinary uriBlock = new PartialRoBinary(container, blockStart, blockLength);
		InputStream stream = null;

		try {
			stream = uriBlock.openStream();
			MsofbtBSE bitmap = (MsofbtBSE) new RecordReader(stream,
					uriBlock, session).readNextRecord();
			MsofbtBlip blip = bitmap._blip;

			// When the BSE carries no embedded blip, foDelay gives the blip's offset inside the
			// same block, and bitmap.size gives its length.
			if (blip == null) {
				int offset = (int) bitmap.foDelay;
				blip = treeBuilder.readBlip(new PartialRoBinary(uriBlock, offset,
						(int) bitmap.size), bitmap);
			}

			if (blip != null) {
				RoBinary image = blip.getImage();
				// Images are matched by MD4 digest. A negative key means no equal image exists, so
				// the image is written under imageId; otherwise the shape's blip id points at the
				// existing key and no duplicate is stored.
				int key = PictureCache.indexOfEqualImage(image.getMd4(true), pictureTable);
				if(key < 0) {
					pictureTable.writePicture(imageId, blip.getBlipType(), image, 0);
				} else {
					BlipFormat blipFormat = shape.getBlipFormat();
					// A null or constant BlipFormat is replaced by a new BlipFormat(false)
					// attached to the shape before the id is set.
					if(blipFormat == null || blipFormat.isConstant()) {
						blipFormat = new BlipFormat(false);
						shape.setBlipFormat(blipFormat);
					}
					blipFormat.setBlipId(key);
				}
			}
		} catch (IOException e) {
			// Read errors are logged and not rethrown, and the finally block still closes the
			// stream.
			TFLog.e(TFLog.Category.FILTER, e.getMessage(), e);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

    
    public final IShape getShape() {
    	return shape;
    }

    /**
     * 
     * @param size the size of drawing records.
     * @param offset the start offset of drawing records.
     * @param pictureData
     */
    public final void readDrawingRecords(int size, int offset, PictureData pictureData) {
    	// Walks the records in [offset, offset + size). Each 8-byte record header is read into header: its
    	// recordType field selects the record and its length field holds the body length.
    	final PackedRange header = new PackedRange();
    	// Relative to offset; the loop stops once it reaches size.
    	int fileOffset = 0;
    	BinaryReader stream = context.getDocumentRoot();
    	ShapeConverter shapeSetting = new ShapeConverter(pictureData, context.getDocumentSession());
    	ShapeTreeBuilder treeBuilder = new ShapeTreeBuilder(shapeSetting);
    	DrawingModel model = context.getDrawingContext();
    	
    	try {
    		while(fileOffset < size) {
    			header.readFrom(stream, offset + fileOffset);
    			// The header is 8 bytes, so after this fileOffset points at the record body.
    			fileOffset += 8;
    			int recordLength = (int)header.length;
    			// Stops on a negative length, or on one large enough that the later offset sums
    			// would overflow int. Example: with fileOffset 16, any length above
    			// Integer.MAX_VALUE - 24 breaks the loop.
    			if(recordLength < 0 || recordLength > Integer.MAX_VALUE - 8 - fileOffset) {
    				break;
    			}

    			switch(header.recordType) {
    				case 0xF004:
    				{
    					ShapeLayer layer = (ShapeLayer)model.getLayer(drawingIndex);
    					int shapeContSize = (int)header.length + 8;
						// The block starts back at the header (offset + fileOffset - 8) and spans
						// length + 8 bytes, so RecordReader sees the complete container record.
						RoBinary shapeContBlock = stream.subBinary(offset + fileOffset - 8, shapeContSize);
						InputStream rfile = shapeContBlock.openStream();
						MContainer shapeContainer;
						try {
							RecordReader mreader = new RecordReader(rfile, shapeContBlock, context.getDocumentSession());
							shapeContainer = mreader.readContainer();
						} finally {
							rfile.close();
						}
						shape = treeBuilder.createShape(shapeContainer, layer);
						BlipFormat blipFormat = shape.getBlipFormat();
						FillFormat fillFormat = shape.getFillFormat();
						LineFormat lineFormat = shape.getLineFormat();
						int asyncCount = context.getAsyncCount();
						// Non-zero blip id, fill blip index and cap style are overwritten with
						// asyncCount, asyncCount + 1 and asyncCount + 2. A constant format is
						// first replaced with a new one on the shape. Example: with asyncCount 5,
						// the values become 5, 6 and 7.
						if(blipFormat.getBlipId() != 0) {
							if(blipFormat.isConstant()) {
								blipFormat = new BlipFormat();
								shape.setBlipFormat(blipFormat);
							}
							blipFormat.setBlipId(asyncCount);
						}
						if(fillFormat.getBlipIndex() != 0) {
							if(fillFormat.isConstant()) {
								fillFormat = new FillFormat();
								shape.setFillFormat(fillFormat);
							}
							fillFormat.setBlipIndex(asyncCount + 1);
						}
						if(lineFormat.getCapStyle() != 0) {
							if(lineFormat.isConstant()) {
								lineFormat = new LineFormat();
								shape.setLineFormat(lineFormat);
							}
							lineFormat.setCapStyle(asyncCount + 2);
						}
						layer.addShape(shape);
    					break;
    				}
    				case 0xF007:
    				{
    					// The BSE block also includes its 8-byte header. The image is registered
    					// under getAsyncTotal, and loadBlip receives the shape built by the latest
    					// 0xF004 record.
    					int bseSize = (int)(header.length + 8L); 
    					// BSE 레코드 블럭을 읽어 blip 이나 foDelay 위치의 이미지를 등록한다.
    					PictureTable pictures = model.getPictureTable();
    					int pictureAsynId = context.getAsyncTotal();
    					loadBlip(pictures, pictureAsynId, stream.source, offset + fileOffset - 8, bseSize, treeBuilder, context.getDocumentSession(), shape);
    					break;
    				}
    			}
    			// Runs for every record type, including unhandled ones. Example: a header at
    			// fileOffset 0 with length 100 puts the next header at 108.
    			fileOffset += (int)header.length;
    		}
    	} catch(IOException e) {
    		// An IOException ends the walk, and shapes already added to the layer stay there.
    		TFLog.e(TFLog.Category.FILTER, e.getMessage(), e);
    	}
    }
    
    /**
     * Builds a type 75 shape sized from pictureData, adds it to the layer and loads its image from
     * pictureData.linkedPath.
     */
    public final void createShape(PictureData pictureData) {
    	// The record parser is created only when the context has none yet.
    	if(context.getDrawingRecordParser() == null) {
    		context.createDrawingRecordParser();
    	} 

		shape = new AutoShape();
		ShapeConverter shapeSetting = new ShapeConverter(pictureData, context.getDocumentSession());
		// The anchor is ignored: ShapeConverter sizes the shape as goal size times scale / 1000
		// and hides its line. Example: goalWidth 1440 with widthScale 500 gives width 720.
		shapeSetting.convertAnchor(null, shape);
		// TODO shapeType
		shape.setShapeType(75);
		// layer
		ShapeLayer layer = (ShapeLayer)context.getDrawingContext().getLayer(drawingIndex);
		layer.addShape(shape);
		shape.setContainer(layer);
		attachPicture(pictureData);
    }
    
    public final void createPictureShape(int pictureOffset, int picSize, PictureData pictureData) {
    	TFPicture pic = null;
    	if(context.getDrawingRecordParser() == null) {
    		context.createDrawingRecordParser();
    	}
		shape = new AutoShape();
		ShapeConverter shapeSetting = new ShapeConverter(pictureData, context.getDocumentSession());
		shapeSetting.convertAnchor(null, shape);
		// TODO shapeType
		shape.setShapeType(75);
		// image 등록
		PictureCache pictures = (PictureCache)context.getDrawingContext().getPictureTable();
		// The new blip id is the table's largest key plus one, and the picture is added under that
		// same key. If building the picture throws, the shape keeps the id but no picture is
		// added.
		int imageNumber = pictures.maxKey();
		BlipFormat blipFormat = new BlipFormat();
		blipFormat.setBlipId(++imageNumber);
		shape.setBlipFormat(blipFormat);
		// layer
		ShapeLayer layer = (ShapeLayer)context.getDrawingContext().getLayer(drawingIndex);
		layer.addShape(shape);
		shape.setContainer(layer);
    	// Image 파일 등록.
    	try {
    		RoBinary sourceBlock = context.getDocumentRoot().subBinary(pictureOffset, picSize);
    		// Wraps the document bytes [pictureOffset, pictureOffset + picSize) as the image, with
    		// type 2.
    		pic = new TFPicture(sourceBlock, 2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
    	if(pic != null) {
    		pictures.addPicture(pic, imageNumber);
    	}  	
    }
	
	public final void attachPicture(PictureData pictureData) {
		TFPicture pic = null;
		
		// This stays -1 unless the linked path ends in jpg, gif or png, which map to 1, 0 and 4.
		int fileType = -1;

		// image 등록
		PictureCache pictures = (PictureCache)context.getDrawingContext().getPictureTable();
		int imageNumber = pictures.maxKey();
		BlipFormat blipFormat = new BlipFormat();
		blipFormat.setBlipId(++imageNumber);
		shape.setBlipFormat(blipFormat);
		
		byte[] bytes = null;

		if (pictureData.linkedPath != null) {
			bytes = ResourceLoader.loadBytes(pictureData.linkedPath);
		}
		
		if (pictureData.linkedPath != null) {
			// The extension is the text after the last dot, compared without case: "photo.JPG"
			// gives "JPG" and type 1. A path with no dot keeps -1.
			int idx = pictureData.linkedPath.lastIndexOf('.');
			if (idx != -1) {
				String extension = pictureData.linkedPath.substring(idx + 1);
				if (extension.equalsIgnoreCase("jpg")) {
					fileType = 1;
				} else if (extension.equalsIgnoreCase("gif")) {
					fileType = 0;
				} else if (extension.equalsIgnoreCase("png")) {
					fileType = 4;
				}
			}
		}
		
		// Image 파일 등록.
		if (bytes != null) {
			// No picture is added when linkedPath is null or loadBytes yields null, but the shape
			// still holds the new blip id.
			try {
				ByteArrayRoBinary bin = new ByteArrayRoBinary(bytes);
				pic = new TFPicture(bin, fileType);
			} catch (Throwable e) {
				e.printStackTrace();
			}	
		}
		if (pic != null) {
			pictures.addPicture(pic, imageNumber);
		}
	}

}
