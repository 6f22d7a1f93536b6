/*
 * Holds one served container resource and converts it to and from the protocol buffer wire format.
 * Parsing goes through PARSER into the stream constructor, which replaces each repeated field with
 * the result of appended for every element read, sets a bit in bitField0_ for each single field
 * read, and on finishing or failing passes each list through frozen and stores the skipped unknown
 * fields. Serving$Resource$Builder creates a message through the package-private constructor and
 * then assigns its fields directly. writeTo emits fields in field-number order, writing single
 * fields only when their bit is set, and ends with the unknown bytes.
 */
package com.google.analytics.containertag.proto;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;
import com.google.tagmanager.protobuf.CodedOutputStream;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.Parser;
import com.google.tagmanager.protobuf.LazyStringArrayList;
import com.google.tagmanager.protobuf.LazyStringList;
import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.ByteString;

import java.util.Collections;
import java.util.List;

/**
 * A served container resource. Wire field numbers follow the order of the fields below (key 1 to
 * resourceFormatVersion 16). bitField0_ marks the single fields set: previewAuthCode 1,
 * malwareScanAuthCode 2, templateVersionSet 4, version 8, liveJsCacheOption 16,
 * reportingSampleRate 32, enableAutoEventTracking 64, resourceFormatVersion 128. Built by Serving$Resource$Builder.
 */
public final class Serving$Resource extends GeneratedMessageLite implements Serving$ResourceOrBuilder {
    /**
     * Each parse builds a new message from the stream, so merging into an existing message is left
     * to the builder.
     */
    public static final Parser PARSER = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Serving$Resource(input, registry);
        }
    };

    /**
     * Shared empty message; the builder compares against it by identity to skip merging it.
     */
    private static final Serving$Resource DEFAULT = new Serving$Resource();

    int bitField0_;
    LazyStringList key_ = LazyStringArrayList.EMPTY;
    List value_ = Collections.emptyList();
    List property_ = Collections.emptyList();
    List macro_ = Collections.emptyList();
    List tag_ = Collections.emptyList();
    List predicate_ = Collections.emptyList();
    List rule_ = Collections.emptyList();
    Object previewAuthCode_ = "";
    Object malwareScanAuthCode_ = "";
    Object templateVersionSet_ = "0";
    Object version_ = "";
    Serving$CacheOption liveJsCacheOption_ = Serving$CacheOption.getDefaultInstance();
    float reportingSampleRate_;
    boolean enableAutoEventTracking_;
    LazyStringList usageContext_ = LazyStringArrayList.EMPTY;
    int resourceFormatVersion_;
    /**
     * Raw bytes of fields this class does not recognise, written back unchanged by writeTo.
     */
    final ByteString unknownFields;

    private Serving$Resource() {
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Only the unknown fields are taken here; the builder's buildPartialTyped sets every other
     * field after this returns.
     */
    Serving$Resource(Serving$Resource$Builder builder, byte unused) {
        unknownFields = builder.unknownFields();
    }

    private Serving$Resource(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            // A tag of 0 marks the end of input and ends the loop.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (tag) {
                    // Each tag is the field number shifted left by three, plus the wire type; 10
                    // is 1<<3|2, a length-delimited field 1.
                    case 10: key_ = appended(key_, input.readString()); break;
                    case 18: value_ = appended(value_, input.readMessage(TypeSystem$Value.PARSER, registry)); break;
                    case 26: property_ = appended(property_, input.readMessage(Serving$Property.PARSER, registry)); break;
                    case 34: macro_ = appended(macro_, input.readMessage(Serving$FunctionCall.PARSER, registry)); break;
                    case 42: tag_ = appended(tag_, input.readMessage(Serving$FunctionCall.PARSER, registry)); break;
                    case 50: predicate_ = appended(predicate_, input.readMessage(Serving$FunctionCall.PARSER, registry)); break;
                    case 58: rule_ = appended(rule_, input.readMessage(Serving$Rule.PARSER, registry)); break;
                    case 66: bitField0_ |= 1; previewAuthCode_ = input.readString(); break;
                    case 74: bitField0_ |= 2; malwareScanAuthCode_ = input.readString(); break;
                    case 82: bitField0_ |= 4; templateVersionSet_ = input.readString(); break;
                    case 90: bitField0_ |= 8; version_ = input.readString(); break;
                    case 98: {
                        // A repeated occurrence merges into the option read before.
                        Serving$CacheOption option = (Serving$CacheOption) input.readMessage(Serving$CacheOption.PARSER, registry);
                        if (hasLiveJsCacheOption()) {
                            option = Serving$CacheOption.newBuilder(liveJsCacheOption_).mergeFrom(option).buildPartialTyped();
                        }
                        liveJsCacheOption_ = option;
                        bitField0_ |= 16;
                        break;
                    }
                    // 109 is 13<<3|5, a fixed 32-bit value read as a float, and 112 is 14<<3|0, a
                    // varint read as a boolean.
                    case 109: bitField0_ |= 32; reportingSampleRate_ = input.readFloat(); break;
                    case 112: bitField0_ |= 64; enableAutoEventTracking_ = input.readBool(); break;
                    case 122: usageContext_ = appended(usageContext_, input.readString()); break;
                    // 128 is 16<<3|0, so resourceFormatVersion is a varint at field 16.
                    case 128: bitField0_ |= 128; resourceFormatVersion_ = input.readInt32(); break;
                    default:
                        // An unrecognised field is copied into unknown; a false result ends
                        // parsing early, and the finally block still runs.
                        if (!input.skipField(tag, unknown)) {
                            return;
                        }
                }
            }
        } catch (InvalidProtocolBufferException ex) {
            // The exception carries this partly read message, which the builder's mergeFrom merges
            // before rethrowing.
            throw ex.setUnfinishedMessage(this);
        } finally {
            // Runs after success, early return or failure, so even a partial message has its lists
            // passed through frozen and its unknown fields set.
            key_ = frozen(key_);
            value_ = frozen(value_);
            property_ = frozen(property_);
            macro_ = frozen(macro_);
            tag_ = frozen(tag_);
            predicate_ = frozen(predicate_);
            rule_ = frozen(rule_);
            usageContext_ = frozen(usageContext_);
            unknownFields = unknown.toByteString();
        }
    }

    public static Serving$Resource getDefaultInstance() {
        return DEFAULT;
    }

    @Override
    public Serving$Resource getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    public boolean hasPreviewAuthCode() {
        return (bitField0_ & 1) == 1;
    }

    public boolean hasMalwareScanAuthCode() {
        return (bitField0_ & 2) == 2;
    }

    public boolean hasTemplateVersionSet() {
        return (bitField0_ & 4) == 4;
    }

    public boolean hasVersion() {
        return (bitField0_ & 8) == 8;
    }

    public boolean hasLiveJsCacheOption() {
        return (bitField0_ & 16) == 16;
    }

    public Serving$CacheOption getLiveJsCacheOption() {
        return liveJsCacheOption_;
    }

    public boolean hasReportingSampleRate() {
        return (bitField0_ & 32) == 32;
    }

    public float getReportingSampleRate() {
        return reportingSampleRate_;
    }

    public boolean hasEnableAutoEventTracking() {
        return (bitField0_ & 64) == 64;
    }

    public boolean getEnableAutoEventTracking() {
        return enableAutoEventTracking_;
    }

    public boolean hasResourceFormatVersion() {
        return (bitField0_ & 128) == 128;
    }

    public int getResourceFormatVersion() {
        return resourceFormatVersion_;
    }

    /** The values, properties, macros, tags and predicates must have their required fields. */
    @Override
    public boolean isInitialized() {
        // The rule list and the key and usageContext string lists are not checked.
        List[] checked = {value_, property_, macro_, tag_, predicate_};
        for (List list : checked) {
            for (Object element : list) {
                // Returns on the first element that fails, so an empty list always passes.
                if (!((MessageLite) element).isInitialized()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        // Repeated fields are written once per element, so an empty list writes nothing and
        // duplicates are kept.
        for (String key : key_) {
            out.writeString(1, key);
        }
        List[] messages = {value_, property_, macro_, tag_, predicate_, rule_};
        // The array index is the field number minus two; for example field 5 reads messages[3],
        // which is tag_.
        for (int field = 2; field <= 7; field++) {
            for (Object message : messages[field - 2]) {
                out.writeMessage(field, (MessageLite) message);
            }
        }
        // Single fields are written only when their bit is set, so a field left at its default,
        // such as templateVersionSet "0", is omitted.
        if (hasPreviewAuthCode()) {
            out.writeString(8, previewAuthCode_);
        }
        if (hasMalwareScanAuthCode()) {
            out.writeString(9, malwareScanAuthCode_);
        }
        if (hasTemplateVersionSet()) {
            out.writeString(10, templateVersionSet_);
        }
        if (hasVersion()) {
            out.writeString(11, version_);
        }
        if (hasLiveJsCacheOption()) {
            out.writeMessage(12, liveJsCacheOption_);
        }
        if (hasReportingSampleRate()) {
            out.writeFloat(13, reportingSampleRate_);
        }
        if (hasEnableAutoEventTracking()) {
            out.writeBool(14, enableAutoEventTracking_);
        }
        // usageContext is repeated at field 15, between the single fields 14 and 16, keeping the
        // output in field-number order.
        for (String context : usageContext_) {
            out.writeString(15, context);
        }
        if (hasResourceFormatVersion()) {
            out.writeInt32(16, resourceFormatVersion_);
        }
        // Unknown fields go last, so bytes skipped while parsing are written back when the message
        // is serialized again.
        out.writeRawBytes(unknownFields);
    }
}
