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
    public static final Parser a_2 = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Serving$CacheOption(input);
        }
    };

    private static final Serving$CacheOption DEFAULT = new Serving$CacheOption();

    int bitField0_;
    Serving$CacheOption$CacheLevel level_ = Serving$CacheOption$CacheLevel.NO_CACHE;
    int expirationSeconds_;
    int gcacheExpirationSeconds_;
    final ByteString unknownFields;

    private Serving$CacheOption() {
        unknownFields = ByteString.EMPTY;
    }

    Serving$CacheOption(Serving$CacheOption$Builder builder, byte unused) {
        unknownFields = builder.unknownFields();
    }

    private Serving$CacheOption(CodedInputStream input) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 8) {
                    int number = input.readEnum();
                    Serving$CacheOption$CacheLevel level = Serving$CacheOption$CacheLevel.a(number);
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
            throw e.setUnfinishedMessage(this);
        } finally {
            unknownFields = unknown.toByteString();
        }
    }

    public static Serving$CacheOption a() {
        return DEFAULT;
    }

    /** A builder holding the fields of prototype. */
    public static Serving$CacheOption$Builder a(Serving$CacheOption prototype) {
        return Serving$CacheOption$Builder.access$000().a(prototype);
    }

    @Override
    public Serving$CacheOption getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return a_2;
    }

    public boolean c() {
        return (bitField0_ & 1) == 1;
    }

    public Serving$CacheOption$CacheLevel d() {
        return level_;
    }

    public boolean e() {
        return (bitField0_ & 2) == 2;
    }

    public int f() {
        return expirationSeconds_;
    }

    public boolean g() {
        return (bitField0_ & 4) == 4;
    }

    public int h() {
        return gcacheExpirationSeconds_;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        if (c()) {
            out.writeEnum(1, level_.getNumber());
        }
        if (e()) {
            out.writeInt32(2, expirationSeconds_);
        }
        if (g()) {
            out.writeInt32(3, gcacheExpirationSeconds_);
        }
        out.writeRawBytes(unknownFields);
    }
}
