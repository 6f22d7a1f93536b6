/*
 * Holds a rule as ten lists of int indexes and converts it to and from the protobuf wire format.
 * PARSER runs the reading constructor, which appends each varint for fields 1 to 10 to its list in
 * order of arrival and keeps any other field as raw bytes in unknownFields. writeTo emits the
 * lists in field order and then those raw bytes. The default instance has every list empty.
 */
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.CodedOutputStream;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.Parser;
import com.google.tagmanager.protobuf.ByteString;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.CodedInputStream;

import java.util.Collections;
import java.util.List;

/**
 * A rule: ten repeated int fields (indexes into the resource's lists), numbered 1 to 10 in the
 * order of the fields below. Built by Serving$Rule$Builder.
 */
public final class Serving$Rule extends GeneratedMessageLite implements Serving$RuleOrBuilder {
    /**
     * Each parse builds a new rule through the reading constructor, so an
     * InvalidProtocolBufferException from it carries the partly read rule.
     */
    public static final Parser PARSER = new Parser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Serving$Rule(input);
        }
    };

    /**
     * Shared instance with every list empty and no unknown bytes, returned by both
     * default-instance methods.
     */
    private static final Serving$Rule DEFAULT = new Serving$Rule();

    List positivePredicate_ = Collections.emptyList();
    List negativePredicate_ = Collections.emptyList();
    List addTag_ = Collections.emptyList();
    List removeTag_ = Collections.emptyList();
    List addTagRuleName_ = Collections.emptyList();
    List removeTagRuleName_ = Collections.emptyList();
    List addMacro_ = Collections.emptyList();
    List removeMacro_ = Collections.emptyList();
    List addMacroRuleName_ = Collections.emptyList();
    List removeMacroRuleName_ = Collections.emptyList();
    /**
     * Raw bytes of fields not matched by the switch, kept so writeTo can emit them again after the
     * known fields.
     */
    final ByteString unknownFields;

    private Serving$Rule() {
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Only unknownFields is taken from the builder here; the lists keep the empty values declared
     * above.
     */
    Serving$Rule(Serving$Rule$Builder builder, byte unused) {
        unknownFields = builder.unknownFields();
    }

    private Serving$Rule(CodedInputStream input) throws InvalidProtocolBufferException {
        CodedOutputStream unknown = new CodedOutputStream();
        try {
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // A tag is the field number shifted left three bits plus the wire type, and every
                // case here has wire type 0 (varint), so tag 24 is field 3 and goes to addTag_,
                // and tag 80 is field 10.
                switch (tag) {
                    case 8: positivePredicate_ = appended(positivePredicate_, input.readInt32()); break;
                    case 16: negativePredicate_ = appended(negativePredicate_, input.readInt32()); break;
                    case 24: addTag_ = appended(addTag_, input.readInt32()); break;
                    case 32: removeTag_ = appended(removeTag_, input.readInt32()); break;
                    case 40: addTagRuleName_ = appended(addTagRuleName_, input.readInt32()); break;
                    case 48: removeTagRuleName_ = appended(removeTagRuleName_, input.readInt32()); break;
                    case 56: addMacro_ = appended(addMacro_, input.readInt32()); break;
                    case 64: removeMacro_ = appended(removeMacro_, input.readInt32()); break;
                    case 72: addMacroRuleName_ = appended(addMacroRuleName_, input.readInt32()); break;
                    case 80: removeMacroRuleName_ = appended(removeMacroRuleName_, input.readInt32()); break;
                    default:
                        // When skipField returns false the read stops early; the return still
                        // passes through the finally block.
                        if (!input.skipField(tag, unknown)) {
                            return;
                        }
                }
            }
        } catch (InvalidProtocolBufferException ex) {
            // The rule is attached as unfinished before the finally block runs, so its lists and
            // unknownFields are settled by the time the exception leaves.
            throw ex.setUnfinishedMessage(this);
        } finally {
            // Runs on normal end, early return and failure alike, so every list and unknownFields
            // get their final values in each case.
            positivePredicate_ = frozen(positivePredicate_);
            negativePredicate_ = frozen(negativePredicate_);
            addTag_ = frozen(addTag_);
            removeTag_ = frozen(removeTag_);
            addTagRuleName_ = frozen(addTagRuleName_);
            removeTagRuleName_ = frozen(removeTagRuleName_);
            addMacro_ = frozen(addMacro_);
            removeMacro_ = frozen(removeMacro_);
            addMacroRuleName_ = frozen(addMacroRuleName_);
            removeMacroRuleName_ = frozen(removeMacroRuleName_);
            unknownFields = unknown.toByteString();
        }
    }

    public static Serving$Rule getDefaultInstance() {
        return DEFAULT;
    }

    @Override
    public Serving$Rule getDefaultInstanceForType() {
        return DEFAULT;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    /** No field is required. */
    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream out) {
        List[] lists = {positivePredicate_, negativePredicate_, addTag_, removeTag_, addTagRuleName_,
                removeTagRuleName_, addMacro_, removeMacro_, addMacroRuleName_, removeMacroRuleName_};
        for (int field = 1; field <= lists.length; field++) {
            for (Object index : lists[field - 1]) {
                // Each element is written as its own field; for addTag_ = [4, 7] this writes field
                // 3 twice, value 4 then 7.
                out.writeInt32(field, (Integer) index);
            }
        }
        // Unknown bytes follow all known fields, so writing again can move them relative to their
        // place in the input.
        out.writeRawBytes(unknownFields);
    }
}
