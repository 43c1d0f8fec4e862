/*
 * Has only a static cleanup method, and that method does nothing.
 */
package bhma.core;

public final class Requests {
	static public void cleanup() {
	}
}
