/*
 * Holds one cache setting made of three optional fields. The stream constructor decodes it from
 * protobuf wire bytes through PARSER, the builder assembles it, and writeTo encodes it again.
 * bitField0_ is the only record of which fields were present: the getters return stored values
 * whether set or not, while writeTo and the has methods look only at the bits. Bytes the parser
 * does not recognise, unknown enum numbers included, are kept in unknownFields and written back
 * after the known fields.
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
 * How a served resource may be cached: level (field 1), expirationSeconds (2) and
 * gcacheExpirationSeconds (3); bits 1, 2 and 4 of bitField0_ mark them set. Built by Serving$CacheOption$Builder.
 */
public final class Serving$CacheOption extends GeneratedMessageLite implements Serving$CacheOptionOrBuilder {
    /**
     * The builder's stream merge goes through this parser, and a parse error carries the partly
     * read option so the builder can merge it before rethrowing.
     */
    public static final Parser PARSER = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Serving$CacheOption(input);
        }
    };

    /**
     * Shared empty instance; builder merges compare against it by identity and skip it.
     */
    private static final Serving$CacheOption DEFAULT = new Serving$CacheOption();

    int bitField0_;
    /**
     * Starts at NO_CACHE, so getLevel() returns NO_CACHE even when hasLevel() is false.
     */
    Serving$CacheOption$CacheLevel level_ = Serving$CacheOption$CacheLevel.NO_CACHE;
    int expirationSeconds_;
    int gcacheExpirationSeconds_;
    final ByteString unknownFields;

    private Serving$CacheOption() {
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Takes the unknown bytes the builder gathered; buildPartialTyped fills in the other fields
     * right after this.
     */
    Serving$CacheOption(Serving$CacheOption$Builder builder, byte unused) {
        unknownFields = builder.unknownFields();
    }

    private Serving$CacheOption(CodedInputStream input) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            // Tags follow the protobuf rule field << 3 | wire type, so 8, 16 and 24 are varint
            // fields 1, 2 and 3; a zero tag ends the loop, and a repeated tag overwrites the
            // earlier value.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 8) {
                    int number = input.readEnum();
                    Serving$CacheOption$CacheLevel level = Serving$CacheOption$CacheLevel.valueOf(number);
                    // Only the number 1 maps to a level, so a number such as 2 is kept as raw tag
                    // and value in the unknown bytes, bit 1 stays clear and level_ stays NO_CACHE.
                    if (level == null) {
                        unknown.writeRawVarint32(tag);
                        unknown.writeRawVarint32(number);
                    } else {
                        bitField0_ |= 1;
                        level_ = level;
                    }
                } else if (tag == 16) {
                    bitField0_ |= 2;
                    expirationSeconds_ = input.readInt32();
                } else if (tag == 24) {
                    bitField0_ |= 4;
                    gcacheExpirationSeconds_ = input.readInt32();
                } else if (!input.skipField(tag, unknown)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled option, which the builder merges before the exception
            // propagates.
            throw e.setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the unfinished option also carries the unknown bytes read so
            // far.
            unknownFields = unknown.toByteString();
        }
    }

    public static Serving$CacheOption getDefaultInstance() {
        return DEFAULT;
    }

    /** A builder holding the fields of prototype. */
    public static Serving$CacheOption$Builder newBuilder(Serving$CacheOption prototype) {
        return Serving$CacheOption$Builder.create().mergeFrom(prototype);
    }

    @Override
    public Serving$CacheOption getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    public boolean hasLevel() {
        return (bitField0_ & 1) == 1;
    }

    public Serving$CacheOption$CacheLevel getLevel() {
        return level_;
    }

    public boolean hasExpirationSeconds() {
        return (bitField0_ & 2) == 2;
    }

    public int getExpirationSeconds() {
        return expirationSeconds_;
    }

    public boolean hasGcacheExpirationSeconds() {
        return (bitField0_ & 4) == 4;
    }

    public int getGcacheExpirationSeconds() {
        return gcacheExpirationSeconds_;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        // Fields go out in number order, followed by the kept unknown bytes, so unknown data ends
        // up after the known fields.
        if (hasLevel()) {
            out.writeEnum(1, level_.getNumber());
        }
        if (hasExpirationSeconds()) {
            out.writeInt32(2, expirationSeconds_);
        }
        if (hasGcacheExpirationSeconds()) {
            out.writeInt32(3, gcacheExpirationSeconds_);
        }
        out.writeRawBytes(unknownFields);
    }
}
