/*
 * Has only a static cleanup method, and that method does nothing.
 */
package bhma.core;

public final class Transfers {
	static public void cleanup() {
	}
}
