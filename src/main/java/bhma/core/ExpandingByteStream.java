/*
 * A ByteArrayOutputStream that hands out its internal array without copying, and grows by doubling
 * but falls back to a much smaller growth step when doubling runs out of memory.
 */
package bhma.core;

import java.io.ByteArrayOutputStream;

public final class ExpandingByteStream extends ByteArrayOutputStream {
	public ExpandingByteStream() {
	}
	public ExpandingByteStream(int initialSize) {
		super(initialSize);
	}
	/**
	 * Returns the live backing array, which can be longer than count. A reference taken earlier
	 * goes stale once a later write makes the array grow.
	 */
	public final byte[] getBuffer() {
		return buf;
	}
	public final synchronized void write(int b) {
		final int newcount = count + 1;
		ensureCapacity(newcount);
		buf[count] = (byte) b;
		count = newcount;
	}
	public final synchronized void write(byte b[], int off, int len) {
		if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return;
		}
		final int newcount = count + len;
		ensureCapacity(newcount);
		System.arraycopy(b, off, buf, count, len);
		count = newcount;
	}
	private synchronized void ensureCapacity(int minCapacity) {
		if (minCapacity > buf.length) {
			byte newBuf[] = null;
			try {
				// For example, with a length of 8 and count 8, writing 3 bytes asks for 11, so the
				// new length is max(16, 11) = 16. If that allocation fails, the retry asks for
				// only minCapacity + 1024.
				newBuf = new byte[Math.max(buf.length << 1, minCapacity)];
			} catch (OutOfMemoryError e) {
				newBuf = new byte[minCapacity + 1024];
			}
			System.arraycopy(buf, 0, newBuf, 0, count);
			buf = newBuf;
		}
	}
}
