/*
 * Holds one pair of int values as protobuf data, decoded by the stream constructor via PARSER,
 * merged and built by the builder, and written back by writeTo. Each has method reads only its own
 * bit in bitField0_, so a pair parsed without a value reports hasValue() false with value_ at 0.
 * isInitialized() needs both bits, and the builder's build() throws UninitializedMessageException
 * when either is missing.
 */
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.CodedOutputStream;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.Parser;
import com.google.tagmanager.protobuf.ByteString;
import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;

/**
 * A key/value pair of ints, both required: key (field 1, bit 1) and value (field 2, bit 2).
 * Built by Serving$Property$Builder.
 */
public final class Serving$Property extends GeneratedMessageLite implements Serving$PropertyOrBuilder {
    public static final Parser PARSER = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Serving$Property(input);
        }
    };

    private static final Serving$Property DEFAULT = new Serving$Property();

    int bitField0_;
    int key_;
    int value_;
    final ByteString unknownFields;

    private Serving$Property() {
        unknownFields = ByteString.EMPTY;
    }

    Serving$Property(Serving$Property$Builder builder, byte unused) {
        unknownFields = builder.unknownFields();
    }

    private Serving$Property(CodedInputStream input) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            // Tag 8 is field 1 and tag 16 is field 2, both varints; other tags go to skipField
            // with the unknown-bytes stream, and a false result stops reading.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 8) {
                    bitField0_ |= 1;
                    key_ = input.readInt32();
                } else if (tag == 16) {
                    bitField0_ |= 2;
                    value_ = input.readInt32();
                } else if (!input.skipField(tag, unknown)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException ex) {
            // If the input breaks after a key of 5, the builder still receives key 5 with bit 1
            // set before the exception reaches its caller.
            throw ex.setUnfinishedMessage(this);
        } finally {
            unknownFields = unknown.toByteString();
        }
    }

    public static Serving$Property getDefaultInstance() {
        return DEFAULT;
    }

    @Override
    public Serving$Property getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    public boolean hasKey() {
        return (bitField0_ & 1) == 1;
    }

    public int getKey() {
        return key_;
    }

    public boolean hasValue() {
        return (bitField0_ & 2) == 2;
    }

    public int getValue() {
        return value_;
    }

    @Override
    public boolean isInitialized() {
        // Parsed bytes holding only a key leave bitField0_ at 1, so this returns false even though
        // getKey() works.
        return hasKey() && hasValue();
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        if (hasKey()) {
            out.writeInt32(1, key_);
        }
        if (hasValue()) {
            out.writeInt32(2, value_);
        }
        // Unknown bytes follow the two known fields, wherever they sat in the parsed input.
        out.writeRawBytes(unknownFields);
    }
}
