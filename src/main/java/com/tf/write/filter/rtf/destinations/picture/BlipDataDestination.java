/*
 * Collects hex-encoded image bytes from a blip group and notes the image type from the format
 * control words. On the last close it registers the bytes with the reader as a TFPicture. The
 * returned picture index is then stored in the owning ShapePropertyDestination: as the fill's blip
 * index when its property type is 1148, or passed to the line format's setCapStyle when it is
 * 1182.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.common.imageutil.TFPicture;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapePropertyDestination;
import com.seltatec.io.ByteArrayRoBinary;

import java.io.ByteArrayOutputStream;

public final class BlipDataDestination extends AbstractDestination {

    // the index of the registered picture
    private int blipIndex = -1;

    // collected image bytes
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    // image type
    private int blipType;

    // ignore mode
    private boolean skipData = false;
    /**
     * The property destination that opened this group; its property type decides where the picture
     * index is stored.
     */
    private ShapePropertyDestination drawingDest;

    public BlipDataDestination(RTFReader reader, ShapePropertyDestination drawingDest) {
        super(reader);
        this.drawingDest = drawingDest;
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean handled = true;
        switch (token.getId()) {
        case 586:
            blipType = 1;
            break;
        case 410:
            blipType = 7;
            break;
        case 672:
            blipType = 10;
            break;
        case 867:
            blipType = 4;
            break;
        case 118:
            reader.pushDestination(new PictureEmptyDestination(reader));
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;
        switch (token.getId()) {
        // Consumed with its value unused.
        case 117:
            break;
        case 1376:
            blipType = 2;
            break;
        case 302:
            blipType = 6;
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    public final void handleText(String info) {
        if (skipData) {
            return;
        }
        try {
            // Each two characters form one byte, e.g. "0aff" gives 0x0a then 0xff. A trailing odd
            // character is dropped, and a non-hex pair ends the loop while the bytes already
            // written stay in the buffer.
            for (int i = 0; i < info.length(); i += 2) {
                if (i + 1 < info.length()) {
                    buffer.write(Integer.parseInt(info.substring(i, i + 2), 16));
                }
            }
        } catch (NumberFormatException e) {
            if (DebugLog.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onLastClose() {
        try {
            final boolean CHECK_FLAG = true;
            if (!this.skipData) {
                try {
                    // With no text received, the picture is built from an empty byte array.
                    ByteArrayRoBinary imageBytes = new ByteArrayRoBinary(buffer.toByteArray());
                    TFPicture tfImage = new TFPicture(imageBytes, blipType);
                    blipIndex = reader.addPicture(tfImage);
                    // the picture is used by the fill or the line fill of the shape
                    ShapePropertyDestination drawingDest = this.drawingDest;
                    int value = this.blipIndex;
                    if (drawingDest.property.getType() == 1148) { // fillBlip
                        drawingDest.shapeBuilder.fillFormat.setBlipIndex(value);
                    } else if (drawingDest.property.getType() == 1182) {
                        drawingDest.shapeBuilder.lineFormat.setCapStyle(value);
                    } else {
                        DebugLog.checkMessageTrace(DebugLog.DEBUG ? !CHECK_FLAG : CHECK_FLAG, "fillBlip, lineFillBlip이외에는 blip index를 따로 처리할 일이 없다..", true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // The buffer is released here, so no text may be handled after the last close.
            buffer.close();
            buffer = null;
        } catch (Throwable e) {
            if (DebugLog.DEBUG) {
                e.printStackTrace();
            }
        }

    }

}
