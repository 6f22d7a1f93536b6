/*
 * Rasterizes one glyph from a GlyphData outline table into the coverage cells of a SpanBuffer. The
 * constructor fixes the glyph's size and the x and y scale factors. render decodes the glyph's
 * byte-packed outline into a RunBitmap of alternating scaled x and y deltas. It can shear that
 * outline by a skew or turn it by a quarter or half turn picked from the matrix signs, then places
 * it relative to the requested position. It then walks the deltas row by row, with cells yScale
 * units tall, adding signed area into either a dense canvasWidth by canvasHeight array or per-row
 * linked lists of column cells, as canvas.dense selects. Rotations rewrite canvasWidth,
 * canvasHeight, offsetX and offsetY, so after a call these fields describe the turned canvas.
 */
package com.tf.thinkdroid.pdf.java.render;

/**
 * Holds one glyph's sizing and the canvas geometry as public fields that render reads, and for
 * rotations rewrites, on each call.
 */
public final class GlyphRasterizer {
    public int[] runs;
    public SpanBuffer canvas = null;
    /**
     * Canvas size in cells. Every coverage write is bounded by these, and a dense cell for (row,
     * column) sits at row * canvasWidth + column. Quarter turns swap the two values.
     */
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    /**
     * render only assigns these when it turns the outline, deriving the new values from the old
     * offsets and the canvas size.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    private GlyphData data = null;
    private int index = 0;
    public int rowStart = 0;
    /**
     * Divisor for skew. A point at height curY is shifted right by (bitmapWidth - curY) * skew /
     * scalePercent units. With the default 100, a skew of 20 and bitmapWidth 100, height 0 shifts
     * by 20 and height 50 shifts by 10.
     */
    public int scalePercent = 100;
    public int glyphWidth = 0;
    public int glyphHeight = 0;
    /**
     * Used as the height reference for the shear and as the value whose scaled size
     * alignmentPadding rounds to a cell boundary.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    /**
     * xScale multiplies every outline delta and start position, vertical ones included. yScale is
     * the size of one coverage cell in those scaled units.
     */
    public int xScale = 0;
    public int yScale = 0;

    /**
     * Reads the glyph's width and height from data.Ws and data.Hs at glyphIndex and derives both
     * scales from data.resolution and size. render also reads data.offsets at glyphIndex + 1, so
     * that index must exist too.
     */
    public GlyphRasterizer(GlyphData glyphData, int glyphIndex, int size, int[] runs, int rowStart, int reserved, int bitmapWidth, int bitmapHeight, SpanBuffer spanBuffer) {
        this.data = glyphData;
        this.index = glyphIndex;
        this.runs = runs;
        this.rowStart = rowStart;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        this.canvas = spanBuffer;
        this.glyphWidth = this.data.Ws[this.index];
        this.glyphHeight = this.data.Hs[this.index];
        this.xScale = GlyphData.computeXScale(this.data.resolution, size);
        this.yScale = GlyphData.computeYScale(this.data.resolution, size);
    }

    /*
     * Decodes a glyph outline of (dx, dy) byte pairs. A zero byte escapes a 16-bit
     * big-endian value; after a closed contour a move pair follows, escaped by -128.
     */
    private static RunBitmap decodeRuns(byte[] bytes, int pos, int end, int width, int height, int originX, int scale) {
        // Each stored int consumes at least one input byte, so end - pos slots are always enough.
        // Math.max keeps an empty or reversed range at length zero.
        int[] deltas = new int[Math.max(end - pos, 0)];
        int count = 0;
        int posY = 0;
        int posX = originX;
        // Each pass reads one edge as a dx byte then a dy byte and stores both scaled, giving an
        // array of alternating x and y deltas.
        while (pos < end) {
            int next = pos + 1;
            int dx = bytes[pos];
            // A zero dx byte is an escape: the next two bytes form a signed big-endian 16-bit
            // value. For example, bytes 0, 1, 44 give 1 << 8 | 44 = 300.
            if (dx == 0) {
                if (next + 1 >= end) {
                    break;
                }
                dx = bytes[next] << 8 | bytes[next + 1] & 0xff;
                next += 2;
            }
            // A pair cut off by end is dropped. count only moves past both halves once the dy is
            // read, so a partial pair is never counted.
            if (next >= end) {
                break;
            }
            int dyIndex = count + 1;
            // Deltas are stored already scaled. With scale 4, the bytes 3, -2 store 12 and -8.
            deltas[count] = dx * scale;
            pos = next + 1;
            byte dyByte = bytes[next];
            int dy;
            if (dyByte == 0) {
                if (pos + 1 >= end) {
                    break;
                }
                int high = bytes[pos] << 8;
                dy = bytes[pos + 1] & 0xff | high;
                pos += 2;
            } else {
                dy = dyByte;
            }
            count = dyIndex + 1;
            deltas[dyIndex] = dy * scale;
            // The unscaled pen starts at (originX, 0). Move pairs are not added to it, so the
            // closure test compares the running sum of edges with (originX, 0).
            posX += dx;
            posY += dy;
            // Returning to the start with bytes left means the next pair moves to the next
            // contour. It is stored as an ordinary pair in the same array, and the rasterizer
            // finds it by the same closure test.
            if (posX == originX && posY == 0 && pos < end) {
                int moveIndex = pos + 1;
                byte moveXByte = bytes[pos];
                int moveX;
                // Moves use -128 as the escape instead of 0, so a zero move component is a single
                // plain 0 byte.
                if (moveXByte == -128) {
                    if (moveIndex + 1 >= end) {
                        break;
                    }
                    int high = bytes[moveIndex] << 8;
                    moveX = bytes[moveIndex + 1] & 0xff | high;
                    moveIndex += 2;
                } else {
                    moveX = moveXByte;
                }
                if (moveIndex >= end) {
                    break;
                }
                int moveYSlot = count + 1;
                deltas[count] = moveX * scale;
                pos = moveIndex + 1;
                byte moveYByte = bytes[moveIndex];
                int moveY;
                if (moveYByte == -128) {
                    if (pos + 1 >= end) {
                        break;
                    }
                    int high = bytes[pos] << 8;
                    moveY = bytes[pos + 1] & 0xff | high;
                    pos += 2;
                } else {
                    moveY = moveYByte;
                }
                count = moveYSlot + 1;
                deltas[moveYSlot] = moveY * scale;
            }
        }
        // Width, height and start x are scaled like the deltas. The start y is 0.
        return new RunBitmap(deltas, count, width * scale, height * scale, originX * scale, 0);
    }

    /**
     * Returns the same array when it is big enough. Otherwise it grows to at least double: length
     * 2500 needing 2501 becomes 5000, so growing one slot at a time stays cheap over many calls.
     */
    private static int[] ensureCapacity(int[] array, int needed) {
        if (needed <= array.length) {
            return array;
        }
        int[] grown = new int[Math.max(needed, array.length * 2)];
        System.arraycopy(array, 0, grown, 0, array.length);
        return grown;
    }

    /**
     * Returns the amount to add to xScale * value to reach the next multiple of yScale at or above
     * it. With xScale 3, yScale 8 and value 10, 30 % 8 = 6 gives padding 2, reaching 32. A
     * negative product has a negative Java remainder: -30 % 8 = -6 gives 6, reaching -24. A yScale
     * of zero throws ArithmeticException.
     */
    public final int alignmentPadding(int value) {
        int remainder = (this.xScale * value) % this.yScale;
        return remainder > 0 ? this.yScale - remainder : -remainder;
    }

    /**
     * Builds the glyph's outline, then rasterizes it into canvas. x and y are subtracted from the
     * glyph origin in unscaled units. A positive skew shears the outline, and matrix turns it
     * based only on the signs of entries 0 to 3. Each branch leaves outline holding scaled deltas
     * and a scaled start point.
     */
    public final void render(int x, int y, int[] matrix, int skew) {
        // The glyph's bytes run from offsets[index] to offsets[index + 1], clipped to the length
        // of the outline array.
        int start = this.data.offsets[this.index];
        int end = Math.min(this.data.offsets[this.index + 1], this.data.outlines.length);
        int originX = this.data.xOrigins[this.index];
        RunBitmap outline;
        if (matrix == null && skew == 0) {
            outline = decodeRuns(this.data.outlines, start, end, this.glyphWidth, this.glyphHeight, originX, this.xScale);
            // Every branch adds alignmentPadding(bitmapWidth) to the y start.
            int padding = alignmentPadding(this.bitmapWidth);
            // Start positions are the glyph origin minus the requested position, scaled. y is
            // scaled by xScale as well.
            outline.x = (originX - x) * this.xScale;
            outline.y = padding + -y * this.xScale;
        } else {
            RunBitmap source;
            if (skew > 0) {
                // Shear the outline horizontally, splitting edges into unit steps in x.
                byte[] bytes = this.data.outlines;
                int width = this.glyphWidth;
                int height = this.glyphHeight;
                int scale = this.xScale;
                // Starting capacity only. Unit steps can write more entries than there are input
                // bytes, so every write is preceded by ensureCapacity.
                int[] path = new int[2500];
                int contourY = 0;
                int count = 0;
                // prevX is the sheared x where the path last ended. It starts at the sheared
                // origin at height 0, so bitmapWidth 100, skew 20, scalePercent 100 and originX 5
                // give 25.
                int prevX = this.bitmapWidth * skew / this.scalePercent + originX;
                int startX = prevX * scale;
                // emittedY is the height already written to path. contourX and contourY hold the
                // current contour's start for the closure test.
                int emittedY = 0;
                int contourX = originX;
                int curY = 0;
                int curX = originX;
                while (start < end) {
                    path = ensureCapacity(path, count + 1);
                    int next = start + 1;
                    int dx = bytes[start];
                    if (dx == 0) {
                        if (next + 1 >= end) {
                            break;
                        }
                        dx = bytes[next] << 8 | bytes[next + 1] & 0xff;
                        next += 2;
                    }
                    if (next >= end) {
                        break;
                    }
                    curX += dx;
                    // fromX is the sheared x at the start of the vertical part, since curX already
                    // includes dx but curY does not yet include dy. stepX is the horizontal gap
                    // from where the path last ended.
                    int fromX = curX + (this.bitmapWidth - curY) * skew / this.scalePercent;
                    int stepX = fromX - prevX;
                    start = next + 1;
                    byte dyByte = bytes[next];
                    int dy;
                    if (dyByte == 0) {
                        if (start + 1 >= end) {
                            break;
                        }
                        int high = bytes[start] << 8;
                        dy = bytes[start + 1] & 0xff | high;
                        start += 2;
                    } else {
                        dy = dyByte;
                    }
                    curY += dy;
                    // toX is the sheared x after the vertical part, so the shear turns a vertical
                    // run into a diagonal from fromX to toX.
                    int toX = curX + (this.bitmapWidth - curY) * skew / this.scalePercent;
                    boolean done = false;
                    // At most one x entry is written before the loop so that path keeps
                    // alternating x, y: the horizontal gap, a merge into the previous y, or a
                    // first unit step toward toX.
                    if (stepX != 0) {
                        path[count] = stepX * scale;
                        count++;
                    } else if (count > 0 && path[count - 1] * (curY - emittedY) > 0) {
                        if (toX == fromX) {
                            path[count - 1] += (curY - emittedY) * scale;
                            done = true;
                            emittedY = curY;
                        } else {
                            if (toX > fromX) {
                                path[count] = scale;
                                fromX++;
                            } else {
                                path[count] = -scale;
                                fromX--;
                            }
                            count++;
                        }
                    } else {
                        // With no gap to cover, the first unit step follows the sign of dx.
                        if (dx > 0) {
                            path[count] = scale;
                            fromX++;
                        } else {
                            path[count] = -scale;
                            fromX--;
                        }
                        count++;
                    }
                    // Splits the vertical run into unit x steps. Each pass writes (curY -
                    // emittedY) / (|toX - fromX| + 1) of the height, then one unit toward toX. For
                    // 20 units of height with toX - fromX = 3, this writes y 5, x 1 three times,
                    // then the final y 5 once fromX equals toX.
                    while (!done) {
                        path = ensureCapacity(path, count + 2);
                        if (toX != fromX) {
                            int steps = toX - fromX;
                            if (steps < 0) {
                                steps = -steps;
                            }
                            steps++;
                            int stepY = (curY - emittedY) / steps;
                            if (stepY != 0) {
                                int slot = count + 1;
                                path[count] = stepY * scale;
                                emittedY += stepY;
                                int direction;
                                if (toX - fromX > 0) {
                                    direction = 1;
                                } else {
                                    direction = -1;
                                }
                                count = slot + 1;
                                path[slot] = direction * scale;
                                fromX += direction;
                                continue;
                            }
                            // When less height is left than there are steps, an edge that closes
                            // the contour folds the rest of the x offset into the last x entry.
                            // The leftover height is then written as one y entry.
                            if (curX == contourX && curY == contourY) {
                                path[count - 1] += (toX - fromX) * scale;
                            }
                            int slot = count + 1;
                            path[count] = (curY - emittedY) * scale;
                            emittedY = curY;
                            count = slot;
                            done = true;
                            continue;
                        }
                        path[count] = (curY - emittedY) * scale;
                        done = true;
                        emittedY = curY;
                        count++;
                        fromX = toX;
                    }
                    // After a closed contour, a move pair follows, escaped by -128 as in
                    // decodeRuns. It is written as one x, y pair from where the path ended to the
                    // sheared start of the next contour, so the rasterizer's closure test still
                    // finds it.
                    if (curX == contourX && curY == contourY && start < end) {
                        int moveIndex = start + 1;
                        byte moveXByte = bytes[start];
                        int moveX;
                        if (moveXByte == -128) {
                            if (moveIndex + 1 >= end) {
                                break;
                            }
                            int high = bytes[moveIndex] << 8;
                            moveX = bytes[moveIndex + 1] & 0xff | high;
                            moveIndex += 2;
                        } else {
                            moveX = moveXByte;
                        }
                        if (moveIndex >= end) {
                            break;
                        }
                        start = moveIndex + 1;
                        byte moveYByte = bytes[moveIndex];
                        int moveY;
                        if (moveYByte == -128) {
                            if (start + 1 >= end) {
                                break;
                            }
                            int high = bytes[start] << 8;
                            moveY = bytes[start + 1] & 0xff | high;
                            start += 2;
                        } else {
                            moveY = moveYByte;
                        }
                        curX += moveX;
                        contourY = curY + moveY;
                        prevX = (this.bitmapWidth - contourY) * skew / this.scalePercent + curX;
                        path = ensureCapacity(path, count + 2);
                        int slot = count + 1;
                        path[count] = (prevX - fromX) * scale;
                        count = slot + 1;
                        path[slot] = (contourY - emittedY) * scale;
                        contourX = curX;
                        curY = contourY;
                        emittedY = contourY;
                    } else {
                        // The next edge's horizontal gap is measured from where this edge's unit
                        // steps ended.
                        prevX = fromX;
                    }
                }
                // The start x is the sheared origin, scaled. The start y is 0.
                source = new RunBitmap(path, count, width * scale, height * scale, startX, 0);
            } else {
                source = decodeRuns(this.data.outlines, start, end, this.glyphWidth, this.glyphHeight, originX, this.xScale);
            }
            int originY;
            // Only the signs of matrix[0] to matrix[3] are read. A zero diagonal with matrix[1]
            // and matrix[2] of opposite signs picks a quarter turn, and a negative diagonal picks
            // a half turn. Any other values leave the outline unturned with originY 0.
            if (matrix != null) {
                if (matrix[0] == 0 && matrix[3] == 0) {
                    if (matrix[1] > 0 && matrix[2] < 0) {
                        // Quarter turn: swap the canvas axes and rotate the deltas.
                        int swap = this.canvasWidth;
                        this.canvasWidth = this.canvasHeight;
                        this.canvasHeight = swap;
                        // offsetX takes the old offsetY, and offsetY becomes the old offsetX minus
                        // the new canvasWidth.
                        int oldOffsetX = this.offsetX;
                        this.offsetX = this.offsetY;
                        this.offsetY = oldOffsetX - this.canvasWidth;
                        int[] deltas = source.deltas;
                        int length = source.length;
                        int contourX = source.x;
                        int posY = source.y;
                        int[] rotated = new int[length];
                        int newX = source.height - posY;
                        int newY = contourX + (length > 0 ? deltas[0] : 0);
                        // Width and height swap places in the turned bitmap.
                        outline = new RunBitmap(rotated, length, source.height, source.width, newX, newY);
                        int write = 0;
                        int firstDx = length > 0 ? deltas[0] : 0;
                        int posX = contourX + firstDx;
                        int contourY = posY;
                        int read = 1;
                        while (read < length) {
                            int next = read + 1;
                            int dy = deltas[read];
                            posY += dy;
                            int slot = write + 1;
                            rotated[write] = -dy;
                            // On closure with deltas left, the next three entries are the move
                            // pair and the next contour's first dx. The move is rewritten as the
                            // difference between the turned starts of the two contours.
                            if (posX == contourX && posY == contourY) {
                                write = slot + 1;
                                rotated[slot] = firstDx;
                                if (next < length) {
                                    if (next + 2 >= length) {
                                        break;
                                    }
                                    int moveYIndex = next + 1;
                                    int moveX = deltas[next];
                                    int dxIndex = moveYIndex + 1;
                                    int moveY = deltas[moveYIndex];
                                    contourX = posX + moveX;
                                    contourY = posY + moveY;
                                    int startX = source.height - contourY;
                                    int startY = contourX + deltas[dxIndex];
                                    int moveSlot = write + 1;
                                    rotated[write] = startX - newX;
                                    write = moveSlot + 1;
                                    rotated[moveSlot] = startY - newY;
                                    read = dxIndex + 1;
                                    firstDx = deltas[dxIndex];
                                    newX = startX;
                                    posX = contourX + firstDx;
                                    newY = startY;
                                    posY = contourY;
                                    continue;
                                }
                                read = next;
                                continue;
                            }
                            if (next >= length) {
                                break;
                            }
                            read = next + 1;
                            int dx = deltas[next];
                            write = slot + 1;
                            rotated[slot] = dx;
                            posX += dx;
                        }
                        // Converts the turned start back to unscaled units with integer division
                        // by xScale. The requested position and padding are applied after the
                        // branches.
                        originX = outline.x / this.xScale;
                        originY = outline.y / this.xScale;
                    } else if (matrix[1] < 0 && matrix[2] > 0) {
                        // Quarter turn the other way.
                        int swap = this.canvasWidth;
                        this.canvasWidth = this.canvasHeight;
                        this.canvasHeight = swap;
                        int oldOffsetX = this.offsetX;
                        // offsetX becomes the new canvasHeight, and offsetY becomes the negated
                        // old offsetX.
                        this.offsetX = this.canvasHeight;
                        this.offsetY = -oldOffsetX;
                        int[] deltas = source.deltas;
                        int length = source.length;
                        int contourX = source.x;
                        int posY = source.y;
                        int[] rotated = new int[length];
                        int newY = source.width - ((length > 0 ? deltas[0] : 0) + contourX);
                        outline = new RunBitmap(rotated, length, source.height, source.width, posY, newY);
                        int write = 0;
                        int firstDx = length > 0 ? deltas[0] : 0;
                        int posX = contourX + firstDx;
                        int contourY = posY;
                        int newX = posY;
                        int read = 1;
                        while (read < length) {
                            int next = read + 1;
                            int dy = deltas[read];
                            posY += dy;
                            int slot = write + 1;
                            rotated[write] = dy;
                            if (posX == contourX && posY == contourY) {
                                write = slot + 1;
                                rotated[slot] = -firstDx;
                                if (next < length) {
                                    if (next + 2 >= length) {
                                        break;
                                    }
                                    int moveYIndex = next + 1;
                                    int moveX = deltas[next];
                                    int dxIndex = moveYIndex + 1;
                                    int moveY = deltas[moveYIndex];
                                    contourX = posX + moveX;
                                    contourY = posY + moveY;
                                    int startY = source.width - (deltas[dxIndex] + contourX);
                                    int moveSlot = write + 1;
                                    rotated[write] = contourY - newX;
                                    write = moveSlot + 1;
                                    rotated[moveSlot] = startY - newY;
                                    read = dxIndex + 1;
                                    firstDx = deltas[dxIndex];
                                    newX = contourY;
                                    posY = contourY;
                                    posX = contourX + firstDx;
                                    newY = startY;
                                    continue;
                                }
                                read = next;
                                continue;
                            }
                            if (next >= length) {
                                break;
                            }
                            read = next + 1;
                            int dx = deltas[next];
                            write = slot + 1;
                            rotated[slot] = -dx;
                            posX += dx;
                        }
                        originX = outline.x / this.xScale;
                        originY = outline.y / this.xScale;
                    } else {
                        originY = 0;
                        outline = source;
                    }
                } else if (matrix[0] < 0 && matrix[3] < 0) {
                    // Half turn: negate all deltas and mirror the contour starts.
                    this.offsetX = this.canvasHeight - this.offsetX;
                    this.offsetY = -(this.offsetY + this.canvasWidth);
                    int[] deltas = source.deltas;
                    int length = source.length;
                    int contourX = source.x;
                    int posY = source.y;
                    int[] rotated = new int[length];
                    int newX = source.width - contourX;
                    int newY = source.height - posY;
                    outline = new RunBitmap(rotated, length, source.width, source.height, newX, newY);
                    int read = 0;
                    int write = 0;
                    int posX = contourX;
                    int contourY = posY;
                    while (read < length) {
                        int next = read + 1;
                        int dx = deltas[read];
                        posX += dx;
                        int slot = write + 1;
                        rotated[write] = -dx;
                        if (next >= length) {
                            break;
                        }
                        read = next + 1;
                        int dy = deltas[next];
                        posY += dy;
                        write = slot + 1;
                        rotated[slot] = -dy;
                        // A move needs two more entries. The pen follows it, and the move is
                        // rewritten as the difference between the mirrored starts of the two
                        // contours, so the next closure is tested against the new start.
                        if (posX == contourX && posY == contourY && read + 1 < length) {
                            int moveYIndex = read + 1;
                            int moveX = deltas[read];
                            read = moveYIndex + 1;
                            int moveY = deltas[moveYIndex];
                            posX += moveX;
                            posY += moveY;
                            int startX = source.width - posX;
                            int startY = source.height - posY;
                            int moveSlot = write + 1;
                            rotated[write] = startX - newX;
                            write = moveSlot + 1;
                            rotated[moveSlot] = startY - newY;
                            newY = startY;
                            newX = startX;
                            contourY = posY;
                            contourX = posX;
                        }
                    }
                    originX = outline.x / this.xScale;
                    originY = outline.y / this.xScale;
                } else {
                    originY = 0;
                    outline = source;
                }
            } else {
                originY = 0;
                outline = source;
            }
            int padding = alignmentPadding(this.bitmapWidth);
            // Here the x start also adds bitmapWidth * skew / scalePercent, the shear offset at
            // height 0, which is zero when skew is 0.
            outline.x = (originX - x + this.bitmapWidth * skew / this.scalePercent) * this.xScale;
            outline.y = (originY - y) * this.xScale + padding;
        }
        // Both storage modes walk the deltas with the same row stepping. They differ only in where
        // a finished cell sum is added.
        if (this.canvas.dense) {
            // Accumulate signed coverage into a full canvasWidth * canvasHeight grid.
            int cell = this.yScale;
            int[] deltas = outline.deltas;
            int area = this.canvasWidth * this.canvasHeight;
            this.canvas.fill(this.canvas.coverage, 0, 0, area);
            int length = outline.length;
            int fullCoverage = cell << 16;
            int posX = outline.x;
            int contourY = outline.y;
            // Negative x positions are clamped to column 0, where they get full weight.
            int column = posX >= 0 ? posX / cell : 0;
            int row;
            // Floor division, so a negative y falls in the row above. With cell 8 and contourY -3,
            // (-3 - 8 + 1) / 8 = -1, whereas plain -3 / 8 gives 0.
            if (contourY >= 0) {
                row = contourY / cell;
            } else {
                row = (contourY - cell + 1) / cell;
            }
            int rowStart = row * cell;
            int contourX = posX;
            int posY = contourY;
            int activeRow = row;
            boolean flush = false;
            int read = 0;
            int rowEnd = rowStart + cell;
            int accumulated = 0;
            // Each outer pass takes one (dx, dy) pair. dx moves the pen and may start a new
            // column, then dy is cut at row boundaries so each piece adds to the row it lies in.
            // The pass returns once fewer than two entries are left.
            while (true) {
                if (read + 1 >= length) {
                    return;
                }
                int dyIndex = read + 1;
                int dx = deltas[read];
                read = dyIndex + 1;
                int step = deltas[dyIndex];
                posX += dx;
                int newColumn;
                int weight;
                if (posX >= 0) {
                    newColumn = posX / cell;
                    // weight is fullCoverage minus the pen's offset inside its cell. With cell 8
                    // and posX 19, the column is 2 and the weight is 524288 - 3 = 524285.
                    weight = fullCoverage - posX % cell;
                    // A column change flushes the pending sum into the old column before the new
                    // column is used.
                    if (newColumn != column) {
                        flush = true;
                    }
                } else {
                    newColumn = 0;
                    if (column != 0) {
                        flush = true;
                        weight = fullCoverage;
                    } else {
                        weight = fullCoverage;
                    }
                }
                int curRowEnd;
                int flushRow;
                int curRowStart;
                int remaining;
                // For a downward step, the first piece ends at the row's bottom edge. If the step
                // fits before rowEnd it is taken whole; otherwise it is cut to the gap and
                // remaining keeps the full step. With rowEnd 16, posY 12 and step 10, the first
                // piece is 4.
                if (step > 0) {
                    int gap = rowEnd - posY;
                    if (gap > step) {
                        curRowEnd = rowEnd;
                        remaining = step;
                        flushRow = activeRow;
                        activeRow = row;
                        curRowStart = rowStart;
                    } else {
                        curRowEnd = rowEnd;
                        remaining = step;
                        step = gap;
                        flushRow = activeRow;
                        activeRow = row;
                        curRowStart = rowStart;
                    }
                } else {
                    // Upward and zero steps move posY right away. gap is the distance to the row
                    // top, a full -cell when already on it, and is limited so it never passes the
                    // step. Going above rowStart moves to the row above and flushes. A zero step
                    // gives a gap of 0 and stays in the row.
                    int gap = rowStart - posY;
                    if (gap == 0) {
                        gap = -cell;
                    }
                    if (gap < step) {
                        gap = step;
                    }
                    posY += gap;
                    if (posY < rowStart) {
                        curRowStart = rowStart - cell;
                        flush = true;
                        remaining = step;
                        step = gap;
                        flushRow = activeRow;
                        activeRow = row - 1;
                        curRowEnd = rowStart;
                    } else {
                        curRowEnd = rowEnd;
                        remaining = step;
                        step = gap;
                        flushRow = activeRow;
                        activeRow = row;
                        curRowStart = rowStart;
                    }
                }
                // One iteration per row piece. flushRow is the row that owns the pending sum, and
                // activeRow is the row of the piece being added.
                while (true) {
                    if (flush) {
                        // Writes for rows outside 0 to canvasHeight - 1, or for columns at
                        // canvasWidth or beyond, are dropped. The column is never negative because
                        // of the clamp.
                        if (flushRow >= 0 && flushRow < this.canvasHeight && column < this.canvasWidth) {
                            int[] coverage = this.canvas.coverage;
                            int cellIndex = flushRow * this.canvasWidth + column;
                            coverage[cellIndex] = accumulated + coverage[cellIndex];
                        }
                        accumulated = 0;
                        flush = false;
                        column = newColumn;
                    }
                    // Downward pieces subtract weight * step and upward pieces add it, so edge
                    // direction decides the sign of the area.
                    accumulated -= weight * step;
                    int nextStep;
                    boolean segmentDone;
                    advance: {
                        // Downward: posY advances by the piece. Reaching curRowEnd moves to the
                        // next row, flushes, and carries on with remaining minus the piece, taken
                        // as at most one cell. In the example, 10 minus 4 leaves 6, which is taken
                        // whole when cell is 8.
                        if (remaining > 0) {
                            posY += step;
                            if (posY >= curRowEnd) {
                                row = activeRow + 1;
                                rowEnd = curRowEnd + cell;
                                nextStep = remaining - step;
                                if (nextStep > 0) {
                                    if (nextStep < cell) {
                                        remaining = nextStep;
                                        segmentDone = false;
                                        rowStart = curRowEnd;
                                        flush = true;
                                        break advance;
                                    }
                                    remaining = nextStep;
                                    nextStep = cell;
                                    rowStart = curRowEnd;
                                    segmentDone = false;
                                    flush = true;
                                    break advance;
                                }
                                rowStart = curRowEnd;
                                segmentDone = true;
                                remaining = nextStep;
                                nextStep = step;
                                flush = true;
                                break advance;
                            }
                        } else {
                            // Upward: the piece was already applied to posY, so remaining shrinks
                            // by it. The next piece is the rest, capped at -cell, and is applied
                            // to posY at once. It moves to the row above when it passes
                            // curRowStart.
                            remaining -= step;
                            if (remaining < 0) {
                                if (remaining > -cell) {
                                    nextStep = remaining;
                                } else {
                                    nextStep = -cell;
                                }
                                posY += nextStep;
                                if (posY < curRowStart) {
                                    flush = true;
                                    rowStart = curRowStart - cell;
                                    segmentDone = false;
                                    row = activeRow - 1;
                                    rowEnd = curRowStart;
                                    break advance;
                                }
                                rowEnd = curRowEnd;
                                segmentDone = false;
                                rowStart = curRowStart;
                                row = activeRow;
                                break advance;
                            }
                        }
                        // The piece ended inside its row, so the segment is finished and the row
                        // bounds stay.
                        nextStep = step;
                        rowEnd = curRowEnd;
                        segmentDone = true;
                        rowStart = curRowStart;
                        row = activeRow;
                    }
                    if (segmentDone) {
                        // A segment ending at the contour start closes the contour. With no pair
                        // left, the pending sum goes into activeRow and rendering ends. Otherwise
                        // the next pair is a move that sets the new contour start and row and
                        // forces a flush.
                        if (posY == contourY && posX == contourX) {
                            if (read + 1 >= length) {
                                if (accumulated != 0 && activeRow >= 0 && activeRow < this.canvasHeight && column < this.canvasWidth) {
                                    this.canvas.coverage[this.canvasWidth * activeRow + column] += accumulated;
                                }
                                return;
                            }
                            int moveYIndex = read + 1;
                            int moveX = deltas[read];
                            read = moveYIndex + 1;
                            int moveY = deltas[moveYIndex];
                            posX += moveX;
                            contourY = posY + moveY;
                            if (contourY >= 0) {
                                row = contourY / cell;
                            } else {
                                row = (contourY - cell + 1) / cell;
                            }
                            rowStart = row * cell;
                            rowEnd = rowStart + cell;
                            flush = true;
                            contourX = posX;
                            posY = contourY;
                        }
                        break;
                    }
                    // Carries the row state forward into the next piece of the same segment.
                    curRowEnd = rowEnd;
                    step = nextStep;
                    flushRow = activeRow;
                    activeRow = row;
                    curRowStart = rowStart;
                }
            }
        }
        // Sparse mode: each row heads a linked list of cells sorted by column.
        int cell = this.yScale;
        int[] deltas = outline.deltas;
        // Row heads are indices 0 to canvasHeight - 1 of next, and new cells are taken from
        // nextFree upward. A link of 0 ends a row's list.
        this.canvas.count = this.canvasHeight;
        this.canvas.fill(this.canvas.next, 0);
        this.canvas.fill(this.canvas.coverage, 0);
        this.canvas.fill(this.canvas.columns, (short) 0);
        int length = outline.length;
        int fullCoverage = cell << 16;
        int posX = outline.x;
        int contourY = outline.y;
        int nextFree = this.canvasHeight;
        int column = posX >= 0 ? posX / cell : 0;
        int row;
        if (contourY >= 0) {
            row = contourY / cell;
        } else {
            row = (contourY - cell + 1) / cell;
        }
        int rowStart = row * cell;
        int contourX = posX;
        int posY = contourY;
        int accumulated = 0;
        int activeRow = row;
        boolean flush = false;
        int read = 0;
        int rowEnd = rowStart + cell;
        // Same pair walk and row stepping as the dense path; only the flush target differs.
        while (true) {
            if (read + 1 >= length) {
                return;
            }
            int dyIndex = read + 1;
            int dx = deltas[read];
            read = dyIndex + 1;
            int step = deltas[dyIndex];
            posX += dx;
            int newColumn;
            int weight;
            if (posX >= 0) {
                newColumn = posX / cell;
                weight = fullCoverage - posX % cell;
                if (newColumn != column) {
                    flush = true;
                }
            } else {
                newColumn = 0;
                if (column != 0) {
                    flush = true;
                    weight = fullCoverage;
                } else {
                    weight = fullCoverage;
                }
            }
            int curRowStart;
            int flushRow;
            int remaining;
            if (step > 0) {
                int gap = rowEnd - posY;
                if (gap > step) {
                    curRowStart = rowStart;
                    flushRow = activeRow;
                    activeRow = row;
                    remaining = step;
                } else {
                    flushRow = activeRow;
                    activeRow = row;
                    remaining = step;
                    step = gap;
                    curRowStart = rowStart;
                }
            } else {
                int gap = rowStart - posY;
                if (gap == 0) {
                    gap = -cell;
                }
                if (gap < step) {
                    gap = step;
                }
                posY += gap;
                if (posY < rowStart) {
                    // Unlike the dense path, moving up a row updates row and rowEnd here directly.
                    row--;
                    curRowStart = rowStart - cell;
                    flush = true;
                    rowEnd = rowStart;
                    flushRow = activeRow;
                    activeRow = row;
                    remaining = step;
                    step = gap;
                } else {
                    curRowStart = rowStart;
                    flushRow = activeRow;
                    activeRow = row;
                    remaining = step;
                    step = gap;
                }
            }
            while (true) {
                if (flush) {
                    // Only nonzero sums are stored, so a row gains cells only where its coverage
                    // changed.
                    if (accumulated != 0) {
                        if (flushRow >= 0 && flushRow < this.canvasHeight && column < this.canvasWidth) {
                            // Walks the row's list, kept sorted by column, to the first cell with
                            // col >= column. flushRow is reused as the predecessor pointer, so
                            // afterwards link is the node to insert after and target the node to
                            // insert before, or 0 at the list end.
                            int link = this.canvas.next[flushRow];
                            if (link != 0) {
                                int target;
                                short col;
                                while (true) {
                                    col = this.canvas.columns[link];
                                    if (col >= column) {
                                        target = link;
                                        link = flushRow;
                                        break;
                                    }
                                    target = this.canvas.next[link];
                                    if (target == 0) {
                                        break;
                                    }
                                    flushRow = link;
                                    link = target;
                                }
                                // A matching column adds into that cell. Otherwise a new cell is
                                // spliced between link and target, so flushing column 4 into a row
                                // holding columns 2 and 7 inserts it between them.
                                if (col == column) {
                                    int[] coverage = this.canvas.coverage;
                                    coverage[target] = accumulated + coverage[target];
                                } else {
                                    // canvas.grow is called once nextFree reaches next.length,
                                    // before the new cell is written.
                                    if (nextFree >= this.canvas.next.length) {
                                        this.canvas.grow();
                                    }
                                    this.canvas.next[nextFree] = target;
                                    this.canvas.next[link] = nextFree;
                                    this.canvas.coverage[nextFree] = accumulated;
                                    this.canvas.columns[nextFree] = (short) column;
                                    nextFree++;
                                }
                            } else {
                                // An empty row gets the new cell as its head.
                                if (nextFree >= this.canvas.next.length) {
                                    this.canvas.grow();
                                }
                                this.canvas.next[flushRow] = nextFree;
                                this.canvas.coverage[nextFree] = accumulated;
                                this.canvas.columns[nextFree] = (short) column;
                                nextFree++;
                            }
                        }
                        accumulated = 0;
                    }
                    flush = false;
                    column = newColumn;
                }
                accumulated -= weight * step;
                boolean segmentDone;
                // Same downward and upward piece stepping as the dense path, updating rowStart and
                // rowEnd in place.
                if (remaining > 0) {
                    posY += step;
                    if (posY >= rowEnd) {
                        row = activeRow + 1;
                        int nextRowEnd = rowEnd + cell;
                        remaining -= step;
                        if (remaining > 0) {
                            if (remaining < cell) {
                                step = remaining;
                                rowStart = rowEnd;
                                segmentDone = false;
                                rowEnd = nextRowEnd;
                                flush = true;
                            } else {
                                step = cell;
                                rowStart = rowEnd;
                                segmentDone = false;
                                rowEnd = nextRowEnd;
                                flush = true;
                            }
                        } else {
                            rowStart = rowEnd;
                            segmentDone = true;
                            rowEnd = nextRowEnd;
                            flush = true;
                        }
                    } else {
                        row = activeRow;
                        segmentDone = true;
                        rowStart = curRowStart;
                    }
                } else {
                    remaining -= step;
                    if (remaining < 0) {
                        if (remaining > -cell) {
                            step = remaining;
                        } else {
                            step = -cell;
                        }
                        posY += step;
                        if (posY < curRowStart) {
                            rowEnd = curRowStart;
                            row = activeRow - 1;
                            segmentDone = false;
                            rowStart = curRowStart - cell;
                            flush = true;
                        } else {
                            rowStart = curRowStart;
                            row = activeRow;
                            segmentDone = false;
                        }
                    } else {
                        row = activeRow;
                        segmentDone = true;
                        rowStart = curRowStart;
                    }
                }
                if (segmentDone) {
                    if (posY == contourY && posX == contourX) {
                        if (read + 1 >= length) {
                            // Final flush for the last contour, inserting the same way but with
                            // activeRow as the walking pointer. nextFree is not advanced because
                            // rendering ends here.
                            if (accumulated != 0 && activeRow >= 0 && activeRow < this.canvasHeight && column < this.canvasWidth) {
                                int link = this.canvas.next[activeRow];
                                if (link == 0) {
                                    if (nextFree >= this.canvas.next.length) {
                                        this.canvas.grow();
                                    }
                                    this.canvas.next[activeRow] = nextFree;
                                    this.canvas.coverage[nextFree] = accumulated;
                                    this.canvas.columns[nextFree] = (short) column;
                                } else {
                                    int target;
                                    short col;
                                    while (true) {
                                        col = this.canvas.columns[link];
                                        if (col >= column) {
                                            target = link;
                                            link = activeRow;
                                            break;
                                        }
                                        target = this.canvas.next[link];
                                        if (target == 0) {
                                            break;
                                        }
                                        activeRow = link;
                                        link = target;
                                    }
                                    if (col == column) {
                                        this.canvas.coverage[target] += accumulated;
                                    } else {
                                        if (nextFree >= this.canvas.next.length) {
                                            this.canvas.grow();
                                        }
                                        this.canvas.next[nextFree] = target;
                                        this.canvas.next[link] = nextFree;
                                        this.canvas.coverage[nextFree] = accumulated;
                                        this.canvas.columns[nextFree] = (short) column;
                                    }
                                }
                            }
                            return;
                        }
                        // The pair after a closed contour is a move. It sets the next contour's
                        // start, recomputes its row with floor division, and forces a flush.
                        int moveYIndex = read + 1;
                        int moveX = deltas[read];
                        read = moveYIndex + 1;
                        int moveY = deltas[moveYIndex];
                        posX += moveX;
                        contourY = posY + moveY;
                        if (contourY >= 0) {
                            row = contourY / cell;
                        } else {
                            row = (contourY - cell + 1) / cell;
                        }
                        rowStart = row * cell;
                        rowEnd = rowStart + cell;
                        flush = true;
                        contourX = posX;
                        posY = contourY;
                    }
                    break;
                }
                curRowStart = rowStart;
                flushRow = activeRow;
                activeRow = row;
            }
        }
    }
}
