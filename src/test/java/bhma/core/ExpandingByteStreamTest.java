/*
 * Checks that ExpandingByteStream grows past its starting capacity without losing bytes, and that
 * a write with a bad range throws IndexOutOfBoundsException and adds nothing to the size.
 */
package bhma.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExpandingByteStreamTest {
	@Test
	public void growsAndKeepsEveryByte() {
		ExpandingByteStream stream = new ExpandingByteStream(2);
		stream.write(1);
		// Offset 1 and length 3 copy 2, 3 and 4, so the stream holds 1 to 5 and has outgrown its
		// capacity of 2.
		stream.write(new byte[] { 9, 2, 3, 4, 9 }, 1, 3);
		stream.write(5);
		assertEquals(5, stream.size());
		byte buffer[] = stream.getBuffer();
		// The buffer can be longer than size(), so only the first five bytes are compared.
		assertTrue(buffer.length >= 5);
		for (int i = 0; i < 5; i++) {
			assertEquals(i + 1, buffer[i]);
		}
	}
	@Test
	public void refusesARangeOutsideTheArray() {
		ExpandingByteStream stream = new ExpandingByteStream();
		// An offset equal to the array length with a length of zero is accepted.
		stream.write(new byte[2], 2, 0);
		assertEquals(0, stream.size());
		// Each pair is an offset and a length for a two-byte array: a negative offset, an offset
		// past the end, an end of 3 past the array, and a negative length.
		int ranges[][] = { { -1, 1 }, { 3, 0 }, { 1, 2 }, { 0, -1 } };
		for (int i = 0; i < ranges.length; i++) {
			try {
				stream.write(new byte[2], ranges[i][0], ranges[i][1]);
				fail();
			} catch (IndexOutOfBoundsException e) {
			}
		}
		assertEquals(0, stream.size());
	}
}
