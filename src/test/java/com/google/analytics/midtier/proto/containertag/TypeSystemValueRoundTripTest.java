/*
 * Builds a TypeSystem$Value with scalar fields and two nested list items, serialises it, and reads
 * it back twice: once through PARSER and once by merging into an empty builder. Each field is
 * checked, and so is byte-for-byte equality on re-encoding. A second test feeds bytes that have no
 * type field and expects InvalidProtocolBufferException to carry the partly parsed value.
 */
package com.google.analytics.midtier.proto.containertag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.ByteString;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;

import org.junit.Test;

/** A TypeSystem$Value of the tree is written and read back through the protobuf-lite stand-in. */
public class TypeSystemValueRoundTripTest {
    @Test
    public void valueWithNestedItemsRoundTrips() throws Exception {
        TypeSystem$Value item = TypeSystem$Value$Builder.create().setType(TypeSystem$Value$Type.STRING).setString("näme").buildTyped();
        // The same item is added twice, so listItem_ must hold 2 entries after parsing. Its string
        // has a non-ASCII character, so its encoded length differs from its char count.
        TypeSystem$Value value = TypeSystem$Value$Builder.create().setType(TypeSystem$Value$Type.STRING).setString("top")
                .setInteger(-5L).setBoolean(true).addListItem(item).addListItem(item).setContainsReferences(true).buildTyped();
        byte[] bytes = value.toByteArray();

        TypeSystem$Value back = (TypeSystem$Value) TypeSystem$Value.PARSER.parseFrom(ByteString.copyFrom(bytes), ExtensionRegistryLite.getEmptyRegistry());
        assertSame(TypeSystem$Value$Type.STRING, back.getType());
        assertEquals("top", back.string_);
        assertEquals(-5L, back.getInteger());
        assertTrue(back.getBoolean() && back.getContainsReferences());
        assertEquals(2, back.listItem_.size());
        assertEquals("näme", ((TypeSystem$Value) back.listItem_.get(1)).string_);
        // Equal bytes after the round trip show every field was read and encoded again in the same
        // form.
        assertArrayEquals(bytes, back.toByteArray());

        // the builder's merge-from-input path reads the same message
        TypeSystem$Value$Builder merged = TypeSystem$Value$Builder.create();
        // b merges from a coded input over the same bytes into an empty builder, and building must
        // give exactly the original encoding.
        merged.b(ByteString.copyFrom(bytes).newCodedInput(), ExtensionRegistryLite.getEmptyRegistry());
        assertArrayEquals(bytes, merged.buildTyped().toByteArray());
    }

    @Test
    public void missingRequiredTypeIsRefusedWithThePartialValue() {
        byte[] noType = {18, 2, 'h', 'i'}; // only field 2 (string) = "hi"
        try {
            TypeSystem$Value.PARSER.parseFrom(ByteString.copyFrom(noType), ExtensionRegistryLite.getEmptyRegistry());
            fail("a value without its type was accepted");
        } catch (InvalidProtocolBufferException e) {
            // getUnfinishedMessage holds what was read before the missing required type was found,
            // so field 2 is already set.
            assertEquals("hi", ((TypeSystem$Value) e.getUnfinishedMessage()).string_);
        }
    }
}
