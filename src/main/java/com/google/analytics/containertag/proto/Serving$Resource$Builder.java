/*
 * Assembles a serving resource from eight lists (string keys and usage contexts, plus values,
 * properties, macros, tags, predicates and rules), four fields held as Object, a nested cache
 * option and three scalars, and freezes them into a Serving$Resource. Input comes from another
 * resource via mergeFrom(Serving$Resource) or from a stream that PARSER decodes before the same
 * merge runs. Lists stay shared with merged resources until an append forces a copy flagged as
 * owned; buildPartialTyped() freezes owned lists in place and remaps presence bits to the
 * message's layout.
 */
package com.google.analytics.containertag.proto;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.UninitializedMessageException;
import com.google.tagmanager.protobuf.LazyStringArrayList;
import com.google.tagmanager.protobuf.LazyStringList;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.MessageLite$Builder;
import com.google.tagmanager.protobuf.UnmodifiableLazyStringList;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite$Builder;
import com.google.tagmanager.protobuf.AbstractMessageLite$Builder;
import com.google.tagmanager.protobuf.CodedInputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Serving$Resource. Bits 1 to 64 of bitField0_ mark the key, value, property, macro, tag,
 * predicate and rule lists as copied into lists this builder may append to, and 16384 does the
 * same for usageContext. Bits 128 to 8192 and 32768 mark previewAuthCode, malwareScanAuthCode,
 * templateVersionSet, version, liveJsCacheOption, reportingSampleRate, enableAutoEventTracking and
 * resourceFormatVersion as set.
 */
public final class Serving$Resource$Builder extends GeneratedMessageLite$Builder implements Serving$ResourceOrBuilder {
    private int bitField0_;
    /**
     * Starts as LazyStringArrayList.EMPTY and may later be a merged resource's list, which is why
     * appends go through a copy first.
     */
    private LazyStringList key_;
    private List value_;
    private List property_;
    private List macro_;
    private List tag_;
    private List predicate_;
    private List rule_;
    /**
     * Held as Object because mergeFrom copies the source resource's field object as it is, with no
     * conversion to String; only the constructor seeds Strings.
     */
    private Object previewAuthCode_;
    private Object malwareScanAuthCode_;
    private Object templateVersionSet_;
    private Object version_;
    /**
     * Starts as the shared default option; mergeFrom compares against it by identity to choose
     * between replacing and combining.
     */
    private Serving$CacheOption liveJsCacheOption_;
    private float reportingSampleRate_;
    private boolean enableAutoEventTracking_;
    private LazyStringList usageContext_;
    private int resourceFormatVersion_;

    Serving$Resource$Builder() {
        this.key_ = LazyStringArrayList.EMPTY;
        this.value_ = Collections.emptyList();
        this.property_ = Collections.emptyList();
        this.macro_ = Collections.emptyList();
        this.tag_ = Collections.emptyList();
        this.predicate_ = Collections.emptyList();
        this.rule_ = Collections.emptyList();
        this.previewAuthCode_ = "";
        this.malwareScanAuthCode_ = "";
        // templateVersionSet starts as "0" while the other three start empty; none of these
        // defaults sets a presence bit.
        this.templateVersionSet_ = "0";
        this.version_ = "";
        this.liveJsCacheOption_ = Serving$CacheOption.getDefaultInstance();
        this.usageContext_ = LazyStringArrayList.EMPTY;
    }

    /**
     * Decodes one resource from the stream and merges it. On InvalidProtocolBufferException the
     * lists and fields read before the error are merged first, so the builder keeps that partial
     * data after the throw; checked exceptions leave through rethrowUnchecked without a throws
     * clause.
     */
    private Serving$Resource$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            Serving$Resource partial = null;
            Serving$Resource parsed;
            try {
                try {
                    // keeps the catch clause below valid for the compiler
                    if(false) {
                        throw (InvalidProtocolBufferException) null;
                    }

                    // The parsed resource is not checked for completeness here; that happens only
                    // in build().
                    parsed = (Serving$Resource)Serving$Resource.PARSER.parsePartialFrom(input, registry);
                }
                catch(InvalidProtocolBufferException exception) {
                    partial = (Serving$Resource)exception.getUnfinishedMessage();
                    throw exception;
                }
            }
            catch(Throwable exception) {
                // merge whatever was parsed before the failure
                if(partial != null) {
                    // Partial data goes through the same list adoption and flag rules as a full
                    // merge.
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

    static Serving$Resource$Builder create() {
        return new Serving$Resource$Builder();
    }

    /**
     * a(...) here and b(...) below both route a stream to the same private merge.
     */
    @Override
    public AbstractMessageLite$Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    /**
     * The cast throws ClassCastException for a message of another type before any state changes.
     */
    @Override
    public GeneratedMessageLite$Builder a(GeneratedMessageLite message) {
        return this.mergeFrom(((Serving$Resource)message));
    }

    @Override
    public GeneratedMessageLite b() {
        return Serving$Resource.getDefaultInstance();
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

    /**
     * Throws UninitializedMessageException when the built resource fails its isInitialized() check.
     */
    @Override
    public MessageLite build() {
        Serving$Resource resource = this.buildPartialTyped();
        if(!resource.isInitialized()) {
            throw new UninitializedMessageException();
        }

        return resource;
    }

    @Override
    public boolean isInitialized() {
        // Returns false at the first element failing its own check, scanning values, properties,
        // macros, tags and predicates in that order; empty lists pass, and rule, key and
        // usageContext entries are not examined here.
        for(int index = 0; index < this.value_.size(); ++index) {
            if(!((TypeSystem$Value)this.value_.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.property_.size(); ++index) {
            if(!((Serving$Property)this.property_.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.macro_.size(); ++index) {
            if(!((Serving$FunctionCall)this.macro_.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.tag_.size(); ++index) {
            if(!((Serving$FunctionCall)this.tag_.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.predicate_.size(); ++index) {
            if(!((Serving$FunctionCall)this.predicate_.get(index)).isInitialized()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return Serving$Resource.getDefaultInstance();
    }

    /**
     * buildPartialTyped() freezes owned lists before the new builder adopts them through
     * mergeFrom, so neither builder can append into a list the other holds without copying first.
     */
    private Serving$Resource$Builder copy() {
        return new Serving$Resource$Builder().mergeFrom(this.buildPartialTyped());
    }

    // Repeated fields only carry a mutability flag here; the scalar bits are remapped into the message's bit field.
    private Serving$Resource buildPartialTyped() {
        Serving$Resource resource = new Serving$Resource(this, (byte) 0);
        int from = this.bitField0_;
        int to = 0;
        // Each owned list is wrapped read-only on the builder itself before being handed on, so
        // later appends here copy again and cannot reach the built resource.
        if((this.bitField0_ & 1) == 1) {
            // UnmodifiableLazyStringList keeps the LazyStringList type the field needs, which
            // Collections.unmodifiableList would not.
            this.key_ = new UnmodifiableLazyStringList(this.key_);
            // -2 is ~1; the masks below (-3, -5, -9, -17, -33, -65, -16385) clear their single
            // flag the same way.
            this.bitField0_ &= -2;
        }

        resource.key_ = this.key_;
        if((this.bitField0_ & 2) == 2) {
            this.value_ = Collections.unmodifiableList(this.value_);
            this.bitField0_ &= -3;
        }

        resource.value_ = this.value_;
        if((this.bitField0_ & 4) == 4) {
            this.property_ = Collections.unmodifiableList(this.property_);
            this.bitField0_ &= -5;
        }

        resource.property_ = this.property_;
        if((this.bitField0_ & 8) == 8) {
            this.macro_ = Collections.unmodifiableList(this.macro_);
            this.bitField0_ &= -9;
        }

        resource.macro_ = this.macro_;
        if((this.bitField0_ & 16) == 16) {
            this.tag_ = Collections.unmodifiableList(this.tag_);
            this.bitField0_ &= -17;
        }

        resource.tag_ = this.tag_;
        if((this.bitField0_ & 32) == 32) {
            this.predicate_ = Collections.unmodifiableList(this.predicate_);
            this.bitField0_ &= -33;
        }

        resource.predicate_ = this.predicate_;
        if((this.bitField0_ & 64) == 64) {
            this.rule_ = Collections.unmodifiableList(this.rule_);
            this.bitField0_ &= -65;
        }

        resource.rule_ = this.rule_;
        // Scalar bits shift down: 128 to 8192 become 1 to 64, and 32768 becomes 128. Example:
        // 128|4096 = 4224 here gives the resource's bitField0_ = 1|32 = 33.
        if((from & 128) == 128) {
            to |= 1;
        }

        resource.previewAuthCode_ = this.previewAuthCode_;
        if((from & 256) == 256) {
            to |= 2;
        }

        resource.malwareScanAuthCode_ = this.malwareScanAuthCode_;
        if((from & 512) == 512) {
            to |= 4;
        }

        resource.templateVersionSet_ = this.templateVersionSet_;
        if((from & 1024) == 1024) {
            to |= 8;
        }

        resource.version_ = this.version_;
        if((from & 2048) == 2048) {
            to |= 16;
        }

        resource.liveJsCacheOption_ = this.liveJsCacheOption_;
        if((from & 4096) == 4096) {
            to |= 32;
        }

        resource.reportingSampleRate_ = this.reportingSampleRate_;
        if((from & 8192) == 8192) {
            to |= 64;
        }

        resource.enableAutoEventTracking_ = this.enableAutoEventTracking_;
        // 16384 is a list flag, not a presence bit, so nothing is added to to for usageContext;
        // the scalar after it still maps 32768 to 128.
        if((this.bitField0_ & 16384) == 16384) {
            this.usageContext_ = new UnmodifiableLazyStringList(this.usageContext_);
            this.bitField0_ &= -16385;
        }

        resource.usageContext_ = this.usageContext_;
        if((from & 32768) == 32768) {
            to |= 128;
        }

        resource.resourceFormatVersion_ = this.resourceFormatVersion_;
        // Only presence bits reach the resource and list flags never do: a builder bitField0_ of
        // 1|128 = 129 gives 1.
        resource.bitField0_ = to;
        return resource;
    }

    /**
     * Merging the default instance is a no-op. Lists are concatenated in order and
     * duplicates are kept. Scalar fields that pass their check on the source overwrite the values
     * held here.
     */
    public Serving$Resource$Builder mergeFrom(Serving$Resource resource) {
        if(resource != Serving$Resource.getDefaultInstance()) {
            // An empty incoming list is skipped, so it neither clears nor unshares what this
            // builder holds.
            if(!resource.key_.isEmpty()) {
                if(this.key_.isEmpty()) {
                    // Adopting the source's list avoids a copy; the cleared bit marks it as not
                    // owned, so a later append copies it first.
                    this.key_ = resource.key_;
                    this.bitField0_ &= -2;
                }
                else {
                    if((this.bitField0_ & 1) != 1) {
                        // Example: keys [x] adopted earlier plus incoming [y] become an owned
                        // LazyStringArrayList [x, y] with bit 1 set.
                        this.key_ = new LazyStringArrayList(this.key_);
                        this.bitField0_ |= 1;
                    }

                    this.key_.addAll(resource.key_);
                }
            }

            // The six message lists follow the same adopt-or-copy pattern with flags 2 to 64; only
            // the bit and element type change.
            if(!resource.value_.isEmpty()) {
                if(this.value_.isEmpty()) {
                    this.value_ = resource.value_;
                    this.bitField0_ &= -3;
                }
                else {
                    if((this.bitField0_ & 2) != 2) {
                        this.value_ = new ArrayList(this.value_);
                        this.bitField0_ |= 2;
                    }

                    this.value_.addAll(resource.value_);
                }
            }

            if(!resource.property_.isEmpty()) {
                if(this.property_.isEmpty()) {
                    this.property_ = resource.property_;
                    this.bitField0_ &= -5;
                }
                else {
                    if((this.bitField0_ & 4) != 4) {
                        this.property_ = new ArrayList(this.property_);
                        this.bitField0_ |= 4;
                    }

                    this.property_.addAll(resource.property_);
                }
            }

            if(!resource.macro_.isEmpty()) {
                if(this.macro_.isEmpty()) {
                    this.macro_ = resource.macro_;
                    this.bitField0_ &= -9;
                }
                else {
                    if((this.bitField0_ & 8) != 8) {
                        this.macro_ = new ArrayList(this.macro_);
                        this.bitField0_ |= 8;
                    }

                    this.macro_.addAll(resource.macro_);
                }
            }

            if(!resource.tag_.isEmpty()) {
                if(this.tag_.isEmpty()) {
                    this.tag_ = resource.tag_;
                    this.bitField0_ &= -17;
                }
                else {
                    if((this.bitField0_ & 16) != 16) {
                        this.tag_ = new ArrayList(this.tag_);
                        this.bitField0_ |= 16;
                    }

                    this.tag_.addAll(resource.tag_);
                }
            }

            if(!resource.predicate_.isEmpty()) {
                if(this.predicate_.isEmpty()) {
                    this.predicate_ = resource.predicate_;
                    this.bitField0_ &= -33;
                }
                else {
                    if((this.bitField0_ & 32) != 32) {
                        this.predicate_ = new ArrayList(this.predicate_);
                        this.bitField0_ |= 32;
                    }

                    this.predicate_.addAll(resource.predicate_);
                }
            }

            if(!resource.rule_.isEmpty()) {
                if(this.rule_.isEmpty()) {
                    this.rule_ = resource.rule_;
                    this.bitField0_ &= -65;
                }
                else {
                    if((this.bitField0_ & 64) != 64) {
                        this.rule_ = new ArrayList(this.rule_);
                        this.bitField0_ |= 64;
                    }

                    this.rule_.addAll(resource.rule_);
                }
            }

            // Set fields overwrite; a source that leaves version unset keeps this builder's
            // version and bit 1024 as they are.
            if(resource.hasPreviewAuthCode()) {
                this.bitField0_ |= 128;
                this.previewAuthCode_ = resource.previewAuthCode_;
            }

            if(resource.hasMalwareScanAuthCode()) {
                this.bitField0_ |= 256;
                this.malwareScanAuthCode_ = resource.malwareScanAuthCode_;
            }

            if(resource.hasTemplateVersionSet()) {
                this.bitField0_ |= 512;
                this.templateVersionSet_ = resource.templateVersionSet_;
            }

            if(resource.hasVersion()) {
                this.bitField0_ |= 1024;
                this.version_ = resource.version_;
            }

            // A cache option already set here, and not the default instance, is
            // combined with the incoming one instead of being replaced by it.
            if(resource.hasLiveJsCacheOption()) {
                Serving$CacheOption option = resource.getLiveJsCacheOption();
                // Example: this builder holds an option with level set and the incoming one sets
                // only expirationSeconds; the result keeps the level and takes the new expiration,
                // since the cache option merge overwrites only fields the incoming option reports
                // as set.
                if((this.bitField0_ & 2048) == 2048 && this.liveJsCacheOption_ != Serving$CacheOption.getDefaultInstance()) {
                    // buildPartialTyped() is used, so the combined option is not checked for
                    // completeness here.
                    option = Serving$CacheOption.newBuilder(this.liveJsCacheOption_).mergeFrom(option).buildPartialTyped();
                }

                this.liveJsCacheOption_ = option;
                this.bitField0_ |= 2048;
            }

            if(resource.hasReportingSampleRate()) {
                this.bitField0_ |= 4096;
                this.reportingSampleRate_ = resource.getReportingSampleRate();
            }

            if(resource.hasEnableAutoEventTracking()) {
                this.bitField0_ |= 8192;
                this.enableAutoEventTracking_ = resource.getEnableAutoEventTracking();
            }

            // usageContext merges like key, with 16384 as its ownership flag.
            if(!resource.usageContext_.isEmpty()) {
                if(this.usageContext_.isEmpty()) {
                    this.usageContext_ = resource.usageContext_;
                    this.bitField0_ &= -16385;
                }
                else {
                    if((this.bitField0_ & 16384) != 16384) {
                        this.usageContext_ = new LazyStringArrayList(this.usageContext_);
                        this.bitField0_ |= 16384;
                    }

                    this.usageContext_.addAll(resource.usageContext_);
                }
            }

            // As with the other scalars, a source that sets this field overwrites the value held
            // here.
            if(resource.hasResourceFormatVersion()) {
                this.bitField0_ |= 32768;
                this.resourceFormatVersion_ = resource.getResourceFormatVersion();
            }

            // Unknown fields from each merged resource are appended in merge order.
            this.unknownFields = this.unknownFields.concat(resource.unknownFields);
        }

        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
