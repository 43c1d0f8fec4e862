/*
 * Behaves as StreamFileConnection does, adding only its two constructors.
 */
package bhma.core;

public class DirectFileConnection extends StreamFileConnection {
	public DirectFileConnection() {
	}
	public DirectFileConnection(String url, int mode) {
		super(url, mode);
	}
}
