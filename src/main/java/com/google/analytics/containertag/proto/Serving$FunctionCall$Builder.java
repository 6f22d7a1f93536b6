/*
 * Collects a function call made of a property list and four scalar fields, then freezes them into
 * an immutable Serving$FunctionCall. Input arrives from another call via
 * mergeFrom(Serving$FunctionCall) or from a stream that PARSER turns into a call before the same
 * merge runs. The property list stays shared with merged calls until an append is needed; then it
 * is copied into an ArrayList that bit 1 marks as owned. buildPartialTyped() wraps an owned list
 * as unmodifiable, clears that bit and hands the same list to the message.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Serving$FunctionCall. Bit 1 of bitField0_ means property_ is an ArrayList this builder may
 * append to. Bits 2, 4, 8 and 16 mark function, name, liveOnly and serverSide as set.
 */
public final class Serving$FunctionCall$Builder extends GeneratedMessageLite$Builder implements Serving$FunctionCallOrBuilder {
    private int bitField0_;
    /**
     * May be the immutable empty list, a list adopted from a merged call, or an owned ArrayList;
     * only the owned one may be appended to.
     */
    private List property_;
    private int function_;
    private int name_;
    private boolean liveOnly_;
    private boolean serverSide_;

    Serving$FunctionCall$Builder() {
        // Starts empty with bit 1 clear, so the first non-empty merge can adopt the incoming list
        // without copying.
        this.property_ = Collections.emptyList();
    }

    /**
     * Decodes one call from the stream and merges it; on InvalidProtocolBufferException the fields
     * read before the error are merged first, then the exception continues upward without a throws
     * clause.
     */
    private Serving$FunctionCall$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            Serving$FunctionCall partial = null;
            Serving$FunctionCall parsed;
            try {
                try {
                    // keeps the catch clause below valid for the compiler
                    if(false) {
                        throw (InvalidProtocolBufferException) null;
                    }

                    // A parsed call may still lack function; nothing here rejects it, only build()
                    // does.
                    parsed = (Serving$FunctionCall)Serving$FunctionCall.PARSER.parsePartialFrom(input, registry);
                }
                catch(InvalidProtocolBufferException exception) {
                    partial = (Serving$FunctionCall)exception.getUnfinishedMessage();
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

    static Serving$FunctionCall$Builder create() {
        return new Serving$FunctionCall$Builder();
    }

    @Override
    public AbstractMessageLite$Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    /**
     * The cast throws ClassCastException for a message of another type before any state changes.
     */
    @Override
    public GeneratedMessageLite$Builder a(GeneratedMessageLite message) {
        return this.mergeFrom(((Serving$FunctionCall)message));
    }

    @Override
    public GeneratedMessageLite b() {
        return Serving$FunctionCall.getDefaultInstance();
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

    @Override
    public MessageLite buildPartial() {
        return this.buildPartialTyped();
    }

    @Override
    public MessageLite build() {
        Serving$FunctionCall call = this.buildPartialTyped();
        if(!call.isInitialized()) {
            throw new UninitializedMessageException();
        }

        return call;
    }

    /**
     * Only function (bit 2) is required. A builder with just name set fails this check and makes
     * build() throw.
     */
    @Override
    public boolean isInitialized() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return Serving$FunctionCall.getDefaultInstance();
    }

    /**
     * buildPartialTyped() freezes an owned list first and the new builder adopts that frozen list,
     * so an append on either builder copies again instead of reaching the other.
     */
    private Serving$FunctionCall$Builder copy() {
        return new Serving$FunctionCall$Builder().mergeFrom(this.buildPartialTyped());
    }

    // Bit 0 only marks the property list as mutable; the scalar bits shift down by one in the message.
    private Serving$FunctionCall buildPartialTyped() {
        Serving$FunctionCall call = new Serving$FunctionCall(this, (byte) 0);
        int from = this.bitField0_;
        int to = 0;
        // Freezing is done on the builder's own field, so after a build this list is read-only
        // here too and the next append makes a fresh copy rather than changing the built call.
        if((this.bitField0_ & 1) == 1) {
            this.property_ = Collections.unmodifiableList(this.property_);
            // -2 is ~1, so only bit 1 is cleared and the scalar bits stay.
            this.bitField0_ &= -2;
        }

        call.property_ = this.property_;
        // Example: 2|8 = 10 here gives the call's bitField0_ = 1|4 = 5.
        if((from & 2) == 2) {
            to |= 1;
        }

        call.function_ = this.function_;
        if((from & 4) == 4) {
            to |= 2;
        }

        call.name_ = this.name_;
        if((from & 8) == 8) {
            to |= 4;
        }

        call.liveOnly_ = this.liveOnly_;
        if((from & 16) == 16) {
            to |= 8;
        }

        call.serverSide_ = this.serverSide_;
        call.bitField0_ = to;
        return call;
    }

    /**
     * Merging the default instance is a no-op. Property lists are concatenated in
     * order and duplicates are kept.
     */
    public Serving$FunctionCall$Builder mergeFrom(Serving$FunctionCall call) {
        if(call != Serving$FunctionCall.getDefaultInstance()) {
            // An empty incoming list changes nothing, so an owned list keeps its bit.
            if(!call.property_.isEmpty()) {
                if(this.property_.isEmpty()) {
                    // The source's list is adopted as it is, so bit 1 is cleared to stop appends
                    // into a list the source call still holds.
                    this.property_ = call.property_;
                    this.bitField0_ &= -2;
                }
                else {
                    // A list not yet owned is copied before appending. Example: merging [a] and
                    // then [b, c] adopts [a], then copies it and appends to give [a, b, c] with
                    // bit 1 set.
                    if((this.bitField0_ & 1) != 1) {
                        this.property_ = new ArrayList(this.property_);
                        this.bitField0_ |= 1;
                    }

                    this.property_.addAll(call.property_);
                }
            }

            // Scalars overwrite: a later merge that sets function replaces the earlier value, and
            // fields the source does not set keep what this builder had.
            if(call.hasFunction()) {
                this.bitField0_ |= 2;
                this.function_ = call.getFunction();
            }

            if(call.hasName()) {
                this.bitField0_ |= 4;
                this.name_ = call.getName();
            }

            if(call.hasLiveOnly()) {
                this.bitField0_ |= 8;
                this.liveOnly_ = call.getLiveOnly();
            }

            if(call.hasServerSide()) {
                this.bitField0_ |= 16;
                this.serverSide_ = call.getServerSide();
            }

            // Unknown fields accumulate in merge order rather than being replaced.
            this.unknownFields = this.unknownFields.concat(call.unknownFields);
        }

        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
