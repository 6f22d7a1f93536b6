package com.google.tagmanager.protobuf;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: reads fields in the wire
 * format from a byte array. limit is the end of the message being read (nested messages push a
 * nearer one).
 */
public final class CodedInputStream {
    private static final int MAX_NESTING = 64;

    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;
    private int nesting;

    private CodedInputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedInputStream newInstance(byte[] buffer, int offset, int length) {
        return new CodedInputStream(buffer, offset, length);
    }

    /** The next tag, or 0 at the end of the message. */
    public int readTag() throws InvalidProtocolBufferException {
        if (pos == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (WireFormat.getTagFieldNumber(lastTag) == 0) {
            throw new InvalidProtocolBufferException("field number 0 in a tag");
        }
        return lastTag;
    }

    /** Fails unless the last tag read was value (0: the end of input). */
    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferException("message ended with tag " + lastTag + " where " + value + " was due");
        }
    }

    /**
     * Reads the field that tag starts and copies tag and field to unknown. Returns false for an
     * end-group tag, which ends the message being read.
     */
    public boolean skipField(int tag, CodedOutputStream unknown) throws InvalidProtocolBufferException {
        switch (WireFormat.getTagWireType(tag)) {
            case WireFormat.WIRETYPE_VARINT: {
                long value = readRawVarint64();
                unknown.writeRawVarint32(tag);
                unknown.writeRawVarint64(value);
                return true;
            }
            case WireFormat.WIRETYPE_FIXED64: {
                long value = readRawLittleEndian64();
                unknown.writeRawVarint32(tag);
                unknown.writeRawLittleEndian64(value);
                return true;
            }
            case WireFormat.WIRETYPE_LENGTH_DELIMITED: {
                int length = readRawVarint32();
                byte[] data = readRawBytes(length);
                unknown.writeRawVarint32(tag);
                unknown.writeRawVarint32(length);
                unknown.writeRawBytes(data, length);
                return true;
            }
            case WireFormat.WIRETYPE_START_GROUP: {
                unknown.writeRawVarint32(tag);
                int tagInGroup;
                do {
                    tagInGroup = readTag();
                } while (tagInGroup != 0 && skipField(tagInGroup, unknown));
                int endTag = WireFormat.makeTag(WireFormat.getTagFieldNumber(tag), WireFormat.WIRETYPE_END_GROUP);
                checkLastTagWas(endTag);
                unknown.writeRawVarint32(endTag);
                return true;
            }
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            case WireFormat.WIRETYPE_FIXED32: {
                int value = readRawLittleEndian32();
                unknown.writeRawVarint32(tag);
                unknown.writeRawLittleEndian32(value);
                return true;
            }
            default:
                throw new InvalidProtocolBufferException("unknown wire type in tag " + tag);
        }
    }

    public int readInt32() throws InvalidProtocolBufferException {
        return readRawVarint32();
    }

    public long readInt64() throws InvalidProtocolBufferException {
        return readRawVarint64();
    }

    public boolean readBool() throws InvalidProtocolBufferException {
        return readRawVarint64() != 0;
    }

    public int readEnum() throws InvalidProtocolBufferException {
        return readRawVarint32();
    }

    public float readFloat() throws InvalidProtocolBufferException {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public String readString() throws InvalidProtocolBufferException {
        int length = readRawVarint32();
        return new String(readRawBytes(length), StandardCharsets.UTF_8);
    }

    /** Reads a length-delimited message with parser; its own fields end at its length. */
    public Object readMessage(Parser parser, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        int length = readRawVarint32();
        // A negative length is reported here as a truncated message, where protobuf's
        // CodedInputStream reports a negative size. Both throw InvalidProtocolBufferException, so
        // callers that catch that type see no difference.
        if (length < 0 || length > limit - pos) {
            throw InvalidProtocolBufferException.truncated();
        }
        if (++nesting > MAX_NESTING) {
            throw new InvalidProtocolBufferException("messages nested more than " + MAX_NESTING + " deep");
        }
        int outerLimit = limit;
        limit = pos + length;
        Object message = parser.parsePartialFrom(this, registry);
        checkLastTagWas(0);
        limit = outerLimit;
        nesting--;
        return message;
    }

    /** A varint; a value of more than 32 bits keeps its low 32. */
    public int readRawVarint32() throws InvalidProtocolBufferException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws InvalidProtocolBufferException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferException("varint longer than ten bytes");
    }

    public int readRawLittleEndian32() throws InvalidProtocolBufferException {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result |= readRawByte() << (8 * i);
        }
        return result;
    }

    public long readRawLittleEndian64() throws InvalidProtocolBufferException {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (long) readRawByte() << (8 * i);
        }
        return result;
    }

    byte[] readRawBytes(int length) throws InvalidProtocolBufferException {
        // As in readMessage, a negative length is reported here as truncation rather than as a
        // negative size, unlike protobuf's CodedInputStream.
        if (length < 0 || length > limit - pos) {
            throw InvalidProtocolBufferException.truncated();
        }
        byte[] data = new byte[length];
        System.arraycopy(buffer, pos, data, 0, length);
        pos += length;
        return data;
    }

    private int readRawByte() throws InvalidProtocolBufferException {
        if (pos == limit) {
            throw InvalidProtocolBufferException.truncated();
        }
        return buffer[pos++] & 0xFF;
    }
}
