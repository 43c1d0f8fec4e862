/*
 * Has only a static cleanup method, and that method does nothing.
 */
package bhma.core;

public final class Cookies {
	static public void cleanup() {
	}
}
