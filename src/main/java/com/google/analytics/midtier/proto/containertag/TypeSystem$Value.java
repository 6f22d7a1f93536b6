/*
 * Represents one typed value with single fields, lists of nested values and extensions, and
 * converts it to and from the protobuf wire format. PARSER calls the reading constructor, which
 * sets fields and presence bits as tags arrive and reads nested values through PARSER again.
 * TypeSystem$Value$Builder instead uses the builder constructor and then assigns the fields and
 * bitField0_ itself. The has methods test bitField0_, isInitialized requires the type and complete
 * nested values, and writeTo emits set single fields, every list element and the unknown bytes.
 */
package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.CodedOutputStream;
import com.google.tagmanager.protobuf.GeneratedMessageLite$ExtendableMessage;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.Parser;
import com.google.tagmanager.protobuf.ByteString;
import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;

import java.util.Collections;
import java.util.List;

/**
 * A typed value of the container. Wire field numbers follow the order of the fields below (type 1
 * to containsReferences 12); escaping holds its enum numbers as Integers. bitField0_ marks the
 * single fields set: type 1, string 2, macroReference 4, functionId 8, integer 16, boolean 32,
 * containsReferences 64. Built by TypeSystem$Value$Builder.
 */
public final class TypeSystem$Value extends GeneratedMessageLite$ExtendableMessage implements TypeSystem$ValueOrBuilder {
    public static final Parser PARSER = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new TypeSystem$Value(input, registry);
        }
    };

    /**
     * Shared empty instance; TypeSystem$Value$Builder.mergeFrom compares against it by identity
     * and returns at once.
     */
    private static final TypeSystem$Value DEFAULT = new TypeSystem$Value();

    int bitField0_;
    TypeSystem$Value$Type type_ = TypeSystem$Value$Type.STRING;
    Object string_ = "";
    List listItem_ = Collections.emptyList();
    List mapKey_ = Collections.emptyList();
    List mapValue_ = Collections.emptyList();
    Object macroReference_ = "";
    Object functionId_ = "";
    long integer_;
    boolean boolean_;
    List templateToken_ = Collections.emptyList();
    List escaping_ = Collections.emptyList();
    boolean containsReferences_;
    final ByteString unknownFields;

    private TypeSystem$Value() {
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Only the base class and unknownFields take anything from the builder here; the other fields
     * keep their declared defaults until TypeSystem$Value$Builder.buildPartialTyped assigns them.
     */
    TypeSystem$Value(TypeSystem$Value$Builder builder, byte unused) {
        super(builder);
        unknownFields = builder.unknownFields();
    }

    private TypeSystem$Value(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (tag) {
                    case 8: {
                        // readEnum gives the raw number; for 1, valueOf returns STRING and bit 1
                        // is set.
                        int number = input.readEnum();
                        TypeSystem$Value$Type type = TypeSystem$Value$Type.valueOf(number);
                        // An unknown number, say 5, is written back as tag 8 and varint 5 into the
                        // unknown bytes so it survives a rewrite, and bit 1 is not set, so without
                        // another valid type tag isInitialized returns false.
                        if (type == null) {
                            unknown.writeRawVarint32(tag);
                            unknown.writeRawVarint32(number);
                        } else {
                            bitField0_ |= 1;
                            type_ = type;
                        }
                        break;
                    }
                    case 18: bitField0_ |= 2; string_ = input.readString(); break;
                    // Tags 26, 34 and 42 are fields 3, 4 and 5 with wire type 2; each nested value
                    // is read with this same parser and registry.
                    case 26: listItem_ = appended(listItem_, input.readMessage(PARSER, registry)); break;
                    case 34: mapKey_ = appended(mapKey_, input.readMessage(PARSER, registry)); break;
                    case 42: mapValue_ = appended(mapValue_, input.readMessage(PARSER, registry)); break;
                    case 50: bitField0_ |= 4; macroReference_ = input.readString(); break;
                    case 58: bitField0_ |= 8; functionId_ = input.readString(); break;
                    case 64: bitField0_ |= 16; integer_ = input.readInt64(); break;
                    case 72: bitField0_ |= 32; boolean_ = input.readBool(); break;
                    case 82: templateToken_ = appended(templateToken_, input.readMessage(PARSER, registry)); break;
                    // Tag 88 is field 11 as a varint; the number is stored as an Integer without a
                    // valueOf check, so numbers the enum does not know stay in the list.
                    case 88: escaping_ = appended(escaping_, input.readEnum()); break;
                    case 96: bitField0_ |= 64; containsReferences_ = input.readBool(); break;
                    default:
                        if (!input.skipField(tag, unknown)) {
                            return;
                        }
                }
            }
        } catch (InvalidProtocolBufferException ex) {
            // The builder's stream merge takes this partly read value with getUnfinishedMessage
            // and merges it before rethrowing.
            throw ex.setUnfinishedMessage(this);
        } finally {
            // Runs on every exit, including the early return and a failure, so an attached
            // unfinished value also has its lists and unknownFields settled.
            listItem_ = frozen(listItem_);
            mapKey_ = frozen(mapKey_);
            mapValue_ = frozen(mapValue_);
            templateToken_ = frozen(templateToken_);
            escaping_ = frozen(escaping_);
            unknownFields = unknown.toByteString();
        }
    }

    public static TypeSystem$Value getDefaultInstance() {
        return DEFAULT;
    }

    @Override
    public TypeSystem$Value getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    public boolean hasType() {
        return (bitField0_ & 1) == 1;
    }

    public TypeSystem$Value$Type getType() {
        return type_;
    }

    public boolean hasString() {
        return (bitField0_ & 2) == 2;
    }

    public boolean hasMacroReference() {
        return (bitField0_ & 4) == 4;
    }

    public boolean hasFunctionId() {
        return (bitField0_ & 8) == 8;
    }

    public boolean hasInteger() {
        return (bitField0_ & 16) == 16;
    }

    public long getInteger() {
        return integer_;
    }

    public boolean hasBoolean() {
        return (bitField0_ & 32) == 32;
    }

    public boolean getBoolean() {
        return boolean_;
    }

    public boolean hasContainsReferences() {
        return (bitField0_ & 64) == 64;
    }

    public boolean getContainsReferences() {
        return containsReferences_;
    }

    /** type is required; nested values (but not escaping) and extensions must be complete too. */
    @Override
    public boolean isInitialized() {
        if (!hasType()) {
            return false;
        }
        // escaping_ is left out because its elements are Integers, not messages.
        List[] nested = {listItem_, mapKey_, mapValue_, templateToken_};
        for (List list : nested) {
            for (Object value : list) {
                if (!((MessageLite) value).isInitialized()) {
                    return false;
                }
            }
        }
        return extensionsAreInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        // A single field is written only when its presence bit is set, so a default value carried
        // without its bit is not emitted.
        if (hasType()) {
            out.writeEnum(1, type_.getNumber());
        }
        if (hasString()) {
            out.writeString(2, string_);
        }
        // values[field - 3] maps field 3 to listItem_, 4 to mapKey_ and 5 to mapValue_.
        List[] values = {listItem_, mapKey_, mapValue_};
        for (int field = 3; field <= 5; field++) {
            for (Object value : values[field - 3]) {
                out.writeMessage(field, (MessageLite) value);
            }
        }
        if (hasMacroReference()) {
            out.writeString(6, macroReference_);
        }
        if (hasFunctionId()) {
            out.writeString(7, functionId_);
        }
        if (hasInteger()) {
            out.writeInt64(8, integer_);
        }
        if (hasBoolean()) {
            out.writeBool(9, boolean_);
        }
        for (Object token : templateToken_) {
            out.writeMessage(10, (MessageLite) token);
        }
        // Each escaping number is written as its own field 11, including numbers the enum does not
        // know.
        for (Object escaping : escaping_) {
            out.writeEnum(11, (Integer) escaping);
        }
        if (hasContainsReferences()) {
            out.writeBool(12, containsReferences_);
        }
        // Unknown bytes, including an unknown type number kept by the reader, go after field 12.
        out.writeRawBytes(unknownFields);
    }
}
