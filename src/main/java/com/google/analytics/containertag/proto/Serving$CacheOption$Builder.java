/*
 * Accumulates the three fields of a cache option (a level and two second counts) and freezes them
 * into an immutable Serving$CacheOption. Values come from another option through
 * mergeFrom(Serving$CacheOption), or from a stream that PARSER decodes into a whole option before
 * that same merge runs, so both paths share one set of presence rules. buildPartialTyped() copies
 * values and bits out, and copy(), clone() and build() are layered on it. Because this builder's
 * isInitialized() returns true, build() depends only on the built option's own check.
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
 * Builder for Serving$CacheOption. Bits of bitField0_ record which fields were set: level (1),
 * expirationSeconds (2) and gcacheExpirationSeconds (4).
 */
public final class Serving$CacheOption$Builder extends GeneratedMessageLite$Builder implements Serving$CacheOptionOrBuilder {
    private int bitField0_;
    /**
     * Holds NO_CACHE until a merge brings a level; whether a level was set is read from bit 1, not
     * from this value.
     */
    private Serving$CacheOption$CacheLevel level_;
    private int expirationSeconds_;
    private int gcacheExpirationSeconds_;

    Serving$CacheOption$Builder() {
        this.level_ = Serving$CacheOption$CacheLevel.NO_CACHE;
    }

    /**
     * Parses one whole option from the stream and merges it here. When parsing fails with
     * InvalidProtocolBufferException, the fields read so far are merged before the exception
     * propagates, so the builder can hold a partial result after a throw. Other failures carry no
     * partial option and merge nothing.
     */
    private Serving$CacheOption$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            Serving$CacheOption partial = null;
            Serving$CacheOption parsed;
            try {
                try {
                    // keeps the catch clause below valid for the compiler
                    if(false) {
                        throw (InvalidProtocolBufferException) null;
                    }

                    // parsePartialFrom does not require the result to be complete; completeness is
                    // checked only in build().
                    parsed = (Serving$CacheOption)Serving$CacheOption.PARSER.parsePartialFrom(input, registry);
                }
                catch(InvalidProtocolBufferException exception) {
                    partial = (Serving$CacheOption)exception.getUnfinishedMessage();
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
            // With T appearing only in the throws clause, it is inferred as RuntimeException, so
            // the caught exception, checked or not, leaves unchanged; the throw keyword only
            // satisfies flow analysis.
            throw rethrowUnchecked(exception);
        }
    }

    static Serving$CacheOption$Builder create() {
        return new Serving$CacheOption$Builder();
    }

    /**
     * a(...) here and b(...) below both route a stream to the same private merge.
     */
    @Override
    public AbstractMessageLite$Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    /**
     * The cast means a message of another type fails with ClassCastException before anything is
     * merged.
     */
    @Override
    public GeneratedMessageLite$Builder a(GeneratedMessageLite message) {
        return this.mergeFrom(((Serving$CacheOption)message));
    }

    @Override
    public GeneratedMessageLite b() {
        return Serving$CacheOption.getDefaultInstance();
    }

    @Override
    public MessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    /**
     * c(), clone() and d() each return a new builder from copy(), never this one.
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

    /**
     * Like buildPartial(), but throws UninitializedMessageException when the built option fails
     * its isInitialized() check.
     */
    @Override
    public MessageLite build() {
        Serving$CacheOption option = this.buildPartialTyped();
        if(!option.isInitialized()) {
            throw new UninitializedMessageException();
        }

        return option;
    }

    /**
     * Returns true whatever is set; build() tests the built option instead of this method.
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return Serving$CacheOption.getDefaultInstance();
    }

    /**
     * Builds an option from this state and merges it into a new builder, so the copy gets the
     * fields that option reports as set and no shared mutable state.
     */
    private Serving$CacheOption$Builder copy() {
        return new Serving$CacheOption$Builder().mergeFrom(this.buildPartialTyped());
    }

    /**
     * Every field is copied whether set or not, and only bitField0_ tells set from default. Bits
     * keep their positions, e.g. 5 here gives the option's bitField0_ = 5.
     */
    public final Serving$CacheOption buildPartialTyped() {
        Serving$CacheOption option = new Serving$CacheOption(this, (byte) 0);
        int from = this.bitField0_;
        int to = this.bitField0_ & 1;
        if((from & 1) == 1) {
            to |= 1;
        }

        option.level_ = this.level_;
        if((from & 2) == 2) {
            to |= 2;
        }

        option.expirationSeconds_ = this.expirationSeconds_;
        if((from & 4) == 4) {
            to |= 4;
        }

        option.gcacheExpirationSeconds_ = this.gcacheExpirationSeconds_;
        option.bitField0_ = to;
        return option;
    }

    /**
     * Merging the default instance is a no-op, and the check is by identity. A
     * null level throws NullPointerException before any state changes.
     */
    public Serving$CacheOption$Builder mergeFrom(Serving$CacheOption option) {
        // Only the single shared default object is skipped; any other option, even one with no
        // fields set, runs the checks below and the unknownFields concat.
        if(option != Serving$CacheOption.getDefaultInstance()) {
            if(option.hasLevel()) {
                Serving$CacheOption$CacheLevel level = option.getLevel();
                if(level == null) {
                    throw new NullPointerException();
                }

                this.bitField0_ |= 1;
                this.level_ = level;
            }

            // Later merges overwrite: merging expirationSeconds 30 and then 60 leaves 60 with bit
            // 2 set.
            if(option.hasExpirationSeconds()) {
                this.bitField0_ |= 2;
                this.expirationSeconds_ = option.getExpirationSeconds();
            }

            if(option.hasGcacheExpirationSeconds()) {
                this.bitField0_ |= 4;
                this.gcacheExpirationSeconds_ = option.getGcacheExpirationSeconds();
            }

            // Unknown fields are appended after those already held, so repeated merges keep all of
            // them in merge order.
            this.unknownFields = this.unknownFields.concat(option.unknownFields);
        }

        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
