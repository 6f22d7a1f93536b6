/*
 * Reads a pict group into a picture shape. Image bytes arrive as hex text, as single hex
 * characters through acceptsValue, or as one binary block, while size, scale, crop, image type and
 * border controls are kept in fields. Borders are parsed by a nested BorderDestination whose
 * target side is switched by the side control words. On the last close these fields size and crop
 * the shape and turn the top border into its line. The bytes are then written to a temp file in
 * the document's picture list and registered as a TFPicture whose index becomes the blip id. A
 * standalone picture with a parent is finally added to the reader as a VML shape and handed to the
 * parent.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.drawing.VmlShape;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.AbstractShapeDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.DrawingObjectHost;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeFormatBuilder;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.filter.xmlmodel.wordml.ParagraphBorders;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Destination for a pict group. The image data, given as hex text or as binary
 * data, is collected in a ByteArrayOutputStream and registered as a picture
 * when the group is closed.
 */
public final class PictDestination extends AbstractShapeDestination implements DrawingObjectHost {

    private BlipFormat blipFormat;

    // the index of the registered picture
    private int blipIndex = -1;

    // parent destination
    private ShapeDestination parent = null;

    // collected image bytes
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    // size of the picture
    private int picWidthGoal = 0;
    private int picHeightGoal = 0;
    private int scaleX = 100;
    private int scaleY = 100;

    // the amount that the original image should be cropped.
    private double cropBottom = 0;
    /**
     * Crops are read as whole numbers but kept as doubles, so the crop ratios at close divide
     * without truncation.
     */
    private double cropLeft = 0;
    private double cropTop = 0;
    private double cropRight = 0;

    private boolean hasTextBox = false;

    // set when the image data was read as binary data
    private boolean hasBinaryData = false;

    /**
     * Binary image data, filled by readBinary or, when no binary block was read, copied from the
     * buffer at the last close.
     */
    private byte[] imageData = null;

    // image type
    private int imageType;
    
    /**
     * Parses border control words; its border field is pointed at one side of blipStore by the
     * side control words.
     */
    private BorderDestination nestedDest = null;
    /**
     * Holds the four picture borders, of which only the top one is used at the last close.
     */
    private ParagraphBorders blipStore = new ParagraphBorders();
    /**
     * Host given to ShapeIdDestination: the host passed in, or this object when built for a parent
     * shape.
     */
    private DrawingObjectHost drawingDest;

    /**
     * Works on the host's builder and leaves parent null, so getDestination returns null and no
     * shape is added at the last close.
     */
    public PictDestination(RTFReader reader, boolean standalone, DrawingObjectHost drawingDest) {
        super(reader, standalone, drawingDest.getBuilder());
        this.drawingDest = drawingDest;
        nestedDest = new BorderDestination(reader);
    }
    
    public PictDestination(RTFReader reader, boolean standalone, ShapeDestination parent) {
        // Passes true as standalone whatever the argument, and prepares its own holder inside the
        // parent's drawing; parent must not be null because its drawing is read here.
        super(reader, true);
        this.parent = parent;
        
        this.drawingDest = this;
        holder.extraFormat.setLayoutType(0);
        holder.extraFormat.setExcludeMode(false);   
        holder.shape.setShapeType(75);
        holder.shape.setContainer(parent.getDrawing());
        nestedDest = new BorderDestination(reader);
    }

    @Override
    public final ShapeFormatBuilder getBuilder() {
        return holder;
    }

    @Override
    public final void setVml(TextBox vml) {
        // Text boxes are not kept; in debug builds the call is only reported.
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(false, "inline picture에는 text box가 들어갈 수 없습니다.", true);
        }
    }
    
    /** The high order nibble of the byte being read. */
    private int pendingNibble = 0;

    /** has known high order nibble. */
    private boolean hasHighNibble = false;

    /**
     * Decodes one hex character per call and writes a byte on every second call: 'A' gives the
     * high nibble 0xA0, then '3' adds 3 and 0xA3 is written. Upper-case letters are lowered first,
     * and an odd final character stays pending and is never written.
     */
    @Override
    public final boolean acceptsValue(int byteValue) {
        if ('A' <= byteValue && byteValue <= 'F') {
            byteValue += 'a' - 'A';
        }
        if (!hasHighNibble) {
            // Digits subtract '0' and letters subtract 'a' - 10, so 'a' maps to 10.
            pendingNibble = (byteValue - (byteValue < 'a' ? '0' : 'a' - 10)) << 4;
            hasHighNibble = true;
        } else {
            byteValue -= (byteValue < 'a' ? '0' : 'a' - 10);
            int b = (pendingNibble | byteValue);
            buffer.write(b);
            hasHighNibble = false;
        }
        return true;
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean handled = true;
        switch (token.getId()) {
        case 586:
            imageType = 1;
            break;
        case 410:
            imageType = 7;
            break;
        case 672:
            imageType = 10;
            break;
        case 867:
            imageType = 4;
            break;
        case 834:
            // The shape id group writes into drawingDest's builder.
            reader.pushDestination(new ShapeIdDestination(reader, drawingDest));
            break;
        case 118:
            // the content of this group is ignored
            reader.pushDestination(new PictureEmptyDestination(reader));
            break;
        // Each side word creates its border on first use and points nestedDest at it, so the
        // border words that follow fill that side.
        case 126:
            if (blipStore.bottom == null) {
                blipStore.getBottom();
            }
            nestedDest.border = blipStore.bottom;
            break;
        case 835:
            break;
        case 142:
            if (blipStore.left == null) {
                blipStore.getLeft();
            }
            nestedDest.border = blipStore.left;
            break;
        case 145:
            if (blipStore.right == null) {
                blipStore.getRight();
            }
            nestedDest.border = blipStore.right;
            break;
        case 148:
            if (blipStore.top == null) {
                blipStore.getTop();
            }
            nestedDest.border = blipStore.top;
            break;
        default:
            // Unknown words are still offered to the border parser, yet reported unhandled
            // whatever it does with them.
            if (nestedDest != null) {
                nestedDest.handleControl(token);
            }
        	handled = false;
            break;
        }
        return handled;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;
        switch (token.getId()) {
        // Reads value bytes at once; a read failure is logged and leaves imageData null, so no
        // picture is registered.
        case 109: // the image data follows as binary data
            hasBinaryData = true;
            try {
                imageData = reader.readBinary(value);
            } catch (IOException e) {
                TFLog.verbose(TFLog.Category.WRITE, "Handle exception", e);
            }
            break;
        case 117:
            break;
        case 839:
            picWidthGoal = value;
            break;
        case 840: // '\picwgoal'
            // A non-positive goal is only reported; the value is stored anyway.
            DebugLog.checkMessage(value > 0, "picwgoal \uac12\uc774 0\ubcf4\ub2e4 \uc791\ub2e4.. (parameter : "
                    + value + ")");
            this.picWidthGoal = value;
            break;
        case 832:
            picHeightGoal = value;
            break;
        case 833: // '\pichgoal'
            DebugLog.checkMessage(value > 0, "pichgoal \uac12\uc774 0\ubcf4\ub2e4 \uc791\ub2e4.. (parameter : "
                    + value + ")");
            this.picHeightGoal = value;
            break;

        case 836: // '\picscalex'
            // A negative scale is reported and the previous value, 100 by default, is kept.
            if (value >= 0) {
                this.scaleX = value;
            } else {
                DebugLog.checkMessage(false, "picscalex \uac12\uc774 \uc801\uc808\uce58 \ubabb\ud558\ub2e4.. (parameter : "
                        + value + ")");
            }
            break;
        case 837: // '\picscaley'
            if (value >= 0) {
                this.scaleY = value;
            } else {
                DebugLog.checkMessage(false, "picscaley \uac12\uc774 \uc801\uc808\uce58 \ubabb\ud558\ub2e4.. (parameter : "
                        + value + ")");
            }
            break;

        // crop amounts
        case 828:
            cropBottom = value;
            break;
        case 829:
            cropLeft = value;
            break;
        case 830:
            cropTop = value;
            break;
        case 831:
            cropRight = value;
            break;
        case 1376:
            this.imageType = 2;
            break;
        case 302:
            this.imageType = 6;
            break;
        default:
            if (nestedDest != null) {
                nestedDest.handleControlValue(token, value);
            }
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    public final ShapeDestination getDestination() {
        return parent;
    }

    @Override
    public final void handleText(String info) {
        // Text is dropped once a binary block was read; the buffer is not used in that case
        // anyway.
        if (this.hasBinaryData || this.hasTextBox) {
            // the hex text is ignored when the data was read as binary data
            return;
        }
        // The text is trimmed and lowered first, e.g. " 0A1f " gives bytes 0x0a and 0x1f. An odd
        // length drops the last character, and a bad pair stops parsing, leaving the rest of data
        // as zero bytes that are still written.
        String trim = info.trim().toLowerCase();
        int length = trim.length();
        byte[] data = new byte[length / 2];
        for (int offset = 0; offset < length; offset += 2) {
            if (offset + 1 < length) {
                int index = offset + 2;
                try {
                    String hex = trim.substring(offset, index);
                    data[offset / 2] = (byte) Integer.parseInt(hex, 16);
                } catch (NumberFormatException nfe) {
                    TFLog.verbose(TFLog.Category.WRITE, nfe.getMessage());
                    break;
                }
            }
        }

        try {
            buffer.write(data);
        } catch (IOException e) {
            TFLog.verbose(TFLog.Category.WRITE, e.getMessage());
        }
    }

    @Override
    public final void onLastClose() {
    	if(DebugLog.DEBUG) {
            System.out.println("in Dst_PICT.close()....");
        }
        blipFormat = holder.blipFormat;
        
        // size the shape from the picture size, crop and scale when no size was set
        if(holder.bounds.getWidth() == 0 && holder.bounds.getHeight() == 0) {
            // Width is the goal minus the left and top crops, scaled by percent: goal 2000,
            // cropLeft 100, cropTop 0 and scaleX 50 give (2000 - 100) * 50 / 100 = 950. The height
            // uses the right and bottom crops with scaleY.
            holder.bounds.setWidth(
	            	(picWidthGoal - (int)(cropLeft + cropTop)) * scaleX / 100
            );
            holder.bounds.setHeight(
	            	(picHeightGoal - (int)(cropRight + cropBottom)) * scaleY / 100
            );
            // Crop is applied only when the shape had no size, so a sized shape keeps its picture
            // uncropped. The ratios are cropLeft / width goal, cropRight / height goal, 1 -
            // cropTop / width goal and 1 - cropBottom / height goal, e.g. cropLeft 100 over 2000
            // gives 0.05.
            if(cropLeft != 0.0 || cropTop != 0.0 || cropRight != 0.0 || cropBottom != 0.0) {
                blipFormat.setCrop(new RatioBounds(
                    cropLeft / picWidthGoal, cropRight / picHeightGoal,
                    1.0 - cropTop / picWidthGoal,
                    1.0 - cropBottom / picHeightGoal
                ));
            }
        }

        // the border is drawn as the line of the shape
        lineStyle: {
            // Only the top border becomes the line; the other sides are parsed but not drawn.
            if (this.blipStore.top != null) {
                Border border = this.blipStore.top;
                LineFormat line = holder.lineFormat;
                int dashStyle = 0;
                int compoundType = 0;
                if(border != null && line != null) {
                    // Each style sets either a dash style or a compound type, leaving the other at
                    // 0; e.g. style 4 gives dash 2 and style 9 gives compound 3. Style 1 keeps
                    // both at 0, and an unlisted style leaves the block so the line stays
                    // unchanged.
                    switch (border.getStyle()) {
                    case 1:
                        break;
                    case 3:
                        compoundType = 1;
                        break;
                    case 4:
                        dashStyle = 2;
                        break;
                    case 5:
                        dashStyle = 7;
                        break;
                    case 6:
                        dashStyle = 9;
                        break;
                    case 7:
                        dashStyle = 10;
                        break;
                    case 8:
                    case 11:
                    case 14:
                    case 17:
                        compoundType = 4;
                        break;
                    case 9:
                    case 12:
                    case 15:
                        compoundType = 3;
                        break;
                    case 10:
                    case 13:
                    case 16:
                        compoundType = 2;
                        break;
                    case 20:
                        dashStyle = 1;
                        break;
                    case 21:
                        dashStyle = 8;
                        break;
                    default:
                        break lineStyle;
                    }
                    line.setWidth(border.getSize());
                    line.setColor(new MSOColor(new Color(border.getColor().getRgb())));
                    line.setVisible(true);
                    line.setDashStyle(dashStyle);
                    line.setCompoundType(compoundType);
                }
            }
        }
        
        try {
            if(DebugLog.DEBUG) {
               System.out.println("before handling image data in Dst_PICT.close()....");
            }

            // When binary data was read, the buffer is left open and its contents unused.
            if(!hasBinaryData) {
                if(buffer.size() > 0) {
                    imageData = buffer.toByteArray();
                }
                buffer.close();
                buffer = null;
            }

            if(imageData != null) {
                if(imageType == -1) {
                    System.err.println("image type is not assigned..");
            	}
            	// The temp file is numbered one past the current list size, e.g. pict_3 when two
            	// files are listed.
            	int imageIndex = reader.getDocument().getPictureList().size() + 1;
            	File imageFile = reader.getTempFileManager().createTempFile("pict_"+ imageIndex, null);
            	BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile), 40960);
            	bos.write(imageData);
            	bos.close();
            	reader.getDocument().getPictureList().add(imageFile);
            	// create Image Object(TFPicture) from fetched image data
            	ByteArrayRoBinary imageBinary = RoBinary.fromBytes(imageData);
            	TFPicture tfImage = new TFPicture(imageBinary, imageType);
            	// added TFPicture to Image Manger;
            	blipIndex = reader.addPicture(tfImage);
            	blipFormat.setBlipId(blipIndex);
              if(DebugLog.DEBUG) {
                   System.out.println("after handling image data in Dst_PICT.close()....");
                }
            }
        } catch (Throwable e) {
            // A failure here skips the rest of the registration, so the blip id may stay unset.
            TFLog.verbose(TFLog.Category.WRITE, "Handle exception", e);
        }

        // Standalone pictures sit at the origin. Only those with a parent are added to the reader
        // as VML shapes and given to the parent, with the third argument true when
        // parent.hasDrawing() returns false.
        if(this.standalone) {
            holder.bounds.setX(0);
            holder.bounds.setY(0);

            if(parent != null) {
                IShape shape = holder.shape;
                VmlShape vml = new VmlShape(shape, true);
                reader.addShape(holder.applyFormats(), vml, !parent.hasDrawing());
                parent.setVmlShape(vml);											
            }
        }
    }

}
