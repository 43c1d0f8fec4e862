/*
 * Adapts the JSR-75 connection held in connection to the FileConnection methods, each forwarding
 * to the matching JSR-75 call and rethrowing checked IOExceptions through sneakyThrow. Subclasses
 * change the returned streams by overriding the three open methods and wrapping what the super
 * call gives.
 */
package bhma.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;

/**
 * The file API over the phone's JSR-75 file connection. IOExceptions are passed on unchecked.
 */
public class StreamFileConnection extends FileConnection {
	/**
	 * Null only after the no-argument constructor, in which case isOpen reports false.
	 */
	javax.microedition.io.file.FileConnection connection;
	/**
	 * Leaves connection null; subclasses reach this through their own no-argument constructors.
	 */
	public StreamFileConnection() {
	}
	public StreamFileConnection(String url, int mode) {
		try {
			// The cast needs Connector to return a JSR-75 file connection, as it does for file
			// URLs; mode is a Connector mode such as READ_WRITE.
			connection = (javax.microedition.io.file.FileConnection) Connector.open(url, mode);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	boolean exists() {
		return connection.exists();
	}
	String[] list() {
		try {
			// JSR-75 list() leaves out hidden entries and ends directory names with a slash.
			return toArray(connection.list());
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	// JSR-75 opens a connection to a missing file too, so only an existing file counts as open.
	boolean isOpen() {
		return (connection != null) && connection.isOpen() && connection.exists();
	}
	long getSize() {
		try {
			// JSR-75 gives -1 for a missing or unreadable file and throws on a directory.
			return connection.fileSize();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	InputStream openInputStream() {
		try {
			return connection.openInputStream();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	OutputStream openOutputStream() {
		try {
			return connection.openOutputStream();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	OutputStream openAppendStream(long pos) {
		try {
			// Writing starts at byte pos, so passing getSize() appends and a smaller pos
			// overwrites from there.
			return connection.openOutputStream(pos);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	void delete() {
		try {
			connection.delete();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	void mkdir() {
		try {
			connection.mkdir();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	// Empties the file, creating it when it is missing.
	void truncate() {
		try {
			// create() throws on an existing file, so it is called only when the file is missing.
			if (connection.exists() == false) {
				connection.create();
			}
			connection.truncate(0);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	boolean canWrite() {
		return connection.canWrite();
	}
	boolean canRead() {
		return connection.canRead();
	}
	boolean isDirectory() {
		return connection.isDirectory();
	}
	boolean isHidden() {
		return connection.isHidden();
	}
	long getLastModified() {
		// JSR-75 returns 0 when the time cannot be read.
		return connection.lastModified();
	}
	void rename(String name) {
		try {
			// JSR-75 takes a bare name without a path, so the file stays in its directory.
			connection.rename(name);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	String[] getChildNames() {
		try {
			// The "*" filter with true also returns hidden entries, which list() omits.
			return toArray(connection.list("*", true));
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	long getAvailableSize() {
		// Free bytes on the file system holding the file, or -1 if that cannot be read.
		return connection.availableSize();
	}
}
