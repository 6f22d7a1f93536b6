/*
 * Registers an MD4 MessageDigest engine under a provider named TFMD4. The nested engine keeps a
 * four-word state, a 64-byte block buffer and a byte count, and every update goes through the
 * single-byte engineUpdate, which runs transform on each full block; engineDigest pads, reads out
 * the state and resets.
 */
package com.tf.common.util.algo;

import java.security.MessageDigestSpi;
import java.security.Provider;

/**
 * Security provider offering the MD4 message digest (RFC 1320).
 */
public final class MD4Provider extends Provider {

	public MD4Provider() {
		super("TFMD4", 1.0, "MD4 message digest");
		put("MessageDigest.MD4", MD4.class.getName());
	}

	public static final class MD4 extends MessageDigestSpi implements Cloneable {
		private int[] state = new int[4];
		private byte[] buffer = new byte[64];
		/**
		 * Bytes hashed since the last reset; its low six bits are the fill level of buffer, and
		 * count << 3 is the bit length written in the padding.
		 */
		private long count;

		public MD4() {
			engineReset();
		}

		@Override
		protected void engineReset() {
			state[0] = 0x67452301;
			state[1] = 0xefcdab89;
			state[2] = 0x98badcfe;
			state[3] = 0x10325476;
			count = 0;
		}

		@Override
		protected void engineUpdate(byte input) {
			buffer[(int) (count & 63)] = input;
			count++;
			if ((count & 63) == 0) {
				transform(buffer, 0);
			}
		}

		@Override
		protected void engineUpdate(byte[] input, int offset, int len) {
			for (int i = 0; i < len; i++) {
				engineUpdate(input[offset + i]);
			}
		}

		@Override
		protected byte[] engineDigest() {
			// The length is taken before padding. For a 3-byte message, bits = 24: 0x80 goes to
			// offset 3, zeros run to offset 56, and 24 follows as 8 little-endian bytes,
			// completing one block. With 56 or more bytes pending, the zeros run on into a second
			// block.
			long bits = count << 3;
			engineUpdate((byte) 0x80);
			while ((count & 63) != 56) {
				engineUpdate((byte) 0);
			}
			for (int i = 0; i < 8; i++) {
				engineUpdate((byte) (bits >>> (8 * i)));
			}
			byte[] out = new byte[16];
			for (int i = 0; i < 16; i++) {
				out[i] = (byte) (state[i >> 2] >>> (8 * (i & 3)));
			}
			engineReset();
			return out;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			// super.clone copies count, but state and buffer must be copied here, otherwise clone
			// and original would write into the same arrays.
			MD4 c = (MD4) super.clone();
			c.state = state.clone();
			c.buffer = buffer.clone();
			return c;
		}

		private void transform(byte[] block, int off) {
			int[] x = new int[16];
			for (int i = 0; i < 16; i++) {
				x[i] = (block[off + 4 * i] & 0xff) | (block[off + 4 * i + 1] & 0xff) << 8
						| (block[off + 4 * i + 2] & 0xff) << 16 | (block[off + 4 * i + 3] & 0xff) << 24;
			}
			int a = state[0], b = state[1], c = state[2], d = state[3];
			int[] s1 = {3, 7, 11, 19};
			for (int i = 0; i < 16; i++) {
				int t = a + ((b & c) | (~b & d)) + x[i];
				// Rotating the roles of a, b, c and d after each step stands in for the four
				// rotated step forms; after 16 steps, a multiple of 4, each variable is back in
				// its own role.
				a = d; d = c; c = b; b = Integer.rotateLeft(t, s1[i & 3]);
			}
			int[] s2 = {3, 5, 9, 13};
			for (int i = 0; i < 16; i++) {
				int k = (i & 3) * 4 + (i >> 2);
				int t = a + ((b & c) | (b & d) | (c & d)) + x[k] + 0x5a827999;
				a = d; d = c; c = b; b = Integer.rotateLeft(t, s2[i & 3]);
			}
			int[] s3 = {3, 9, 11, 15};
			int[] k3 = {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
			for (int i = 0; i < 16; i++) {
				int t = a + (b ^ c ^ d) + x[k3[i]] + 0x6ed9eba1;
				a = d; d = c; c = b; b = Integer.rotateLeft(t, s3[i & 3]);
			}
			state[0] += a;
			state[1] += b;
			state[2] += c;
			state[3] += d;
		}
	}
}
