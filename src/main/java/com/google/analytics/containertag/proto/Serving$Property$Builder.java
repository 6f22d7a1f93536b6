/*
 * Gathers a key and a value, both ints, and freezes them into an immutable Serving$Property. Data
 * comes from another property via mergeFrom(Serving$Property) or from a stream decoded by PARSER
 * and then merged the same way, and bitField0_ records which of the two were set.
 * buildPartialTyped() carries values and bits into the message, and copy(), clone() and build()
 * rest on it. A property is complete only when both fields are set.
 */
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.UninitializedMessageException;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.MessageLite$Builder;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite$Builder;
import com.google.tagmanager.protobuf.AbstractMessageLite$Builder;
import com.google.tagmanager.protobuf.CodedInputStream;

/**
 * Builder for Serving$Property. Bit 1 of bitField0_ marks key and bit 2 marks value; both are ints that
 * start at 0.
 */
public final class Serving$Property$Builder extends GeneratedMessageLite$Builder implements Serving$PropertyOrBuilder {
    private int bitField0_;
    /**
     * Stays 0 until set; 0 with bit 1 clear means unset, while 0 with bit 1 set is a real key of
     * 0.
     */
    private int key_;
    private int value_;

    Serving$Property$Builder() {
    }

    /**
     * Decodes one property from the stream and merges it; after an InvalidProtocolBufferException,
     * fields read before the error are merged first, then the exception propagates without a
     * throws clause.
     */
    private Serving$Property$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            Serving$Property partial = null;
            Serving$Property parsed;
            try {
                try {
                    // keeps the catch clause below valid for the compiler
                    if(false) {
                        throw (InvalidProtocolBufferException) null;
                    }

                    // The result may still lack key or value; only build() enforces both.
                    parsed = (Serving$Property)Serving$Property.PARSER.parsePartialFrom(input, registry);
                }
                catch(InvalidProtocolBufferException exception) {
                    partial = (Serving$Property)exception.getUnfinishedMessage();
                    throw exception;
                }
            }
            catch(Throwable exception) {
                // merge whatever was parsed before the failure
                if(partial != null) {
                    this.mergeFrom(partial);
                }

                throw exception;
            }

            if(parsed != null) {
                this.mergeFrom(parsed);
            }

            return this;
        }
        catch(Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

    static Serving$Property$Builder create() {
        return new Serving$Property$Builder();
    }

    @Override
    public AbstractMessageLite$Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    /**
     * The cast throws ClassCastException for a message of another type before anything is merged.
     */
    @Override
    public GeneratedMessageLite$Builder a(GeneratedMessageLite message) {
        return this.mergeFrom(((Serving$Property)message));
    }

    @Override
    public GeneratedMessageLite b() {
        return Serving$Property.getDefaultInstance();
    }

    @Override
    public MessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    /**
     * c(), clone() and d() each return an independent builder from copy().
     */
    @Override
    public GeneratedMessageLite$Builder c() {
        return this.copy();
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public AbstractMessageLite$Builder d() {
        return this.copy();
    }

    /**
     * Returns a property even when key or value is missing, unlike build().
     */
    @Override
    public MessageLite buildPartial() {
        return this.buildPartialTyped();
    }

    /**
     * Throws UninitializedMessageException when the built property fails its isInitialized() check.
     */
    @Override
    public MessageLite build() {
        Serving$Property property = this.buildPartialTyped();
        if(!property.isInitialized()) {
            throw new UninitializedMessageException();
        }

        return property;
    }

    /**
     * Both key and value are required, e.g. bitField0_ = 1 fails and 3 passes.
     */
    @Override
    public boolean isInitialized() {
        return (this.bitField0_ & 1) == 1 && (this.bitField0_ & 2) == 2;
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return Serving$Property.getDefaultInstance();
    }

    /**
     * The new builder receives, through mergeFrom, the fields the built property reports as set.
     */
    private Serving$Property$Builder copy() {
        return new Serving$Property$Builder().mergeFrom(this.buildPartialTyped());
    }

    private Serving$Property buildPartialTyped() {
        Serving$Property property = new Serving$Property(this, (byte) 0);
        int from = this.bitField0_;
        // Bits keep their positions: bitField0_ = 2 (value only) gives the property's bitField0_ =
        // 2.
        int to = this.bitField0_ & 1;
        if((from & 1) == 1) {
            to |= 1;
        }

        // Values are copied even when their bits are clear, so an unset key reaches the message as
        // 0.
        property.key_ = this.key_;
        if((from & 2) == 2) {
            to |= 2;
        }

        property.value_ = this.value_;
        property.bitField0_ = to;
        return property;
    }

    /**
     * Merging the default instance is a no-op. Fields that pass their check on the
     * source overwrite this builder's values; the others are left alone.
     */
    public Serving$Property$Builder mergeFrom(Serving$Property property) {
        if(property != Serving$Property.getDefaultInstance()) {
            // Example: merging a property that sets only key 5 into a builder holding key 3 and
            // value 7 leaves key 5, value 7 and bits 3.
            if(property.hasKey()) {
                this.bitField0_ |= 1;
                this.key_ = property.getKey();
            }

            if(property.hasValue()) {
                this.bitField0_ |= 2;
                this.value_ = property.getValue();
            }

            // Unknown fields from each merged property are appended in merge order.
            this.unknownFields = this.unknownFields.concat(property.unknownFields);
        }

        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
