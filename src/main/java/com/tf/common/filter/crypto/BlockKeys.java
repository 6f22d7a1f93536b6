package com.tf.common.filter.crypto;

/**
 * Block keys of agile encryption (MS-OFFCRYPTO 2.3.4.11-13), each naming one derived key.
 */
interface BlockKeys {
   byte[] VERIFIER_HASH_INPUT_BLOCK = {(byte) 0xfe, (byte) 0xa7, (byte) 0xd2, (byte) 0x76, (byte) 0x3b, (byte) 0x4b, (byte) 0x9e, (byte) 0x79};
   byte[] VERIFIER_HASH_VALUE_BLOCK = {(byte) 0xd7, (byte) 0xaa, (byte) 0x0f, (byte) 0x6d, (byte) 0x30, (byte) 0x61, (byte) 0x34, (byte) 0x4e};
   byte[] KEY_VALUE_BLOCK = {(byte) 0x14, (byte) 0x6e, (byte) 0x0b, (byte) 0xe7, (byte) 0xab, (byte) 0xac, (byte) 0xd0, (byte) 0xd6};
}
