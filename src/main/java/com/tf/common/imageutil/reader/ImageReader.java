package com.tf.common.imageutil.reader;

import com.tf.common.imageutil.ShapeFormat;
import com.tf.common.imageutil.mf.DecodedImage;
import com.tf.common.imageutil.mf.ImageFrame;
import com.tf.common.imageutil.mf.ImageSequence;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * An image reader.
 */
public abstract class ImageReader extends BaseImageReader {
    /**
     * A decoded image, a container for a frame or a frame sequence.
     */
    protected DecodedImage image;

    /**
     * Creates a reader with the given parameters.
     *
     * @param b        The binary that contains an image format data.
     * @param imgType  The image format type.
     */
    public ImageReader(RoBinary b, int imgType) {
        super(b, imgType);
    }

    /**
     * Reports whether a decoded image is held. A failed load leaves this false, so the next draw
     * or size query tries to decode again.
     */
    private synchronized boolean isLoaded() {
        return image != null;
    }

    /**
     * Format codes 2, 11 and 5 decode as frame sequences, with 5 read in raw mode. Codes 7 and 12
     * decode as a single frame. Codes 11 and 12 are gzip-wrapped and are unpacked through
     * GZIPInputStream first. Any other code leaves image null.
     */
    private void load() {
        InputStream in = null;
        switch (formatType) {
            case 2:
            case 11:
            case 5:
                try {
                    if (formatType == 5) {
                        in = binary.openStream();
                        image = readSequence(in, true);
                        in.close();
                    } else {
                        if (formatType == 11) {
                            in = binary.openStream();
                            in = new GZIPInputStream(in);
                        } else {
                            in = binary.openStream();
                        }
                        image = readSequence(in, false);
                        in.close();
                    }
                } catch (Exception e) {
                    // Any decoding error is printed and leaves image null, so width and height
                    // report -1.
                    e.printStackTrace();
                    image = null;
                } finally {
                    FileUtils.closeQuietly(in);
                }
                break;
            case 7:
            case 12:
                try {
                    if (formatType == 12) {
                        in = binary.openStream();
                        in = new GZIPInputStream(in);
                    } else {
                        in = binary.openStream();
                    }
                    image = readFrame(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    image = null;
                } finally {
                    FileUtils.closeQuietly(in);
                }
                break;
        }
    }

    /**
     * Reads a frame from an input stream.
     *
     * @param in The input stream that contains a single-frame data.
     * @return The image frame decoded from the input stream.
     */
    protected abstract ImageFrame readFrame(InputStream in);

    /**
     * Reads a frame sequence from an input stream.
     *
     * @param in The input stream that contains a multi-frame data.
     * @param raw A reading mode flag.
     * @return The image sequence decoded from the input stream.
     */
    protected abstract ImageSequence readSequence(InputStream in, boolean raw);

    /**
     * Renders an image frame.
     */
    protected abstract Object render(int x, int y, int decodeW, int decodeH, int viewW, int viewH);

    /**
     * {@inheritDoc}.
     */
    @Override
    public final synchronized Object draw(int viewW, int viewH, ShapeFormat shapeFormat) {
        // render is called even when loading failed and image is still null.
        if (isLoaded() == false) {
            load();
        }

        // The visible span is scale minus offset. With scale 1.5, offset 0.25 and viewW 500, the
        // span is 1.25, decodeW is 400 and x is -(int)(400 * 0.25) = -100.
        double scaleX = shapeFormat.getScaleX() - shapeFormat.getOffsetX();
        double scaleY = shapeFormat.getScaleY() - shapeFormat.getOffsetY();
        int decodeW = (int) (viewW / scaleX);
        int decodeH = (int) (viewH / scaleY);

        int x = -(int) (decodeW * shapeFormat.getOffsetX());
        int y = -(int) (decodeH * shapeFormat.getOffsetY());

        return render(x, y, decodeW, decodeH, viewW, viewH);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public final synchronized void dispose() {
        // Clearing image makes the next draw or size query decode the binary again.
        if (isLoaded()) {
            image.dispose();
            image = null;
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public final synchronized int getWidth() {
        if (isLoaded() == false) {
            load();
        }
        // Returns -1 when the binary could not be decoded.
        return image != null ? image.getFrame().getWidth() : -1;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public final synchronized int getHeight() {
        if (isLoaded() == false) {
            load();
        }
        return image != null ? image.getFrame().getHeight() : -1;
    }


}
