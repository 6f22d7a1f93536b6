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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Serving$Resource. Bits 1 to 64 of b mark the key, value, property, macro, tag,
 * predicate and rule lists as copied into lists this builder may append to, and 16384 does the
 * same for usageContext. Bits 128 to 8192 and 32768 mark previewAuthCode, malwareScanAuthCode,
 * templateVersionSet, version, liveJsCacheOption, reportingSampleRate, enableAutoEventTracking and
 * resourceFormatVersion as set.
 */
public final class Serving$Resource$Builder extends GeneratedMessageLite$Builder implements Serving$ResourceOrBuilder {
    private int b;
    private LazyStringList c;
    private List d;
    private List e;
    private List f;
    private List g;
    private List h;
    private List i;
    private Object j;
    private Object k;
    private Object l;
    private Object m;
    private Serving$CacheOption n;
    private float o;
    private boolean p;
    private LazyStringList q;
    private int r;

    /**
     * All lists start as shared empty values with their bits clear. templateVersionSet starts at
     * "0", unlike the other string-like fields.
     */
    Serving$Resource$Builder() {
        this.c = LazyStringArrayList.EMPTY;
        this.d = Collections.emptyList();
        this.e = Collections.emptyList();
        this.f = Collections.emptyList();
        this.g = Collections.emptyList();
        this.h = Collections.emptyList();
        this.i = Collections.emptyList();
        this.j = "";
        this.k = "";
        this.l = "0";
        this.m = "";
        this.n = Serving$CacheOption.getDefaultInstance();
        this.q = LazyStringArrayList.EMPTY;
    }

    /**
     * Parse-and-merge. Fields read before an InvalidProtocolBufferException are merged, then the
     * exception propagates unchanged.
     */
    private Serving$Resource$Builder mergeFrom(com.google.tagmanager.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            Serving$Resource partial = null;
            Serving$Resource parsed;
            try {
                try {
                    // keeps the catch clause below valid for the compiler
                    if(false) {
                        throw (InvalidProtocolBufferException) null;
                    }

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

    @Override
    public com.google.tagmanager.protobuf.AbstractMessageLite$Builder a(com.google.tagmanager.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    @Override
    public GeneratedMessageLite$Builder a(GeneratedMessageLite message) {
        return this.mergeFrom(((Serving$Resource)message));
    }

    @Override
    public GeneratedMessageLite b() {
        return Serving$Resource.getDefaultInstance();
    }

    @Override
    public MessageLite$Builder b(com.google.tagmanager.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
        return this.mergeFrom(input, registry);
    }

    @Override
    public GeneratedMessageLite$Builder c() {
        return this.g();
    }

    @Override
    public Object clone() {
        return this.g();
    }

    @Override
    public com.google.tagmanager.protobuf.AbstractMessageLite$Builder d() {
        return this.g();
    }

    @Override
    public MessageLite buildPartial() {
        return this.h();
    }

    /**
     * Throws UninitializedMessageException when the built resource fails its isInitialized() check.
     */
    @Override
    public MessageLite build() {
        Serving$Resource resource = this.h();
        if(!resource.isInitialized()) {
            throw new UninitializedMessageException();
        }

        return resource;
    }

    /**
     * Checks each element of value, property, macro, tag and predicate. Rule entries and the key
     * and usageContext lists are not checked here, and scalar fields need nothing.
     */
    @Override
    public boolean isInitialized() {
        for(int index = 0; index < this.d.size(); ++index) {
            if(!((TypeSystem$Value)this.d.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.e.size(); ++index) {
            if(!((Serving$Property)this.e.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.f.size(); ++index) {
            if(!((Serving$FunctionCall)this.f.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.g.size(); ++index) {
            if(!((Serving$FunctionCall)this.g.get(index)).isInitialized()) {
                return false;
            }
        }

        for(int index = 0; index < this.h.size(); ++index) {
            if(!((Serving$FunctionCall)this.h.get(index)).isInitialized()) {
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
     * After this, both builders share the read-only lists, and each copies a list before its next
     * append.
     */
    private Serving$Resource$Builder g() {
        return new Serving$Resource$Builder().mergeFrom(this.h());
    }

    // Repeated fields only carry a mutability flag here; the scalar bits are remapped into the message's bit field.
    private Serving$Resource h() {
        Serving$Resource resource = new Serving$Resource(this, (byte) 0);
        int from = this.b;
        int to = 0;
        // Handing a list to the message clears its bit, so a later merge copies it instead of
        // changing the built resource.
        if((this.b & 1) == 1) {
            this.c = new UnmodifiableLazyStringList(this.c);
            this.b &= -2;
        }

        resource.key_ = this.c;
        if((this.b & 2) == 2) {
            this.d = Collections.unmodifiableList(this.d);
            this.b &= -3;
        }

        resource.value_ = this.d;
        if((this.b & 4) == 4) {
            this.e = Collections.unmodifiableList(this.e);
            this.b &= -5;
        }

        resource.property_ = this.e;
        if((this.b & 8) == 8) {
            this.f = Collections.unmodifiableList(this.f);
            this.b &= -9;
        }

        resource.macro_ = this.f;
        if((this.b & 16) == 16) {
            this.g = Collections.unmodifiableList(this.g);
            this.b &= -17;
        }

        resource.tag_ = this.g;
        if((this.b & 32) == 32) {
            this.h = Collections.unmodifiableList(this.h);
            this.b &= -33;
        }

        resource.predicate_ = this.h;
        if((this.b & 64) == 64) {
            this.i = Collections.unmodifiableList(this.i);
            this.b &= -65;
        }

        resource.rule_ = this.i;
        // Scalar bits shift down: 128 to 8192 become 1 to 64, and 32768 becomes 128. Example: b =
        // 128|4096 = 4224 gives bitField0_ = 1|32 = 33.
        if((from & 128) == 128) {
            to |= 1;
        }

        resource.previewAuthCode_ = this.j;
        if((from & 256) == 256) {
            to |= 2;
        }

        resource.malwareScanAuthCode_ = this.k;
        if((from & 512) == 512) {
            to |= 4;
        }

        resource.templateVersionSet_ = this.l;
        if((from & 1024) == 1024) {
            to |= 8;
        }

        resource.version_ = this.m;
        if((from & 2048) == 2048) {
            to |= 16;
        }

        resource.liveJsCacheOption_ = this.n;
        if((from & 4096) == 4096) {
            to |= 32;
        }

        resource.reportingSampleRate_ = this.o;
        if((from & 8192) == 8192) {
            to |= 64;
        }

        resource.enableAutoEventTracking_ = this.p;
        // usageContext sits among the scalar bits but gets no bit in the message.
        if((this.b & 16384) == 16384) {
            this.q = new UnmodifiableLazyStringList(this.q);
            this.b &= -16385;
        }

        resource.usageContext_ = this.q;
        if((from & 32768) == 32768) {
            to |= 128;
        }

        resource.resourceFormatVersion_ = this.r;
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
            if(!resource.key_.isEmpty()) {
                // An empty list adopts the source's list itself with its bit cleared. The copy
                // into an owned list happens only on the second non-empty merge, and every list
                // below follows the same pattern.
                if(this.c.isEmpty()) {
                    this.c = resource.key_;
                    this.b &= -2;
                }
                else {
                    if((this.b & 1) != 1) {
                        this.c = new LazyStringArrayList(this.c);
                        this.b |= 1;
                    }

                    this.c.addAll(resource.key_);
                }
            }

            if(!resource.value_.isEmpty()) {
                if(this.d.isEmpty()) {
                    this.d = resource.value_;
                    this.b &= -3;
                }
                else {
                    if((this.b & 2) != 2) {
                        this.d = new ArrayList(this.d);
                        this.b |= 2;
                    }

                    this.d.addAll(resource.value_);
                }
            }

            if(!resource.property_.isEmpty()) {
                if(this.e.isEmpty()) {
                    this.e = resource.property_;
                    this.b &= -5;
                }
                else {
                    if((this.b & 4) != 4) {
                        this.e = new ArrayList(this.e);
                        this.b |= 4;
                    }

                    this.e.addAll(resource.property_);
                }
            }

            if(!resource.macro_.isEmpty()) {
                if(this.f.isEmpty()) {
                    this.f = resource.macro_;
                    this.b &= -9;
                }
                else {
                    if((this.b & 8) != 8) {
                        this.f = new ArrayList(this.f);
                        this.b |= 8;
                    }

                    this.f.addAll(resource.macro_);
                }
            }

            if(!resource.tag_.isEmpty()) {
                if(this.g.isEmpty()) {
                    this.g = resource.tag_;
                    this.b &= -17;
                }
                else {
                    if((this.b & 16) != 16) {
                        this.g = new ArrayList(this.g);
                        this.b |= 16;
                    }

                    this.g.addAll(resource.tag_);
                }
            }

            if(!resource.predicate_.isEmpty()) {
                if(this.h.isEmpty()) {
                    this.h = resource.predicate_;
                    this.b &= -33;
                }
                else {
                    if((this.b & 32) != 32) {
                        this.h = new ArrayList(this.h);
                        this.b |= 32;
                    }

                    this.h.addAll(resource.predicate_);
                }
            }

            if(!resource.rule_.isEmpty()) {
                if(this.i.isEmpty()) {
                    this.i = resource.rule_;
                    this.b &= -65;
                }
                else {
                    if((this.b & 64) != 64) {
                        this.i = new ArrayList(this.i);
                        this.b |= 64;
                    }

                    this.i.addAll(resource.rule_);
                }
            }

            // String-like fields are held as Object and copied by reference from the source.
            if(resource.hasPreviewAuthCode()) {
                this.b |= 128;
                this.j = resource.previewAuthCode_;
            }

            if(resource.hasMalwareScanAuthCode()) {
                this.b |= 256;
                this.k = resource.malwareScanAuthCode_;
            }

            if(resource.hasTemplateVersionSet()) {
                this.b |= 512;
                this.l = resource.templateVersionSet_;
            }

            if(resource.hasVersion()) {
                this.b |= 1024;
                this.m = resource.version_;
            }

            // A cache option already set here, and not the default instance, is
            // combined with the incoming one instead of being replaced by it.
            if(resource.hasLiveJsCacheOption()) {
                Serving$CacheOption option = resource.getLiveJsCacheOption();
                if((this.b & 2048) == 2048 && this.n != Serving$CacheOption.getDefaultInstance()) {
                    option = Serving$CacheOption.newBuilder(this.n).mergeFrom(option).a();
                }

                this.n = option;
                this.b |= 2048;
            }

            if(resource.hasReportingSampleRate()) {
                this.b |= 4096;
                this.o = resource.getReportingSampleRate();
            }

            if(resource.hasEnableAutoEventTracking()) {
                this.b |= 8192;
                this.p = resource.getEnableAutoEventTracking();
            }

            if(!resource.usageContext_.isEmpty()) {
                if(this.q.isEmpty()) {
                    this.q = resource.usageContext_;
                    this.b &= -16385;
                }
                else {
                    if((this.b & 16384) != 16384) {
                        this.q = new LazyStringArrayList(this.q);
                        this.b |= 16384;
                    }

                    this.q.addAll(resource.usageContext_);
                }
            }

            // resourceFormatVersion uses bit 32768, because 16384 belongs to usageContext.
            if(resource.hasResourceFormatVersion()) {
                this.b |= 32768;
                this.r = resource.getResourceFormatVersion();
            }

            this.unknownFields = this.unknownFields.concat(resource.unknownFields);
        }

        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
