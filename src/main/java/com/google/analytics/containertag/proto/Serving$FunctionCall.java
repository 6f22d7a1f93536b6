/*
 * Describes one function call as protobuf data: a list of int property entries and four optional
 * scalars. The stream constructor decodes it via PARSER, the builder assembles it, and writeTo
 * encodes it. Scalar presence lives in bitField0_, whose bit positions here are one lower than in
 * the builder, while the list needs no bit because an empty list means absent. Only a set function
 * makes the call initialized, so the builder's build() rejects a call without one. Unrecognised
 * fields are kept as raw bytes and written back last.
 */
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.CodedOutputStream;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.Parser;
import com.google.tagmanager.protobuf.ByteString;
import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;

import java.util.Collections;
import java.util.List;

/**
 * A call of a function: property indexes (repeated field 1), function (2, required, bit 1), name
 * (3, bit 2), liveOnly (4, bit 4) and serverSide (5, bit 8). Built by Serving$FunctionCall$Builder.
 */
public final class Serving$FunctionCall extends GeneratedMessageLite implements Serving$FunctionCallOrBuilder {
    public static final Parser PARSER = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Serving$FunctionCall(input);
        }
    };

    private static final Serving$FunctionCall DEFAULT = new Serving$FunctionCall();

    int bitField0_;
    /**
     * Shared empty default; the builder tests isEmpty() on this list to decide whether to adopt it
     * or append to it.
     */
    List property_ = Collections.emptyList();
    int function_;
    int name_;
    boolean liveOnly_;
    boolean serverSide_;
    final ByteString unknownFields;

    private Serving$FunctionCall() {
        unknownFields = ByteString.EMPTY;
    }

    Serving$FunctionCall(Serving$FunctionCall$Builder builder, byte unused) {
        unknownFields = builder.unknownFields();
    }

    private Serving$FunctionCall(CodedInputStream input) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            // Tag 8 is field 1 as a varint, and every occurrence adds one entry, while tags 16 to
            // 40 each set a scalar whose last occurrence wins.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 8) {
                    property_ = appended(property_, input.readInt32());
                } else if (tag == 16) {
                    bitField0_ |= 1;
                    function_ = input.readInt32();
                } else if (tag == 24) {
                    bitField0_ |= 2;
                    name_ = input.readInt32();
                } else if (tag == 32) {
                    bitField0_ |= 4;
                    liveOnly_ = input.readBool();
                } else if (tag == 40) {
                    bitField0_ |= 8;
                    serverSide_ = input.readBool();
                } else if (!input.skipField(tag, unknown)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException ex) {
            // The partly read call, with whatever entries were gathered, lets the builder merge it
            // before rethrowing.
            throw ex.setUnfinishedMessage(this);
        } finally {
            // Sits in finally, so a call handed out with a parse error has also had its list
            // passed through frozen.
            property_ = frozen(property_);
            unknownFields = unknown.toByteString();
        }
    }

    public static Serving$FunctionCall getDefaultInstance() {
        return DEFAULT;
    }

    @Override
    public Serving$FunctionCall getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    public boolean hasFunction() {
        return (bitField0_ & 1) == 1;
    }

    public int getFunction() {
        return function_;
    }

    public boolean hasName() {
        return (bitField0_ & 2) == 2;
    }

    public int getName() {
        return name_;
    }

    public boolean hasLiveOnly() {
        return (bitField0_ & 4) == 4;
    }

    public boolean getLiveOnly() {
        return liveOnly_;
    }

    public boolean hasServerSide() {
        return (bitField0_ & 8) == 8;
    }

    public boolean getServerSide() {
        return serverSide_;
    }

    @Override
    public boolean isInitialized() {
        // Only function is required; name, liveOnly, serverSide and an empty property list do not
        // affect this check.
        return hasFunction();
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        // Each entry is written as a separate field-1 value in list order, so three entries
        // produce three tag-8 records.
        for (int index = 0; index < property_.size(); index++) {
            out.writeInt32(1, (Integer) property_.get(index));
        }
        if (hasFunction()) {
            out.writeInt32(2, function_);
        }
        if (hasName()) {
            out.writeInt32(3, name_);
        }
        if (hasLiveOnly()) {
            out.writeBool(4, liveOnly_);
        }
        if (hasServerSide()) {
            out.writeBool(5, serverSide_);
        }
        out.writeRawBytes(unknownFields);
    }
}
