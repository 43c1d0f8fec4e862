/*
 * Keeps every file operation of StreamFileConnection and only layers java.io buffering over the
 * three streams it opens. Written bytes reach the file once a buffer fills, is flushed or the
 * stream is closed.
 */
package bhma.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// A StreamFileConnection that hands out its streams buffered.
public class BufferedFileConnection extends StreamFileConnection {
	public BufferedFileConnection() {
	}
	public BufferedFileConnection(String url, int mode) {
		super(url, mode);
	}
	InputStream openInputStream() {
		return new BufferedInputStream(super.openInputStream());
	}
	OutputStream openOutputStream() {
		return new BufferedOutputStream(super.openOutputStream());
	}
	OutputStream openAppendStream(long pos) {
		return new BufferedOutputStream(super.openAppendStream(pos));
	}
}
